/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): the danmaku view's play time (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
