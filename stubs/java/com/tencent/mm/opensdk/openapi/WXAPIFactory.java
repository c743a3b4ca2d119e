// Stand-in for the WeChat open SDK: makes the API object, written for this app from its callers (the
// com.yu.pay.weixin.WXPay wrapper).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * The context and appId are ignored in this stub, while the SDK's API object keeps them.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}
