/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): one danmaku: its text, style and the
 * play time at which it comes on screen (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays at the top. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    public int priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    /** Colour of the text's outline. */
    public int textShadowColor;
    /** Colour of a frame around the danmaku; 0 for none. */
    public int borderColor;
    /** Size on screen, set by the cache stuffer's measure. */
    public float paintWidth;
    public float paintHeight;
    /** The cache stuffer's layout of the text. */
    public Object obj;

    private final int mType;
    private long mTime;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
