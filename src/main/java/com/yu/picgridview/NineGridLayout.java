/*
 * Lays out up to nine square ImageViews in a grid. setUrlList creates one view per URL, wires its
 * tap to the listener with its index, and asks the subclass to load the image. columns and
 * cellSize both derive from the child count. onMeasure sizes every child to the same square and
 * sets the height from the number of rows. onLayout then places child i in column i % columns and
 * row i / columns.
 */
package com.yu.picgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures in a grid of three columns (two for four pictures; one larger picture on its
 * own). Subclasses load the pictures; a tap on one goes to the ImageOnClickListener with its index.
 */
public abstract class NineGridLayout extends ViewGroup {

    public interface ImageOnClickListener {
        void imageOnclick(View v, int i);
    }

    private static final int MAX = 9;

    private ImageOnClickListener imageOnClickListener;
    /**
     * The space between cells is 4 dp in pixels, used both across and down.
     */
    private final int gap;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** Loads {@code url} into one cell of the grid. */
    protected abstract void displayImage(ImageView imageView, String url);

    /** Shows these pictures (the list is only read). */
    public void setUrlList(List<String> urlList) {
        // Old cells are removed first, so each call fully replaces the grid. The list must not be
        // null.
        removeAllViews();
        // Only the first nine URLs are shown, and the rest are ignored.
        int count = Math.min(urlList.size(), MAX);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageOnClickListener != null) {
                        imageOnClickListener.imageOnclick(v, index);
                    }
                }
            });
            addView(image);
            // The view is added before loading so the subclass gets a view that is already in the
            // layout.
            displayImage(image, urlList.get(i));
        }
    }

    public void setImageOnClickListener(ImageOnClickListener imageOnClickListener) {
        this.imageOnClickListener = imageOnClickListener;
    }

    private int columns() {
        int count = getChildCount();
        // One picture gives one column. Two or four pictures give two columns, so four form a 2×2
        // square. Any other count gives three.
        return count == 1 ? 1 : count == 2 || count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // Cells are a third of the width less the two gaps, even with two columns, so all
        // multi-picture grids use the same cell size. A lone picture takes two thirds. With width
        // 300 and gap 8: (300 − 16) / 3 = 94, or 200 for a single picture.
        return Math.max(0, getChildCount() == 1 ? width * 2 / 3 : (width - 2 * gap) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int cell = cellSize(width);
        // This divides and rounds up. Five pictures in three columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows are separated by gaps, so with 2 rows of 94 and a gap of 8 the height is 196. With
        // no pictures the height is 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size is recomputed from the final bounds, so it matches onMeasure when the
        // width was not changed in between.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
