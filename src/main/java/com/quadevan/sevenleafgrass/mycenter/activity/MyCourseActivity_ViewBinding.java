/*
 * Connects MyCourseActivity's two tab TextViews and its title FrameLayout to the layout. It routes
 * taps on both tabs and on the back view to myClick through debouncing listeners. unbind nulls the
 * fields, removes the three listeners and works only once.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;

public class MyCourseActivity_ViewBinding<T extends MyCourseActivity> implements Unbinder {
    protected T target;
    private View view2131755397;
    private View view2131755398;
    private View view2131755396;

    @UiThread
    public MyCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        //我的课程
        view = Utils.findRequiredView(source, R.id.activity_mycourse_course, "field 'myCourse' and method 'myClick'");
        target.myCourse = Utils.castView(view, R.id.activity_mycourse_course, "field 'myCourse'", TextView.class);
        // Each clicked view is held in its own field so that unbind can detach its listener.
        view2131755397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        //关注直播
        view = Utils.findRequiredView(source, R.id.activity_mycourse_follow_live, "field 'followLive' and method 'myClick'");
        target.followLive = Utils.castView(view, R.id.activity_mycourse_follow_live, "field 'followLive'", TextView.class);
        view2131755398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        //标题栏
        target.course_title = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'course_title'", FrameLayout.class);
        //返回
        view = Utils.findRequiredView(source, R.id.activity_mycourse_back, "method 'myClick'");
        view2131755396 = view;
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
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myCourse = null;
        target.followLive = null;
        target.course_title = null;

        // Each listener captures target, so removing the listeners drops that reference to the
        // activity.
        view2131755397.setOnClickListener(null);
        view2131755397 = null;
        view2131755398.setOnClickListener(null);
        view2131755398 = null;
        view2131755396.setOnClickListener(null);
        view2131755396 = null;

        this.target = null;
    }
}
