/*
 * Tests the WeChat and Alipay wrappers. payParam asks the server for course 203's pay parameters,
 * and wxPay and aliPay pass them on and return the first callback heard. Both share the heard
 * list, which each call clears first. A paid switch on IWXAPI or PayTask makes only the next
 * payment succeed. The last checks show the server records nothing paid from the app side alone.
 */
package com.yu.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.quadevan.sevenleafgrass.ServerTestCase;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yu.pay.alipay.client.Alipay;
import com.yu.pay.weixin.WXPay;
import com.yu.utils.HttpConnectUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment wrappers hand the server's pay parameters to the payment stand-ins and report their answer:
 * unpaid (cancelled) unless the test itself sets the next answer paid.
 */
public class PaymentWrappersTest extends ServerTestCase {

    private final List<String> heard = new ArrayList<>();

    private String payParam(String payWay) throws Exception {
        // A one-slot array lets the anonymous listener hand the answer back.
        final String[] answer = new String[1];
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/getCoursePayParam",
                new String[]{"payWay", "courseId"}, new String[]{payWay, "203"}, new HttpConnectUtil.HttpCallbackListener() {
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    public void onError(Exception e) {
                        // Failures give "{}", whose optString("data") is empty, so the pay call
                        // then gets an empty parameter.
                        answer[0] = "{}";
                    }

                    public void notNet() {
                        answer[0] = "{}";
                    }
                });
        // sendPost answers asynchronously, so the slot is polled until it is filled.
        waitFor(() -> answer[0] != null);
        // Only the data field of the server's JSON is the pay parameter.
        return new JSONObject(answer[0]).optString("data");
    }

    private String wxPay(Activity activity, String param) {
        heard.clear();
        WXPay.init(activity, "wx-stand-in").doPay(param, new WXPay.WXPayResultCallBack() {
            public void onSuccess() {
                heard.add("paid");
            }

            public void onError(int errorCode) {
                heard.add("error " + errorCode);
            }

            public void onCancel() {
                heard.add("cancel");
            }
        });
        // The callback may come later, so the first entry is waited for.
        waitFor(() -> !heard.isEmpty());
        return heard.get(0);
    }

    private String aliPay(Activity activity, String param) {
        heard.clear();
        new Alipay(activity, param, new Alipay.AlipayResultCallBack() {
            public void onSuccess() {
                heard.add("paid");
            }

            public void onDealing() {
                heard.add("dealing");
            }

            public void onError(int errorCode) {
                heard.add("error " + errorCode);
            }

            public void onCancel() {
                heard.add("cancel");
            }
        }).doPay();
        waitFor(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void unpaidUnlessTheTestSetsTheNextAnswerPaid() throws Exception {
        loginAs(STUDENT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        String wx = payParam("wechat");
        assertEquals("cancel", wxPay(activity, wx));
        // A parameter holding only an appid is reported as error ERROR_PAY_PARAM.
        assertEquals("error " + WXPay.ERROR_PAY_PARAM, wxPay(activity, "{\"appid\":\"wx\"}"));
        IWXAPI.setNextResultPaid(true);
        assertEquals("paid", wxPay(activity, wx));
        // The switch lasts one payment: the call after the paid one is cancelled again.
        assertEquals("cancel", wxPay(activity, wx));

        String ali = payParam("alipay");
        assertEquals("cancel", aliPay(activity, ali));
        PayTask.setNextResultPaid(true);
        assertEquals("paid", aliPay(activity, ali));
        // It is the same for Alipay: paid once, then cancelled.
        assertEquals("cancel", aliPay(activity, ali));
        // Paying in the SDK alone buys nothing: the order stays unpaid until the provider's notice.
        assertEquals(0, store().count("buys", "userId", "1", "courseId", "203"));
        // Each of the two getCoursePayParam calls left one unpaid order for user 1.
        assertEquals(2, store().count("orders", "userId", "1", "paid", "false"));
    }
}
