/*
 * Assigns MyCommentFragment's refreshList and no_data fields from views found by id in the source
 * view, and sets them back to null on unbind.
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

public class MyCommentFragment_ViewBinding<T extends MyCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.fragment_browse_records_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshList = null;
    target.no_data = null;

    this.target = null;
  }
}
