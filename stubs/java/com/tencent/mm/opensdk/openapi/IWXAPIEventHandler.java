// Stand-in for the WeChat open SDK: receives WeChat's answers, written for this app from its callers
// (the com.yu.pay.weixin.WXPay wrapper).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
