/*
 * Connects TeacherCapitalActivity to its inflated layout. The constructor looks up each required
 * view in source and assigns it to the activity's fields. It also routes clicks on the two tab
 * labels, the back view and the tixian view to target.myClick through DebouncingOnClickListener.
 * The four clicked views are kept in the numbered fields so unbind can remove their listeners.
 * unbind clears both the activity's view fields and these references, and it may run only once.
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
import com.yu.view.MyListView;

public class TeacherCapitalActivity_ViewBinding<T extends TeacherCapitalActivity> implements Unbinder {
    protected T target;
    /**
     * The clicked views are held only so unbind can detach their listeners.
     */
    private View view2131755267;
    private View view2131755268;
    private View view2131755264;
    private View view2131755265;

    @UiThread
    public TeacherCapitalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field if the id is missing
        // from source or the view has another type.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.activity_capital_balance, "field 'tvBalance'", TextView.class);
        // One lookup serves both the field and the click method, which is why the description
        // string names both.
        View view = Utils.findRequiredView(source, R.id.activity_capital_tixian_record, "field 'tvTiXianRecord' and method 'myClick'");
        target.tvTiXianRecord = Utils.castView(view, R.id.activity_capital_tixian_record, "field 'tvTiXianRecord'", TextView.class);
        view2131755267 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_capital_liushui_record, "field 'tvLiuShuiRecord' and method 'myClick'");
        target.tvLiuShuiRecord = Utils.castView(view, R.id.activity_capital_liushui_record, "field 'tvLiuShuiRecord'", TextView.class);
        view2131755268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        target.myListView = Utils.findRequiredViewAsType(source, R.id.activity_capital_listview, "field 'myListView'", MyListView.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
        // Views that are bound only for clicks are not stored on the activity.
        view = Utils.findRequiredView(source, R.id.activity_capital_left, "method 'myClick'");
        view2131755264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_capital_tixian, "method 'myClick'");
        view2131755265 = view;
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
        // A second call, after the target has already been cleared, throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBalance = null;
        target.tvTiXianRecord = null;
        target.tvLiuShuiRecord = null;
        target.myListView = null;
        target.no_data = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the target.
        view2131755267.setOnClickListener(null);
        view2131755267 = null;
        view2131755268.setOnClickListener(null);
        view2131755268 = null;
        view2131755264.setOnClickListener(null);
        view2131755264 = null;
        view2131755265.setOnClickListener(null);
        view2131755265 = null;


        this.target = null;
    }
}
