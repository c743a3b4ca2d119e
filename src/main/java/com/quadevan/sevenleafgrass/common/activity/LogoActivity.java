/*
 * Runs the launch screen: it requests a splash image from the server, shows it over the default
 * logo, then normally moves on to MainActivity. Network callbacks post message codes 1, 2 or 3 to
 * handler. Codes 2 and 3, and code 1 with a non-empty response, end in lancherActivity, which
 * waits TIME milliseconds. With an image it calls into(), which, when a network is available,
 * shows the countdown banner and drives a three-tick countdown through message 0 and getCount.
 * Without an image it opens the next screen directly. The skip button cancels the countdown and
 * opens MainActivity at once.
 */
package com.quadevan.sevenleafgrass.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.common.SharedConfig;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.NetWorkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends Activity implements View.OnClickListener {

    private ImageView iv_logo;
    private Context context;
    private Animation animation;// 动画

    /**
     * Read from the "First" preference in into() and forced to false in lancherActivity before it
     * is tested.
     */
    private boolean first;

    private static int TIME = 2000;// 打开页面等待时间

    private RelativeLayout layout_banner;// 倒计时

    private TextView btn_skip;// 立即体验

    private SharedPreferences shared;

    private View view;
    /**
     * Splash image URL. It stays empty unless the server answers with flag "200", and whether it
     * is empty decides if the countdown runs.
     */
    private String image = "";
    /**
     * Countdown ticks left, decremented by getCount. It is never reset, so the countdown runs once
     * per activity instance.
     */
    private int count = 3;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there, which lets the network callbacks update views through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // A null obj becomes the text "null", which is not empty. So a null result in case 1
            // reaches the JSON parser, fails, and still goes to lancherActivity.
            String message = msg.obj + "";
            switch (msg.what) {
                // Reschedules itself every 1000 ms until count reaches 0. Since count starts at 3,
                // the third tick opens MainActivity.
                case 0:
                    if (getCount() > 0) {// 3秒倒计时
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    animation = AnimationUtils.loadAnimation(
                            LogoActivity.this, R.anim.scale_time);// 倒计时动画
                    animation.reset();

                    break;
                case 1:

                    LogUtil.e("启动页", message);
                    // An empty response neither loads an image nor calls lancherActivity, so the
                    // screen stays on the logo.
                    if (!TextUtils.isEmpty(message)) {

                        try {

                            JSONObject job = new JSONObject(message);

                            String state = job.getString("flag");

                            // Any other flag leaves image empty, so lancherActivity skips the
                            // countdown and goes straight to MainActivity.
                            if ("200".equals(state)) {
                                image = job.getString("data");
                            }

                            GlideImageLoadUtils.showImageView(LogoActivity.this, R.drawable.img_logo, image, iv_logo);

                            lancherActivity();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            lancherActivity();
                        }

                    }

                    break;

                // A request error and having no network both fall back to the bundled logo and
                // still continue to the next screen.
                case 2:

                    iv_logo.setImageResource(R.drawable.img_logo);

                    lancherActivity();

                    break;


                case 3:

                    iv_logo.setImageResource(R.drawable.img_logo);

                    lancherActivity();

                    break;

                default:
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        view = View.inflate(this, R.layout.activity_logo, null);
        setContentView(view);

        iv_logo = (ImageView) view.findViewById(R.id.welcome_ad);
        layout_banner = (RelativeLayout) view.findViewById(R.id.layout_banner);
        btn_skip = (TextView) view.findViewById(R.id.btn_skip);

        shared = new SharedConfig(context).GetConfig();

        btn_skip.setOnClickListener(this);

        getSpash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    /**
     * 加载页面
     */
    private void lancherActivity() {
        // The delay keeps the splash on screen for TIME (2000 ms) before deciding what comes next.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!"".equals(image) && image != null) {
                    into();
                } else {
                    // Because first is set false right here, the test below selects MainActivity.
                    first = false;
                    Intent intent = null;
                    if (first) {
                        // 第一次进入应用
                        intent = new Intent(LogoActivity.this,
                                WelcomeActivity.class);
                    } else {
                        intent = new Intent(LogoActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }, TIME);

    }

    @SuppressLint("NewApi")
    private void into() {
        // Without a network the user is offered the settings screen instead of the countdown.
        // Cancel closes the launch screen, while confirming leaves it open behind settings.
        if (NetWorkUtils.isOpenNetwork()) {
            LogUtil.e("userId", "isOpenNetwork");
            first = shared.getBoolean("First", true);
            animation = AnimationUtils.loadAnimation(this,
                    R.anim.activity_alpha);
            layout_banner.setVisibility(View.VISIBLE);
            // The first tick arrives after one second, and case 0 in handler keeps the chain
            // going.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            LogUtil.e("userId", "else");
            AlertDialog.Builder builder = new AlertDialog.Builder(context, 5);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = null;
                    try {
                        String sdkversion = android.os.Build.VERSION.SDK;
                        // Same API-level choice as the settings intent in NetworkChangeReceiver:
                        // the wireless settings action above level 10, the explicit settings
                        // component otherwise.
                        if (Integer.valueOf(sdkversion) > 10) {
                            i = new Intent(
                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            i = new Intent();
                            ComponentName com = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            i.setComponent(com);
                            i.setAction("android.intent.action.VIEW");
                        }
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }

            });
            builder.show();
        }
    }


    /**
     * 计时
     */
    private int getCount() {
        // Decrements before testing, so with count at 3 the calls return 2, 1 and then 0. The
        // third call opens MainActivity and finishes this activity.
        count--;
        if (count == 0) {
            Intent intent = new Intent(LogoActivity.this,
                    MainActivity.class);
            startActivity(intent);
            finish();
        }

        return count;
    }


    //获取启动页
    private void getSpash() {

        // Both arrays are empty, so the splash list is requested with no form parameters.
        String[] keypass = new String[]{};

        String[] valuepass = new String[]{};

        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/spashApi/getSpashList", keypass, valuepass,
                new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(final String result) {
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


    @Override
    public void onClick(View v) {
        // Removing pending tick messages stops the countdown from opening MainActivity a second
        // time after the skip.
        handler.removeMessages(0);
        Intent intent = new Intent(LogoActivity.this,
                MainActivity.class);
        startActivity(intent);
        finish();
    }


}
