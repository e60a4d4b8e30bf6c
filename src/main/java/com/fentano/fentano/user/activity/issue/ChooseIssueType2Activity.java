/*
 * Collects a title, an optional body, an anonymity choice and the picked images for an issue, then
 * opens ChooseIssueType4Activity. Tapping the right title text runs nextActivity, which checks the
 * title and either opens the next screen at once or, when images are picked, asks the presenter
 * for an upload token. onGetTokenSuccess starts one upload per image and puts a placeholder in
 * picUrl for each. uploadSuccess swaps placeholders for URLs and opens the next screen once none
 * are left. dataList and dataListName stay index-aligned, and dataList mirrors the
 * application-wide checkedList; the body travels through SPUtil under "IssueBody", not as an
 * extra.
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

   /***
    * 选择问题类型2 输入文本，选择是否匿名
    */

public class ChooseIssueType2Activity extends FentanoUserBaseActivity implements MyGridAdapter.ImageItemDeleteListener, View.OnClickListener, GetQiNiuTokenContract.View,UpLoadUtils.UploadCallback {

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

    /**
     * Created in initView, attached in onResume and detached in onDestroy; its token result
     * arrives in onGetTokenSuccess or onGetTokenError.
     */
    GetQiNiuTokenPresenterImp mGetTokenPresenter;
    private RegisterBean registerBean;
    private MyGridAdapter gridAdapter;
    private MyGridView gridView;
    /**
     * Set in initView and cleared in onDestroy only while it still refers to this instance.
     */
    public static ChooseIssueType2Activity sInstance;
    String[] mPermissionList=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private boolean isCryptonym;
    /**
     * Set to "1" or "0" in nextActivity from isCryptonym, just before it is sent as the
     * "Is_Anonymous" extra.
     */
    private String is_anonymous=null;
    private String issueType;
    private String title;
    private String body;

    /**
     * One entry per image while uploading: "xxx" until that image's URL arrives, then the URL
     * itself.
     */
    private List<String> picUrl=new ArrayList<>();
    /**
     * Local paths of the picked images; dataListName holds the upload name for the same index.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private ArrayList<String> dataListName = new ArrayList<>();//上传图片使用

    private void initTitle() {
        tv_title_right.setTextColor(Color.rgb(255,198,0));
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
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        //拍照图片或者相册选择的图片展示
        gridView = (MyGridView)findViewById(R.id.gridview);
        gridAdapter = new MyGridAdapter(this,dataList);
        gridAdapter.setImageReMoveListener(this);
        gridView.setAdapter(gridAdapter);

        // uploadSuccess places at most three URLs by index, which matches the 3 set here.
        MyApplication.getInstance().setDefault_checked_counts(3);
        issueType = getIntent().getStringExtra("IssueType");

        // Values other than "1", "2" and "3" leave the centre title unset; a missing extra makes
        // issueType null, and switching on a null String throws NullPointerException.
        switch (issueType) {
            case "1" :
                tv_title_center.setText("帮助");
                break;
            case "2" :
                tv_title_center.setText("话题");
                break;
            case "3" :
                tv_title_center.setText("学术");
                break;
        }

        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);

        sw_chooseType2_cryptonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isCryptonym = true;
                } else {
                    isCryptonym = false;
                }
            }
        });

        //设置文本框最大可输入字数 超出自动截取前50个字
        et_issue_chooseType2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText here fires afterTextChanged again with exactly 50 characters, so
                // the branch runs once; setSelection(50) puts the cursor back at the end.
                if (s.length() > 50) {
                    et_issue_chooseType2_title.setText(s.subSequence(0, 50));
                    et_issue_chooseType2_title.setSelection(50);
                    WQUtils.showToast(ChooseIssueType2Activity.this, "标题最多可输入50字");
                }
            }
        });

        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

//ImageItemDeleteListener的回调
    @Override
    public void onItemDelete(int position) {
        dataList.remove(position);
        // The guard keeps remove(position) off an empty shared list; when it is not empty, the
        // same index is removed so it stays aligned with dataList.
        if(MyApplication.getInstance().checkedList.size()>0) {
            MyApplication.getInstance().checkedList.remove(position);
        }
        // Names are rebuilt so indices stay 1-based and consecutive: after deleting the first of
        // three images, the other two get names ending in 1 and 2 again, with a fresh time value.
        dataListName.clear();
        for(int i=1; i<dataList.size()+1;i++) {
            dataListName.add(CommonUtils.getCurrentTime() + registerBean.getMobile() + (i) + "." + FileUtil.getExtension(dataList.get(i-1)));
        }
        gridAdapter.notifyDataSetChanged();
    }


    private void nextActivity() {
        title = et_issue_chooseType2_title.getText().toString().trim();
        body = et_issue_chooseType2_body.getText().toString().trim();
        // The watcher already caps the title at 50 characters, so only the empty and under-4 cases
        // need checking here.
        if(TextUtils.isEmpty(title)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(),"请输入您的问题",getResources().getColor(R.color.darkgray)).show();
        }else if(title.length()<4){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(),"标题内容需要4至50字",getResources().getColor(R.color.darkgray)).show();
        }else{
            if (isCryptonym) {
                is_anonymous = "1";
            } else {
                is_anonymous = "0";
            }

            // Clearing drops placeholders or URLs left by an earlier try, so onGetTokenSuccess
            // starts from an empty list.
            if(picUrl!=null) {
                picUrl.clear();
            }
            if(dataList!=null && dataList.size()>0) {
                // Assigns the inherited field that getApiManager returns, before the token request
                // is made.
                apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,"https://api.account.service.example").getRetrofit());
                mGetTokenPresenter.getQiNiuToken();
            } else {
                Intent intent = new Intent(ChooseIssueType2Activity.this, ChooseIssueType4Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("IssueType", issueType);
                intent.putExtra("IssueTitle", title);
                // The body is stored through SPUtil under "IssueBody", not added to the intent;
                // the same happens in uploadSuccess.
                SPUtil.put(getApplication(),"IssueBody",body);
                intent.putExtra("Is_Anonymous", is_anonymous);
                startActivity(intent);
            }
        }
    }

    //点击事件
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

    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓获取Token↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    @Override
    public RequestBody qiNiuTokenBody() {
        // Builds the token request body from a single "key" entry.
        ArrayMap<String,String> arrayMap = new ArrayMap<>();
        arrayMap.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        QiNiuTokenBean qiNiuToken = (QiNiuTokenBean)result.getData();
        // If the token or its domain is null, nothing is uploaded and no message is shown.
        if(dataList!=null && dataList.size()>0 && qiNiuToken != null && qiNiuToken.getToken() != null && qiNiuToken.getDomain() != null) {
            for (int i = 0 ;i<dataList.size(); i++) {
                // Name i goes with path i, so dataListName must have been rebuilt for the current
                // dataList before this runs.
                UpLoadUtils.testUploadQiniu(dataList.get(i),dataListName.get(i),qiNiuToken.getToken(),qiNiuToken.getDomain(),this,this);
                Log.e("wwqq",""+dataListName.get(i));
                // Adds one placeholder per started upload; after the loop picUrl is as long as
                // dataList, which uploadSuccess requires.
                picUrl.add("xxx");//单张图片队列 做标记
            }
        }
    }

    @Override
    public void onGetTokenError(Throwable e) {
        WQUtils.showToast(ChooseIssueType2Activity.this, "获取上传凭证失败，请重试");
    }


    //↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓上传图片↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓

    //七牛上传成功的回调
    @Override
    public void uploadSuccess(String url) {

        Log.e("wwqq", "上传成功：  " + url);
        // Results are dropped when the lengths differ, for example after uploadFail has cleared
        // picUrl.
        if (picUrl.size() != dataList.size()) {
            return;
        }

        switch (dataList.size()) {
            // With one image there is only one slot, so the URL needs no parsing.
            case 1:
                picUrl.set(0, url);
                break;
            case 2:
                // Splits the URL on dots, takes the piece at index 3 and reads its last character
                // as the 1-based image number. For example, a piece ending in "…2" fills slot 1.
                // Numbers outside the image count leave every slot as it was.
                String str = url.split("\\.")[3];
                int ii = Integer.valueOf(str.substring(str.length() - 1, str.length()));
                if (ii == 1) {
                    picUrl.set(0, url);
                } else if (ii == 2) {
                    picUrl.set(1, url);
                }
                break;
            case 3:
                String str1 = url.split("\\.")[3];
                int iii = Integer.valueOf(str1.substring(str1.length() - 1, str1.length()));
                if (iii == 1) {
                    picUrl.set(0, url);
                } else if (iii == 2) {
                    picUrl.set(1, url);
                } else if (iii == 3) {
                    picUrl.set(2, url);
                }
                break;
        }
        //当所有图片链接请求成功，才跳转页面
        if (dataList.size() == picUrl.size() && !picUrl.contains("xxx")) {
            Intent intent = new Intent(ChooseIssueType2Activity.this, ChooseIssueType4Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("IssueType", issueType);
            intent.putExtra("IssueTitle", title);
            SPUtil.put(getApplication(),"IssueBody",body);
            intent.putExtra("IssuePic",picUrl.toArray(new String[picUrl.size()]));

            intent.putExtra("Is_Anonymous", is_anonymous);
            startActivity(intent);
        }
    }

    //七牛上传失败的回调
    @Override
    public void uploadFail(String key, ResponseInfo info) {
        // Emptying the list makes later success callbacks from the same batch fail the length
        // check, so a retry must go through nextActivity again.
        picUrl.clear();
        WQUtils.showToast(ChooseIssueType2Activity.this, "图片上传失败，请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers with request code 600 and data are handled; an empty checkedList keeps the
        // current selection.
        if (data != null && resultCode == RESULT_OK && requestCode == 600) {
            if (MyApplication.getInstance().checkedList != null && !MyApplication.getInstance().checkedList.isEmpty()) {
                dataList.clear();
                dataListName.clear();
                dataList.addAll(MyApplication.getInstance().checkedList);

                // Names are current time + mobile + 1-based index + "." + the text after the last
                // dot of the file name. For example, the second image "a.png" gets a name ending
                // "2.png".
                for(int i=1; i<dataList.size()+1;i++) {
                    dataListName.add(CommonUtils.getCurrentTime() + registerBean.getMobile() + (i) + "." + FileUtil.getExtension(dataList.get(i-1)));
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the storage permissions are checked again each time the screen
        // comes back.
        PermissionsUtil.checkAndRequestPermissions(this,mPermissionList);
        mGetTokenPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetTokenPresenter.detach();
        // The check keeps a newer instance, already stored in sInstance, from being cleared by an
        // older one being destroyed.
        if (sInstance == this) {
            sInstance = null;
        }
        // Clears the shared selection so the next screen that uses checkedList starts empty.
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

    //Activity内申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 0:
                // Only request code 0 is handled here. The first denial shows a dialog once and
                // marks it shown through SharedPreferenceMark; later denials show only a short
                // toast.
                if(grantResults.length <= 0  || grantResults[0]!= PackageManager.PERMISSION_GRANTED){
                    if(!SharedPreferenceMark.getHasShowCamera()){
                        SharedPreferenceMark.setHasShowCamera(true);
                        new DialogPermission(ChooseIssueType2Activity.this,"关闭摄像头权限影响扫描功能");
                    }else{
                        Toast.makeText(ChooseIssueType2Activity.this,"未获取摄像头权限",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
