/*
 * Binds HotTopicActivity's title bar and pull-to-refresh list from the given root view. It routes
 * clicks on the title bar's left button to myClick. unbind clears those fields and the listener so
 * the binding no longer holds the activity. After unbind the binding is spent: a second call
 * throws.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

/**
 * 类描述:话题列表
 *
 */
public class HotTopicActivity_ViewBinding<T extends HotTopicActivity> implements Unbinder {
  protected T target;

  private View titleLeftView;

  @UiThread
  public HotTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_hot_topic_title, "field 'titleBar'", BaseTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_hot_topic_list, "field 'listView'", PullToRefreshListView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    titleLeftView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before forwarding the view to
    // myClick.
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
    // target is nulled at the end of unbind, so this check rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listView = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;

    this.target = null;
  }
}
