/*
 * Binds the views of a BrowseRecordsFragment layout into the target's fields, wires the
 * time-picker image to the target's myClick, and undoes all of it in unbind. The constructor must
 * run after the layout is inflated, because every lookup is required and throws if its id is
 * absent. unbind may run only once; afterwards the binding holds no references.
 */
package com.quadevan.sevenleafgrass.firstpage.fragment;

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

public class BrowseRecordsFragment_ViewBinding<T extends BrowseRecordsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View view2131755599;

  @UiThread
  public BrowseRecordsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.refreshList = Utils.findRequiredViewAsType(source, R.id.fragment_browse_records_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_time_img, "field 'choose_time_img' and method 'myClick'");
    target.choose_time_img = Utils.castView(view, R.id.choose_time_img, "field 'choose_time_img'", ImageView.class);
    view2131755599 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so myClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshList = null;
    target.choose_time_img = null;
    target.no_data = null;

    // The listener is cleared before the reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    view2131755599.setOnClickListener(null);
    view2131755599 = null;

    this.target = null;
  }
}
