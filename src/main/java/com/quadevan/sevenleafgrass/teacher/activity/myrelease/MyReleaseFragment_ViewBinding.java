/*
 * Connects MyReleaseFragment's three view fields to views found by id under the given root, and
 * sends clicks on choose_time_img to myClick through a debouncing listener. The clicked view is
 * kept in a field so unbind can detach its listener. unbind then nulls the fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

public class MyReleaseFragment_ViewBinding<T extends MyReleaseFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the choose_time_img view so unbind can remove the click listener set on it.
   */
  private View view2131755599;

  @UiThread
  public MyReleaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so the
    // layout must contain all three views.
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.fragment_browse_records_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_time_img, "field 'choose_time_img' and method 'myClick'");
    target.choose_time_img = Utils.castView(view, R.id.choose_time_img, "field 'choose_time_img'", ImageView.class);
    view2131755599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshList = null;
    target.choose_time_img = null;
    target.no_data = null;

    view2131755599.setOnClickListener(null);
    view2131755599 = null;

    this.target = null;
  }
}
