// Stand-in for the Qiniu Pili streaming SDK: the session listener (camera size / fps choice, restart
// and audio-failure handling); the stand-in has no camera or network, so it never calls it. Written for
// this app from its callers.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> list);

    int onPreviewFpsSelected(List<int[]> list);
}
