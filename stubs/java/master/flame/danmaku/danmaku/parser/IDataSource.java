/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): the data a loader read (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();
}
