/*
 * Slides the front child sideways with a ViewDragHelper, between left 0 (closed) and minus the
 * back child's width (open). The helper callback clamps the drag, settles it on release and calls
 * updateStatus on every move. updateStatus maps the front's left edge to CLOSE, OPEN or DRAGGING
 * and reports each change. computeScroll steps the settle animation, and onLayout keeps the front
 * where the status says across relayouts. close shuts the row with or without a slide and with or
 * without notifying.
 */
package com.yu.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides open to the left: its first child is the back (e.g. a delete button,
 * at the right edge), its second child the front that covers it. The listener hears when a row
 * starts opening or closing and when it has opened or closed.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onClose(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);
    }

    private static final int CLOSE = 0;
    private static final int OPEN = 1;
    private static final int DRAGGING = 2;

    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    private int status = CLOSE;
    /**
     * While set, updateStatus sends no callbacks; it is cleared once the row rests open or closed,
     * so it covers one close.
     */
    private boolean silent;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getFrontView();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Once the front is grabbed, the list parent is kept from taking the gesture as a
                // vertical scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a 160 px back, a drag to -200 stops at -160 and one to +30 stops at 0.
                return Math.max(-range(), Math.min(left, 0));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                updateStatus();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no fling, the row
                // opens only past half: with a 160 px back, release at -90 opens and at -70
                // closes.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -range() / 2);
                dragHelper.settleCapturedViewAt(open ? -range() : 0, 0);
                invalidate();
            }
        });
    }

    public View getFrontView() {
        return getChildAt(1);
    }

    private View getBackView() {
        return getChildAt(0);
    }

    private int range() {
        // A measured width, so the range is known only after a measure pass.
        return getBackView().getMeasuredWidth();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Closes the row, sliding if {@code smooth}; the listener hears of it only if {@code notify}.
     */
    public void close(boolean smooth, boolean notify) {
        silent = !notify;
        if (smooth) {
            // Returns false when the front is already at 0; then no animation runs and the status
            // is settled at once.
            if (dragHelper.smoothSlideViewTo(getFrontView(), 0, 0)) {
                invalidate();
            } else {
                updateStatus();
            }
        } else {
            dragHelper.abort();
            View front = getFrontView();
            // Offsetting by minus its left puts the front at 0 immediately.
            front.offsetLeftAndRight(-front.getLeft());
            updateStatus();
        }
    }

    private void updateStatus() {
        int left = getFrontView().getLeft();
        // Any position strictly between 0 and -range counts as DRAGGING.
        int now = left == 0 ? CLOSE : left == -range() ? OPEN : DRAGGING;
        int before = status;
        status = now;
        if (now != before && !silent && swipeListener != null) {
            if (now == CLOSE) {
                swipeListener.onClose(this);
            } else if (now == OPEN) {
                swipeListener.onOpen(this);
            } else if (before == CLOSE) {
                swipeListener.onStartOpen(this);
            } else {
                swipeListener.onStartClose(this);
            }
        }
        // Silence ends only at a resting state, so it lasts through the whole slide started by
        // close.
        if (now != DRAGGING) {
            silent = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View front = getFrontView();
        // While DRAGGING the current left is kept, so a relayout during a drag or settle does not
        // snap the row.
        int left = status == OPEN ? -range() : status == CLOSE ? 0 : front.getLeft();
        front.layout(left, 0, left + width, height);
        // The back is pinned to the right edge, exactly range wide, so opening reveals all of it.
        getBackView().layout(width - range(), 0, width, height);
    }

    @Override
    public void computeScroll() {
        // Each settle step moves the front and so calls onViewPositionChanged, which updates the
        // status.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the helper keeps getting the rest of the gesture.
        return true;
    }
}
