/*
 * Stand-in for the uk.co.senab.photo viewer module: a ViewPager for pages of zoomable PhotoViews,
 * ignoring the IllegalArgumentException that multi-touch zooming can raise while the pager
 * intercepts touches (written for this app from its callers).
 */
package uk.co.senab.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
