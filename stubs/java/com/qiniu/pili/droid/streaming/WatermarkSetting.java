// Stand-in for the Qiniu Pili streaming SDK: a watermark setting (nothing is drawn: no video is made
// here), written for this app from its callers.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class WatermarkSetting {
    public enum WATERMARK_LOCATION {
        SOUTH_EAST
    }

    public enum WATERMARK_SIZE {
        MEDIUM
    }

    /**
     * Every argument is ignored in this stub, while the SDK keeps them to place and draw the
     * watermark.
     */
    public WatermarkSetting(Context context, int resourceId, WATERMARK_LOCATION location,
                            WATERMARK_SIZE size, int alpha) {
    }
}
