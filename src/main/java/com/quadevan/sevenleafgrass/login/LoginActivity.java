/*
 * Signs a user in with a phone number and password, then sets up push and chat for that user.
 * myClick checks the input and calls login, which posts the form; every HTTP callback only posts a
 * message to handler, so parsing and UI work happen in handleMessage on the main thread. A "200"
 * reply saves the user fields to SharedPreferences, registers the user id as a JPush alias with
 * the tag "qssd", and calls connect, which reads the saved chat token back to open the RongIM
 * connection. The save must come first, because both the alias retry and connect read those stored
 * values.
 */
package com.quadevan.sevenleafgrass.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bean.LoginBean;
import com.google.gson.Gson;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.MyApplication;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Set;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {

    /**
     * Handler code for a delayed JPush alias retry. It is kept apart from 1, 2 and 3, the network
     * result codes that share the same switch in handleMessage.
     */
    private static final int MSG_SET_ALIAS = 100;
    @BindView(R.id.activity_login_phone)
    EditText edPhone;
    @BindView(R.id.activity_login_psw)
    EditText edPsw;
    @BindView(R.id.activity_login_to_regist)
    TextView tvRegist;  //去注册

    @Override
    public int findViewByLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
        // Html.fromHtml renders the font tag, so only the word for registering is drawn in blue
        // inside the prompt.
        tvRegist.setText(Html.fromHtml("暂无账号？去" + "<font color='#0b98ff'>" + "注册" + "</font>"));
    }


    /**
     * One handler serves four views. The binding class gives each view a debounced listener that
     * routes the click here, and the view id picks the branch.
     */
    @OnClick({R.id.activity_login_back, R.id.activity_login_forget, R.id.activity_login_btn, R.id.activity_login_to_regist})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_back:
                onBackPressed();
                break;
            case R.id.activity_login_forget:
                mystartActivity(ForgetPswActivity.class);
                break;
            case R.id.activity_login_btn:
                String phone = edPhone.getText() + "";
                String psw = edPsw.getText() + "";
                // Checks run in order, and the first failure shows a toast and returns before any
                // request is sent: both fields filled, then phone format, then password length. A
                // badly formatted phone also clears the phone field.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(psw)) {
                    ToastUtils.showToast("请完善资料", 100);
                    return;
                } else if (!Verify.isMobileNum(phone)) {
                    edPhone.setText("");
                    ToastUtils.showToast("请输入正确的手机号", 100);
                    return;
                } else if (!(psw.length() >= 6 && psw.length() <= 16)) { //密码格式验证
                    ToastUtils.showToast("请输入6到16位的密码", 100);
                    return;
                }
                login(phone, psw);
                break;
            case R.id.activity_login_to_regist:
                mystartActivity(RegistActivity.class);

                break;

        }
    }

    //登录
    private void login(final String phone, final String psw) {
        // The loading indicator shown here is hidden at the top of handleMessage, which runs for
        // every outcome the callback reports.
        startLoading();
        String[] key = new String[]{"phone", "passWord"};
        String[] value = new String[]{phone, psw};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/login/login", key, value, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Code 1 carries the raw response body in obj for handleMessage to parse.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                // The exception is dropped. Codes 2 and 3 carry no obj and only lead to a toast.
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

    /**
     * The handler is built with no Looper argument while the activity is being constructed, so its
     * messages are handled on the main thread, where views and toasts may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            stopLoading();
            // When obj is absent, as for codes 2, 3 and the alias retry, this yields the text
            // "null"; only case 1 reads it.
            String result = msg.obj + "";
            switch (msg.what) {
                case 1:
                    LogUtil.e("登录", result);
                    // An empty body does nothing further: no toast is shown, and the loading
                    // indicator is already gone.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                        // The flag is compared as the string "200". Any other flag shows the
                        // server message and keeps the user on this screen.
                        if ("200".equals(loginBean.getFlag())) {
                            // data feeds the six preference writes below. userId is read later by
                            // the alias retry and ry_token by connect, so these writes must come
                            // before both.
                            LoginBean.LoginEntity data = loginBean.getData();
                            //保存信息
                            SharedPreferencesUtils.setParam("userId", data.getId());
                            SharedPreferencesUtils.setParam("userName", data.getNickName());
                            SharedPreferencesUtils.setParam("userPhone", data.getPhone());
                            SharedPreferencesUtils.setParam("userType", data.getUserType());
                            SharedPreferencesUtils.setParam("userAccount", data.getAccount());
                            SharedPreferencesUtils.setParam("ry_token", data.getRongToken());
                            //推送相关
                            final Set<String> tagSet = new HashSet<String>();
                            tagSet.add("qssd");
                            // The alias is the user id and the only tag is "qssd". Result code
                            // 6002 schedules a MSG_SET_ALIAS retry 20 s (1000 * 20 ms) later; any
                            // other result code is ignored.
                            JPushInterface.setAliasAndTags(LoginActivity.this, data.getId(), tagSet, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    //6002 超时，稍后重试
                                    if (6002 == i) {
                                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 1000 * 20);
                                    }
                                }
                            });
                            // This runs after the preference writes because connect takes the chat
                            // token from SharedPreferences, not from data.
                            connect();
                            ToastUtils.showToast(loginBean.getMsg(), 100);
                            // Pending MSG_SET_ALIAS messages are not removed when the activity
                            // finishes, so a scheduled retry still reaches this handler
                            // afterwards.
                            LoginActivity.this.finish();
                        } else {
                            ToastUtils.showToast(loginBean.getMsg(), 100);
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
                case MSG_SET_ALIAS://推送相关
                    // The retry reads the id from preferences instead of from the message, and
                    // falls back to "" when none is stored.
                    String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
                    final Set<String> tagSet = new HashSet<String>();
                    tagSet.add("qssd");
                    JPushInterface.setAliasAndTags(LoginActivity.this, u_id, tagSet, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            //6002 超时，稍后重试
                            if (6002 == i) {
                                // Each further 6002 schedules another attempt 30 s later, with no
                                // limit on the number of attempts.
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 1000 * 30);
                            }


                        }
                    });
                    break;
            }
        }
    };



    private void connect() {
        // Connects only when the current process name equals the package name. In any other
        // process this method does nothing and reports nothing.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(this))) {
            String ry_token = (String) SharedPreferencesUtils.getParam("ry_token", "");
            RongIM.getInstance();
            // Uses the token saved by handleMessage, or "" if none was stored.
            RongIM.connect(ry_token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。可能是下面两种情况：
                 *
                 *          1. Token 错误。请检查 Token 是否为空，或者是否为开发者服务器和客户端 SDK 自行拼装的字符串。
                 *
                 *          2. App Key 与 Token 不匹配。请检查客戶端初始化使用的 App Key，是否跟生成 Token 使用的 App Key 一致。
                 */
                @Override
                public void onTokenIncorrect() {
                    // No retry follows; the user only sees a toast.
                    ToastUtils.showToast("聊天室token错误", 100);

                }

                /**
                 *连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    Intent intent = new Intent();
                    // On success, a broadcast with action "com.quadevan.info" and no extras tells
                    // any registered receiver that the chat connection is up.
                    intent.setAction("com.quadevan.info");
                    sendBroadcast(intent);

                }

                /**
                 *连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Failure is reported by toast only; the login itself has already succeeded
                    // and the activity is finishing.
                    ToastUtils.showToast("连接聊天室失败", 100);
                }
            });

        }
    }


}
