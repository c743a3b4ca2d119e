/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): danmaku drawing styles (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Text outlined in the danmaku's textShadowColor; the style's value is the outline width. */
    int DANMAKU_STYLE_STROKEN = 2;
}
