// Stand-in for the Qiniu Pili RTC streaming SDK: the conference state listener, written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCConferenceStateChangedListener {
    void onConferenceStateChanged(RTCConferenceState state, int extra);
}
