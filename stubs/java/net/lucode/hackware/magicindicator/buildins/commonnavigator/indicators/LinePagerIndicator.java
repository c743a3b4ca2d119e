/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line along the bottom under
 * the selected title, as wide as the title (MODE_MATCH_EDGE) or as its text (MODE_WRAP_CONTENT),
 * sliding between titles while the pager scrolls (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private List<int[]> mPositions = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Fixed at 3dp, the library's default, which there setLineHeight can change.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * One colour only; the library's setColors takes several and blends between them by page.
     */
    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<int[]> positions) {
        mPositions = positions;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition < 0 || mPosition >= mPositions.size()) {
            return;
        }
        int[] current = mPositions.get(mPosition);
        int[] next = mPositions.get(Math.min(mPosition + 1, mPositions.size() - 1));
        int edge = mMode == MODE_WRAP_CONTENT ? 2 : 0;
        float left = current[edge] + (next[edge] - current[edge]) * mOffset;
        float right = current[edge + 1] + (next[edge + 1] - current[edge + 1]) * mOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
