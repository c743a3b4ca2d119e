// Stand-in for the Qiniu Pili RTC streaming SDK: remote users joining / leaving a conference (none do
// here: there is no network), written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCUserEventListener {
    void onUserJoinConference(String remoteUserId);

    void onUserLeaveConference(String remoteUserId);
}
