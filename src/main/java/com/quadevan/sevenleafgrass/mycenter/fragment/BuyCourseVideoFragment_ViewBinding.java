/*
 * Binds the views for BuyCourseVideoFragment. The constructor looks up the same four views by id
 * in the inflated layout, fails if one is missing, and stores them in the fragment's fields;
 * unbind sets them back to null.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class BuyCourseVideoFragment_ViewBinding<T extends BuyCourseVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyCourseVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised for a missing view.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.pull_list = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'pull_list'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.view_line = null;
    target.pull_list = null;
    target.no_data = null;

    this.target = null;
  }
}
