/*
 * Binds MemberChargeFragment's myListView to the view with id id_stickynavlayout_innerscrollview
 * as a plain ListView. It fails at once if that view is missing or of another type, and unbind
 * clears the field.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;

public class MemberChargeFragment_ViewBinding<T extends MemberChargeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberChargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.myListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'myListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListView = null;

    this.target = null;
  }
}
