// Stand-in for the Qiniu Pili RTC streaming SDK: the place of a remote user's video and its rectangle
// in the mixed stream; no remote user joins here, so it is only kept. written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

import android.view.View;

public class RTCVideoWindow {
    public RTCVideoWindow(View root, RTCSurfaceView surfaceView) {
    }

    public void setAbsoluteMixOverlayRect(int x, int y, int width, int height) {
    }
}
