/*
 * Looks up the title bar and the pull-to-refresh list in the inflated view and assigns them to
 * FinalQuestionActivity's fields; unbind nulls them and the target. No click listeners are bound
 * here, because the activity sets its own in addListener.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class FinalQuestionActivity_ViewBinding<T extends FinalQuestionActivity> implements Unbinder
{
  protected T target;

  @UiThread
  public FinalQuestionActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshList = null;

    this.target = null;
  }
}
