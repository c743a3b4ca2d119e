// Stand-in for the Qiniu Pili RTC streaming SDK: the result of startConference, written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStartConferenceCallback {
    void onStartConferenceSuccess();

    void onStartConferenceFailed(int errorCode);
}
