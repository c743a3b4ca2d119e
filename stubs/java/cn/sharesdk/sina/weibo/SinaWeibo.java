// Stand-in for ShareSDK: the Weibo platform, named for ShareSDK.getPlatform; written for this app
// from its callers.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
