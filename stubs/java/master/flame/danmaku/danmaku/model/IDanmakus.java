/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): a list of danmakus (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    int size();

    /** The last one, or null when empty. */
    BaseDanmaku last();
}
