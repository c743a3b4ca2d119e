/*
 * Connects CourseMuLuActivity's title bar and pull-to-refresh list to its fields through Butter
 * Knife. unbind nulls both fields and drops the target, so a second call throws.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class CourseMuLuActivity_ViewBinding<T extends CourseMuLuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseMuLuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshList = null;

    this.target = null;
  }
}
