/*
 * Connects MyReleaseFollowActivity's titleBar and refreshList fields to their views in the layout,
 * and sets them back to null when unbound.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class MyReleaseFollowActivity_ViewBinding<T extends MyReleaseFollowActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyReleaseFollowActivity_ViewBinding(T target, View source) {
        this.target = target;

        // FindRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and the field name is used in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
        target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null after the first unbind, a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.refreshList = null;

        this.target = null;
    }
}
