/*
 * Runs the forgot-password screen in three server steps. A phone number first fetches a server
 * timestamp, the timestamp is then sent as the secret in a verification-code request, and finally
 * the code and new password are posted to reset the password. Every network callback only posts a
 * Message to handler, which hides the loading indicator and parses the JSON reply on the thread
 * that created it. A TimeCount countdown locks the send-code button for 60 seconds, and its start
 * time is kept in MyApplication so that reopening the screen resumes the lock instead of clearing
 * it.
 */
package com.quadevan.sevenleafgrass.login;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity {
    /**
     * These codes are used for handler's what. The literals 1 (timestamp reply), 2 (error) and 3
     * (no network) are also used.
     */
    private static final int CODE_GET_CODE = 10;
    private static final int UPDATE_PASSWORD = 12;

    @BindView(R.id.activity_regist_phone)
    EditText edPhone;
    @BindView(R.id.activity_regist_ed_code)
    EditText edCode;
    @BindView(R.id.activity_regist_send_code)
    TextView sendCode;
    @BindView(R.id.activity_regist_set_psw)
    EditText edPsw;
    @BindView(R.id.activity_regist_to_login)
    TextView tvLogin;
    private TimeCount time;

    /**
     * This is set only by the send-code click, and the reset request uses this value rather than
     * the current edPhone text. If a code was never requested, submitting shows the "请完善资料"
     * prompt.
     */
    private String phone = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_forget_psw;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
        tvLogin.setText(Html.fromHtml("暂无账号？去<font color='#0b98ff'>注册</font>"));
        // If the last successful code request was under 60 s ago, the countdown resumes. Example:
        // with time2 at 60000 and 12345 ms elapsed, countTime truncates to 12000, so the timer
        // runs 48000 ms and starts at once. Otherwise a full 60 s timer is built but left stopped
        // until a code request succeeds.
        if ((System.currentTimeMillis() - MyApplication.time) < 60000) {
            long countTime = (System.currentTimeMillis() - MyApplication.time);
            countTime = countTime / 1000 * 1000;
            time = new TimeCount(MyApplication.time2 - countTime, 1000);
            time.start();
        } else {
            time = new TimeCount(60000, 1000);
        }
    }

    @OnClick({R.id.activity_regist_send_code, R.id.activity_regist_btn, R.id.activity_forget_back, R.id.activity_regist_to_login})
    public void myClick(View view) {
        String code;
        String psw;
        switch (view.getId()) {
            case R.id.activity_forget_back:
                onBackPressed();
                break;
            case R.id.activity_regist_to_login:
                mystartActivity(RegistActivity.class);
                break;
            case R.id.activity_regist_send_code:
                // Concatenating with "" turns the Editable into a String and stores it in the
                // phone field for the later requests.
                phone = "" + edPhone.getText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请填写手机号", 100);
                    return;
                }
                if (Verify.isMobileNum(phone)) {
                    getTimeCode(phone);
                } else {
                    ToastUtils.showToast("请输入正确的手机号", 100);
                }
                break;
            case R.id.activity_regist_btn:
                code = "" + edCode.getText();
                psw = "" + edPsw.getText();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(psw)) {
                    ToastUtils.showToast("请完善资料", 100);
                    return;
                }
                // This checks the stored phone, which can differ from the edited field. A failure
                // also clears edPhone.
                if (!Verify.isMobileNum(phone)) {
                    edPhone.setText("");
                    ToastUtils.showToast("请输入正确的手机号", 100);
                    return;
                }
                // The bounds are inclusive: 6 and 16 characters pass, while 5 and 17 are rejected.
                if (!(psw.length() >= 6 && psw.length() <= 16)) {
                    ToastUtils.showToast("请输入6到16位的密码", 100);
                    return;
                }
                ForgetPassWord(psw, code);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // A null obj becomes "null" rather than an empty string. If a reply with a null obj
            // reached a parsing branch, it would end in the JSONException catch.
            String message = msg.obj + "";
            switch (msg.what) {
                case CODE_GET_CODE:
                    LogUtil.e("获取验证码", message);
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject object;
                        try {
                            object = new JSONObject(message);
                            String toastMsg = object.getString("msg");
                            // Only a flag of "200" counts as success, and in both cases the
                            // server's msg text is shown. On success the start time is stored in
                            // MyApplication for initData to resume from.
                            if ("200".equals(object.getString("flag"))) {
                                ToastUtils.showToast(toastMsg, 100);
                                MyApplication.time = System.currentTimeMillis();
                                MyApplication.time2 = 60000;
                                time.start();
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case UPDATE_PASSWORD:
                    LogUtil.e("忘记密码", message);
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject object;
                        try {
                            object = new JSONObject(message);
                            String toastMsg = object.getString("msg");
                            if ("200".equals(object.getString("flag"))) {
                                ToastUtils.showToast(toastMsg, 100);
                                // After a successful reset, the user is sent to LoginActivity and
                                // this screen is closed.
                                mystartActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtils.showToast(toastMsg, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    LogUtil.e("验证码前获取时间戳", message);
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject object;
                        try {
                            object = new JSONObject(message);
                            String flag = object.getString("flag");
                            // On success the server's msg value is passed on as the secret for the
                            // code request, so the two requests always run in this order.
                            if ("200".equals(flag)) {
                                getDataFromSer(object.getString("msg"));

                            } else {
                                ToastUtils.showToast(object.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Holds the milliseconds left at the most recent tick. Only TimeCount.onTick writes it.
     */
    public long count;

    /**
     * Drives the sendCode label from the countdown. Each tick disables the label and shows the
     * seconds left, and finishing restores its text and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            sendCode.setText("重新获取验证码");
            sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendCode.setClickable(false);
            count = millisUntilFinished;
         // Seconds are truncated, so 47999 ms shows as "47秒".
         sendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 发送时间戳请求
     */
    private void getTimeCode(String phone) {
        // Shows the loading indicator, which handler hides when any reply arrives. A successful
        // reply is delivered as what 1 so that handler can start the code request.
        startLoading();
        LogUtil.e("时间戳手机号", phone + "===");
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/getCurSysTimestamp", new String[]{"phone"}, new String[]{phone}, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * 请求验证码
     */
    private void getDataFromSer(String msg) {
        startLoading();
        LogUtil.e("验证码手机号", phone + "===");
        LogUtil.e("验证码时间戳", msg + "===");
        // The third value is the timestamp from the first step, sent as "secret". phone comes from
        // the field set on the send-code click.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/getMsgCode", new String[]{"phone", "msgCodeType", "secret"}, new String[]{phone, "forgetPwd ", msg}, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.what = CODE_GET_CODE;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Sends the stored phone with the entered code and password. The reply arrives as
     * UPDATE_PASSWORD, while errors and lost connectivity map to 2 and 3 as in the other requests.
     */
    protected void ForgetPassWord(String passWord, String ediCode) {
        startLoading();
        String[] keypass = new String[]{"phone", "msgCode", "passWord"};
        String[] valuepass = new String[]{phone, ediCode, passWord};
        LogUtil.e("用户手机号", phone + "===");
        LogUtil.e("用户验证码", ediCode + "===");
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/updateForgetPwd", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.what = UPDATE_PASSWORD;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }

            @Override
            public void notNet() {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }
}
