// Stand-in for the Qiniu Pili streaming SDK: the push states reported to StreamingStateChangedListener,
// written for this app from its callers.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, OPEN_CAMERA_FAIL
}
