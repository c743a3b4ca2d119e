// Stand-in for ShareSDK: hands out a platform by its NAME (all behave alike here), written for this app
// from its callers.
package cn.sharesdk.framework;

public class ShareSDK {
    /**
     * The name is ignored and each call gives a new Platform, unlike ShareSDK, which returns the
     * platform registered under that name.
     */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
