/*
 * Lets the user edit an existing answer. The answer's text, anonymity flag and pictures arrive as
 * intent extras and prefill the form. Publishing checks the network, the text, the id and the
 * login token first. If there are pictures, it fetches an upload token through the presenter. It
 * then uploads each local picture and keeps each picture that is already remote. putUrl puts every
 * resulting URL back into its slot in picUrl, and once all slots are filled take_comment sends the
 * edit. dataList, dataListName and picUrl are kept index-aligned, and MyApplication's checkedList
 * mirrors dataList so the image picker sees the current picks.
 */
package com.fentano.fentano.user.activity.issue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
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

public class Again_IssueAddAskActivity extends FentanoUserBaseActivity implements MyGridAdapter.ImageItemDeleteListener,
        View.OnClickListener, GetQiNiuTokenContract.View, UpLoadUtils.UploadCallback {
    @BindView(R.id.iv_base_activity_back) ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center) TextView tv_title_center;
    @BindView(R.id.tv_title_right) TextView tv_title_right;
    @BindView(R.id.et_issue_addAsk_body) EditText et_issue_addAsk_body;
    @BindView(R.id.sw_chooseType2_cryptonym) Switch sw_chooseType2_cryptonym;

    /**
     * rid, body, pic and anonymous hold the intent extras read once in initView; pic is a
     * comma-joined list of picture URLs.
     */
    private String rid;
    private String body;
    private String pic;
    private String anonymous;
    private MyGridView gridView;
    private MyGridAdapter gridAdapter;
    /**
     * Tracks the switch state; is_anonymous is derived from it only when publish is tapped.
     */
    private boolean isCryptonym;
    private String is_anonymous = "0";//是否匿名,1是,0否
    private String commentContent;
    private String ipAddress;
    private RegisterBean registerBean;
    private String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * dataListName gives each entry here, by index, the upload name used for local files. It is
     * only filled in onActivityResult.
     */
    private ArrayList<String> dataList = new ArrayList<>(); //已选图片的路径或地址
    public GetQiNiuTokenPresenterImp mGetTokenPresenter;
    private ArrayList<String> dataListName = new ArrayList<>();
    /**
     * Holds the final URLs in dataList order; take_comment joins them with commas.
     */
    private List<String> picUrl = new ArrayList<>();

    private void initTitle() {
        tv_title_center.setText("编辑回答");
        tv_title_right.setText("发布");
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_addask;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitle();

        Intent intent = getIntent();
        rid = intent.getStringExtra("rid");    //关联ID
        body = intent.getStringExtra("body");    //评论内容
        pic = intent.getStringExtra("pic");    //图片
        anonymous = intent.getStringExtra("anonymous");  //是否匿名


        if (!TextUtils.isEmpty(body)) {
            et_issue_addAsk_body.setText(body);
        }

        if (!TextUtils.isEmpty(anonymous)) {
            if (anonymous.equals("1")) {
                isCryptonym = true;
                sw_chooseType2_cryptonym.setChecked(true);
            }
        }

        // A pic without a comma still yields one picture, so "a,b" gives two entries and "a" gives
        // one. Each entry is also pushed into the shared checkedList so the picker starts with
        // them selected.
        if (!TextUtils.isEmpty(pic)) {
            if (pic.contains(",")) {
                String picS[] = pic.split(",");
                for (int i = 0; i < picS.length; i++) {
                    dataList.add(picS[i]);
                    MyApplication.getInstance().checkedList.add(picS[i]);
                }
            }else{
                dataList.add(pic);
                MyApplication.getInstance().checkedList.add(pic);
            }
        }


        gridView = (MyGridView) findViewById(R.id.gridview);
        gridAdapter = new MyGridAdapter(this, dataList);
        gridAdapter.setImageReMoveListener(this);
        gridView.setAdapter(gridAdapter);
        // Three matches the largest dataList size that putUrl handles.
        MyApplication.getInstance().setDefault_checked_counts(3);

        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);
        ipAddress = GetIpAdress.getIPAddress(this);
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        mListener();
    }

    private void mListener() {
        sw_chooseType2_cryptonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCryptonym = true;
                } else {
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
                // Only recolours the publish label as feedback; the label stays clickable, and
                // onClick repeats the empty-text check.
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
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(
                            R.color.darkgray)).show();
                    return;
                }
                // commentContent is stored in a field because putUrl calls take_comment later,
                // from the upload callbacks, and needs it there.
                commentContent = et_issue_addAsk_body.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    WQUtils.showToast(this, "请输入评论内容");
                    return;
                }
                if (TextUtils.isEmpty(rid)) {
                    WQUtils.showToast(this, "该回答不存在");
                    return;
                }
                if (TextUtils.isEmpty(registerBean.getToken())) {
                    WQUtils.showToast(this, "请先登录");
                    return;
                }

                if (isCryptonym) {
                    is_anonymous = "1";
                } else {
                    is_anonymous = "0";
                }
                // getApiManager hands out apiManagerService, so the service is rebuilt here before
                // the presenter requests the upload token.
                if (dataList != null && dataList.size() > 0) {
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,
                            "https://api.account.service.example").getRetrofit());
                    mGetTokenPresenter.getQiNiuToken();
                } else {
                    take_comment(registerBean.getToken(), commentContent);
                }
                break;
        }
    }


    /**
     * Joins picUrl with commas, so ["u1","u2"] becomes "u1,u2" and an empty list becomes "". It
     * then posts the edit to the comment service with the default headers. The pics field is
     * always sent, empty when there are no pictures.
     */
    private void take_comment(String token, String commentContent) {
        String imgUrls="";
        if (picUrl != null && picUrl.size() > 0) {
            for (int i = 0; i < picUrl.size(); i++) {
                if (i == (picUrl.size() - 1)) {
                    imgUrls = imgUrls + picUrl.get(i);
                } else {
                    imgUrls = imgUrls + picUrl.get(i) + ",";
                }
            }
        }else{
            imgUrls = "";
        }
        // Switching the shared retrofitManager's base URL here means the service built on the next
        // line targets the comment host rather than the token host used in onClick.
        retrofitManager.setBaseUrl("https://api.bar.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("rid", rid);
        arrayMap.put("token", token);
        arrayMap.put("ip", ipAddress);
        arrayMap.put("content", commentContent);
        arrayMap.put("is_anonymous", is_anonymous);

        if (!TextUtils.isEmpty(imgUrls)) {
            arrayMap.put("pics", imgUrls);
        }else{
            arrayMap.put("pics", "");
        }

        apiManagerService.editComment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response != null) {
                            // Only errno "0" closes the screen. It clears checkedList, returns
                            // result code 4 to the caller and finishes. Any other errno leaves the
                            // form open with nothing shown from this method.
                            if (response.getErrno().equals("0")) {
                                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "编辑回答成功",
                                        getResources().getColor(R.color.darkgray)).show();
                                MyApplication.getInstance().checkedList.clear();
                                setResult(4);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }


    //获取七牛token body数据
    @Override
    public RequestBody qiNiuTokenBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    //成功回调
    @Override
    public void onGetTokenSuccess(Result result) {
        // Uploads start only when there are pictures and the token and domain are both present.
        // Otherwise nothing is sent and the publish flow stops here silently.
        QiNiuTokenBean qiNiuTokenBean = (QiNiuTokenBean) result.getData();
        if (dataList != null && dataList.size() > 0
                && qiNiuTokenBean != null
                && qiNiuTokenBean.getToken() != null
                && qiNiuTokenBean.getDomain() != null) {
            // One "xxx" marker is added per picture before its URL is known, so putUrl can set by
            // index. putUrl fires take_comment only when the sizes match and no marker remains.
            // Because of this, a remote URL resolved inside this loop cannot trigger a send early.
            // Example with two remote URLs: at i=0 the size is 1 of 2, so nothing is sent; at i=1
            // both slots are filled and the edit is sent.
            picUrl.clear();
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).contains("http")) {
                    picUrl.add("xxx");
                    // Local paths are uploaded under dataListName.get(i), so every local entry
                    // needs a name from onActivityResult.
                    UpLoadUtils.testUploadQiniu(dataList.get(i), dataListName.get(i), qiNiuTokenBean.getToken(),
                            qiNiuTokenBean.getDomain(), Again_IssueAddAskActivity.this,
                            Again_IssueAddAskActivity.this);
                } else {
                    picUrl.add("xxx");
                    // Remote URLs carry their 1-based position after "---", so the second picture
                    // becomes "url---2" and lands in slot 1.
                    putUrl(dataList.get(i) + "---" + (i+1));
                }
            }
        }
    }

    // 已有网络地址以"---序号"标记位置,新上传的地址从文件名末位数字取序号
    private void putUrl(String url) {
        // Sizes other than 1, 2 or 3 set no slot, so the markers stay and no send happens.
        switch (dataList.size()) {
            case 1:
                if(!url.contains("---")) {
                    picUrl.set(0, url);
                }else{
                    // With a single picture the slot is always 0, so the position suffix is only
                    // stripped.
                    picUrl.set(0,url.split("---")[0]);
                }
                break;
            case 2:
                if(!url.contains("---")) {
                    String key = url.split("\\.")[3];
                    int keyNum = Integer.valueOf(key.substring(key.length()-1,key.length()));
                    if (keyNum == 1) {
                        picUrl.set(0, url);
                    } else if (keyNum == 2) {
                        picUrl.set(1, url);
                    }
                }else{
                    int keyNum = Integer.valueOf(url.split("---")[1]);
                    if (keyNum == 1) {
                        picUrl.set(0, url.split("---")[0]);
                    } else if (keyNum == 2) {
                        picUrl.set(1, url.split("---")[0]);
                    }
                }
                break;
            case 3:
                if(!url.contains("---")) {
                    String key = url.split("\\.")[3];
                    int keyNum = Integer.valueOf(key.substring(key.length()-1,key.length()));
                    if (keyNum == 1) {
                        picUrl.set(0, url);
                    } else if (keyNum == 2) {
                        picUrl.set(1, url);
                    } else if (keyNum == 3) {
                        picUrl.set(2, url);
                    }
                }else{
                    int keyNum = Integer.valueOf(url.split("---")[1]);
                    if (keyNum == 1) {
                        picUrl.set(0, url.split("---")[0]);
                    } else if (keyNum == 2) {
                        picUrl.set(1, url.split("---")[0]);
                    } else if (keyNum == 3) {
                        picUrl.set(2, url.split("---")[0]);
                    }
                }
                break;
        }
        // Only the final callback, the one that fills the last marker, sends the edit.
        if(dataList.size()==picUrl.size()&&!picUrl.contains("xxx")){
            take_comment(registerBean.getToken(),commentContent);
        }
    }

    //失败回调
    @Override
    public void onGetTokenError(Throwable e) {
        // The markers stay in picUrl, so nothing is sent; tapping publish again restarts the whole
        // token and upload pass.
        WQUtils.showToast(this, "获取上传凭证失败，请重试");
    }

    @Override
    public void uploadSuccess(String result) {
        putUrl(result);
    }

    @Override
    public void uploadFail(String key, ResponseInfo info) {
        // A failed upload leaves its marker in place, so the edit is not sent for this attempt.
        WQUtils.showToast(this, "图片上传失败，请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 600 returns from the picker, which writes its result into the shared
        // checkedList. dataList is rebuilt from it and every name is regenerated, keeping both
        // lists aligned.
        if (data != null && resultCode == RESULT_OK && requestCode == 600) {
            if (MyApplication.getInstance().checkedList != null && !MyApplication.getInstance().checkedList.isEmpty()) {
                dataList.clear();
                dataListName.clear();
                dataList.addAll(MyApplication.getInstance().checkedList);
                // i is 1-based, so names end in 1, 2 or 3 before the extension. That digit is the
                // slot putUrl reads back. The extension is the text after the file name's last dot,
                // or empty if there is none.
                for (int i = 1; i < dataList.size() + 1; i++) {
                    dataListName.add(CommonUtils.getCurrentTime() + registerBean.getMobile() + i + "." + FileUtil.getExtension(
                            dataList.get(i - 1)));
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionsUtil.checkAndRequestPermissions(this,mPermissionList);
        // The presenter is attached on every resume and detached in onDestroy.
        mGetTokenPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetTokenPresenter.detach();
        // Clearing the shared list stops these picks from leaking into the next screen that uses
        // the picker.
        MyApplication.getInstance().checkedList.clear();
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public void onItemDelete(int position) {
        // The same position is removed from checkedList so that it stays in step with dataList.
        // The size check skips that removal when the shared list is already empty.
        dataList.remove(position);
        if(MyApplication.getInstance().checkedList.size()>0) {
            MyApplication.getInstance().checkedList.remove(position);
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
            @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode){
            case 0:
                // A first grant result of 0 is PackageManager.PERMISSION_GRANTED, so nothing is
                // shown. On the first denial a dialog is shown once, with the flag saved in shared
                // preferences; later denials only show a toast.
                if(grantResults.length >0 && grantResults[0] == 0) {
                    break;
                }
                if (!SharedPreferenceMark.getHasShowCamera()) {
                    SharedPreferenceMark.setHasShowCamera(true);
                    new DialogPermission(this,
                            "关闭摄像头权限影响扫描功能");
                } else {
                    Toast.makeText(this,"未获取摄像头权限",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
