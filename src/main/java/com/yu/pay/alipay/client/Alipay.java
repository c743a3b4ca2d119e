/*
 * Runs an Alipay payment and reports its outcome. The constructor keeps the activity, the order
 * string and the callback. doPay runs the blocking PayTask.payV2 call on a new thread, and only
 * the result's resultStatus is used. That value is posted to the main thread, where onResult maps
 * it to exactly one callback method.
 */
package com.yu.pay.alipay.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: hands the server's order string to Alipay on a worker thread and reports Alipay's
 * resultStatus to the callback on the main thread.
 */
public class Alipay {
    public static final int ERROR_RESULT = 1;   //支付结果解析错误
    public static final int ERROR_PAY = 2;      //支付失败
    public static final int ERROR_NETWORK = 3;  //网络连接错误

    private Activity mContext;
    private String mParams;
    private AlipayResultCallBack mCallback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Activity context, String params, AlipayResultCallBack callback) {
        mContext = context;
        mParams = params;
        mCallback = callback;
    }

    public void doPay() {
        // The handler is built on the main looper so the callback always runs on the UI thread
        // even though payV2 runs elsewhere.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits until Alipay finishes, so it must not run on the main thread.
                final Map<String, String> result = new PayTask(mContext).payV2(mParams, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result map passes a null status, which matches no code and ends
                        // in ERROR_RESULT.
                        onResult(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void onResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {              //支付成功
            mCallback.onSuccess();
        } else if ("8000".equals(resultStatus) || "6004".equals(resultStatus)) {   //处理中
            mCallback.onDealing();
        } else if ("6001".equals(resultStatus)) {       //用户取消
            mCallback.onCancel();
        } else if ("6002".equals(resultStatus)) {       //网络连接出错
            mCallback.onError(ERROR_NETWORK);
        } else if ("4000".equals(resultStatus)) {       //支付失败
            mCallback.onError(ERROR_PAY);
        } else {
            // Any unknown status, including null, becomes ERROR_RESULT.
            mCallback.onError(ERROR_RESULT);
        }
    }
}
