/*
 * Lets a drag move the layout's own scroll offset between 0 and the header's height, so the header
 * slides off and the navigation bar pins at the top. onInterceptTouchEvent takes a gesture from
 * the children only when it should move the header. onTouchEvent then scrolls by each finger step
 * and, on release, starts an OverScroller fling whose positions computeScroll feeds back into
 * scrollTo. Every offset passes through scrollTo, which clamps it and is the only place that
 * reports percent and stick changes. onMeasure sizes the content so that, once stuck, bar and
 * content fill the layout.
 */
package com.yu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical layout of three children: a header, a navigation bar and the content (usually a
 * ViewPager of lists). Dragging up first scrolls the header away until the navigation bar sticks
 * at the top, over content exactly as tall as the rest of the layout; dragging down brings the
 * header back once the current list is at its top. The listener hears how far the header is
 * scrolled (0 = fully shown, 1 = gone) and when the bar starts or stops sticking.
 */
public class StickyNavLayout extends LinearLayout {

    public interface onStickStateChangeListener {
        void isStick(boolean isStick);

        void scrollPercent(float percent);
    }

    private onStickStateChangeListener listener;
    /**
     * Runs the fling after release; any new down aborts it, so touching the screen stops a running
     * fling.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    /**
     * Collects one gesture's movements for the release velocity; obtained on the first touch event
     * and recycled at up or cancel.
     */
    private VelocityTracker tracker;
    private float downY;
    /**
     * Previous finger y, so each move scrolls by the step since the last event; downY is kept
     * apart for the slop test.
     */
    private float lastY;
    private boolean dragging;
    /**
     * Last stick state reported, so isStick fires only when it changes.
     */
    private boolean stuck;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.listener = listener;
    }

    private int headerHeight() {
        // Uses the measured height, so the scroll range is 0 before the first measure pass or with
        // no children.
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 2) {
            View nav = getChildAt(1);
            // The bar is measured first because the content's height is derived from it.
            measureChild(nav, widthMeasureSpec, heightMeasureSpec);
            // With an 800 px layout and a 100 px bar the content gets 700 px, so at full scroll
            // the bar and content exactly fill the visible area.
            getChildAt(2).getLayoutParams().height =
                    MeasureSpec.getSize(heightMeasureSpec) - nav.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy and the fling both come through here, so the offset stays within
        // 0..headerHeight: with a 300 px header, 350 becomes 300 and -20 becomes 0.
        y = Math.max(0, Math.min(y, headerHeight()));
        // Returning on no change keeps repeated requests at a limit from re-sending the same
        // percent.
        if (y == getScrollY()) {
            return;
        }
        super.scrollTo(x, y);
        if (listener != null) {
            // With a 300 px header scrolled to 150, this reports 0.5.
            listener.scrollPercent(y / (float) headerHeight());
            boolean nowStuck = y == headerHeight();
            if (nowStuck != stuck) {
                stuck = nowStuck;
                listener.isStick(stuck);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downY = y;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean headerShown = getScrollY() < headerHeight();
                    // Takes the gesture for an upward drag while any header is showing, or for a
                    // downward drag when the header is at least partly hidden and the current list
                    // is at its top; otherwise the child list scrolls.
                    if ((headerShown && dy < 0) || (dy > 0 && getScrollY() > 0 && !contentCanScrollUp())) {
                        dragging = true;
                        // Restarts the step from here, not from downY, so the first scroll does
                        // not jump by the slop distance.
                        lastY = y;
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers gestures that reach this view directly because no child took the down
                // event.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up lowers y, giving a positive step that hides more of the
                    // header.
                    scrollBy(0, (int) (lastY - y));
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system's maximum fling speed.
                tracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) tracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFling) {
                    // Negated because an upward flick has negative y velocity but must raise the
                    // offset; the fling's bounds are the same 0..headerHeight range.
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, headerHeight());
                    postInvalidateOnAnimation();
                }
                dragging = false;
                tracker.recycle();
                tracker = null;
                break;
        }
        // Always true, so after a down this view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current y and asks for another frame until the fling
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** Whether the list on the content's current page is scrolled away from its top. */
    private boolean contentCanScrollUp() {
        if (getChildCount() < 3) {
            return false;
        }
        View content = getChildAt(2);
        if (content instanceof ViewPager) {
            ViewPager pager = (ViewPager) content;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The page in view is the one whose left edge equals the pager's horizontal
                // scroll.
                if (page.getLeft() == pager.getScrollX()) {
                    return canScrollUp(page);
                }
            }
            // No page lined up, as in the middle of a swipe, counts as being at the top.
            return false;
        }
        return canScrollUp(content);
    }

    /**
     * Depth-first search over a visible view and its descendants. If any of them can scroll up,
     * the content is not at its top, which stops the layout from taking a downward drag.
     */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
