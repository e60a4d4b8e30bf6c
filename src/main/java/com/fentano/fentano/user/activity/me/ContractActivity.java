/*
 * Shows a fixed web page inside a JavaScript-enabled WebView under a titled bar with a back arrow
 * that closes the screen. A share icon checks connectivity first: offline, it shows a short
 * snackbar; online, it opens ShareListActivity with a ShareBean extra built from literal values.
 * initView wires both click handlers, then configures the WebView and loads the page, in that
 * order.
 */
package com.fentano.fentano.user.activity.me;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.library.utils.NetStateUtil;

public class ContractActivity extends FentanoUserBaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.iv_base_activity_back)
    ImageView ivBaseActivityBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_title_contractDetail_share)
    ImageView iv_title_contractDetail_share;
    /**
     * Loaded into the WebView in initView; the share bean below repeats the same address as its
     * own literal, so changing one does not change the other.
     */
    private static final String shareUrl = "http://home.app.example/Mobile/Index/contact.html";

    @Override
    protected int setContentView() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initView() {
        super.initView();

        ivBaseActivityBack.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("联系我们");

        ivBaseActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_title_contractDetail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 先查看网络状态
                if (!NetStateUtil.hasNetWorkConnection(getApplication())){
                    // Offline, the only feedback is a short snackbar on the window's decor view
                    // tinted with R.color.darkgray; no share screen opens.
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    // 点击分享进入分享界面
                    Intent intent = new Intent(ContractActivity.this, ShareListActivity.class);
                    ShareBean shareBean = new ShareBean("http://cdn.app.example/icon.jpg",
                            "示例应用", "",
                            "http://home.app.example/Mobile/Index/contact.html", "");
                    // A receiver must read the bean back with the same key string, "shareBean", or
                    // it gets nothing.
                    intent.putExtra("shareBean", shareBean);
                    startActivity(intent);
                }
            }
        });


        // initWebView runs before load so that JavaScript and the WebViewClient are already in
        // place when the first page starts loading.
        initWebView();
        load(shareUrl);

    }

    private void load(String url) {
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        // 设置支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Loading the URL into the same view and returning true keeps every followed link inside
        // this WebView instead of passing it to another app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
