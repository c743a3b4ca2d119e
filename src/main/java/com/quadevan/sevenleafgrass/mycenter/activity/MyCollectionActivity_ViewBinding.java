/*
 * Connects MyCollectionActivity's title bar, refreshable list and empty-state view to views found
 * under a given root view. It also wires the title bar's left and right buttons to the activity's
 * myClick method. unbind undoes this: it nulls the three fields, removes both listeners and drops
 * the target, and a second call throws IllegalStateException.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
    protected T target;

    /**
     * These hold the two title buttons that received listeners, so unbind can detach them later.
     */
    private View view2131755665;
    private View view2131755666;

    @UiThread
    public MyCollectionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
        target.refreshList = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list, "field 'refreshList'", PullToRefreshListView.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);

        View view;
        // The title buttons have no fields on the activity; they are looked up only to attach
        // listeners that call myClick.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131755665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
        view2131755666 = view;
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
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.refreshList = null;
        target.no_data = null;

        view2131755665.setOnClickListener(null);
        view2131755665 = null;
        view2131755666.setOnClickListener(null);
        view2131755666 = null;
        this.target = null;
    }
}
