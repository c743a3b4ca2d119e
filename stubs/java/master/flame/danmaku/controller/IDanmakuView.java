/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): the danmaku view's click listener (written for this app from its callers).
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        /** A tap on danmakus; return true to stop onViewClick. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap that no onDanmakuClick took. */
        boolean onViewClick(IDanmakuView view);
    }
}
