/*
 * Connects SquareCommunityFragment to its views. The constructor finds the required
 * pull-to-refresh list and the post button in the source view, and sends debounced clicks on the
 * button to myClick. unbind clears those references and the click listener, and a second unbind
 * throws because target is already null.
 */
package com.quadevan.sevenleafgrass.guangchang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;

public class SquareCommunityFragment_ViewBinding<T extends SquareCommunityFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the post button.
   */
  private View view2131755642;

  @UiThread
  public SquareCommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.topicHall = Utils.findRequiredViewAsType(source, R.id.fragment_square_community_topic_hall_listview, "field 'topicHall'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_square_community_ed_post, "method 'myClick'");
    view2131755642 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    ((SquareCommunityFragment)target).topicHall = null;

    view2131755642.setOnClickListener(null);
    view2131755642 = null;

    this.target = null;
  }
}
