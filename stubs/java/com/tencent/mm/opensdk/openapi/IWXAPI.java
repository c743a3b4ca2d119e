// Stand-in for the WeChat open SDK: there is no WeChat app here, and no payment is made. sendReq answers
// a payment request on the main thread with "cancelled by the user" (ERR_USER_CANCEL), unless a test
// called setNextResultPaid(true) (then ERR_OK, for that one request). In the SDK, WeChat hands its answer
// to the app's wxapi entry activity, which passes it to an IWXAPIEventHandler through handleIntent; this
// app has no such activity, so the stand-in hands it to the handler given to setEventHandler (a
// stand-in-only member). Written for this app from its callers (the com.yu.pay.weixin.WXPay wrapper).
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    private static boolean nextResultPaid;
    private IWXAPIEventHandler eventHandler;

    /** For tests only: the next payment request is answered as paid. */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public void setEventHandler(IWXAPIEventHandler handler) {
        eventHandler = handler;
    }

    /**
     * The request's fields are never read and true is always returned, while the SDK checks the
     * request first and returns false when it is not valid.
     */
    public boolean sendReq(PayReq req) {
        final BaseResp resp = new BaseResp();
        resp.errCode = nextResultPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        nextResultPaid = false;
        final IWXAPIEventHandler handler = eventHandler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onResp(resp);
                }
            }
        });
        return true;
    }
}
