/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): the settings a DanmakuView draws with (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int danmakuStyle;
    public float[] danmakuStyleValues = new float[0];
    public boolean duplicateMergingEnabled;
    /** Multiplies the time a scrolling danmaku takes to cross the view. */
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public SpannedCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    /** Most lines per danmaku type; a type not in it may use every line that fits. */
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    /** Danmaku types that are dropped rather than drawn over others when no line is free. */
    public Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    /** Space between lines, in pixels. */
    public int danmakuMargin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** The second argument (a cache proxy in the library) is not used here. */
    public DanmakuContext setCacheStuffer(SpannedCacheStuffer stuffer, Object proxy) {
        cacheStuffer = stuffer;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        // The library takes null here to lift the line limit; this stub stores null as it is.
        maximumLines = lines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevented) {
        // Null, which the library takes as no overlap rule, is likewise stored as it is.
        overlappingPrevented = prevented;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }
}
