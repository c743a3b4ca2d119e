/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): reads danmaku data from a stream (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {

    void load(InputStream in) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
