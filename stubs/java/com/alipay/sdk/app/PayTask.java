// Stand-in for the Alipay SDK: there is no Alipay here, and no payment is made. payV2 (to be called off
// the main thread, as in the SDK) answers resultStatus "6001" (cancelled by the user), "4000" (failed) for
// an empty order, or "9000" (paid) for the one order after a test called setNextResultPaid(true).
// Written for this app from its callers (the com.yu.pay.alipay.client.Alipay wrapper).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextResultPaid;

    /** For tests only: the next order is answered as paid. */
    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * showPayLoading is ignored and no pay screen opens, unlike Alipay's payV2, which shows its
     * own payment screens and blocks until the user finishes or leaves.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            if (orderInfo == null || orderInfo.isEmpty()) {
                status = "4000";
            } else {
                status = nextResultPaid ? "9000" : "6001";
                nextResultPaid = false;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
