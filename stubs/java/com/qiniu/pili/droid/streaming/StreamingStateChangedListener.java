// Stand-in for the Qiniu Pili streaming SDK: the push state listener, written for this app from its callers.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
