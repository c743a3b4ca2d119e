/*
 * Binds the three views of AllCommentActivity by id into its fields, and clears them again in
 * unbind. Utils.findRequiredViewAsType fails at once when a view is missing or has another type.
 * unbind can run once; a second call finds target null and throws.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class AllCommentActivity_ViewBinding<T extends AllCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshList = null;
    target.no_data = null;

    // Dropping target leaves the binder holding no activity and marks it as unbound.
    this.target = null;
  }
}
