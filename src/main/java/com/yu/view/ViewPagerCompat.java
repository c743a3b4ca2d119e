/*
 * Puts both of ViewPager's touch entry points behind one flag. In view-touch mode the pager never
 * intercepts or handles touches, so its pages get the whole gesture; otherwise it behaves as a
 * plain ViewPager.
 */
package com.yu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be handed to its pages: in view-touch mode the pager takes no
 * touches at all (pages change only through setCurrentItem), so rows inside the pages can be
 * swiped sideways.
 */
public class ViewPagerCompat extends ViewPager {

    private boolean viewTouchMode;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean viewTouchMode) {
        this.viewTouchMode = viewTouchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check short-circuits, so in view-touch mode the superclass sees no part of the
        // gesture.
        return !viewTouchMode && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !viewTouchMode && super.onTouchEvent(ev);
    }
}
