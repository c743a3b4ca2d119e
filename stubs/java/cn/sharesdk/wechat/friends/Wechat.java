// Stand-in for ShareSDK: the WeChat platform, named for ShareSDK.getPlatform; written for this app
// from its callers.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
