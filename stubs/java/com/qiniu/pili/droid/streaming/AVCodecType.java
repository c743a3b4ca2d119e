// Stand-in for the Qiniu Pili streaming SDK: the encoder choice (nothing is encoded here), written for this app from its callers.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    /**
     * Only the software codec exists here; the SDK also offers hardware codec types.
     */
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
