/*
 * Loads the customer-service page into the shared web layout, with a title and a back icon that
 * finishes the activity.
 */
package com.fentano.fentano.user.activity.me;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

/**
 * 客服中心: the customer-service web page.
 */
public class CustomerServiceActivity extends FentanoUserBaseActivity {
    private static final String SERVICE_URL = "http://home.app.example/Mobile/Index/service.html";

    @Override
    protected int setContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_web_title)).setText("客服中心");
        findViewById(R.id.iv_base_activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Views are looked up by id here, not through a binding.
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The default client keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SERVICE_URL);
    }
}
