/*
 * Binds the required list view into the target's lv_viode_list field, using the same id as the
 * other list bindings, and nulls that field and the target on unbind. A missing or wrongly typed
 * view makes the constructor throw, and unbinding twice throws IllegalStateException.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.PullUpLoadMoreListView;

public class HomeVideoFragment_ViewBinding<T extends HomeVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_viode_list = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'lv_viode_list'", PullUpLoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lv_viode_list = null;

    this.target = null;
  }
}
