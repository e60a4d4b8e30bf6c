/*
 * Shows one web page in a WebView, using the address passed in the intent extra "Web_URL". The
 * address itself is used as the screen title. Every link followed inside the page loads in the
 * same WebView. The back icon closes the screen.
 */
package com.fentano.fentano.user.activity.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

/**
 * 网页界面
 */
public class WebActivity extends FentanoUserBaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_web_title)
    TextView tv_web_title;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int setContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();

        mListener();
        // Settings and the client are installed before the first load, so the initial page already
        // runs JavaScript and its links stay in this view.
        initWebView();

        Intent intent=getIntent();
        if(intent!=null){
            String web_url =intent.getStringExtra("Web_URL");
            // A missing intent or an empty extra leaves the WebView blank and the title unchanged.
            if(!TextUtils.isEmpty(web_url)){
                // The title shows the raw URL string, not the page's own title.
                tv_web_title.setText(web_url);
                load(web_url);
            }
        }
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
    }

    private void load(String url) {
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded here and true is returned, so no link hands off to an
                // outside browser.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_base_activity_back:
                // Back closes the whole screen; pages visited inside the WebView are not stepped
                // back through.
                finish();
                break;
        }
    }
}
