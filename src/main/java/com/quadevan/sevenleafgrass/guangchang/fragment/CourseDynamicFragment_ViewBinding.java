/*
 * Fills CourseDynamicFragment's refresh list and time-picker image from the root view, and sends
 * clicks on that image to the fragment's myClick. unbind undoes this: it nulls the fields, removes
 * the listener, then drops its own references.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

public class CourseDynamicFragment_ViewBinding<T extends CourseDynamicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View viewChooseTimeImg;

  @UiThread
  public CourseDynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.fragment_browse_records_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.choose_time_img, "field 'choose_time_img' and method 'myClick'");
    target.choose_time_img = Utils.castView(view, R.id.choose_time_img, "field 'choose_time_img'", ImageView.class);
    viewChooseTimeImg = view;
    // The debouncing listener ignores a click that follows too closely on one just handled, so a
    // double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshList = null;
    target.choose_time_img = null;

    // Removing the listener means the view no longer reaches the fragment through the click
    // callback.
    viewChooseTimeImg.setOnClickListener(null);
    viewChooseTimeImg = null;

    this.target = null;
  }
}
