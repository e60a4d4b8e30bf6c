/*
 * Lets the signed-in user view and edit their profile: name, sex, industry, company, profession,
 * city, signature and avatar. setUserInfo fills the views and the plain String fields from the
 * stored RegisterBean. The confirm button copies the edited text back into those fields and asks
 * the update presenter to send them through getUpdateBody. Changing the avatar runs a chain of
 * steps: popup, camera or album, system crop into the cached file, compress and preview, token
 * request, then upload. Only a successful upload replaces avatar, so the avatar sent is whatever
 * key avatar holds when confirm is pressed.
 */
package com.fentano.fentano.user.activity.me;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.presenter.GetQiNiuTokenPresenterImp;
import com.fentano.fentano.user.activity.me.contract.UpdateInfoContract;
import com.fentano.fentano.user.activity.me.presenter.UpdateInfoPresenterImpl;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CityListBean;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.RequestBody;

/**
 * 用户信息编辑
 */
public class MeUserInfoEditActivity extends FentanoUserBaseActivity implements
        UpdateInfoContract.View,
        GetQiNiuTokenContract.View,
        UpLoadUtils.UploadCallback {
    /**
     * Request codes let onActivityResult tell the camera, album and crop results apart;
     * GOTOCODE_CITY below uses 6 so it cannot collide with these three.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x01;//拍照
    private static final int REQUEST_CODE_ALBUM = 0X02;//相册选择
    private static final int REQUEST_CODE_CROUP_PHOTO = 0X03;//裁剪
    /**
     * Stays null until a cropped picture has been compressed, and onGetTokenSuccess uploads
     * nothing while it is null.
     */
    String imagePath = null;//本地上传图片路径
    /**
     * Set from each token response and passed straight into the upload call.
     */
    private String token;
    /**
     * Starts as the stored avatar and is replaced by the upload key in uploadSuccess; it is always
     * sent in the update body, so an unchanged avatar keeps its old value.
     */
    String avatar="";
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.user_rl_name)
    RelativeLayout user_name;
    @BindView(R.id.user_rl_sex)
    RelativeLayout user_rl_sex;
    @BindView(R.id.user_rl_phone)
    RelativeLayout user_rl_phone;
    @BindView(R.id.user_rl_industry)
    RelativeLayout user_rl_industry;
    @BindView(R.id.user_rl_company)
    RelativeLayout user_rl_company;
    @BindView(R.id.user_rl_profession)
    RelativeLayout user_rl_profession;
    @BindView(R.id.user_rl_location)
    RelativeLayout user_rl_location;
    @BindView(R.id.fragment_me_icon)
    CircleImageView mImage_icon;
    @BindView(R.id.fragment_me_name)
    TextView mText_name;
    @BindView(R.id.tv_title_right)
    TextView mText_right;
    /**
     * Compressed file returned by FileUtil.getSmallBitmap; only used for the circular preview.
     */
    private File cover;
    @BindView(R.id.ll_register_all)
    LinearLayout ll_register_all;
    /**
     * Points at file. It is a file URI below Android N and a FileProvider content URI from N on.
     * The camera, crop input after a photo, and crop output all share it.
     */
    private Uri uri;
    /**
     * Fixed cache file user-avatar.jpg that both the camera and the cropper write into.
     */
    private File file;
    /**
     * Stored profile read once in setUserInfo; used only to fill the views and fields.
     */
    RegisterBean registerBean;
    GetQiNiuTokenPresenterImp mGetTokenPresenter;
    UpdateInfoPresenterImpl mUpdateInfoPresenter;
    @BindView(R.id.edit_qianming)
    EditText editSign;
    @BindView(R.id.edit_industry)
    EditText editIndustry;
    @BindView(R.id.edit_company)
    EditText editCompany;
    @BindView(R.id.edit_profession)
    EditText editProfession;
    @BindView(R.id.edit_city)
    TextView editCity;
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.user_line_sex)
    View user_line_sex;
    @BindView(R.id.text_mobile)
    TextView textMobile;
    /**
     * Storage permissions re-checked on every onResume.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int setContentView() {
        return R.layout.activity_me_user_info_edit;
    }

    @Override
    protected void initView() {
        // The base class runs first; it is assumed to bind the @BindView fields before they are
        // used below.
        super.initView();
        mText_title.setText("用户信息");
        mText_right.setText("确定");
        mImage_back.setVisibility(View.VISIBLE);
        // Both presenters take this activity as their view and call back into getApiManager,
        // getUpdateBody, qiNiuTokenBody and the success or error methods.
        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);
        mUpdateInfoPresenter = new UpdateInfoPresenterImpl(this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.service.example").getRetrofit());
        // setUserInfo runs after the title text is set, so the title ends up showing the user's
        // true name.
        setUserInfo();
        // Prepares file and uri before any avatar button can be tapped.
        init();
    }

    private void setUserInfo() {
        // Mirrors the stored profile into both views and the String fields that getUpdateBody
        // sends, so untouched values go back unchanged.
        registerBean = UserInfoUtil.getUserInfo(this);
        // For these two status and user-type pairs, the avatar, name, sex and location rows are
        // made unclickable and their text is greyed, which locks those fields from editing.
        if("1".equals(registerBean.getStatus())&&"2".equals(registerBean.getUser_type())||
                "1".equals(registerBean.getUser_type())&&"3".equals(registerBean.getStatus())
        ){
            mImage_icon.setClickable(false);
            mImage_icon.setFocusableInTouchMode(false);
            mText_name.setClickable(false);
            mText_name.setFocusableInTouchMode(false);
            user_rl_sex.setClickable(false);
            user_rl_sex.setFocusableInTouchMode(false);
            textSex.setTextColor(Color.rgb(173,173,173));
            textMobile.setTextColor(Color.rgb(173,173,173));
            editCity.setTextColor(Color.rgb(173,173,173));
            user_rl_location.setClickable(false);
            user_rl_location.setFocusableInTouchMode(false);
        }
        // Overwrites the "用户信息" title set in initView.
        mText_title.setText(registerBean.getTrue_name());
        GlideUtil.getInstance().loadImage(this, mImage_icon, registerBean.getAvatar(), true);
        avatar = registerBean.getAvatar();
        mText_name.setText(registerBean.getTrue_name());
        // Sex codes map 0, 1 and 2 to 保密, 男 and 女; any other value leaves the layout's default
        // text.
        if ("0".equals(registerBean.getSex())) {
            textSex.setText("保密");
        }else if("1".equals(registerBean.getSex())){
            textSex.setText("男");
        }else if("2".equals(registerBean.getSex())){
            textSex.setText("女");
        }
        // Only the replaceMobile form is shown; mobile keeps the raw number, which is the value
        // submitted and used in the upload key.
        textMobile.setText(CommonUtils.replaceMobile(registerBean.getMobile()));
        editIndustry.setText(registerBean.getIndustry());
        editCompany.setText(registerBean.getCompany());
        editProfession.setText(registerBean.getProfession());
        // Turns the stored city code into a display name by scanning the city config. There is no
        // break, so the last match wins, and if no code matches the view keeps its layout text.
        List<CityListBean> all = WQUtils.getCityConfigBean(this).getAll();
        for (int i = 0; i <all.size() ; i++) {
            if(all.get(i).getCode().equals(registerBean.getCity())){
                editCity.setText(all.get(i).getCity());
            }
        }
        editSign.setText(registerBean.getSignature());
        // Fields start from the stored values; updateUserInfo later overwrites only the
        // text-backed ones, while sex and city change through the picker and city result.
        name=registerBean.getTrue_name();//姓名
        sex = registerBean.getSex();//性别（0：保秘，1：男，2：女）
        mobile = registerBean.getMobile();//手机号
        industry=registerBean.getIndustry();//行业
        company = registerBean.getCompany();//公司
        profession = registerBean.getProfession();//专业
        city=registerBean.getCity();//地区
        sign=registerBean.getSignature();//个性签名
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from camera, crop or city picking.
        PermissionsUtil.checkAndRequestPermissions(this, mPermissionList);
    }

    /**
     * 点击事件处理
     */

    @OnClick({R.id.iv_base_activity_back, R.id.tv_title_right,R.id.fragment_me_icon,R.id.user_rl_sex,R.id.user_rl_location})
    public void onViewClicked(View view) {
        // One handler for all five bound clicks, dispatched on view id; a row that was made
        // unclickable in setUserInfo can no longer deliver its click here.
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            // Confirm: gathers the edited text and starts the update request.
            case R.id.tv_title_right:
                //修改用户信息
                updateUserInfo();
                break;
                // Avatar tap opens the bottom popup offering camera, album or cancel.
                case R.id.fragment_me_icon:
                    //拍照功能
                    takePop();
                    break;
                // Sex row opens the two-item picker.
                case R.id.user_rl_sex:
                    initCustomOptionPicker();
                    break;
                // Location row starts PickCityActivity for a result.
                case R.id.user_rl_location:
                    //选择区域
                    chooseCity();
                    break;
        }
    }
    //地址
    private static final int GOTOCODE_CITY = 6;
    /**
     * The chosen name and code come back in onActivityResult under GOTOCODE_CITY, keyed by
     * KEY_PICKED_CITY and KEY_PICKED_CITY_CODE.
     */
    private void chooseCity() {
        Intent intent = new Intent(this,PickCityActivity.class);
        // Extra read by PickCityActivity; its value is passed unchanged.
        intent.putExtra("ClassPath","IssueEntrust");
        startActivityForResult(intent,GOTOCODE_CITY);
    }

    /**
     * Builds a new single-column picker on each tap. Saving 保密 (code 0) is not offered here, so a
     * pick can only set 1 or 2.
     */
    private void initCustomOptionPicker() {
        // Final so the anonymous listener can read it; its index order fixes the codes.
        final ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("男");
        arrayList.add("女");

        //条件选择器初始化
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Only options1 is used because there is a single column.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textSex.setText(arrayList.get(options1));
                // Index plus one gives the code: index 0 (男) becomes "1" and index 1 (女) becomes
                // "2". setSelectOptions(1) below preselects 女.
                sex=""+(options1+1);
            }
        })
                .setSubmitText("确定")//确定按钮文字

                .setCancelText("取消")//取消按钮文字

                .setTitleText("选择性别")//标题

                .setSubCalSize(15)//确定和取消文字大小

                .setTitleSize(18)//标题文字大小

                .setTitleColor(0xffffaa00)//标题文字颜色

                .setSubmitColor(0xffffaa00)//确定按钮文字颜色

                .setCancelColor(0xffffaa00)//取消按钮文字颜色

                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色

                .setBgColor(0xFFFFFFFF)//滚轮背景颜色

                .setContentTextSize(18)//滚轮文字大小

                .isCenterLabel(false)   //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false,false,false)//循环与否
                .setSelectOptions(1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The list must be set before show so the wheel has items.
        pvCustomOptions.setPicker(arrayList);
        pvCustomOptions.show();
    }
    //姓名
    private String name;
    //性别
    private String sex;
    //手机号
    private String mobile;
    //行业
    private String industry;
    //公司
    private String company;
    //专业
    private String profession;
    /**
     * 地区
     */
    private String city;
    /**
     * 个性签名
     */
    private String sign;
    //上传修改信息
    private void updateUserInfo() {
        // Name, industry, company, profession and signature are read from their views here; sex,
        // city, mobile and avatar keep whatever earlier steps left in their fields.
        name=mText_name.getText().toString();
        industry=editIndustry.getText().toString();
        company=editCompany.getText().toString();
        profession=editProfession.getText().toString();
        sign=editSign.getText().toString();
        // The presenter is expected to call back getUpdateBody, so the fields must be assigned
        // before this line.
        mUpdateInfoPresenter.updateInfo();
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
    public void updateInfoSuccess(Result result) {
        finish();
    }

    @Override
    public void updateInfoError(Throwable e) {

    }

    @Override
    public RequestBody getUpdateBody() {
        // Builds the update body from the current fields. Every key is always put, even when its
        // value is an empty string or null.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("true_name",name);
        arrayMap.put("avatar",avatar);
        arrayMap.put("sex",sex);
        arrayMap.put("mobile",mobile);
        arrayMap.put("industry",industry);
        arrayMap.put("company",company);
        arrayMap.put("profession",profession);
        arrayMap.put("city",city);
        arrayMap.put("signature",sign);

        // Conversion into a RequestBody is left to RequestBodyUtil together with this activity.
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public RequestBody qiNiuTokenBody() {
        // The token request carries one fixed key field.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        // Cast assumes the token call returns a QiNiuTokenBean as its data.
        QiNiuTokenBean qiNiuTokenBean = (QiNiuTokenBean)result.getData();
                token = qiNiuTokenBean.getToken();
        String domain=qiNiuTokenBean.getDomain();
        if(imagePath!=null&&token!=null&&domain!=null) {
            // The upload key is the current time, then the mobile number, then the text after the
            // last dot of the file name. For "/cache/user-avatar.jpg" that ends in ".jpg". Nothing is
            // uploaded unless a picture was picked and both token and domain came back.
            UpLoadUtils.testUploadQiniu(imagePath, CommonUtils.getCurrentTime() + mobile + "." + FileUtil.getExtension(imagePath), token, domain, this, this);
        }
    }

    @Override
    public void onGetTokenError(Throwable e) {
    }

    /**
     * Called by UpLoadUtils with the key under which the file was stored; that key becomes the
     * avatar sent on the next confirm.
     */
    @Override
    public void uploadSuccess( String key) {
        avatar=key;
    }

    @Override
    public void uploadFail(String key, ResponseInfo info) {
        // On failure avatar is left unchanged, so confirming still sends the previous avatar.
        Toast.makeText(this, "头像上传失败，头像未更新", Toast.LENGTH_SHORT).show();
    }
    private void init() {
        // The same path is reused for every capture and crop, so each new one overwrites the last.
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
        // mkdir creates only one level, so this relies on the cache path's own parent already
        // existing.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            // The authority string must match the provider declared in the manifest, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.fentano.fentano.user.fileprovider", file);
        }
    }
    /**
     * 从相机获取照片
     */
    private void uploadAvatarFromPhotoRequest() {
        // The camera app writes the full image to uri through EXTRA_OUTPUT; the result intent is
        // then ignored and the crop reads from uri.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.putExtra("orientation", 0);
        // The read grant flag above lets the camera app open the content URI on N and later.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册获取照片
     */
    private void uploadAvatarFromAlbumRequest() {
        // The picked item comes back as data.getData() under REQUEST_CODE_ALBUM.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }
    private LinearLayout ll_popup;
    private PopupWindow pop1 = null;
    /**
     * 界面底部弹框
     */
    private void takePop() {
        // A new popup and view are inflated on every tap; pop1 and ll_popup are fields so the
        // listeners can dismiss them.
        pop1 = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        pop1.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the popup receives the back key.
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
        //拍照
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when the permission is already held; otherwise the popup
                // just closes, and opening the camera is left to onRequestPermissionsResult.
                if (PermissionUtil.hasCameraPermission(MeUserInfoEditActivity.this)) {
                    uploadAvatarFromPhotoRequest();
                }
                // Each button dismisses the popup and clears the slide-in animation so the next
                // popup starts fresh.
                pop1.dismiss();
                ll_popup.clearAnimation();

            }
        });
        //相册
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No permission check is made before opening the album.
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
        // The animation starts before showAtLocation so the panel slides in as the popup appears.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(MeUserInfoEditActivity.this, R.anim.activity_translate_in));
        // Anchored to the root layout and shown at the bottom with no offset.
        pop1.showAtLocation(ll_register_all, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop action with a 1:1 ratio. The input may be the album URI or the
        // camera file, and the output always goes to this.uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // this.uri is the output, not the parameter, so the crop overwrites the cached avatar
        // file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.uri);
        // Putting the output URI into ClipData lets the write grant flag apply to it, so the crop
        // app can write to a FileProvider URI.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, this.uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //设置图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void uploadAvatarFromPhoto() {
        // Reads the cropped file directly; the crop result intent carries nothing that is used.
        String path = file.getPath();
        compressAndUploadAvatar(path);
    }

    /**
     * 压缩并上传用户头像
     *
     */
    private void compressAndUploadAvatar(String fileSrc) {
        // The compressed file is only for the preview; the path uploaded later is fileSrc, the
        // uncompressed crop.
        cover = FileUtil.getSmallBitmap(this, fileSrc);
        // Glide 3 style chain: fades in and crops the preview to a circle in the avatar view.
        Glide.with(this).load(cover).crossFade().bitmapTransform(new CropCircleTransformation(this)).into(mImage_icon);
        // Must be set before the token request, because onGetTokenSuccess skips the upload while
        // imagePath is null.
        imagePath=fileSrc;
        // Rebuilt with the same base URL as in initView before the presenter fetches it through
        // getApiManager.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.service.example").getRetrofit());
        // The upload itself happens only after the token returns, in onGetTokenSuccess.
        mGetTokenPresenter.getQiNiuToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below needs RESULT_OK; a cancelled camera, album, crop or city pick does
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // Result flow: album or camera leads to the crop, and the crop leads to compress and
        // upload.
        if (resultCode == RESULT_OK) {
            // The album branch also needs non-null data, because it reads data.getData().
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                Uri mUri;
                // Below N the content URI is turned into a file path through CropUtils.getPath;
                // from N on the content URI goes straight to the crop.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // Because of the string concatenation, mUri is never null on this branch, even
                    // if getPath returns null.
                    mUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                } else {
                    mUri = data.getData();
                }

                // Only the N and later branch can produce null here, when the picker returned no
                // URI.
                if (mUri != null) {
                    startPhotoZoom(mUri);

                }
                else {
                    Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
                }

            }
            else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                //调用系统裁剪文件了
                startPhotoZoom(uri);

            }
            else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                //压缩裁剪
                uploadAvatarFromPhoto();
            }
            else if(requestCode==GOTOCODE_CITY&&resultCode==RESULT_OK) {
                // Shows the picked city name and stores its code; only the code is sent in the
                // update body.
                editCity.setText(data.getStringExtra(KEY_PICKED_CITY));
                // Read with the same key constant the picker is expected to use; a missing extra
                // leaves city null.
                city=data.getStringExtra(KEY_PICKED_CITY_CODE);
            }
        }
    }
    /**
     * These keys must match the extras PickCityActivity puts into its result.
     */
    private final String KEY_PICKED_CITY = "picked_city";
    private final String KEY_PICKED_CITY_CODE="picked_city_code";
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled here; every other code goes to the base class.
        switch (requestCode) {
            case 0:

                // An empty grantResults array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadAvatarFromPhotoRequest();
                }
                else {
                    // Permission Denied
                    if (!SharedPreferenceMark.getHasShowCamera()) {
                        // The flag makes the DialogPermission path run only on the first denial;
                        // later denials show a toast.
                        SharedPreferenceMark.setHasShowCamera(true);
                        DialogPermission dialog = new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    }
                    else {
                        // After the first denial, each further denial only shows this toast.
                        Toast.makeText(this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            // Storage requests made from onResume with other codes are passed to the base
            // implementation.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }
}
