/*
 * Connects ClshourAddActivity's annotated fields to views in its layout and routes clicks on the
 * add button and the two title-bar buttons to myClick. Each clicked view is kept so unbind can
 * detach it later. The constructor has to run before the activity touches those fields, and unbind
 * reverses every assignment.
 */
package com.quadevan.sevenleafgrass.teacher.activity.myrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.IconButton;

public class ClshourAddActivity_ViewBinding<T extends ClshourAddActivity> implements Unbinder {
    protected T target;
    /**
     * Views holding click listeners, kept so unbind can clear them.
     */
    private View view2131755436;
    private View view2131755666;
    private View view2131755665;

    @UiThread
    public ClshourAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if a view is missing or has the wrong type, and the
        // quoted description names the field or method in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
        target.lv_score_list = Utils.findRequiredViewAsType(source, R.id.lv_score_list, "field 'lv_score_list'", ListView.class);
        // The add button is both a bound field and a click target, so it is found once and then
        // cast to IconButton.
        view = Utils.findRequiredView(source, R.id.ibtn_add_score, "field 'ibtn_add_score' and method 'myClick'");
        target.ibtn_add_score = Utils.castView(view, R.id.ibtn_add_score, "field 'ibtn_add_score'", IconButton.class);
        view2131755436 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
        // myClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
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
        // A second unbind call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.lv_score_list = null;
        target.ibtn_add_score = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        view2131755436.setOnClickListener(null);
        view2131755436 = null;
        view2131755665.setOnClickListener(null);
        view2131755665 = null;
        view2131755666.setOnClickListener(null);
        view2131755666 = null;

        this.target = null;
    }


}
