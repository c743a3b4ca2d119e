// Stand-in for the Qiniu Pili RTC streaming SDK: the link-mic encoding options; the encoding height
// follows the size level (240, 480, 544, 720, 1088). written for this app from its callers.
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {
    public enum VIDEO_ENCODING_SIZE_RATIO {
        RATIO_16_9
    }

    private static final int[] HEIGHTS = {240, 480, 544, 720, 1088};
    private int sizeLevel;

    public void setVideoEncodingSizeRatio(VIDEO_ENCODING_SIZE_RATIO ratio) {
    }

    public void setVideoEncodingSizeLevel(int level) {
        sizeLevel = level;
    }

    /**
     * The bitrate range, fps and ratio are dropped here; the Qiniu SDK encodes link-mic video with
     * them.
     */
    public void setVideoBitrateRange(int minBitrate, int maxBitrate) {
    }

    public void setVideoEncodingFps(int fps) {
    }

    public int getVideoEncodingHeight() {
        return HEIGHTS[sizeLevel];
    }
}
