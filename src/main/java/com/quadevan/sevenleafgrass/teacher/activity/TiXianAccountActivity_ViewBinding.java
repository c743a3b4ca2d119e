/*
 * Binds TiXianAccountActivity's view fields and its click handler to a root view. The constructor
 * finds each required view by id and casts it to the declared type. It also attaches debouncing
 * click listeners to the back and submit buttons, and both delegate to myClick. unbind undoes
 * this: it clears the fields, detaches the listeners and drops the target, so a second unbind
 * throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class TiXianAccountActivity_ViewBinding<T extends TiXianAccountActivity> implements Unbinder {

    protected T target;
    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View view2131755665;
    private View view2131755523;

    @UiThread
    public TiXianAccountActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing from the layout or has the wrong type.
        // The quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_tixian_account_title, "field 'titleBar'", BaseTitleBar.class);
        target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.activity_tixian_account_type, "field 'tvAccountType'", TextView.class);
        target.tvAccountEdit = Utils.findRequiredViewAsType(source, R.id.activity_tixian_account_edit, "field 'tvAccountEdit'", TextView.class);
        target.tvAccountEditAg = Utils.findRequiredViewAsType(source, R.id.activity_tixian_account_edit_again, "field 'tvAccountEditAg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131755665 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on submit does
        // not fire myClick twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'myClick'");
        view2131755523 = view;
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
        // A null target marks bindings that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.titleBar = null;
        target.tvAccountType = null;
        target.tvAccountEdit = null;
        target.tvAccountEditAg = null;

        view2131755665.setOnClickListener(null);
        view2131755665 = null;
        view2131755523.setOnClickListener(null);
        view2131755523 = null;

        this.target = null;
    }
}
