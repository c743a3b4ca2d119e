// Stand-in for the WeChat open SDK: WeChat's answer to a request, written for this app from its callers
// (the com.yu.pay.weixin.WXPay wrapper).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
