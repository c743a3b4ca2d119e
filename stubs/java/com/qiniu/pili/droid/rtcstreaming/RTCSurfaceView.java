// Stand-in for the Qiniu Pili RTC streaming SDK: the view a remote user's video is drawn on, a plain
// SurfaceView (nothing is drawn here), written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class RTCSurfaceView extends SurfaceView {
    public RTCSurfaceView(Context context) {
        super(context);
    }

    public RTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
