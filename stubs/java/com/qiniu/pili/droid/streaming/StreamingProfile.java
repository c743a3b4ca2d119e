// Stand-in for the Qiniu Pili streaming SDK: the push profile. Only the publish URL matters here (no
// video is encoded or sent): it is checked as a URI and streaming needs one. written for this app from its callers.
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {
    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    public enum BitrateAdjustMode {
        Auto
    }

    public enum ENCODING_ORIENTATION {
        LAND, PORT
    }

    private String publishUrl;

    /**
     * This setter and the others except setPublishUrl ignore their argument and only return this,
     * while the SDK profile keeps each setting for the encoder.
     */
    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int resourceId) {
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        return this;
    }

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        new URI(url);
        publishUrl = url;
        return this;
    }

    public String getPublishUrl() {
        return publishUrl;
    }
}
