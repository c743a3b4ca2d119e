/*
 * Connects the search activity to its layout's views: it finds each required view under `source`,
 * writes it into a field of `target`, and gives four of them a debouncing listener that calls
 * `target.myClick`. Those four views are also kept here so `unbind` can detach their listeners,
 * after it clears the target's fields and before it drops the target. A missing or wrongly typed
 * view throws during construction. Calling `unbind` a second time throws.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

/**
 * `T` may be the search activity or any subclass of it. The target fields are written directly, so
 * they cannot be private.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next three fields hold only the views given click listeners, so `unbind` can
   * remove them.
   */
  private View view2131755402;

  private View view2131755404;

  private View view2131755405;

  private View view2131755406;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'search'", EditText.class);
    // The cancel view and the three category tabs share `myClick`, which picks its branch by view
    // id.
    view = Utils.findRequiredView(source, R.id.cancel_search, "field 'cancel' and method 'myClick'");
    target.cancel = Utils.castView(view, R.id.cancel_search, "field 'cancel'", TextView.class);
    view2131755402 = view;
    // The debouncing listener drops a click that comes before clicks are re-enabled on the main
    // thread, so a quick double tap calls `myClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_live, "field 'tvLive' and method 'myClick'");
    target.tvLive = Utils.castView(view, R.id.activity_search_live, "field 'tvLive'", TextView.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_xianxia, "field 'tvXianXia' and method 'myClick'");
    target.tvXianXia = Utils.castView(view, R.id.activity_search_xianxia, "field 'tvXianXia'", TextView.class);
    view2131755405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_video, "field 'tvVideo' and method 'myClick'");
    target.tvVideo = Utils.castView(view, R.id.activity_search_video, "field 'tvVideo'", TextView.class);
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The last three views are bound as fields only, with no listener.
    target.type_layout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'type_layout'", LinearLayout.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_search_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.no_search = Utils.findRequiredViewAsType(source, R.id.no_search, "field 'no_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds `target` null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.cancel = null;
    target.tvLive = null;
    target.tvXianXia = null;
    target.tvVideo = null;
    target.type_layout = null;
    target.refreshList = null;
    target.no_search = null;

    // The listeners capture `target`, so detaching them stops the views from keeping the activity
    // reachable.
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;

    this.target = null;
  }
}
