/*
 * Shows one contract chosen by the contract_id and contract_name extras. It requests the contract
 * detail over Retrofit and RxJava, loads the returned scan URL into a WebView, and sets the
 * favorite and download buttons from the reply and from files already saved on the device. The
 * fetched ContractDetail, the isConollect flag and the download label's text are the shared state
 * that the click handler reads. Until the detail arrives, share does nothing and download only
 * shows a message. Downloads run on a plain background thread and report back through mHandler,
 * while the favorite toggle sends add or delete requests and flips the views only on a successful
 * reply.
 */
package com.fentano.fentano.user.activity.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.ContractDetail;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.library.utils.NetStateUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ContractDetailActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.iv_title_contractDetail_share)
    ImageView iv_title_contractDetail_share;/*分享*/
    @BindView(R.id.tv_contract_name)
    TextView tv_contract_name;
    @BindView(R.id.web_title_contractDetail_share)
    WebView webView;
    @BindView(R.id.rl_title_contractDetail_download)
    RelativeLayout rl_title_contractDetail_download;/*下载*/
    @BindView(R.id.tv_title_contractDetail_download)
    TextView tv_title_contractDetail_download;
    @BindView(R.id.rl_title_contractDetail_collect)
    RelativeLayout rl_title_contractDetail_collect;/*收藏*/
    @BindView(R.id.tv_title_contractDetail_collect)
    TextView tv_title_contractDetail_collect;
    @BindView(R.id.iv_title_contractDetail_collect)
    ImageView iv_title_contractDetail_collect;
    /**
     * Set only by a successful detail request. It stays null when no contract_id extra was given
     * or the request failed, and both share and download check for that.
     */
    private ContractDetail contractDetail;
    /**
     * True while the contract counts as a favorite, and onClick reads it to choose between
     * favorite_add and favorite_delete. It starts false, so a reply with an is_favorite value
     * other than 0 or 1 leaves it false.
     */
    private boolean isConollect;
    private String contract_id;
    private String contract_name;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity, which is
     * the main thread. downLoad's worker thread uses it to get UI changes onto that thread, and
     * message code 10010 is the success signal that downLoad sends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:
                    progressGone();
                    // Changing the label also closes the download gate in onClick, which only
                    // starts a download while the label still shows the plain download text.
                    tv_title_contractDetail_download.setText("已下载");
                    rl_title_contractDetail_download.setBackgroundResource(R.drawable.rect_radius_dark6);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.activity_find_contract_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Listeners and WebView settings are applied before the request is sent, so that load in
        // the success callback finds a configured WebView.
        mListener();
        initWebView();
        Intent intent = getIntent();
        if (intent != null) {
            contract_id = intent.getStringExtra("contract_id");
            contract_name = intent.getStringExtra("contract_name");
            // Without an id no request goes out and contractDetail stays null.
            if (contract_id != null) {
                getContractDetail(contract_id);
            }
            if (!TextUtils.isEmpty(contract_name)) {
                tv_contract_name.setText(contract_name);
            }
        }
    }

    /**
     * 根据合同ID查询合同
     *
     * @param contract_id 合同ID
     */
    private void getContractDetail(String contract_id) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("contract_id", contract_id);
        // Each call builds a fresh service against the contract host, whereas the favorite methods
        // reconfigure the shared retrofitManager instead.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://bar-api.example").getRetrofit());
        // bindUntilEvent disposes the subscription when the activity is destroyed, so callbacks do
        // not touch views after that. The request runs on the io scheduler and its callbacks run
        // on the main thread, where the view updates below must happen.
        apiManagerService.getContractDetail(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, false) {
                    @Override
                    public void onSuccess(Result response) {
                        contractDetail = (ContractDetail) response.getData();
                        if (contractDetail != null) {
                            String url = contractDetail.getScan_url();
                            load(url);
                            // Only the values 1 and 0 are handled; any other value leaves the
                            // favorite views and isConollect as they were.
                            if (contractDetail.getIs_favorite() == 1) {
                                tv_title_contractDetail_collect.setText("已收藏");
                                rl_title_contractDetail_collect.setBackgroundResource(R.drawable.rect_radius_dark6);
                                iv_title_contractDetail_collect.setImageResource(R.mipmap.s_five_star);
                                isConollect = true;
                            } else if (contractDetail.getIs_favorite() == 0) {
                                tv_title_contractDetail_collect.setText("收藏");
                                rl_title_contractDetail_collect.setBackgroundResource(R.drawable.rect_radius_yellow1);
                                iv_title_contractDetail_collect.setImageResource(R.mipmap.five_star);
                                isConollect = false;
                            }

                            // Whether the contract is already downloaded is read from local file
                            // names. downLoad saves files as "type-title.docx", e.g. type 3 and
                            // title "Lease" give "3-Lease.docx"; that whole name is rebuilt here
                            // and compared with each saved name.
                            String savedFileName = contractDetail.getType() + "-" + contractDetail.getTitle();
                            // A null or empty list leaves the download label unchanged.
                            ArrayList<String> strings = FileUtil.GetWordFileName(FileUtil.CONTRACT_PATH);
                            if (strings != null && strings.size() > 0) {
                                for (int i = 0; i < strings.size(); i++) {
                                    // Each entry is reduced to its file name so that a full path
                                    // still matches. A null entry becomes an empty name, which
                                    // never matches.
                                    String name = strings.get(i) == null ? "" : new File(strings.get(i)).getName();
                                    if (name.equals(savedFileName + ".docx") || name.equals(savedFileName)) {
                                        tv_title_contractDetail_download.setText("已下载");
                                        rl_title_contractDetail_download.setBackgroundResource(R.drawable.rect_radius_dark6);
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                    }
                });
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
        iv_title_contractDetail_share.setOnClickListener(this);
        rl_title_contractDetail_download.setOnClickListener(this);
        rl_title_contractDetail_collect.setOnClickListener(this);
    }

    private void load(String url) {
        // Concatenating with an empty string makes a null URL log as the text null.
        Log.e("PRE", url + "");
        webView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, wide viewport and overview mode let the scanned page lay itself out at page
        // width, and pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setJavaScriptEnabled(true);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 缩放内容以适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用WebView加载显示url
                view.loadUrl(url);
                // 返回true
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.iv_title_contractDetail_share:
                /*分享*/
                if (!NetStateUtil.hasNetWorkConnection(ContractDetailActivity.this.getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else if (contractDetail != null) {
                    Intent intent = new Intent(this, ShareListActivity.class);
                    ShareBean shareBean = new ShareBean(
                            "http://share-icons.example/icon.jpg",
                            contractDetail.getTitle(),
                            "",
                            contractDetail.getShare_url(),
                            ""
                    );
                    intent.putExtra("shareBean", shareBean);
                    startActivity(intent);
                }
                break;
            case R.id.rl_title_contractDetail_download:
                if (!NetStateUtil.hasNetWorkConnection(ContractDetailActivity.this.getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    // A download starts only when the detail and its file URL exist and the label
                    // still shows the plain download text. If any of these fails, including when
                    // the detail has not arrived yet, the tap falls through to the
                    // already-downloaded message.
                    if (null != contractDetail && null != contractDetail.getUrl() && "下载".equals(tv_title_contractDetail_download.getText())) {
                        /*下载*/
                        progressVisible();
                        // The file name must match the pattern rebuilt in getContractDetail, or
                        // the saved file would not be recognised on the next visit. The progress
                        // shown above is hidden through mHandler on both success and failure.
                        downLoad(contractDetail.getUrl(), contractDetail.getType() + "-" + contractDetail.getTitle() + ".docx");
                    } else {
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已下载", getResources().getColor(R.color.darkgray)).show();
                    }
                }
                break;
            case R.id.rl_title_contractDetail_collect:
                if (!NetStateUtil.hasNetWorkConnection(ContractDetailActivity.this.getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    /*收藏*/
                    if (!isConollect) {
                        if (!TextUtils.isEmpty(contract_id)) {
                            favorite_add(contract_id);
                        }
                    } else {
                        if (!TextUtils.isEmpty(contract_id)) {
                            favorite_delete(contract_id);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs the blocking HTTP copy on a new thread, away from the main thread. Connect and read
     * each time out after 5 s. Only a 200 response writes a file; other codes and any exception
     * hide the progress and show a failure message.
     */
    public void downLoad(final String path, final String FileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                // Set only after a file has been written and the success message has been sent. It
                // also stays false when the 200 response yields no input stream, so that case is
                // reported as a failure too.
                boolean done = false;
                try {
                    URL url = new URL(path);
                    con = (HttpURLConnection) url.openConnection();
                    con.setReadTimeout(5 * 1000);
                    con.setConnectTimeout(5 * 1000);
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestMethod("GET");
                    // Any code other than 200, including other 2xx codes, counts as a failure.
                    if (con.getResponseCode() == 200) {
                        is = con.getInputStream();
                        if (is != null) {
                            fileOutputStream = new FileOutputStream(FileUtil.createFile(FileName));
                            // Copies in 1 KB chunks. read returns -1 only at the end of the
                            // stream, and each write uses the count actually read, so the last
                            // partial chunk is written exactly.
                            byte[] buf = new byte[1024];
                            int ch;
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                            }
                        }
                        if (fileOutputStream != null) {
                            mHandler.sendEmptyMessage(10010);
                            done = true;
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Streams are closed here as well, so an exception in the middle of the copy
                    // still releases the file and the connection. Each close has its own try, so
                    // one failing close does not skip the others.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    if (!done) {
                        // The failure message is posted through mHandler because the progress view
                        // and the snackbar have to be touched on the main thread, not on this
                        // worker.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressGone();
                                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "下载失败", getResources().getColor(R.color.darkgray)).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /*收藏合同*/
    private void favorite_add(String qid) {
        // Points the shared retrofitManager at the account host and builds a service that sends
        // the default headers.
        retrofitManager.setBaseUrl("https://account-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The request body pairs type "contract" with the contract id as pid, and favorite_delete
        // sends the same pair.
        arrayMap.put("type", "contract");
        arrayMap.put("pid", qid);
        apiManagerService.favorite_add(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // Only errno "0" flips the views and isConollect; any other reply leaves
                        // the old state showing.
                        if (response != null && response.getErrno().equals("0")) {
                            tv_title_contractDetail_collect.setText("已收藏");
                            rl_title_contractDetail_collect.setBackgroundResource(R.drawable.rect_radius_dark6);
                            iv_title_contractDetail_collect.setImageResource(R.mipmap.s_five_star);
                            isConollect = true;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /*取消收藏合同*/
    private void favorite_delete(String qid) {
        // Uses the same host, headers and body as favorite_add; only the endpoint and the
        // resulting state differ.
        retrofitManager.setBaseUrl("https://account-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", "contract");
        arrayMap.put("pid", qid);
        apiManagerService.favorite_delete(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // On success the button returns to its not-favorited look and isConollect
                        // becomes false, so the next tap adds the favorite again.
                        if (response != null && response.getErrno().equals("0")) {
                            tv_title_contractDetail_collect.setText("收藏");
                            rl_title_contractDetail_collect.setBackgroundResource(R.drawable.rect_radius_yellow1);
                            iv_title_contractDetail_collect.setImageResource(R.mipmap.five_star);
                            isConollect = false;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
