/*
 * Shows a usage-instructions page. The title defaults to "使用说明", and a "title" launch extra
 * replaces it. initData then requests the code entry with type "5" and codeName "使用说明". The
 * handler receives the result as message codes 1, 2 or 3 and takes the HTML in data.codeValue.
 * initWebView wraps that HTML with getHtmlData in a page whose viewport and image rules fit the
 * screen, then loads it. addListener sets a WebViewClient so links open inside the WebView.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UseInstructionsActivity extends BaseActivity {
    @BindView(R.id.activity_use_instructions_title)
    BaseTitleBar titleBar;
    @BindView(R.id.activity_use_instructions_web)
    WebView webView;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_use_instructions;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("使用说明");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist, their "title" replaces the default set just above.
            titleBar.setTitle(bundle.getString("title"));
        }
        setImmerseLayout(titleBar.layout_title);
        // The request starts only after the title is set. The page loads later, when handleMessage
        // receives code 1.
        getApply();
    }

    @Override
    public void addListener() {
        super.addListener();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //由WebView自行加载链接
                return false;
            }
        });
    }

    /**
     * 加载包含HTML的字符串
     *
     * @param bodyHTML
     */
    private void initWebView(String bodyHTML) {
        // Scroll bars are hidden and the page scrolls inside the WebView.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport with overview mode fits the page to the screen width on first display.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // SINGLE_COLUMN reflows text into one column, so lines do not run past the screen edge.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 页面内容自适应
        settings.setBuiltInZoomControls(false);
        // Zoom is off, matching user-scalable=no in the viewport meta tag that getHtmlData adds.
        settings.setSupportZoom(false);

        // The page is loaded from a string with an empty base URL. UTF-8 is declared so non-ASCII
        // text decodes correctly.
        webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");
    }

    /**
     * 将HTML内容|中的css格式进行调整，使其适应屏幕
     *
     * @param bodyHTML
     * @return
     */
    private String getHtmlData(String bodyHTML) {
        // max-width 100% shrinks images wider than the screen, and height:auto keeps their aspect
        // ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // bodyHTML is inserted as-is, so it should be body content rather than a full document.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    //----------------------------------------------------------------------------------------
    //------------------------------------------网络请求------------------------------------
    //----------------------------------------------------------------------------------------
    private void getApply() {
        startLoading();
        String param = (String) SharedPreferencesUtils.getParam("userId", "");
        String[] keypass = {"type", "codeName"};
        // Values are paired with the keys above by index.
        String[] valuepass = {"5", "使用说明"};
        HttpConnectUtil.sendPost("http://203.0.113.10:8399/qssd/api/auth/sysCode/query", keypass, valuepass, new HttpConnectUtil.HttpCallbackListener() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void notNet() {
                handler.sendEmptyMessage(3);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoading();
            // For codes 2 and 3 msg.obj is null, so jsonData is "null". Only case 1 reads it.
            String jsonData = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    LogUtil.e("老师首页", jsonData);
                    if (!TextUtils.isEmpty(jsonData)) {
                        try {
                            JSONObject job = new JSONObject(jsonData);
                            // A missing "flag", "data" or "codeValue" throws JSONException. That
                            // is caught and printed, so the WebView stays empty with no toast.
                            String flag = job.getString("flag");
                            if ("200".equals(flag)) {
                                JSONObject jobData = job.getJSONObject("data");
                                // codeValue holds the HTML body passed to initWebView.
                                String content = jobData.getString("codeValue");
                                initWebView(content);
                            } else {
                                ToastUtils.showToast(job.getString("msg"), 100);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    ToastUtils.showToast("服务器异常", 100);
                    break;
                case 3:
                    ToastUtils.showToast("世界最远的距离就是没有网", 100);
                    break;
            }
        }

        ;
    };

}
