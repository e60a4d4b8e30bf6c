/*
 * Shows a web page in an embedded WebView under a report title, taking the address from the
 * "Web_URL" intent extra. Leaving the screen, by the header arrow or the hardware back key, ends
 * it in one of two ways chosen by whether an "issueDetail" extra was supplied. Without that extra
 * the caller receives result code 15. With it, an Event_msg carrying "Is_reported" is posted on
 * the default EventBus. initView wires the arrow listener and configures the WebView before
 * loading, so the settings and link client already apply to the first page.
 */
package com.fentano.fentano.user.activity.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.Event_msg;

import de.greenrobot.event.EventBus;

public class RepWebActivity extends FentanoUserBaseActivity implements View.OnClickListener {


    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;

    @BindView(R.id.tv_web_title)
    TextView tv_web_title;

    /**
     * Null when the launching intent had no "issueDetail" extra; that null or non-null state alone
     * picks how leaving is reported. ShareListActivity passes "1" here.
     */
    private String issueDetail;

    @Override
    protected int setContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        mListener();
        // Runs before load so JavaScript, zoom and the in-view link client are in place for the
        // first page rather than only for later ones.
        initWebView();
        Intent intent = getIntent();
        issueDetail = intent.getStringExtra("issueDetail");
        if (null != intent) {
            String web_url = intent.getStringExtra("Web_URL");

            // A missing or empty URL leaves the title unset and the WebView blank, but the screen
            // still opens.
            if (!TextUtils.isEmpty(web_url)) {
                tv_web_title.setText("举报");
                load(web_url);
            }
        }


    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
    }

    /**
     * 加载
     */
    private void load(String url) {
        webView.loadUrl(url);
    }

    /**
     * WebView设置
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //链接在本webview内打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                // Same exit rule as onKeyDown: result code 15 when no issueDetail was given,
                // otherwise the "Is_reported" event.
                if (issueDetail == null) {
                    setResult(15);
                } else {
                    EventBus.getDefault().post(new Event_msg("Is_reported"));
                }
                finish();
                break;
        }
    }

    //返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled, so holding the key does not
        // repeat the exit; every other key falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (issueDetail == null) {
                setResult(15);
            } else {
                EventBus.getDefault().post(new Event_msg("Is_reported"));
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
