/*
 * Decides per gesture in onInterceptTouchEvent whether a drag is sideways; once it is, the layout
 * stops intercepting for the rest of that gesture and the events stay with the child. Otherwise
 * SwipeRefreshLayout's own interception decides, so vertical pulls still refresh.
 */
package com.yu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves sideways drags (pagers, banners inside it) to its children and
 * only takes mostly vertical pulls.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Sticky for one gesture: set on the first sideways move, reset on the next ACTION_DOWN.
     */
    private boolean sideways;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // Sideways means horizontal travel beyond the slop and larger than vertical
                // travel; e.g. dx 20 px and dy 5 px with a slop of 8 counts as sideways.
                if (sideways || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    sideways = true;
                    return false;
                }
                break;
        }
        // Down and undecided moves still reach the base class so its own pull tracking starts and
        // continues.
        return super.onInterceptTouchEvent(ev);
    }
}
