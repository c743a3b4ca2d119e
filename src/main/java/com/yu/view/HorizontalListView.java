/*
 * AdapterView that lays every adapter row side by side and scrolls by moving its own scrollX. Rows
 * are rebuilt from the adapter in onMeasure whenever dataChanged is set, by setAdapter or the
 * DataSetObserver, then placed left to right in onLayout, which also records contentWidth. Touch
 * passes through onInterceptTouchEvent, which takes over once a horizontal move passes the touch
 * slop, and then the GestureDetector, which drags, flings through the OverScroller (advanced in
 * computeScroll) and maps taps to rows. Every scroll position is clamped to [0, contentWidth -
 * width].
 */
package com.yu.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out in one row that scrolls sideways (drag or fling); a tap on a row goes to the
 * OnItemClickListener. Meant for short lists: every row of the adapter is kept as a child.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by setAdapter and the observer, cleared in onMeasure once the rows are rebuilt; a layout
     * request without it would keep the old rows.
     */
    private boolean dataChanged;
    /**
     * Total laid-out width including both paddings, set in onLayout; maxScroll depends on it, so
     * it is 0 until the first layout.
     */
    private int contentWidth;
    /**
     * X of the last ACTION_DOWN seen by onInterceptTouchEvent, compared against later moves to
     * detect a horizontal drag.
     */
    private float downX;
    private final int touchSlop;
    private final OverScroller scroller;
    private final GestureDetector gesture;

    /**
     * Any change or invalidation of the adapter's data rebuilds all rows on the next measure.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, and returning true lets the detector follow
                // the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so moving the finger left
                // gives a positive value and scrolls toward later rows.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling has negative velocity but must
                // increase scrollX; the fling stays within [0, maxScroll].
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                // Starts the frame loop; each frame's computeScroll moves the view until the
                // scroller finishes.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch point into content coordinates, since children
                // keep their unscrolled positions.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child index equals adapter position because onMeasure adds one child per
                        // row, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to the first row.
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Positions outside the current children are ignored, including before the first measure;
        // the row's left edge is clamped so the last rows only scroll as far as the end.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(clamp(getChildAt(position).getLeft()), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt only when flagged, so repeated measure passes keep the same children;
        // getView always gets a null convertView, so no row view is reused.
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                // A row without layout params gets WRAP_CONTENT both ways; the true flag keeps the
                // add from requesting another layout while measuring.
                addViewInLayout(child, -1, lp != null ? lp
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height left for rows after vertical padding; it can go negative and is clamped to 0
        // below.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A row gets a fixed width only when its width is a positive pixel value; MATCH_PARENT
            // and WRAP_CONTENT are negative constants, so both are measured unbounded at their
            // natural width.
            int childWidth = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeight;
            // A fixed height wins; otherwise a row may grow up to the available height, or freely
            // when the parent sets no limit.
            if (lp.height > 0) {
                childHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize), MeasureSpec.AT_MOST);
            }
            child.measure(childWidth, childHeight);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Width follows the parent's spec or the minimum width, never the content; height is the
        // tallest row plus padding, resolved against the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows are placed end to end from the left padding, all aligned to the top padding.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Re-clamps the current scroll after content or view width changes, so no blank space is
        // left past the end; e.g. 500 px of content in a 300 px view allows 0 to 200.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int maxScroll() {
        // Zero when all rows fit, which leaves scrolling disabled.
        return Math.max(0, contentWidth - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the fling has ended, which stops the frame loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is fed to the detector here, so it knows the starting point when the
        // gesture later moves to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                gesture.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways move beyond the slop claims the gesture and stops ancestors from
                // intercepting it; moves within the slop stay with the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so a down that reaches this view keeps the rest of the gesture
        // here.
        return gesture.onTouchEvent(event);
    }
}
