// Stand-in for the Qiniu Pili RTC streaming SDK: the push / link-mic manager, written for this app from
// its callers. There is no camera and no network here: startCapture reports PREPARING then READY (and
// the conference READY), startStreaming reports CONNECTING then STREAMING when capturing with a publish
// URL, stopStreaming reports SHUTDOWN, and startConference reports success and VIDEO_PUBLISH_SUCCESS.
// Callbacks come on the main thread; none after destroy().
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class RTCMediaStreamingManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private RTCConferenceStateChangedListener conferenceListener;
    private boolean capturing;
    private boolean streaming;
    private boolean destroyed;

    public RTCMediaStreamingManager(Context context, AspectFrameLayout preview, GLSurfaceView surfaceView,
                                    AVCodecType codecType) {
    }

    /** Releases the SDK's global resources; the stand-in holds none. */
    public static void deinit() {
    }

    /** microphoneSetting stands for the SDK's MicrophoneStreamingSetting; the app passes null. */
    public boolean prepare(CameraStreamingSetting cameraSetting, Object microphoneSetting) {
        // This always returns true without opening a camera, unlike the SDK's prepare, which can
        // return false when setup fails.
        return true;
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, Object microphoneSetting,
                           WatermarkSetting watermarkSetting, StreamingProfile profile) {
        this.profile = profile;
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
    }

    public void addRemoteWindow(RTCVideoWindow window) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
        conferenceListener = listener;
    }

    public void setUserEventListener(RTCUserEventListener listener) {
    }

    public void notifyActivityOrientationChanged() {
    }

    public boolean startCapture() {
        if (destroyed) {
            return false;
        }
        if (!capturing) {
            capturing = true;
            report(StreamingState.PREPARING);
            report(StreamingState.READY);
            report(RTCConferenceState.READY);
        }
        return true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public boolean startStreaming() {
        if (!capturing || streaming || profile == null || profile.getPublishUrl() == null
                || profile.getPublishUrl().isEmpty()) {
            return false;
        }
        streaming = true;
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    /**
     * The user id, room name and token are ignored and onStartConferenceFailed is never called,
     * unlike the Qiniu SDK, which joins the room over the network and can fail.
     */
    public void startConference(String userId, String roomName, String roomToken,
                                final RTCStartConferenceCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onStartConferenceSuccess();
                    report(RTCConferenceState.VIDEO_PUBLISH_SUCCESS);
                }
            }
        });
    }

    public void stopConference() {
    }

    public void destroy() {
        destroyed = true;
        capturing = false;
        streaming = false;
    }

    private void report(final StreamingState state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }

    private void report(final RTCConferenceState state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && conferenceListener != null) {
                    conferenceListener.onConferenceStateChanged(state, 0);
                }
            }
        });
    }
}
