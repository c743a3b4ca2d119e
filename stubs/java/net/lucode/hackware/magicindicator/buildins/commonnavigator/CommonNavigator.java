/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a horizontally scrolling strip
 * of the adapter's titles over its indicator; the selected title and the indicator follow the pager
 * (written for this app from its callers).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private List<int[]> mPositions = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;
    private float mCurrentOffset;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mContent.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The library's setAdapter also registers an observer on the adapter, so the adapter's own
     * notifyDataSetChanged rebuilds the strip; here only this class's notifyDataSetChanged does.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /** Builds the titles and the indicator again from the adapter. */
    public void notifyDataSetChanged() {
        mTitleContainer.removeAllViews();
        mTitles.clear();
        if (mIndicator != null) {
            mContent.removeView((View) mIndicator);
            mIndicator = null;
        }
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            mTitleContainer.addView((View) title,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContent.addView((View) mIndicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageScrolled(mCurrentIndex, mCurrentOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<int[]> positions = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            View view = (View) title;
            positions.add(new int[]{view.getLeft(), view.getRight(), title.getContentLeft(), title.getContentRight()});
        }
        mPositions = positions;
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(positions);
        }
        scrollToCurrent();
    }

    public void onPageScrolled(int position, float positionOffset) {
        mCurrentIndex = position;
        mCurrentOffset = positionOffset;
        for (int i = 0; i < mTitles.size(); i++) {
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            mTitles.get(i).onSelectedFraction(fraction);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
        scrollToCurrent();
    }

    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
    }

    /** Keeps the title under the indicator in the middle of the strip when the titles overflow it. */
    private void scrollToCurrent() {
        if (mCurrentIndex < 0 || mCurrentIndex >= mPositions.size()) {
            return;
        }
        int[] current = mPositions.get(mCurrentIndex);
        int[] next = mPositions.get(Math.min(mCurrentIndex + 1, mPositions.size() - 1));
        float center = (current[0] + current[1]) / 2f + ((next[0] + next[1]) / 2f - (current[0] + current[1]) / 2f) * mCurrentOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }
}
