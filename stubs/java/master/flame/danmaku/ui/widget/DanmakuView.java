/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): a view over the video that shows the
 * danmakus added to it, each crossing from right to left on the first free line from the top once
 * the view's play time reaches the danmaku's time; a tap goes to the click listener (written for
 * this app from its callers).
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    /** Time a scrolling danmaku takes to cross the view, before the context's speed factor. */
    private static final long DURATION = 3800;

    /** A danmaku with its place on screen; line is -1 until it comes on. */
    private static class Item {
        final BaseDanmaku danmaku;
        int line = -1;
        float left;
        float top;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    private final List<Item> mItems = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private long mStartTime = -1;
    private boolean mShown = true;
    private float mLineHeight;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    /** Takes the parser's danmakus and the settings, then calls the callback's prepared(). */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        // The parser's danmakus are read at once on the calling thread here, while the library
        // parses them on its own drawing thread.
        if (parser != null) {
            for (BaseDanmaku danmaku : parser.getDanmakus().getItems()) {
                addDanmaku(danmaku);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    /** This stand-in keeps no frame-rate counter. */
    public void showFPS(boolean show) {
    }

    /** This stand-in always draws directly, without a cache. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Starts the play time at 0. */
    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public void show() {
        mShown = true;
        postInvalidate();
    }

    /** Hides the danmakus; the play time goes on. */
    public void hide() {
        mShown = false;
        postInvalidate();
    }

    /** Play time in milliseconds since start(), 0 before. */
    public long getCurrentTime() {
        return mStartTime < 0 ? 0 : SystemClock.uptimeMillis() - mStartTime;
    }

    /** May be called from any thread. */
    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (mItems) {
            if (mContext != null && mContext.duplicateMergingEnabled) {
                for (Item item : mItems) {
                    if (TextUtils.equals(item.danmaku.text, danmaku.text)) {
                        return;
                    }
                }
            }
            mItems.add(new Item(danmaku));
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mContext == null || mStartTime < 0 || getWidth() == 0) {
            return;
        }
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        long duration = (long) (DURATION * mContext.scrollSpeedFactor);
        List<BaseDanmaku> shown = new ArrayList<>();
        boolean hadItems;
        boolean hasItems;
        synchronized (mItems) {
            hadItems = !mItems.isEmpty();
            Iterator<Item> it = mItems.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                BaseDanmaku danmaku = item.danmaku;
                long elapsed = now - danmaku.getTime();
                if (elapsed < 0) {
                    continue;
                }
                if (elapsed > duration) {
                    it.remove();
                    continue;
                }
                setUpPaints(danmaku);
                if (item.line < 0) {
                    mContext.cacheStuffer.measure(danmaku, mPaint, false);
                    mLineHeight = Math.max(mLineHeight, danmaku.paintHeight);
                }
                item.left = getWidth() - (getWidth() + danmaku.paintWidth) * elapsed / duration;
                if (item.line < 0) {
                    item.line = findLine(item);
                    if (item.line < 0) {
                        it.remove();
                        continue;
                    }
                    shown.add(danmaku);
                }
                item.top = item.line * (mLineHeight + mContext.danmakuMargin);
                if (mShown) {
                    boolean stroke = mContext.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN;
                    mContext.cacheStuffer.drawDanmaku(danmaku, canvas, item.left, item.top, stroke ? mStrokePaint : null);
                }
            }
            hasItems = !mItems.isEmpty();
        }
        if (mCallback != null) {
            for (BaseDanmaku danmaku : shown) {
                mCallback.danmakuShown(danmaku);
            }
            if (hadItems && !hasItems) {
                mCallback.drawingFinished();
            }
        }
        if (hasItems) {
            postInvalidateOnAnimation();
        }
    }

    private void setUpPaints(BaseDanmaku danmaku) {
        float size = danmaku.textSize * mContext.scaleTextSize;
        mPaint.setTextSize(size);
        mPaint.setColor(danmaku.textColor);
        mStrokePaint.setTextSize(size);
        mStrokePaint.setColor(danmaku.textShadowColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mContext.danmakuStyleValues.length > 0 ? mContext.danmakuStyleValues[0] : 1f);
    }

    /**
     * The first line where the danmaku, at its place this frame, overlaps none on screen. With none
     * free, it goes on line 0, or is dropped (-1) when its type must not overlap.
     */
    private int findLine(Item item) {
        int lines = Math.max(1, (int) (getHeight() / (mLineHeight + mContext.danmakuMargin)));
        Integer max = mContext.maximumLines.get(item.danmaku.getType());
        if (max != null && max > 0) {
            lines = Math.min(lines, max);
        }
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Item other : mItems) {
                if (other != item && other.line == line && other.left < item.left + item.danmaku.paintWidth
                        && other.left + other.danmaku.paintWidth > item.left) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return Boolean.TRUE.equals(mContext.overlappingPrevented.get(item.danmaku.getType())) ? -1 : 0;
    }

    /** A tap on shown danmakus goes to onDanmakuClick; one that is not taken, to onViewClick. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only a lift counts as a tap in this stub, so onDanmakuLongClick is never called, while
        // the library also reports long presses to it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hits = new Danmakus();
            if (mShown) {
                synchronized (mItems) {
                    for (Item item : mItems) {
                        BaseDanmaku d = item.danmaku;
                        if (item.line >= 0 && event.getX() >= item.left && event.getX() <= item.left + d.paintWidth
                                && event.getY() >= item.top && event.getY() <= item.top + d.paintHeight) {
                            hits.addItem(d);
                        }
                    }
                }
            }
            boolean taken = hits.size() > 0 && mClickListener.onDanmakuClick(hits);
            if (!taken) {
                mClickListener.onViewClick(this);
            }
            performClick();
        }
        return true;
    }
}
