/*
 * Shows a profile form (avatar, name, sex, organisation, city, education, skill fields,
 * introduction) and, once every value is filled, opens MeAuthPicActivity with them as extras. On
 * start it reads the cached user, asks the server for fresh user info, and fills the form and the
 * auth* fields only when that reply arrives. The avatar flow runs popup, then camera or album,
 * then crop into one fixed cache file, then preview and an upload-token request, then the upload.
 * uploadSuccess stores the remote URL in avatar, which prepareAuth prefers over the stored avatar
 * URL. Sex, city and field are kept as codes in the auth* fields while their EditTexts show
 * labels.
 */
package com.fentano.fentano.user.activity.me;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.presenter.GetQiNiuTokenPresenterImp;
import com.fentano.fentano.user.activity.me.contract.GetUserInfoContract;
import com.fentano.fentano.user.activity.me.presenter.GetUserInfoPresenterImpl;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.CircleImageView;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.PermissionsUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UpLoadUtils;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.photoUtils.CropUtils;
import com.fentano.fentano.user.utils.photoUtils.DialogPermission;
import com.fentano.fentano.user.utils.photoUtils.PermissionUtil;
import com.fentano.fentano.user.utils.photoUtils.SharedPreferenceMark;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

import okhttp3.RequestBody;

/**
 * The activity is the view for both presenters and the upload callback, so token replies, upload
 * results and user-info replies all come back to methods further down this class.
 */
public class MeAuthActivity extends FentanoUserBaseActivity implements GetQiNiuTokenContract.View, UpLoadUtils.UploadCallback ,GetUserInfoContract.View{
    @BindView(R.id.me_auth_city)
    EditText meAuthCity;

    /**
     * Request codes for camera, album and crop. onActivityResult uses them to chain camera or
     * album into crop, and crop into upload.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x01;
    private static final int REQUEST_CODE_ALBUM = 0x02;
    private static final int REQUEST_CODE_CROUP_PHOTO = 0x03;
    @BindView(R.id.tv_title_right)
    TextView mText_right;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.me_auth_icon)
    CircleImageView mImage_icon;
    @BindView(R.id.me_auth_name)
    EditText meAuthName;
    @BindView(R.id.me_auth_sex)
    EditText meAuthSex;
    @BindView(R.id.me_auth_lawfirm)
    EditText meAuthLawfirm;
    @BindView(R.id.me_auth_edu)
    EditText meAuthEdu;
    @BindView(R.id.me_auth_field)
    EditText meAuthField;
    @BindView(R.id.me_auth_introduce)
    EditText meAuthIntroduce;
    @BindView(R.id.linear)
    LinearLayout mLinear;
    private LinearLayout ll_popup;
    /**
     * Path of the image to upload, set in compressAndUploadAvatar before the token request.
     * onGetTokenSuccess does nothing while it is null.
     */
    String imagePath = null;

    /**
     * Remote avatar URL, non-null only after an upload succeeds. prepareAuth then uses it in place
     * of authUrl, and onAvatarUploadFailed reloads it instead of the server avatar.
     */
    String avatar = null;
    RegisterBean registerBean;
    /**
     * Static handle to the live screen. onDestroy clears it only if it still points to this
     * instance, so a newer instance is not cleared by an older one being destroyed.
     */
    public static MeAuthActivity instance;

    GetQiNiuTokenPresenterImp mGetTokenPresenter;
    GetUserInfoPresenterImpl mUserInfoPresenter;
    /**
     * Storage permissions are checked again on every onResume.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PopupWindow pop1;

    /**
     * Camera output and crop output both go to this URI, which points at file. The upload
     * therefore always reads that one file.
     */
    private Uri uri;
    private File file;
    /**
     * Compressed copy used only for the on-screen preview. The upload uses imagePath.
     */
    private File cover;
    private String token;

    /**
     * Values submitted by prepareAuth. setUserInfo fills them from the server. Pickers overwrite
     * sex, city and field. prepareAuth re-reads name, organisation, education and introduction
     * from their EditTexts.
     */
    private String authUrl = "";
    private String authName = "";
    private String authSex = "";
    private String authLawfirm = "";
    private String authCity = "";
    private String authEdu = "";
    private String authField = "";
    private String authIntroduce = "";

    /**
     * Extra keys read from the city picker's result intent.
     */
    private final String KEY_PICKED_CITY = "picked_city";
    private final String KEY_PICKED_CITY_CODE = "picked_city_code";
    private static final int REQUEST_SKILL = 0x05;
    private static final int GOTOCODE_CITY = 0x06;

    /**
     * Last skill selection. It is sent back to the skill picker so the picker can start from it.
     */
    private ArrayList<FieldBean> skillList;
    private String skillContent = "";

    /**
     * Gates every form click in onClick except back and next. It is set in initView and set again
     * in getUserInfoSuccess.
     */
    private boolean canEdit = true;
    /**
     * Token taken from the cached user, because getUserInfoSuccess replaces registerBean with the
     * server copy and must copy the token onto it.
     */
    private String userToken="";
    @Override
    protected int setContentView() {
        return R.layout.activity_me_auth;
    }

    @Override
    protected void initView() {
        // The cached user is read first because userToken and the lock check need it. init()
        // prepares the file URI before any camera use. apiManagerService is built before
        // getUserInfo, since getApiManager returns it.
        super.initView();

        instance = this;
        registerBean = UserInfoUtil.getUserInfo(this);
        userToken=registerBean.getToken();
        mText_title.setText("填写信息");
        mText_right.setText("下一步");
        mImage_back.setVisibility(View.VISIBLE);

        init();

        mUserInfoPresenter = new GetUserInfoPresenterImpl(this);
        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,"https://api.account.example").getRetrofit());

        // The form stays empty until getUserInfoSuccess calls setUserInfo. getUserInfoError leaves
        // it empty.
        mUserInfoPresenter.getUserInfo();

        // Locks the form when status is "1" with user type "2", or user type "1" with status "3".
        // For example, status "1" and type "2" give canEdit false, so the text fields take no
        // touch focus and onClick ignores avatar, sex, city, education and field.
        if (("1".equals(registerBean.getStatus())&&"2".equals(registerBean.getUser_type()))
                ||("1".equals(registerBean.getUser_type())&&"3".equals(registerBean.getStatus()))){
            /**认证通过后，姓名输入框、所属律所名称输入框和个人简介内容及头像不可编辑修改*/
            canEdit=false;
            mImage_icon.setClickable(false);
            meAuthName.setClickable(false);
            meAuthLawfirm.setClickable(false);
            meAuthIntroduce.setClickable(false);

            meAuthName.setFocusableInTouchMode(false);
            meAuthLawfirm.setFocusableInTouchMode(false);
            meAuthIntroduce.setFocusableInTouchMode(false);
        }else {
            canEdit=true;
            mImage_icon.setClickable(true);
            meAuthName.setClickable(true);
            meAuthLawfirm.setClickable(true);
            meAuthIntroduce.setClickable(true);

            meAuthName.setFocusableInTouchMode(true);
            meAuthLawfirm.setFocusableInTouchMode(true);
            meAuthIntroduce.setFocusableInTouchMode(true);
        }

    }

    /**
     * Copies the server values into the auth* fields, then renders them as display labels.
     */
    private void setUserInfo() {
        authUrl = registerBean.getAvatar();
        authName = registerBean.getTrue_name();
        authSex = registerBean.getSex();
        authLawfirm = registerBean.getOrganiz_name();
        authEdu = registerBean.getEdu();
        authCity = registerBean.getCity();
        authIntroduce = registerBean.getIntroduce();
        authField = registerBean.getSkill();

        GlideUtil.getInstance().loadImage(this, mImage_icon, registerBean.getAvatar(), true);
        meAuthName.setText(registerBean.getTrue_name());
        // Sex codes "0", "1" and "2" map to labels. Any other value leaves the field text
        // unchanged while authSex keeps the raw code.
        if("0".equals(registerBean.getSex())){
            meAuthSex.setText("保密");
        }else if("1".equals(registerBean.getSex())){
            meAuthSex.setText("男");
        }else if("2".equals(registerBean.getSex())){
            meAuthSex.setText("女");
        }
        if (!TextUtils.isEmpty(registerBean.getOrganiz_name())) {
            meAuthLawfirm.setText(registerBean.getOrganiz_name());
        }
        if (!TextUtils.isEmpty(registerBean.getCity())) {

            // Linear scan of the city config for the stored code. With no match the field shows
            // nothing, yet authCity still holds the code and passes validation.
            List<CityListBean> all = WQUtils.getCityConfigBean(this).getAll();
            for (int i = 0; i < all.size(); i++) {
                if(all.get(i).getCode().equals(registerBean.getCity())){
                    meAuthCity.setText(all.get(i).getCity());
                }
            }

        }
        if (!TextUtils.isEmpty(registerBean.getEdu())) {
            meAuthEdu.setText(registerBean.getEdu());
        }
        if (!TextUtils.isEmpty(registerBean.getSkill())) {
            // Skills are stored as comma-separated 1-based indexes into the field list. For
            // example, "2,5" reads entries 1 and 4 and shows "nameA,nameB", with no comma after
            // the last name.
            String[] split = registerBean.getSkill().split(",");
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                if(i==split.length-1) {
                    str.append(((FieldBean) WQUtils.getFieldBean(this).get(Integer.valueOf(split[i])-1)).getName());
                }else{
                    str.append(((FieldBean) WQUtils.getFieldBean(this).get(Integer.valueOf(split[i])-1)).getName() + ",");
                }
            }
            meAuthField.setText(str.toString());
        }
        if (!TextUtils.isEmpty(registerBean.getIntroduce())) {
            meAuthIntroduce.setText(registerBean.getIntroduce());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on each resume and detached in onDestroy.
        mGetTokenPresenter.attach(this);
        PermissionsUtil.checkAndRequestPermissions(this, mPermissionList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGetTokenPresenter.detach();
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick({R.id.iv_base_activity_back, R.id.me_auth_sex,R.id.me_auth_city,R.id.me_auth_edu,R.id.me_auth_field
            ,R.id.me_auth_icon,R.id.tv_title_right})
    public void onClick(View view) {
        // Back and next always work. All other targets run only while canEdit is true.
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                prepareAuth();
                break;
            case R.id.me_auth_icon:
                if(canEdit){
                takePop();
                }
                break;
            case R.id.me_auth_sex:
                if(canEdit){
                chooseSex();
                }
                break;
            case R.id.me_auth_city:
                if(canEdit){
                chooseCity();
                }
                break;
            case R.id.me_auth_edu:
                if(canEdit){
                chooseEdu();
                }
                break;
            case R.id.me_auth_field:
                if(canEdit){
                chooseField();
                }
                break;
            default:
                break;
        }
    }

    private void prepareAuth() {
        // avatar is set only after an upload succeeds. If an upload is still running, authUrl
        // keeps the server avatar.
        if (avatar != null) {
            authUrl = avatar;
        }
        authName = meAuthName.getText().toString();
        authLawfirm = meAuthLawfirm.getText().toString();
        authEdu = meAuthEdu.getText().toString();
        authIntroduce = meAuthIntroduce.getText().toString();

        // Checks run in form order, and only the first empty value shows a snackbar. Sex, city and
        // field come from pickers or server data, not from their EditTexts.
        if(TextUtils.isEmpty(authUrl)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请上传图片", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authName)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入姓名", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authSex)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请选择性别", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authLawfirm)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请添加律所", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authCity)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请选择城市", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authEdu)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入教育信息", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authField)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请选择擅长领域", getResources().getColor(R.color.darkgray)).show();
        }else if(TextUtils.isEmpty(authIntroduce)){
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入个人简介", getResources().getColor(R.color.darkgray)).show();
        }else{
            // All eight values go as string extras. Sex, city and field are sent as codes, not
            // labels.
            Intent intent = new Intent(this, MeAuthPicActivity.class);
            intent.putExtra("authUrl",authUrl);
            intent.putExtra("authName",authName);
            intent.putExtra("authSex",authSex);
            intent.putExtra("authLawfirm",authLawfirm);
            intent.putExtra("authCity",authCity);
            intent.putExtra("authEdu",authEdu);
            intent.putExtra("authField",authField);
            intent.putExtra("authIntroduce",authIntroduce);

            startActivity(intent);
        }



    }

    /**
     * Index 0 becomes code "1" (男) and index 1 becomes "2" (女), the same codes setUserInfo
     * decodes. setSelectOptions(1) highlights the second entry at first.
     */
    private void chooseSex() {
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("男");
        arrayList.add("女");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                meAuthSex.setText(arrayList.get(options1));
                authSex = ""+(options1+1);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择性别")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(0xFFFFAA00)//标题文字颜色
                .setSubmitColor(0xFFFFAA00)//确定按钮文字颜色
                .setCancelColor(0xFFFFAA00)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false,false,false)//循环与否
                .setSelectOptions(1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。

                .build();
        pvOptions.setPicker(arrayList);//一级选择器
        pvOptions.show();

    }

    private void chooseCity() {
        Intent intent = new Intent(this, PickCityActivity.class);
        intent.putExtra("ClassPath", "IssueEntrust");
        startActivityForResult(intent, GOTOCODE_CITY);
    }


    /**
     * Education is stored as the label text itself. prepareAuth reads it back from meAuthEdu, so
     * no code is kept. The option list is rebuilt on each call.
     */
    private void chooseEdu() {
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("博士");
        arrayList.add("硕士");
        arrayList.add("本科");
        arrayList.add("大专");
        arrayList.add("高中/中专");
        arrayList.add("初中及以下");
        arrayList.add("其他");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                meAuthEdu.setText(arrayList.get(options1));
                arrayList.clear();
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择学历")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(0xFFFFAA00)//标题文字颜色
                .setSubmitColor(0xFFFFAA00)//确定按钮文字颜色
                .setCancelColor(0xFFFFAA00)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false,false,false)//循环与否
                .setSelectOptions(1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        pvOptions.setPicker(arrayList);//一级选择器
        pvOptions.show();
    }

    /**
     * The previous selection is sent only if a pick already happened in this screen. The result
     * arrives under REQUEST_SKILL.
     */
    private void chooseField() {
        Intent intent = new Intent(this, RegisterPickSkillActivity.class);
        if (skillList != null) {
            intent.putExtra("intent_pick_field", skillList);
        }
        startActivityForResult(intent, REQUEST_SKILL);
    }

    /**
     * 初始化数据
     */
    private void init() {
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.fentano.fentano.user.fileprovider", file);
        }



    }

    /**
     * 从相机获取
     */
    private void uploadAvatarFromPhotoRequest() {
        // 调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app use the content URI passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra("orientation", 0);
        // With EXTRA_OUTPUT the camera writes the image to uri, and its result intent may carry no
        // data. The camera branch in onActivityResult therefore crops uri, not data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册获取
     */
    private void uploadAvatarFromAlbumRequest() {
        // The picked image's URI comes back as data.getData() under REQUEST_CODE_ALBUM.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }

    /**
     * 选择拍照还是从相册导入的弹窗
     */
    private void takePop() {
        // A new popup and layout are built on every tap. Each button dismisses it and clears the
        // slide-in animation.
        pop1 = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop1.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop1.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and back dismiss the popup on older
        // platform versions.
        pop1.setBackgroundDrawable(new BitmapDrawable());
        pop1.setFocusable(true);
        pop1.setOutsideTouchable(true);
        pop1.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only if the permission check passes. Otherwise the popup just
                // closes, and onRequestPermissionsResult opens the camera when request code 0 is
                // granted.
                if (PermissionUtil.hasCameraPermission(MeAuthActivity.this)) {
                    uploadAvatarFromPhotoRequest();
                }
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatarFromAlbumRequest();
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The content slides in and the popup is anchored to the bottom of mLinear's window.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        pop1.showAtLocation(mLinear, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // The input may be an album URI or the camera URI. The output always goes to this.uri with
        // a 1:1 aspect, so the upload step reads the same file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.uri);
        // The output URI is also set as ClipData and given a write grant, so a crop app can write
        // to the FileProvider URI on API 24 and later.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, this.uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    /**
     * 拍照上传
     */
    private void uploadAvatarFromPhoto() {
        // Reads the cropped image from the fixed cache file.
        compressAndUploadAvatar(file.getPath());
    }

    /**
     * 上传图片至七牛
     *
     * @param fileSrc 图片路径
     */
    private void compressAndUploadAvatar(String fileSrc) {
        // The compressed preview is shown at once, before any upload. If the upload later fails,
        // onAvatarUploadFailed replaces it.
        cover = FileUtil.getSmallBitmap(this, fileSrc);
        Glide.with(this)
                .load(cover)
                .crossFade()
                .bitmapTransform(new CropSquareTransformation(this))
                .into(mImage_icon);
        // Must be set before the token request, because onGetTokenSuccess reads it to start the
        // upload.
        imagePath = fileSrc;
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit());
        mGetTokenPresenter.getQiNiuToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                Uri newUri;
                if (Build.VERSION.SDK_INT < 24) {
                    // Below API 24 the album URI is turned into a real path by CropUtils and
                    // wrapped as a file URI.
                    newUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                } else {
                    newUri = data.getData();
                }
                if (newUri != null) {
                    startPhotoZoom(newUri);
                } else {
                    Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
                }
            }
            else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                uploadAvatarFromPhoto();
            }else if (requestCode == REQUEST_SKILL && resultCode == RESULT_OK && data != null) {
                // Rebuilds both the shown names and the codes. For example, picking A (value 2)
                // then B (value 5) gives "A,B" on screen and authField "2,5", the format
                // setUserInfo parses.
                skillList = (ArrayList<FieldBean>) data.getSerializableExtra("intent_pick_field");
                skillContent = "";
                authField = "";
                for (int i = 0; i < skillList.size(); i++) {
                    if(i==skillList.size()-1) {
                        skillContent += skillList.get(i).getName();
                        authField += skillList.get(i).getValue();
                    }else{
                        skillContent += skillList.get(i).getName() + ",";
                        authField += skillList.get(i).getValue() + ",";
                    }
                }
                meAuthField.setText(skillContent);
            }else if(requestCode == GOTOCODE_CITY&&resultCode == RESULT_OK){

                // The city name is shown while its code is kept for submission.
                meAuthCity.setText(data.getStringExtra(KEY_PICKED_CITY));
                authCity = data.getStringExtra(KEY_PICKED_CITY_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled here. A grant opens the camera. The first denial shows a
        // dialog once, guarded by a stored flag, and later denials show a toast.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadAvatarFromPhotoRequest();
                } else {
                    if (!SharedPreferenceMark.getHasShowCamera()) {
                        SharedPreferenceMark.setHasShowCamera(true);
                        new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    } else {
                        Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        // Returns the service built in initView and rebuilt in compressAndUploadAvatar.
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public RequestBody qiNiuTokenBody() {
        // Builds the request body for the upload-token call.
        ArrayMap<String, String> map = new ArrayMap<>();
        // The upload token is requested for the "fentano-public" key.
        map.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(map, this);
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        // If the token, the domain, the image path or the user is missing, it returns without
        // uploading and shows no message.
        QiNiuTokenBean tokenBean = (QiNiuTokenBean) result.getData();
        token = tokenBean.getToken();
        String domain = tokenBean.getDomain();
        if (null == registerBean || null == imagePath || null == token || null == domain) {
            return;
        }
        // The object key is the current time plus the mobile number plus the text after the last
        // dot of the file name. For example, ".../user-avatar.jpg" ends in ".jpg".
        UpLoadUtils.testUploadQiniu(imagePath, CommonUtils.getCurrentTime() + registerBean.getMobile() + "." + FileUtil.getExtension(imagePath)
                , token, domain, this, this);
    }

    @Override
    public void onGetTokenError(Throwable e) {
        // A token failure is handled the same way as a failed upload.
        onAvatarUploadFailed();
    }

    private void onAvatarUploadFailed() {
        Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
        // The preview already shows the new local image, so it reverts to the last uploaded URL or
        // the server avatar.
        GlideUtil.getInstance().loadImage(this, mImage_icon, avatar != null ? avatar : registerBean.getAvatar(), true);
    }

    @Override
    public void uploadSuccess(String url) {
        // Only stores the URL. It reaches authUrl when prepareAuth runs.
        avatar = url;
    }

    @Override
    public void uploadFail(String key, ResponseInfo info) {
        onAvatarUploadFailed();
    }

    @Override
    public void getUserInfoSuccess(Result result) {
        // The server copy replaces the cached user. The token read at start is copied onto it when
        // non-empty, so the saved copy keeps it.
        registerBean=(RegisterBean) result.getData();
        if(!TextUtils.isEmpty(userToken)){
            registerBean.setToken(userToken);
        }

        // The same lock rule as initView, applied again to the fresh status and user type.
        if (("1".equals(registerBean.getStatus())&&"2".equals(registerBean.getUser_type()))
                ||("1".equals(registerBean.getUser_type())&&"3".equals(registerBean.getStatus()))){
            /**认证通过后，姓名输入框、所属律所名称输入框和个人简介内容及头像不可编辑修改*/
            canEdit=false;
            mImage_icon.setClickable(false);
            meAuthName.setClickable(false);
            meAuthLawfirm.setClickable(false);
            meAuthIntroduce.setClickable(false);

            meAuthName.setFocusableInTouchMode(false);
            meAuthLawfirm.setFocusableInTouchMode(false);
            meAuthIntroduce.setFocusableInTouchMode(false);
        }else {
            canEdit=true;
            mImage_icon.setClickable(true);
            meAuthName.setClickable(true);
            meAuthLawfirm.setClickable(true);
            meAuthIntroduce.setClickable(true);

            meAuthName.setFocusableInTouchMode(true);
            meAuthLawfirm.setFocusableInTouchMode(true);
            meAuthIntroduce.setFocusableInTouchMode(true);
        }

        // Saved before rendering, so the cache matches what the form shows.
        UserInfoUtil.saveUserInfo(registerBean,this);
        setUserInfo();
    }

    @Override
    public void getUserInfoError(Throwable throwable) {

    }

    @Override
    public RequestBody getUserInfoBody() {
        // The user-info request sends an empty parameter map.
        ArrayMap<String, String> map = new ArrayMap<>();
        return RequestBodyUtil.getRequest(map, this);
    }
}
