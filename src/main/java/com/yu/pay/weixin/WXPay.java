/*
 * Runs a WeChat payment. init creates the API object, registers the app id and installs a handler
 * that turns WeChat's responses into calls on the pending callback. doPay parses the JSON from the
 * server, copies seven fields into a PayReq, and sends it only if none is empty. The outcome
 * arrives later through the handler, not as the result of doPay. A response reaches the callback
 * once, and then the callback is cleared.
 */
package com.yu.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付: hands the server's pay parameters (JSON: appid, partnerid, prepayid, package, noncestr,
 * timestamp, sign) to WeChat and reports WeChat's answer to the callback.
 */
public class WXPay {
    public static final int ERROR_PAY_PARAM = 1;    //支付参数错误
    public static final int ERROR_PAY = 2;          //支付失败

    private IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String wx_appid) {
        // The API is created without an app id, which is registered on the next line.
        mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp(wx_appid);
        mWXApi.setEventHandler(new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                onPayResp(resp.errCode);
            }
        });
    }

    public static WXPay init(Context context, String wx_appid) {
        return new WXPay(context, wx_appid);
    }

    public void doPay(String pay_param, WXPayResultCallBack callback) {
        // The callback is stored before sending so the later response can find it.
        mCallback = callback;
        JSONObject param;
        try {
            param = new JSONObject(pay_param);
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        PayReq req = new PayReq();
        // optString returns an empty string for a missing key, so a missing field is caught by the
        // emptiness check below.
        req.appId = param.optString("appid");
        req.partnerId = param.optString("partnerid");
        req.prepayId = param.optString("prepayid");
        req.packageValue = param.optString("package");
        req.nonceStr = param.optString("noncestr");
        req.timeStamp = param.optString("timestamp");
        req.sign = param.optString("sign");
        // If any field is empty, the callback gets ERROR_PAY_PARAM and nothing is sent to WeChat.
        if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.partnerId) || TextUtils.isEmpty(req.prepayId)
                || TextUtils.isEmpty(req.packageValue) || TextUtils.isEmpty(req.nonceStr)
                || TextUtils.isEmpty(req.timeStamp) || TextUtils.isEmpty(req.sign)) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        mWXApi.sendReq(req);
    }

    //支付回调响应
    private void onPayResp(int errCode) {
        // A response with no pending payment is ignored.
        if (mCallback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mCallback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.onCancel();
        } else {
            // Every code other than success or user cancel, such as an auth denial, becomes
            // ERROR_PAY.
            mCallback.onError(ERROR_PAY);
        }
        // Clearing means each doPay is answered once. A new doPay before an answer replaces the
        // pending callback.
        mCallback = null;
    }
}
