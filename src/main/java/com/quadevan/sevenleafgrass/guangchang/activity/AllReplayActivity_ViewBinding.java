/*
 * Binds AllReplayActivity's title bar, list and five header views by id into its fields, and nulls
 * them in unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails at once when
 * a view is missing or has another type, so the layout has to hold all seven ids.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class AllReplayActivity_ViewBinding<T extends AllReplayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllReplayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.item_my_comment_headimg, "field 'headImg'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.item_my_comment_nickname, "field 'tvNickName'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.item_my_comment_time, "field 'tvCreatTime'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.item_my_comment_latest_replay, "field 'tvContext'", TextView.class);
    target.tvReplayNum = Utils.findRequiredViewAsType(source, R.id.item_my_comment_num, "field 'tvReplayNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; after target has been cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshList = null;
    target.headImg = null;
    target.tvNickName = null;
    target.tvCreatTime = null;
    target.tvContext = null;
    target.tvReplayNum = null;

    // Clearing target last marks the binding as released, and the binder keeps no reference to the
    // activity.
    this.target = null;
  }
}
