/*
 * Binds TiXianActivity's views and click handler to a root view. The constructor looks up each
 * required view by id and casts it to the declared type. The three method buttons, the "all" text,
 * the back button and the "next" button get debouncing listeners that all call myClick. The radio
 * group, amount field, time text and title bar are bound as fields only. unbind clears every field
 * and listener and then the target, so calling it twice throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class TiXianActivity_ViewBinding<T extends TiXianActivity> implements Unbinder {

    protected T target;
    /**
     * One field per clickable view, kept only so unbind can detach its listener.
     */
    private View view2131755512;
    private View view2131755513;
    private View view2131755514;
    private View view2131755516;
    private View view2131755665;
    private View view2131755517;

    @UiThread
    public TiXianActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_tixian_title, "field 'titleBar'", BaseTitleBar.class);
        View view;
        // This view serves as both a field and a click source. It is found once with
        // findRequiredView, then cast with castView, so a type mismatch names the field in the
        // error.
        view = Utils.findRequiredView(source, R.id.activity_tixian_alipay, "field 'tvAlipay' and method 'myClick'");
        target.tvAlipay = Utils.castView(view, R.id.activity_tixian_alipay, "field 'tvAlipay'", RadioButton.class);
        view2131755512 = view;
        // The debouncing listener ignores rapid repeated clicks. For the radio buttons it only
        // forwards to myClick, and the checked state is still handled by the group's own listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tixian_wechat, "field 'tvWeChat' and method 'myClick'");
        target.tvWeChat = Utils.castView(view, R.id.activity_tixian_wechat, "field 'tvWeChat'", RadioButton.class);
        view2131755513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_tixian_bankcard, "field 'tvBankCard' and method 'myClick'");
        target.tvBankCard = Utils.castView(view, R.id.activity_tixian_bankcard, "field 'tvBankCard'", RadioButton.class);
        view2131755514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // The amount field has no click binding, so it is found and cast in one call.
        target.edMoney = Utils.findRequiredViewAsType(source, R.id.activity_tixian_money, "field 'edMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_tixian_all, "field 'tvAll' and method 'myClick'");
        target.tvAll = Utils.castView(view, R.id.activity_tixian_all, "field 'tvAll'", TextView.class);
        view2131755516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_tixian_time, "field 'tvTime'", TextView.class);
        // The group is bound as a plain field. TiXianActivity.addListener attaches its
        // checked-change listener later, so this binding must happen first.
        target.gp_button = Utils.findRequiredViewAsType(source, R.id.gp_button, "field 'gp_button'", RadioGroup.class);
        // The back button sits inside the title bar but is found from the same root view.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131755665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "method 'myClick'");
        view2131755517 = view;
        // The "next" button has no field in the activity. It exists here only to route clicks to
        // myClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.titleBar = null;
        target.tvAlipay = null;
        target.tvWeChat = null;
        target.tvBankCard = null;
        target.edMoney = null;
        target.tvAll = null;
        target.tvTime = null;
        target.gp_button = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the released activity.
        view2131755512.setOnClickListener(null);
        view2131755512 = null;
        view2131755513.setOnClickListener(null);
        view2131755513 = null;
        view2131755514.setOnClickListener(null);
        view2131755514 = null;
        view2131755516.setOnClickListener(null);
        view2131755516 = null;
        view2131755665.setOnClickListener(null);
        view2131755665 = null;
        view2131755517.setOnClickListener(null);
        view2131755517 = null;

        // Clearing the target last makes any later unbind throw.
        this.target = null;
    }
}
