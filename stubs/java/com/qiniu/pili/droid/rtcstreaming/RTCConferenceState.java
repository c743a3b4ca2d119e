// Stand-in for the Qiniu Pili RTC streaming SDK: the link-mic (conference) states, written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCConferenceState {
    READY, VIDEO_PUBLISH_SUCCESS, VIDEO_PUBLISH_FAILED, AUDIO_PUBLISH_FAILED, OPEN_CAMERA_FAIL,
    AUDIO_RECORDING_FAIL, RECONNECTING, USER_JOINED_AGAIN, USER_KICKOUT_BY_HOST
}
