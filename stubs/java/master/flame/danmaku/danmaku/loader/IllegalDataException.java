/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): thrown when danmaku data can't be read (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
