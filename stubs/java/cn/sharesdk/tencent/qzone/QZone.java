// Stand-in for ShareSDK: the Qzone platform, named for ShareSDK.getPlatform; written for this app
// from its callers.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
