// Stand-in for the Qiniu Pili streaming SDK: the camera preview frame, a plain FrameLayout (it fills its
// place, which is what SHOW_MODE.FULL asks for), written for this app from its callers.
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE {
        FULL
    }

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is ignored in this stub, while in the SDK it chooses between keeping the preview's
     * aspect ratio and filling the frame.
     */
    public void setShowMode(SHOW_MODE mode) {
    }
}
