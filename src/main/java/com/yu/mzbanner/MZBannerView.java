/*
 * Stacks a ViewPager and a row of dots in one frame, with the dots drawn on top. setPages installs
 * an adapter that builds a page from a new holder for each item, and rebuilds one dot per item. A
 * page-change listener keeps the current dot bright and dims the rest. Automatic turning is a
 * Runnable on a main-thread Handler that re-posts itself while playing is true. start and pause
 * set that flag, detaching from the window stops the posts, and reattaching restarts them if the
 * banner was playing.
 */
package com.yu.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.yu.mzbanner.holder.MZHolderCreator;
import com.yu.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A banner: a pager of pages made by {@link MZViewHolder}s, dots showing the current page, and
 * after {@link #start()} a turn to the next page every {@link #setDelayedTime(int) delay}.
 */
public class MZBannerView extends FrameLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * A main-looper handler makes the turns run on the UI thread whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerPageClickListener bannerPageClickListener;
    private int delayedTime = 3000;
    /**
     * The flag survives detaching, which lets onAttachedToWindow resume turning.
     */
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With no adapter or a single page, the runnable returns without re-posting and the
            // loop ends. Calling start before setPages therefore stops after one tick, so start
            // must be called again once pages exist.
            if (playing && adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page back to the first. With 3 pages, page 2 goes to
                // (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first so the indicator, added next, draws above it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    // The dot at index i stands for page i, so this only matches while the dots
                    // were built from the same list as the adapter.
                    indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    private int dp(int value) {
        // The result is truncated. At density 1.5, dp(7) is 10 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Shows one page per item of {@code data}, each made by a holder from {@code creator}. */
    @SuppressWarnings("unchecked")
    public <T> void setPages(final List<T> data, final MZHolderCreator<? extends MZViewHolder> creator) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty pager.
                return data == null ? 0 : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page gets a fresh holder and view, and pages are not reused. destroyItem
                // removes the view when the pager drops it.
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerPageClickListener != null) {
                            // The position is captured when the page is built and reports the item
                            // index.
                            bannerPageClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Old dots are removed so repeated setPages calls do not pile them up. The first dot
        // starts bright to match page 0.
        indicator.removeAllViews();
        int count = data == null ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            indicator.addView(dot, lp);
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.bannerPageClickListener = bannerPageClickListener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        int horizontal = align == IndicatorAlign.LEFT ? Gravity.LEFT
                : align == IndicatorAlign.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicator.requestLayout();
    }

    /** Time between two automatic page turns, in ms. */
    public void setDelayedTime(int delayedTime) {
        // Read at each re-post, so a new value applies from the next turn.
        this.delayedTime = delayedTime;
    }

    /** How long one page turn takes, in ms. */
    public void setDuration(final int duration) {
        try {
            // ViewPager has no public setter for its scroll speed, so its private mScroller field
            // is replaced with a Scroller that ignores the requested duration and always uses the
            // given one.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own speed
        }
    }

    /** Starts turning the pages automatically. */
    public void start() {
        playing = true;
        // Removing first keeps repeated start calls from queuing two loops, which would turn two
        // pages per delay.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only pending posts are removed. playing is kept so the banner resumes on reattach.
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            start();
        }
    }
}
