/*
 * ViewGroup that places visible children in a row where each child after the first is moved left
 * by a third of its own measured width. onMeasure sums widths with the same overlap rule that
 * onLayout applies, so the measured width matches the laid-out row, and GONE children are skipped
 * in both. Margins are supported by always using MarginLayoutParams, which the four layout-params
 * overrides guarantee.
 */
package com.yu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (avatars) out in one row, each overlapping the one before by a third of its
 * width; later children are drawn on top.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full spec with no space counted as used,
            // so every child may take the whole width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // While the sum is still 0 a child adds its full width, later ones lose their overlap;
            // e.g. three 90 px children give 90 + 60 + 60 = 210 px.
            width += width == 0 ? w : w - overlap(child);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // resolveSize lets an exact or smaller parent spec override the summed size.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!first) {
                // Moves this child back under the previous one; children added later are drawn
                // later, so they cover earlier ones.
                x -= overlap(child);
            }
            first = false;
            int left = x + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The next position starts after this child's right margin; the next child's overlap
            // is taken off from there.
            x = left + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    private int overlap(View child) {
        // Integer division rounds down, e.g. 100 px overlaps by 33 px; the overlap comes from the
        // child being placed, not the one it covers.
        return child.getMeasuredWidth() / 3;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type are converted by generateLayoutParams(LayoutParams), so the
        // casts to MarginLayoutParams in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
