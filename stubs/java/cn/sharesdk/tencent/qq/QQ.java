// Stand-in for ShareSDK: the QQ platform, named for ShareSDK.getPlatform; written for this app
// from its callers.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
