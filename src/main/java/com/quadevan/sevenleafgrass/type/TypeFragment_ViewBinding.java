/*
 * Binds TypeFragment's lv_class_list and title from the root view by id. It fails at once if
 * either view is missing or of the wrong type, and unbind clears both fields.
 */
package com.quadevan.sevenleafgrass.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class TypeFragment_ViewBinding<T extends TypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_class_list = Utils.findRequiredViewAsType(source, R.id.lv_class_list, "field 'lv_class_list'", PullToRefreshListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_class_list = null;
    target.title = null;

    this.target = null;
  }
}
