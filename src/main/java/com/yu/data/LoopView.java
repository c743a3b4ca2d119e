/*
 * Keeps the whole wheel state in one float, position, counted in items. Drags change position
 * directly; on release, settle animates it to a whole item, adding the fling speed, and onDraw
 * reads position every frame to place nearby rows around the centre band. When the animation ends,
 * selectedIndex folds position into the list's range and report hands it to the listener.
 */
package com.yu.data;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: drag or fling it, and the item that settles in the middle is selected
 * and reported to the {@link LoopListener}. The wheel wraps round unless {@link #setNotLoop()}.
 * The listener also hears about the item shown when it is set and on every
 * {@link #setCurrentItem(int)}, so a wheel that is never touched still reports what it shows.
 */
public class LoopView extends View {

    /**
     * The number of rows the measured height makes room for: two above the middle row and two
     * below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /** Scroll position in items; the item at round(position) sits in the middle. */
    private float position;
    private LoopListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * The row pitch is 2.4 times the text size; e.g. 16 sp at a scaled density of 2 gives 32-pixel
     * text and 76.8-pixel rows.
     */
    private final float itemHeight;
    private float lastY;
    private VelocityTracker tracker;
    private ValueAnimator animator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#AFAFAF"));
        centerPaint.setTextSize(textSize * 1.1f);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        itemHeight = textSize * 2.4f;
    }

    public void setList(List<String> list) {
        items = list == null ? new ArrayList<String>() : list;
        // Keeps the current index inside the new list; with an empty list, clampIndex gives max(0,
        // -1) = 0.
        position = clampIndex(Math.round(position));
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    /** Shows item {@code index} in the middle (out-of-range values are clamped) and reports it. */
    public void setCurrentItem(int index) {
        if (animator != null) {
            // Cancelling first stops a running settle from overwriting the new position, and its
            // end listener then skips reporting.
            animator.cancel();
        }
        position = clampIndex(index);
        invalidate();
        report();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
        report();
    }

    private int clampIndex(int index) {
        // Maps into 0..size-1; e.g. with size 10, 12 becomes 9 and -3 becomes 0. With no items it
        // returns 0.
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private int selectedIndex() {
        int size = items.size();
        int i = Math.round(position);
        // When looping, the double modulo keeps negative values in range: with 12 items, -1 gives
        // ((-1 % 12) + 12) % 12 = 11, the last item.
        return loop ? ((i % size) + size) % size : clampIndex(i);
    }

    private void report() {
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelect(selectedIndex());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (centerPaint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        // Adds one extra row on each side and draws from floor to ceil of position, so rows
        // scrolling in at the edges are already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        for (int i = first; i <= last; i++) {
            // Without looping, indices outside the list are skipped, which leaves blank rows past
            // both ends.
            int index = loop ? ((i % size) + size) % size : i;
            if (index < 0 || index >= size) {
                continue;
            }
            float offset = i - position;
            Paint paint = Math.abs(offset) < 0.5f ? centerPaint : textPaint;
            // Rows are spaced by itemHeight from the centre; an offset of -1.3 puts a row 1.3 rows
            // above it.
            float baseline = centerY + offset * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(items.get(index), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down by one row height moves position back by one, which brings the
                // previous item to the middle.
                position -= (event.getY() - lastY) / itemHeight;
                if (!loop) {
                    position = Math.max(0, Math.min(position, items.size() - 1));
                }
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // Turns release speed into extra items: 2000 px/s upward with 76.8-pixel rows
                // gives 2000 * 0.15 / 76.8 ≈ 3.9, so the wheel travels about four more items.
                float fling = -tracker.getYVelocity() * 0.15f / itemHeight;
                tracker.recycle();
                tracker = null;
                settle(Math.round(position + fling));
                break;
        }
        return true;
    }

    /** Scrolls to item {@code target}, then reports the selection. */
    private void settle(int target) {
        if (!loop) {
            target = clampIndex(target);
        }
        animator = ValueAnimator.ofFloat(position, target);
        // Longer trips take longer: 150 ms plus 40 ms per item, capped at 600 ms; e.g. a 3.4-item
        // trip takes 286 ms.
        animator.setDuration(Math.min(600, 150 + (long) (Math.abs(target - position) * 40)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Remembers a cancel, because onAnimationEnd still runs after one and must not
                // report an interrupted scroll.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Folds the landing index back into the list, so a looping wheel's position
                    // stays small; e.g. 13 with 12 items becomes 1.
                    position = selectedIndex();
                    invalidate();
                    report();
                }
            }
        });
        animator.start();
    }
}
