/*
 * Connects MyCommentActivity's annotated fields and its click handler to views in the inflated
 * layout, then undoes this on unbind. The constructor looks up each required view by id, casts it
 * to the field's type, and puts a debouncing listener on the back button that calls myClick.
 * unbind nulls the fields, detaches the listener and can run only once.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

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

public class MyCommentActivity_ViewBinding<T extends MyCommentActivity> implements Unbinder {
    protected T target;
    /**
     * Held so that unbind can remove the click listener it set.
     */
    private View view2131755665;

    @UiThread
    public MyCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here; the quoted text names the field in
        // that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_browse_records_title,"field 'titleBar'", BaseTitleBar.class);
        target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
        target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPagerCompat.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131755665 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls
        // onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.magic = null;
        target.vp_list = null;

        view2131755665.setOnClickListener(null);
        view2131755665 = null;

        this.target = null;
    }
}
