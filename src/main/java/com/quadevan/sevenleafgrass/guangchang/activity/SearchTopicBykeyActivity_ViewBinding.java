/*
 * Binds a SearchTopicBykeyActivity to its layout: the constructor finds the search box, cancel
 * label, title bar, pull-to-refresh list and empty-result label by id and stores them in the
 * target's fields. Only the cancel label gets a click listener, which calls the target's myClick.
 * unbind nulls these fields and removes that listener.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

public class SearchTopicBykeyActivity_ViewBinding<T extends SearchTopicBykeyActivity> implements Unbinder {
  protected T target;

  private View view2131755402;

  @UiThread
  public SearchTopicBykeyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'search'", EditText.class);
    // The description names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.cancel_search, "field 'cancel' and method 'myClick'");
    target.cancel = Utils.castView(view, R.id.cancel_search, "field 'cancel'", TextView.class);
    view2131755402 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding can be cleared only once; the final line sets target to null, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.cancel = null;
    target.layout_title = null;
    target.refreshList = null;
    target.no_data = null;

    // The listener is removed before the reference is dropped, so the label no longer calls back
    // into the activity.
    view2131755402.setOnClickListener(null);
    view2131755402 = null;

    this.target = null;
  }
}
