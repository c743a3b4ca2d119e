/*
 * Connects MyReleaseActivity's title bar, indicator and pager fields to views in the given layout.
 * Clicks on the title-bar back button go to myClick through a debouncing listener. unbind clears
 * the fields and the listener, and throws if called a second time.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyReleaseActivity_ViewBinding<T extends MyReleaseActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener from the back button.
     */
    private View view2131755665;

    @UiThread
    public MyReleaseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_browse_records_title, "field 'titleBar'", BaseTitleBar.class);
        target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
        target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPagerCompat.class);
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131755665 = view;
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

        target.titleBar = null;
        target.magic = null;
        target.vp_list = null;

        // Removing the listener stops the button from holding a reference to the activity.
        view2131755665.setOnClickListener(null);
        view2131755665 = null;

        this.target = null;
    }


}
