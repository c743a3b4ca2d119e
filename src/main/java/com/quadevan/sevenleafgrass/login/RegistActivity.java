/*
 * Registers a new account with a phone number, an SMS code and a password. Sending a code takes
 * two requests: getTimeCode posts the phone, and the msg of a "200" reply is passed as the secret
 * to getDataFromSer, which asks for the code. All HTTP callbacks post to handler, whose switch
 * handles code 1 (timestamp), CODE_GET_CODE and TO_REGIST; the error codes 2 and 3 match no case,
 * so errors only hide the loading indicator. A successful code request stores its start time in
 * MyApplication statics and starts a 60-second TimeCount that locks the send button, and a new
 * instance of this screen resumes that countdown in initData.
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

//注册界面
public class RegistActivity extends BaseActivity {
    /**
     * Both codes differ from 1, 2 and 3, which the callbacks also post, so every reply lands in
     * its own case.
     */
    private static final int CODE_GET_CODE = 10;  //获取验证码
    private static final int TO_REGIST = 12; //去注册
    /**
     * Holds the phone captured when a code is requested. The register button and both requests use
     * this value rather than the current text of edPhone, and it stays "" until a code is asked
     * for.
     */
    private String phone = "";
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
    public long count;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_regist;
    }
    /**
     * Always built in initData. It starts there only when resuming a countdown; otherwise it
     * starts on a successful code request.
     */
    private TimeCount time;
    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
        tvLogin.setText(Html.fromHtml("已有账号？去" + "<font color='#0b98ff'>" + "登录" + "</font>"));
        //上次倒计时未结束时接着倒计时
        if (System.currentTimeMillis() - MyApplication.time < 1 * 60 * 1000) {
            //   提示用户剩余倒计时
            long countTime = System.currentTimeMillis() - MyApplication.time;
            // The time elapsed since the last code request, cut to whole seconds, is taken off the
            // stored duration. With time2 = 60000 and 12,345 ms elapsed, 12,000 is subtracted and
            // the timer runs for 48,000 ms. This branch is taken only when less than a minute has
            // passed.
            countTime = (countTime / 1000) * 1000;
            //重新设置倒计时
            time = new TimeCount(MyApplication.time2 - countTime, 1000);
            // Only a resumed countdown starts here. The fresh 60-second timer built in the other
            // branch waits for a "200" code reply.
            time.start();
        } else {
            //重新设置倒计时
            time = new TimeCount( 60000, 1000);
        }
    }

    @OnClick({R.id.activity_regist_send_code, R.id.activity_regist_btn, R.id.activity_regist_to_login})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_regist_send_code:

                // The phone is saved before it is checked, so even a rejected number replaces the
                // earlier one.
                phone = edPhone.getText() + "";
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请填写手机号", 100);
                    return;
                } else if (!Verify.isMobileNum(phone)) {
                    ToastUtils.showToast("请输入正确的手机号", 100);
                    return;
                }
                //获取验证码---先获取时间戳
                getTimeCode(phone);
                break;
            case R.id.activity_regist_btn:
                String code = edCode.getText() + "";
                String psw = edPsw.getText() + "";
                // The phone checked here is the saved one, so the user must have requested a code
                // first; otherwise the incomplete-form toast appears.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) ||
                        TextUtils.isEmpty(psw)) {
                    ToastUtils.showToast("请完善资料", 100);
                    return;
                } else if (!Verify.isMobileNum(phone)) {
                    // This clears the input box, although the value that failed the check is the
                    // saved field.
                    edPhone.setText("");
                    ToastUtils.showToast("请输入正确的手机号", 100);
                    return;
                } else if (!(psw.length() >= 6 && psw.length() <= 16)) {
                    ToastUtils.showToast("请输入6到16位的密码", 100);
                    return;
                }
                // The saved phone is passed as the first argument, which RegisterServer sends
                // under "name".
                RegisterServer(phone, code, psw);
                break;
            case R.id.activity_regist_to_login:
                mystartActivity(LoginActivity.class);
                break;

        }
    }

    //获取时间戳
    private void getTimeCode(String phone) {
        // This is step one of a code request. The reply arrives as code 1 and, if its flag is
        // "200", triggers getDataFromSer.
        startLoading();
        LogUtil.e("时间戳手机号", phone + "===");
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/getCurSysTimestamp", new String[]{"phone"},
                new String[]{phone}, new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notNet() {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, hiding the indicator before a follow-up request may show it
            // again.
            stopLoading();
            String result = "" + msg.obj;
            JSONObject object;
            switch (msg.what) {
                case 1:
                    LogUtil.e("验证码前获取时间戳", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // getString throws JSONException when a key is missing or the body is
                            // not JSON. The catch only prints the stack trace, so the user sees no
                            // toast.
                            object = new JSONObject(result);
                            String flag = object.getString("flag");
                            if ("200".equals(flag)) {
                                String msg1 = object.getString("msg");
                                // The msg of the timestamp reply becomes the secret parameter of
                                // the code request.
                                getDataFromSer(msg1);
                            } else {
                                ToastUtils.showToast(object.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case CODE_GET_CODE:
                    LogUtil.e("获取验证码", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            object = new JSONObject(result);
                            String msg1 = object.getString("msg");
                            String flag = object.getString("flag");
                            if ("200".equals(flag)) {
                                ToastUtils.showToast(msg1, 100);
                                //开始倒计时
                                MyApplication.time = System.currentTimeMillis();
                                MyApplication.time2 = 60000;
                                // Starts the TimeCount that initData built.
                                time.start();
                            } else {
                                ToastUtils.showToast(msg1, 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case TO_REGIST:
                    LogUtil.e("用户注册", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            object = new JSONObject(result);
                            String msg1 = object.getString("msg");
                            String flag = object.getString("flag");
                            if ("200".equals(flag)) {
                                ToastUtils.showToast(msg1, 100);
                                // Opens the login screen and finishes this one, so Back does not
                                // return to the filled form.
                                mystartActivity(LoginActivity.class);
                                RegistActivity.this.finish();
                            } else {
                                ToastUtils.showToast(msg1, 100);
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
     * Counts down in one-second steps, keeping sendCode unclickable while it runs and re-enabling
     * it with a retry label when done.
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
            // This is set on every tick, so the button stays locked for the whole countdown.
            sendCode.setClickable(false);
            count = millisUntilFinished;

            // Integer division truncates: with 47,600 ms left, the label shows 47 seconds.
            sendCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    //获取验证码
    private void getDataFromSer(String msg) {
        startLoading();
        LogUtil.e("验证码手机号", phone + "===");
        LogUtil.e("验证码时间戳", msg + "===");
        // Keys and values pair up by position: the saved phone, the type value exactly as written,
        // and the secret from the timestamp reply. The reply is routed as CODE_GET_CODE.
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/getMsgCode", new String[]{"phone", "msgCodeType", "secret"},
                new String[]{phone, "register ", msg}, new HttpConnectUtil.HttpCallbackListener() {

                    @Override
                    public void onSuccess(String result) {
                        Message msg = handler.obtainMessage();
                        msg.what = CODE_GET_CODE;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void notNet() {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                });
    }

    //注册
    protected void RegisterServer(String name, String ediCode, String passWord) {
        startLoading();
        // Keys and values pair up by position. name gets the first argument, which myClick fills
        // with the saved phone, so name and phone carry the same number.
        String[] keypass = {"name", "phone", "msgCode", "passWord"};
        String[] valuepass = {name, phone, ediCode, passWord};
        LogUtil.e("用户昵称", name + "===");
        LogUtil.e("用户手机号", phone + "===");
        LogUtil.e("用户验证码", ediCode + "===");
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/register", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {

            @Override
            public void onSuccess(String result) {
                // The registration reply is routed as TO_REGIST, whose "200" case opens the login
                // screen.
                Message msg = handler.obtainMessage();
                msg.what = TO_REGIST;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void notNet() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }




}
