/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): the DanmakuView's callbacks (written for this app from its callers).
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        /** The parser's danmakus are loaded; the view may start. */
        void prepared();

        /** Each frame, with the view's play time. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku has come on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last danmaku on screen has left it. */
        void drawingFinished();
    }
}
