/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): makes new danmakus of a type (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
