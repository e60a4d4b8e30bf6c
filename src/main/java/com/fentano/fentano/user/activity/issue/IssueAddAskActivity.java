/*
 * Lets a signed-in user post an answer to a question thread, optionally anonymously and with up to
 * three pictures. initView reads the thread and owner from the launching Intent and wires the
 * picture grid, and onActivityResult fills dataList from the app-wide checkedList and names each
 * file. On publish, onClick validates the input and either posts at once or, when pictures exist,
 * asks the presenter for an upload token. onGetTokenSuccess then starts one upload per picture,
 * uploadSuccess puts each returned URL into its slot, and take_comment posts once every slot holds
 * a URL. dataList, dataListName and picUrl are kept index-aligned across these callbacks.
 */
package com.fentano.fentano.user.activity.issue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.presenter.GetQiNiuTokenPresenterImp;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.image_selector.MyGridAdapter;
import com.fentano.fentano.user.ui.image_selector.MyGridView;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.GetIpAdress;
import com.fentano.fentano.user.utils.PermissionsUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UpLoadUtils;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.photoUtils.DialogPermission;
import com.fentano.fentano.user.utils.photoUtils.SharedPreferenceMark;
import com.fentano.library.utils.NetStateUtil;
import com.qiniu.android.http.ResponseInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Acts as its own grid delete listener, click listener, token view and upload callback, so every
 * step of the publish flow returns into this one instance.
 */
public class IssueAddAskActivity extends FentanoUserBaseActivity implements MyGridAdapter.ImageItemDeleteListener, View.OnClickListener, GetQiNiuTokenContract.View, UpLoadUtils.UploadCallback {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_issue_addAsk_body)
    EditText et_issue_addAsk_body;
    @BindView(R.id.sw_chooseType2_cryptonym)
    Switch sw_chooseType2_cryptonym;
    /**
     * Mirrors the switch, and is read only when publish is tapped, where it sets is_anonymous to
     * "1" or "0".
     */
    private boolean isCryptonym;
    private String is_anonymous = "0";
    private MyGridAdapter gridAdapter;
    private MyGridView gridView;
    /**
     * Storage read and write permissions, checked and requested again on every onResume.
     */
    private String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * dataList and dataListName are rebuilt together and keep the same order, so name i belongs to
     * path i; picUrl is filled in that same order as uploads finish.
     */
    private ArrayList<String> dataList = new ArrayList<>();//存本地图片地址
    private ArrayList<String> dataListName = new ArrayList<>();//存图片名字
    private List<String> picUrl = new ArrayList<>();//存上传成功的图片地址

    /**
     * The right-hand title text also serves as the publish button handled in onClick.
     */
    private void initTitle() {
        tv_title_center.setText("添加回答");
        tv_title_right.setText("发布");
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    /**
     * Filled from Intent extras in initView; any of them is null if the caller did not pass it,
     * and only qid is checked before posting.
     */
    private String qid;
    private String uid;
    private String u_name;
    private String title;

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_addask;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        Intent intent = getIntent();
        qid = intent.getStringExtra("QID");
        uid = intent.getStringExtra("UID");
        u_name = intent.getStringExtra("U_NAME");
        title = intent.getStringExtra("Title");
        gridView = (MyGridView) findViewById(R.id.gridview);
        gridAdapter = new MyGridAdapter(this, dataList);
        gridAdapter.setImageReMoveListener(this);
        gridView.setAdapter(gridAdapter);
        // Caps the picker at three pictures, which matches the three slots that uploadSuccess can
        // fill.
        MyApplication.getInstance().setDefault_checked_counts(3);
        // The presenter is created here but attached in onResume, so it is ready before any
        // publish tap.
        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);
        // IP and stored user info are read once and reused for every post; onClick and the naming
        // code call registerBean without a null check, so it must be non-null here.
        ipAddress = GetIpAdress.getIPAddress(this);
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        mListener();
    }

    private void mListener() {
        sw_chooseType2_cryptonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开启
                    isCryptonym = true;
                } else {
                    //关闭
                    isCryptonym = false;
                }
            }
        });
        et_issue_addAsk_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only recolors the publish text, yellow when any text exists and gray when empty;
                // clicks are not blocked, so onClick re-checks the trimmed content and rejects
                // whitespace-only input.
                if (s.length() > 0) {
                    tv_title_right.setTextColor(Color.rgb(255, 198, 0));
                } else {
                    tv_title_right.setTextColor(Color.rgb(127, 127, 127));
                }
            }
        });
        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Checks run in this order, and each stops at the first failure with a message:
                // network, non-empty trimmed content, a thread id, then a login token.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                commentContent = et_issue_addAsk_body.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    WQUtils.showToast(IssueAddAskActivity.this, "请输入评论内容");
                    return;
                }
                if (TextUtils.isEmpty(qid)) {
                    WQUtils.showToast(IssueAddAskActivity.this, "该问题不存在");
                    return;
                }
                if (TextUtils.isEmpty(registerBean.getToken())) {
                    WQUtils.showToast(IssueAddAskActivity.this, "请先登录");
                    return;
                }
                // The switch state becomes the string flag only here, so toggling it while uploads
                // are running does not change the pending post.
                if (isCryptonym) {
                    is_anonymous = "1";
                } else {
                    is_anonymous = "0";
                }
                // With pictures, posting is deferred: the service is pointed at the account host
                // first because getApiManager() returns this field, then the token request starts
                // the upload chain that ends in take_comment. Without pictures the comment is
                // posted at once.
                if (dataList != null && dataList.size() > 0) {
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit());
                    mGetTokenPresenter.getQiNiuToken();
                } else {
                    take_comment(registerBean.getToken(), commentContent);
                }
                break;
        }
    }

    private void take_comment(String token, String content) {
        // Joins uploaded URLs with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c"; an
        // empty list leaves pics empty and the key is left out below.
        String pics = "";
        if (picUrl != null && picUrl.size() > 0) {
            for (int i = 0; i < picUrl.size(); i++) {
                if (i == picUrl.size() - 1) {
                    pics += picUrl.get(i);
                } else {
                    pics += (picUrl.get(i) + ",");
                }
            }
        } else {
            pics = "";
        }
        // Repoints the shared retrofitManager at the forum host and builds a fresh service, since
        // onClick may have left apiManagerService on the account host.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id", qid);
        arrayMap.put("token", token);
        arrayMap.put("owner_uid", uid);
        arrayMap.put("owner_name", u_name);
        arrayMap.put("ip", ipAddress);
        arrayMap.put("content", content);
        arrayMap.put("is_anonymous", is_anonymous);
        // title is sent only when the Intent supplied a non-empty one.
        if (!TextUtils.isEmpty(title)) {
            arrayMap.put("title", title);
        }
        if (!TextUtils.isEmpty(pics)) {
            arrayMap.put("pics", pics);
        }
        // Runs the request on an IO thread, delivers on the main thread and drops the result if
        // the activity is destroyed first. Only errno "0" counts as success, which returns
        // RESULT_OK to the caller and closes the screen; any other reply leaves the screen open.
        apiManagerService.take_comment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, IssueAddAskActivity.this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response != null && response.getErrno().equals("0")) {
                            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "回答成功", getResources().getColor(R.color.darkgray)).show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private RegisterBean registerBean;

    @Override
    public RequestBody qiNiuTokenBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    private String ipAddress;

    @Override
    public void onGetTokenSuccess(Result result) {
        // Uploads start only when pictures exist and both token and domain are present; otherwise
        // nothing happens and no post is made.
        QiNiuTokenBean qiNiuToken = (QiNiuTokenBean) result.getData();
        if (dataList != null && dataList.size() > 0 && qiNiuToken != null && qiNiuToken.getToken() != null && qiNiuToken.getDomain() != null) {
            // picUrl is cleared and refilled with one "xxx" marker per picture, so its size equals
            // dataList.size() and uploadSuccess can set entries by index; URLs from an earlier tap
            // do not carry over.
            picUrl.clear();
            for (int i = 0; i < dataList.size(); i++) {
                // Each file is uploaded under its generated name from dataListName, which carries
                // the 1-based index that uploadSuccess reads back.
                UpLoadUtils.testUploadQiniu(dataList.get(i), dataListName.get(i), qiNiuToken.getToken(), qiNiuToken.getDomain(), this, this);
                Log.e("wwqq", "" + dataListName.get(i));
                picUrl.add("xxx");
            }
        }
    }

    /**
     * Nothing is done on token failure, so no upload starts and the comment is not posted.
     */
    @Override
    public void onGetTokenError(Throwable e) {

    }

    @Override
    public void uploadSuccess(String url) {
        Log.e("wwqq", "上传成功：  " + url);
        // With one picture the URL goes straight to slot 0. With two or three, the fourth
        // dot-separated part of the URL is taken and its last character parsed as the 1-based
        // index set when naming, e.g. "a.b.c.TM2.png" gives "TM2", then 2, which fills slot 1.
        // Other list sizes write nothing.
        switch (dataList.size()) {
            case 1:
                picUrl.set(0, url);
                break;
            case 2:
                String fileIndexText_2 = url.split("\\.")[3];
                int fileIndex_2 = Integer.valueOf(fileIndexText_2.substring(fileIndexText_2.length() - 1, fileIndexText_2.length()));
                if (fileIndex_2 == 1) {
                    picUrl.set(0, url);
                } else if (fileIndex_2 == 2) {
                    picUrl.set(1, url);
                }
                break;
            case 3:
                String fileIndexText_3 = url.split("\\.")[3];
                int fileIndex_3 = Integer.valueOf(fileIndexText_3.substring(fileIndexText_3.length() - 1, fileIndexText_3.length()));
                if (fileIndex_3 == 1) {
                    picUrl.set(0, url);
                } else if (fileIndex_3 == 2) {
                    picUrl.set(1, url);
                } else if (fileIndex_3 == 3) {
                    picUrl.set(2, url);
                }
                break;
        }
        // Posts only once every marker has been replaced, so the last upload to finish triggers
        // take_comment; a failed upload leaves its marker and nothing is posted.
        if (dataList.size() == picUrl.size()) {
            if (!picUrl.contains("xxx")) {
                take_comment(registerBean.getToken(), commentContent);
            }
        }
    }

    @Override
    public void uploadFail(String key, ResponseInfo info) {
        WQUtils.showToast(IssueAddAskActivity.this, "图片上传失败，请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored even when resultCode is OK.
        if (data == null) {
            return;
        }
        // Request code 600 carries the picker result. The chosen paths are read from the app-wide
        // checkedList, not from the Intent, and a null or empty list keeps the current pictures.
        if (resultCode == RESULT_OK && requestCode == 600) {
            if (MyApplication.getInstance().checkedList != null && !MyApplication.getInstance().checkedList.isEmpty()) {
                dataList.clear();
                dataListName.clear();
                dataList.addAll(MyApplication.getInstance().checkedList);
                for (int i = 1; i < dataList.size() + 1; i++) {
                    // Name = current time + mobile + 1-based index + "." + the text after the
                    // last dot in the file name. For example, time T, mobile M, i=2 and "/sd/a.png"
                    // give "TM2.png". Only one digit is read back, so indexes must stay below 10.
                    dataListName.add(CommonUtils.getCurrentTime() + registerBean.getMobile() + i + "." + FileUtil.getExtension(dataList.get(i - 1)));
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    private String commentContent;
    public GetQiNiuTokenPresenterImp mGetTokenPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        PermissionsUtil.checkAndRequestPermissions(this, mPermissionList);
        // Attached on each resume and detached only in onDestroy.
        mGetTokenPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetTokenPresenter.detach();
        // Clears the app-wide selection so the next screen that uses the picker starts empty.
        MyApplication.getInstance().checkedList.clear();
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public void onItemDelete(int position) {
        dataList.remove(position);
        if (MyApplication.getInstance().checkedList.size() > 0) {
            MyApplication.getInstance().checkedList.remove(position);
        }
        dataListName.clear();
        for (int i = 1; i < dataList.size() + 1; i++) {
            dataListName.add(CommonUtils.getCurrentTime() + registerBean.getMobile() + i + "." + FileUtil.getExtension(dataList.get(i - 1)));
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String permissions[], @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    if (SharedPreferenceMark.getHasShowCamera() == false) {
                        SharedPreferenceMark.setHasShowCamera(true);
                        new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    } else {
                        Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
