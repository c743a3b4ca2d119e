/*
 * Settings screen that keeps two network switches in shared preferences, shows and clears the
 * cache size, opens other screens, logs out and calls a support number. The number is fetched on
 * the first tap with an HTTP POST whose callbacks post message 1, 2 or 3 to handler, which parses
 * the reply on the main thread and stores it in kfPhone for later taps. Dialing needs CALL_PHONE:
 * on API 23 and up it is requested with CALL_CODE, and onRequestPermissionsResult then dials.
 * Logout clears the push alias and tags, and handler retries that update through MSG_SET_ALIAS.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.suke.widget.SwitchButton;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.CleanMessageUtil;
import com.yu.utils.DialogUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.activity_setting_title)
    BaseTitleBar titleBar;//标题栏
    @BindView(R.id.switch_wifi_button)
    SwitchButton clickWifi;//wifi开关
    @BindView(R.id.switch_3g4g_button)
    SwitchButton click4g;//网络开关
    @BindView(R.id.activity_setting_cache)
    TextView tvCache;//缓存大小
    /**
     * Request code that onRequestPermissionsResult matches to pick out the call-permission result.
     */
    private final int CALL_CODE = 10;
    /**
     * Kept outside 1 to 3 so the alias retry message cannot collide with the HTTP result codes.
     */
    private static final int MSG_SET_ALIAS = 100;//极光清除别名重试
    /**
     * Empty until getTelphone's reply is parsed; callPhone dials whatever this holds.
     */
    private String kfPhone = "";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including alias retries, so the loading indicator started by
            // getTelphone is dismissed whatever the outcome.
            stopLoading();
            // Concatenating with "" turns a null obj into the text "null", so the isEmpty check
            // below only catches an empty reply.
            String str = "" + msg.obj;
            switch (msg.what) {
                case 1://成功
                    LogUtil.e("获取客服电话", "电话=" + str);
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject job = new JSONObject(str);
                            String flag = job.getString("flag");
                            // Only flag "200" counts as success; otherwise the server's "msg" text
                            // is shown. A missing key throws JSONException, which is only printed.
                            if ("200".equals(flag)) {
                                job = job.getJSONObject("data");
                                // Storing the number lets later taps on the contact row show the
                                // dialog without another request.
                                kfPhone = job.getString("codeValue");
                                if (!TextUtils.isEmpty(kfPhone)) {
                                    DialogUtils.showDialog("拨打电话", kfPhone, SettingActivity.this, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Runtime permissions start at API 23; below that the
                                            // install-time grant is enough and the call goes
                                            // straight through.
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                                                } else {
                                                    callPhone();
                                                }
                                            } else {
                                                callPhone();
                                            }
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.showToast(job.getString("msg"), MSG_SET_ALIAS);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:// 异常
                    ToastUtils.showToast("服务器异常", MSG_SET_ALIAS);
                    break;
                case 3:// 网络断开
                    ToastUtils.showToast("世界最远的距离就是没有网", MSG_SET_ALIAS);
                    break;
                case MSG_SET_ALIAS:
                    Set<String> set = new HashSet<>();
                    // Repeats the alias and tag update sent at logout.
                    JPushInterface.setAliasAndTags(SettingActivity.this, "", set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias, Set<String> tags) {
                            // On code 6002 the same update is queued again 30 * 1000 ms later, so
                            // it keeps repeating until another code comes back.
                            if (6002 == code) {
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 30 * 1000);
                            }
                        }
                    });
                    break;

            }
        }
    };

    @Override
    public int findViewByLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("设置");
        setImmerseLayout(titleBar.layout_title);
        // Both switches default to off when nothing has been saved yet.
        boolean isWifi = (boolean) SharedPreferencesUtils.getParam("isWifi", false);
        boolean is3g4g = (boolean) SharedPreferencesUtils.getParam("is3g4g", false);
        clickWifi.setChecked(isWifi);
        click4g.setChecked(is3g4g);
        try {
            // If the size cannot be computed, the exception is printed and the text view keeps its
            // layout value.
            String cacheSize = CleanMessageUtil.getTotalCacheSize(getApplicationContext());
            LogUtil.e("缓存大小", "cacheSize=" + cacheSize);
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        clickWifi.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each change is saved at once, so initData restores the switch state the next
                // time the screen opens.
                SharedPreferencesUtils.setParam("isWifi", isChecked);
            }
        });
        click4g.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPreferencesUtils.setParam("is3g4g", isChecked);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.activity_setting_clear_cache_layout, R.id.activity_setting_feedback,
            R.id.activity_setting_touch_kf, R.id.activity_setting_final_question, R.id.activity_setting_about_us,
            R.id.activity_setting_exict_login})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.activity_setting_clear_cache_layout:
                DialogUtils.showDialog("清除缓存", "确定清除缓存？", this, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is computed again after clearing so the label shows what
                        // remains rather than the old figure.
                        CleanMessageUtil.clearAllCache(getApplicationContext());
                        try {
                            String cacheSize = CleanMessageUtil.getTotalCacheSize(getApplicationContext());
                            LogUtil.e("缓存大小", "cacheSize=" + cacheSize);
                            tvCache.setText(cacheSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.activity_setting_feedback:
                mystartActivity(FeedBackActivity.class);
                break;
            case R.id.activity_setting_touch_kf:
                // With no number yet, the tap only starts the fetch; the dialog appears later from
                // handler when the reply arrives.
                if (!TextUtils.isEmpty(kfPhone)) {
                    DialogUtils.showDialog("拨打电话", kfPhone, this, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                                } else {
                                    callPhone();
                                }
                            } else {
                                callPhone();
                            }
                        }
                    });
                } else {
                    getTelphone();
                }
                break;
            case R.id.activity_setting_final_question:
                mystartActivity(FinalQuestionActivity.class);
                break;
            case R.id.activity_setting_about_us:
                mystartActivity(AboutUsActivity.class);
                break;
            case R.id.activity_setting_exict_login://退出登录
                Set<String> set = new HashSet<>();
                // The push update is sent before local data is cleared and the login screen opens;
                // its callback can arrive afterwards, and a 6002 result hands the retry to
                // handler.
                JPushInterface.setAliasAndTags(this, "", set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        if (6002 == code) {
                            handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS), 30 * 1000);
                        }
                    }
                });
                SharedPreferencesUtils.ClearData();
                mystartActivity(LoginActivity.class);
                break;
        }
    }

    //拨打电话申请权限
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == CALL_CODE) {
            // An empty result array, as when the request is interrupted, ends here with no
            // message.
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Without a number a toast is shown instead of dialing.
                    if (!TextUtils.isEmpty(kfPhone)) {
                        callPhone();
                    } else {
                        ToastUtils.showToast("电话号码不能为空", MSG_SET_ALIAS);
                    }
                } else {
                    ToastUtils.showToast("电话权限未开启，拨打电话功能将不能正常使用请在手机授权管理中开启", 2500);
                }
            }
        }
    }

    //调用系统拨打电话并跳转拨号
    private void callPhone() {
        // ACTION_CALL places the call directly, which is why CALL_PHONE is needed; for kfPhone
        // "123" the data is "tel:123". If the permission is still missing, the check below makes
        // this method do nothing.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + kfPhone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    //获取客服电话
    private void getTelphone() {
        // The loading indicator stays up until handler receives the result message.
        startLoading();
        // keypass and valuepass are parallel arrays, so each key is sent with the value at the
        // same index and both must keep the same order.
        final String keypass[] = {"type", "codeName"};
        final String valuepass[] = {"5", "客服电话"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysCode/query"
                , keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Handing the reply to handler makes the parsing and the dialog run on the
                        // main thread, where handler was created along with the activity.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        Message msg = handler.obtainMessage();
                        // No obj is attached, so case 2 shows a fixed message.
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
