/*
 * Shows an about screen: it fills the app name and a version prefixed with "V" from AppUtils, then
 * posts a request with no parameters and puts the reply's data.value1 and data.value2 into two
 * text views. The network callbacks only wrap the outcome in a Message and hand it to the handler:
 * code 1 carries the reply body, 2 means an error and 3 means no network. The handler stops the
 * loading indicator and then either updates the views or shows a toast.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.mycenter.adapter.AboutUsAdapter;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.AppUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.activity_refresh_list_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_about_us_name)
    TextView tvName;
    @BindView(R.id.activity_about_us_version)
    TextView tvVersion;

    @BindView(R.id.tv_server_content)
    TextView tvServerContent;

    @BindView(R.id.tv_know_content)
    TextView tvKnowContent;

    private AboutUsAdapter adapter;
    private List<String> list=new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_about_us;
    }


    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("关于我们");
        setImmerseLayout(titleBar.layout_title);
        tvName.setText(AppUtils.getAppName(this));
        // For example, a version name of 1.2.0 is shown as V1.2.0.
        tvVersion.setText("V"+AppUtils.getVersionName(this));

        // This starts the loading indicator, and every message the handler receives stops it
        // again.
        getAbout();
    }

    @Override
    public void addListener() {
        super.addListener();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    /**
     * The two empty arrays make the post carry no parameters. Each outcome callback sends exactly
     * one message, so no view is touched from inside a callback.
     */
    private void getAbout() {
        startLoading();
        String[] keypass = new String[]{};
        String[] valuepass = new String[]{};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysCode/queryForUs", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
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
            stopLoading();
            // Concatenating turns a null obj into the text "null". A code 1 message with a null
            // body therefore passes the isEmpty check, fails JSON parsing and ends in the catch.
            String result = "" + msg.obj;
            switch (msg.what) {

                case 1://获取关于我们
                    LogUtil.e("关于我们", result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject job = new JSONObject(result);
                            String flag = job.getString("flag");
                            // Only flag "200" changes the text, and any other flag is ignored
                            // without a message. If flag, data, value1 or value2 is missing,
                            // JSONException is thrown and caught, so the views keep their layout
                            // text.
                            if ("200".equals(flag)) {
                                job = job.getJSONObject("data");
                                String value1 = job.getString("value1");
                                String value2 = job.getString("value2");
                                if (TextUtils.isEmpty(value1)) {
                                    value1 = "";
                                }
                                if (TextUtils.isEmpty(value2)) {
                                    value2 = "";
                                }
                                tvServerContent.setText(value1);
                                tvKnowContent.setText(value2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2://服务器异常
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3://网络异常
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;

            }
        }
    };
}
