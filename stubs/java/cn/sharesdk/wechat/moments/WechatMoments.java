// Stand-in for ShareSDK: the WeChat Moments platform, named for ShareSDK.getPlatform; written for this app
// from its callers.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
