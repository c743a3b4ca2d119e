/*
 * Assigns the title bar, refresh list and empty-state text of a TeacherVideoActivity by looking up
 * their ids in a root view and checking their types. A missing or wrongly typed view throws during
 * construction. unbind nulls those fields, and calling it twice throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class TeacherVideoActivity_ViewBinding<T extends TeacherVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshList = null;
    target.no_data = null;

    this.target = null;
  }
}
