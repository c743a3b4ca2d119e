/*
 * Binds RtcconnectListActivity's title bar and pull-to-refresh list fields to their views by id
 * through ButterKnife's Utils, and clears them on unbind. Both lookups are required, so a layout
 * missing either id fails at binding time. unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class RtcconnectListActivity_ViewBinding<T extends RtcconnectListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RtcconnectListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshList = null;

    this.target = null;
  }
}
