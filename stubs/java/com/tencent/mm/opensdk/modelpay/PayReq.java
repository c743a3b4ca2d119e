// Stand-in for the WeChat open SDK: a payment request (the fields of the server's pay parameters),
// written for this app from its callers (the com.yu.pay.weixin.WXPay wrapper).
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
