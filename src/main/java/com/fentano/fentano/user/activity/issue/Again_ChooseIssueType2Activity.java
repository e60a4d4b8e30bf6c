/*
 * Second step of writing an issue: it restores title, body, anonymity and already chosen images
 * from the launching intent, checks the title, and then moves to the next step activity. Without
 * images it starts that activity at once. With images it requests an upload token and uploads each
 * local image. It then calls putUrl once per image, with either the uploaded URL or the remote URL
 * tagged with its position. putUrl fills one slot of picUrl per image and starts the next step
 * only when no "xxx" placeholder is left. dataList and the application-wide checkedList are kept
 * index-aligned, and checkedList is cleared in onDestroy.
 */
package com.fentano.fentano.user.activity.issue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.fentano.fentano.user.utils.PermissionsUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UpLoadUtils;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.photoUtils.DialogPermission;
import com.fentano.fentano.user.utils.photoUtils.SharedPreferenceMark;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class Again_ChooseIssueType2Activity extends FentanoUserBaseActivity implements MyGridAdapter.ImageItemDeleteListener, View.OnClickListener, GetQiNiuTokenContract.View, UpLoadUtils.UploadCallback {
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_issue_chooseType2_title)
    EditText et_issue_chooseType2_title;
    @BindView(R.id.et_issue_chooseType2_body)
    EditText et_issue_chooseType2_body;
    @BindView(R.id.sw_chooseType2_cryptonym)
    Switch sw_chooseType2_cryptonym;

    private String issueType;
    private String qid;
    private String type_id;
    private String pic;
    /**
     * Follows the anonymity switch through mListener; nextActivity turns it into is_anonymous "1"
     * or "0".
     */
    private boolean isCryptonym;
    private String anonymous;
    private MyGridView gridView;
    private String title;

    private String body;
    private MyGridAdapter gridAdapter;
    /**
     * Set to the current instance in initView.
     */
    public static Again_ChooseIssueType2Activity sInstance;
    private RegisterBean registerBean;
    String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    GetQiNiuTokenPresenterImp mGetTokenPresenter;
    private String is_anonymous = null;
    /**
     * One slot per image, in dataList order, seeded with "xxx" in onGetTokenSuccess and replaced
     * by putUrl; the next step starts only when every slot holds a real URL.
     */
    private List<String> picUrl = new ArrayList<>();
    /**
     * Local paths or http URLs in display order; its indexes match the slots of picUrl and the
     * names in dataListName.
     */
    private ArrayList<String> dataList = new ArrayList<>();// 已选择的图片数据
    /**
     * Upload file names, filled only in onActivityResult, each ending in the image's 1-based index
     * before the extension.
     */
    private ArrayList<String> dataListName = new ArrayList<>();

    private void initTitle() {
        tv_title_right.setTextColor(Color.rgb(255, 198, 0));
        tv_title_right.setText("下一步");
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_choosetype2;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        sInstance = this;
        // The stored user's mobile number goes into each upload file name built in
        // onActivityResult.
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        Intent intents = getIntent();
        issueType = intents.getStringExtra("IssueType");
        qid = intents.getStringExtra("qid");
        pic = intents.getStringExtra("pic");
        anonymous = intents.getStringExtra("anonymous");
        type_id = intents.getStringExtra("type_id");
        title = intents.getStringExtra("title");
        body = intents.getStringExtra("body");
        // Only "1", "2" and "3" set a centre title; any other value leaves it unchanged, and a
        // missing IssueType extra makes this string switch throw NullPointerException.
        switch (issueType) {
            case "1":
                tv_title_center.setText("帮助");
                break;
            case "2":
                tv_title_center.setText("话题");
                break;
            case "3":
                tv_title_center.setText("学术");
                break;
        }
        // pic is a comma-separated list, so "a.jpg,b.jpg" gives two entries; each is also added to
        // checkedList so that list starts with the same images in the same order.
        if (!TextUtils.isEmpty(pic)) {

            if (pic.contains(",")) {
                String[] pics = pic.split(",");
                for (int i = 0; i < pics.length; i++) {
                    dataList.add(pics[i]);
                    MyApplication.getInstance().checkedList.add(pics[i]);
                }
            } else {
                dataList.add(pic);
                MyApplication.getInstance().checkedList.add(pic);
            }
        }

        gridView = (MyGridView) findViewById(R.id.gridview);
        gridAdapter = new MyGridAdapter(this, dataList);
        gridAdapter.setImageReMoveListener(this);
        gridView.setAdapter(gridAdapter);

        MyApplication.getInstance().setDefault_checked_counts(3);
        if (!TextUtils.isEmpty(anonymous)) {

            if (anonymous.equals("1")) {
                isCryptonym = true;
                sw_chooseType2_cryptonym.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            et_issue_chooseType2_title.setText(title);
        }
        if (!TextUtils.isEmpty(body)) {
            et_issue_chooseType2_body.setText(body);
        }
        // onResume attaches this presenter and onDestroy detaches it.
        mGetTokenPresenter =new GetQiNiuTokenPresenterImp(this);
        mListener();
    }

    @Override
    public void onItemDelete(int position) {
        dataList.remove(position);
        if (MyApplication.getInstance().checkedList.size() > 0) {
            MyApplication.getInstance().checkedList.remove(position);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the trimmed fields, shows a prompt for an empty title or one under 4 characters, and
     * otherwise either starts the upload chain or opens the next step directly; the 50-character
     * upper limit is kept by the title watcher in mListener.
     */
    private void nextActivity() {
        title = et_issue_chooseType2_title.getText().toString().trim();
        body = et_issue_chooseType2_body.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入您的问题", getResources().getColor(R.color.darkgray)).show();
        } else if (title.length() < 4) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "标题内容需要4至50字", getResources().getColor(R.color.darkgray)).show();
        } else {
            if (isCryptonym) {
                is_anonymous = "1";
            } else {
                is_anonymous = "0";
            }
            // Emptied so a retry does not append new slots after those of an earlier attempt,
            // which would keep picUrl longer than dataList and block putUrl's final check.
            if (picUrl != null) {
                picUrl.clear();
            }
            if (dataList != null && dataList.size() > 0) {
                // apiManagerService, which getApiManager returns to the presenter, is built here
                // just before the token request; the flow continues in onGetTokenSuccess or
                // onGetTokenError.
                apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.sample-service.example").getRetrofit());
                mGetTokenPresenter.getQiNiuToken();
            } else {
                Intent intent = new Intent(this, Again_ChooseIssueType4Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("qid", qid);
                intent.putExtra("type", type_id);
                intent.putExtra("IssueType", issueType);
                intent.putExtra("IssueTitle", title);
                // The body goes through SPUtil rather than the intent; the other branch in putUrl
                // does the same.
                SPUtil.put(getApplication(), "IssueBody", body);
                intent.putExtra("Is_Anonymous", is_anonymous);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                nextActivity();
                break;
        }
    }

    @Override
    public RequestBody qiNiuTokenBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("key","fentano-public");
        return RequestBodyUtil.getRequest(arrayMap,this);
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        QiNiuTokenBean qiNiuToken = (QiNiuTokenBean) result.getData();

        if (dataList != null && dataList.size() > 0) {
            if (qiNiuToken != null && qiNiuToken.getToken() != null && qiNiuToken.getDomain() != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Any path containing "http" counts as already uploaded.
                    if (!dataList.get(i).contains("http")) {
                        picUrl.add("xxx");
                        UpLoadUtils.testUploadQiniu(dataList.get(i), dataListName.get(i), qiNiuToken.getToken(), qiNiuToken.getDomain(),
                                this, this);
                        Log.e("wwqq", "" + dataListName.get(i));

                    } else {
                        picUrl.add("xxx");
                        putUrl(dataList.get(i) + "---" + (i + 1));
                    }

                }

            }
        }
    }

    @Override
    public void onGetTokenError(Throwable e) {
        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "获取上传凭证失败，请重试", getResources().getColor(R.color.darkgray)).show();
    }

    @Override
    public void uploadSuccess(String url) {
        putUrl(url);


    }

    @Override
    public void uploadFail(final String key, ResponseInfo info) {
        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "图片上传失败，请重试", getResources().getColor(R.color.darkgray)).show();
    }

    private void putUrl(String url) {
        Log.e("wwqq", "url：  " + url);
        switch (dataList.size()) {
            case 1:

                if (!url.contains("---")) {
                    picUrl.set(0, url);
                } else {
                    picUrl.set(0, url.split("---")[0]);
                }
                break;
            case 2:
                if (!url.contains("---")) {
                    String str = url.split("\\.")[3];
                    int ii = Integer.valueOf(str.substring(str.length() - 1, str.length()));
                    if (ii == 1) {
                        picUrl.set(0, url);
                    } else if (ii == 2) {
                        picUrl.set(1, url);
                    }
                } else {
                    int httpUrl = Integer.valueOf(url.split("---")[1]);
                    if (httpUrl == 1) {
                        picUrl.set(0, url.split("---")[0]);
                    } else if (httpUrl == 2) {
                        picUrl.set(1, url.split("---")[0]);
                    }

                }

                break;
            case 3:
                if (!url.contains("---")) {
                    String str = url.split("\\.")[3];
                    int iii = Integer.valueOf(str.substring(str.length() - 1, str.length()));
                    if (iii == 1) {
                        picUrl.set(0, url);
                    } else if (iii == 2) {
                        picUrl.set(1, url);
                    } else if (iii == 3) {
                        picUrl.set(2, url);
                    }
                } else {
                    int httpUrl = Integer.valueOf(url.split("---")[1]);
                    if (httpUrl == 1) {
                        picUrl.set(0, url.split("---")[0]);
                    } else if (httpUrl == 2) {
                        picUrl.set(1, url.split("---")[0]);
                    } else if (httpUrl == 3) {
                        picUrl.set(2, url.split("---")[0]);
                    }

                }

                break;


        }
        // The size check also waits for slots not yet appended: if the first of two images is
        // remote, putUrl runs while picUrl has one entry and does not navigate.
        if (dataList.size() == picUrl.size() && !picUrl.contains("xxx")) {
            Intent intent = new Intent(this, Again_ChooseIssueType4Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("qid", qid);
            intent.putExtra("type", type_id);
            intent.putExtra("IssueType", issueType);
            intent.putExtra("IssueTitle", title);
            SPUtil.put(getApplication(), "IssueBody", body);
            intent.putExtra("IssuePic", picUrl.toArray(new String[picUrl.size()]));
            intent.putExtra("Is_Anonymous", is_anonymous);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK; request code 600 is the only one handled.
        if (data != null && resultCode == -1) {
            switch (requestCode) {
                case 600:
                    // dataList is replaced only when the shared list has images, so an empty
                    // result keeps the previous selection.
                    if (MyApplication.getInstance().checkedList != null && !MyApplication.getInstance().checkedList.isEmpty()) {
                        dataList.clear();
                        dataListName.clear();
                        dataList.addAll(MyApplication.getInstance().checkedList);
                        // Names use a 1-based index. For example, the second image becomes time +
                        // mobile + "2" + "." + the extension taken from the part of its file name
                        // after the last dot. putUrl reads that digit back.
                        for(int i=1;i<dataList.size()+1;i++){
                            dataListName.add(CommonUtils.getCurrentTime()+registerBean.getMobile()+i+"."+FileUtil.getExtension(dataList.get(i-1)));
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Storage permissions are checked again on every resume.
        PermissionsUtil.checkAndRequestPermissions(this, mPermissionList);
        mGetTokenPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetTokenPresenter.detach();
        // Clears the shared selection so the next screen using checkedList does not start with
        // these images.
        MyApplication.getInstance().checkedList.clear();
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Request code 0 is the only code handled here. The first denial shows a dialog
                // and records that it was shown; later denials show only a toast. Other codes go
                // to the base class.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 提示用户—未获取摄像头权限
                    if (!SharedPreferenceMark.getHasShowCamera()) {
                        SharedPreferenceMark.setHasShowCamera(true);
                        new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    } else {
                        Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private void mListener() {
        // Keeps isCryptonym equal to the switch state at all times.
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
        et_issue_chooseType2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the title to its first 50 characters and moves the cursor to the end. The
                // setText call runs this watcher again, but the length is then 50, so it stops
                // there.
                if (s.length() > 50) {
                    et_issue_chooseType2_title.setText(s.subSequence(0, 50));
                    et_issue_chooseType2_title.setSelection(50);
                    WQUtils.showToast(
                            Again_ChooseIssueType2Activity.this,
                            "标题最多可输入50字");
                }
            }
        });
        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }
}
