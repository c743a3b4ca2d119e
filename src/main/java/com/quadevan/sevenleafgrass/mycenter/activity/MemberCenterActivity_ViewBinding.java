/*
 * Connects MemberCenterActivity's annotated view fields and its myClick method to views found
 * under a given root view, and releases them again in unbind. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it on the target. The charge
 * button and the back button get click listeners that forward to target.myClick. unbind nulls the
 * target's view fields, removes both listeners and drops the target; calling it a second time
 * throws IllegalStateException.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MemberCenterActivity_ViewBinding<T extends MemberCenterActivity> implements Unbinder {
    protected T target;

    /**
     * These two fields keep the views that received listeners, so unbind can detach them without
     * looking the views up again.
     */
    private View view2131755385;
    private View view2131755381;

    @UiThread
    public MemberCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.memberBgLayout = Utils.findRequiredViewAsType(source, R.id.activity_member_bg_layout, "field 'memberBgLayout'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.activity_member_phone, "field 'tvPhone'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_member_time, "field 'tvTime'", TextView.class);
        View view;
        // The charge button is both the tvCharge field and a myClick source, so it is found once,
        // cast for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.activity_member_btn, "field 'tvCharge' and method 'myClick'");
        target.tvCharge = Utils.castView(view, R.id.activity_member_btn, "field 'tvCharge'", TextView.class);
        view2131755385 = view;
        // Butterknife's DebouncingOnClickListener filters rapid repeat clicks before they reach
        // myClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_member_headimg, "field 'headImg'", ImageView.class);
        target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
        target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPagerCompat.class);

        // The back button has no field on the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.activity_member_back, "method 'myClick'");
        view2131755381 = view;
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
        // A null target means unbind already ran, so a second call fails here instead of touching
        // views that were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.memberBgLayout = null;
        target.tvPhone = null;
        target.tvTime = null;
        target.tvCharge = null;
        target.headImg = null;
        target.magic = null;
        target.vp_list = null;

        view2131755385.setOnClickListener(null);
        view2131755385 = null;
        view2131755381.setOnClickListener(null);
        view2131755381 = null;
        this.target = null;
    }
}
