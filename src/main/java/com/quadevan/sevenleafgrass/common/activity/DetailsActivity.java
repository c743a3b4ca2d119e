/*
 * Sets up the title bar with a back action, then loads the given address into the page view with
 * JavaScript turned on.
 */
package com.quadevan.sevenleafgrass.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;

/**
 * Shows the page named by the "url" extra (opened with type "url", e.g. from a home banner).
 */
public class DetailsActivity extends BaseActivity {

    @Override
    public int findViewByLayout() {
        return R.layout.activity_details;
    }

    @Override
    public void initData() {
        super.initData();
        BaseTitleBar titleBar = (BaseTitleBar) findViewById(R.id.activity_details_title);
        titleBar.setTitle("详情");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow runs the same path as the system back key.
                onBackPressed();
            }
        });
        WebView webView = (WebView) findViewById(R.id.activity_details_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The address comes only from the launching intent's "url" extra. It is read once, when
        // initData runs.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
