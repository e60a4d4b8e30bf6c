/*
 * Shows the user agreement page in a WebView under a titled bar whose back icon closes the screen.
 */
package com.fentano.fentano.user.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

/**
 * 用户协议: the user agreement web page.
 */
public class RegisterProtocolActivity extends FentanoUserBaseActivity {
    private static final String PROTOCOL_URL = "http://home.app.example/Mobile/Index/protocol.html";

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView title_right;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int setContentView() {
        return R.layout.activity_register_protocol;
    }

    @Override
    protected void initView() {
        // The four bound fields must be set by the time super.initView returns, since they are
        // used right after.
        super.initView();
        // The title reads "User agreement".
        tv_title_center.setText("用户协议");
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A plain WebViewClient keeps links opened from the page inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(PROTOCOL_URL);
    }
}
