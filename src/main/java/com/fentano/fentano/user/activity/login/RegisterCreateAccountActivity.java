/*
 * Final step of sign-up: the user picks an avatar, crops it, uploads it to Qiniu storage, enters a
 * nickname, accepts the protocol and sends the register request. initView reads phone, type,
 * password and verification code from the launching intent and builds the register and
 * upload-token presenters; onResume attaches them and onDestroy detaches them. The photo path runs
 * through onActivityResult: a camera shot or gallery pick goes to startPhotoZoom, and the crop
 * result goes to compressAndUploadAvatar, which asks for an upload token. onGetTokenSuccess then
 * starts the upload, and uploadSuccess stores the remote address in avatar. This activity is the
 * view for both presenters, supplying registerBody, qiNiuTokenBody and getApiManager, so
 * apiManagerService is assigned right before each presenter call.
 */
package com.fentano.fentano.user.activity.login;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.contract.RegisterContract;
import com.fentano.fentano.user.activity.login.presenter.GetQiNiuTokenPresenterImp;
import com.fentano.fentano.user.activity.login.presenter.RegisterPresenterImp;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.PermissionsUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UpLoadUtils;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.photoUtils.CropUtils;
import com.fentano.fentano.user.utils.photoUtils.DialogPermission;
import com.fentano.fentano.user.utils.photoUtils.PermissionUtil;
import com.fentano.fentano.user.utils.photoUtils.SharedPreferenceMark;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.RequestBody;

/**
 * Acts as view for the register and upload-token presenters and as the upload callback, so every
 * network result comes back to a method of this activity.
 */
public class RegisterCreateAccountActivity extends FentanoUserBaseActivity implements RegisterContract.View, GetQiNiuTokenContract.View, UpLoadUtils.UploadCallback {

    /**
     * Request codes used to tell the camera, gallery and crop results apart in onActivityResult;
     * the three values must stay distinct.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView title_right;

    @BindView(R.id.ll_register_all) LinearLayout ll_register_all;
    @BindView(R.id.register_image_icon)
    ImageView mImage_icon;
    @BindView(R.id.register_edittext_nickname)
    EditText mEdit_nickName;
    @BindView(R.id.register_button_next)
    Button mButton_next;
    @BindView(R.id.register_checkbox_protocol)
    CheckBox mCheckbox;
    /**
     * Animated panel inside the popup, looked up again on each takePop; every dismiss path also
     * clears its animation.
     */
    private LinearLayout ll_popup;
    @BindView(R.id.tv_register_man)
    TextView tv_register_man;
    @BindView(R.id.tv_register_woman)
    TextView tv_register_woman;
    /**
     * Stays null until a gender label is tapped, then holds "man" or "woman".
     */
    private String sex = null;

    /**
     * Points at file: a file URI below Android 7 and a FileProvider URI from 7 on. It is the
     * camera output and also the crop output, so cropping a captured photo overwrites it in place.
     */
    private Uri uri;
    /**
     * Fixed cache file that receives both the camera and the crop output; uploadAvatarFromPhoto
     * reads it back.
     */
    private File file;
    //获取七牛token
    GetQiNiuTokenPresenterImp mGetTokenPresenter;
    //注册
    RegisterPresenterImp mRegisterPresenter;
    /**
     * Push registration id, read once in initView and sent as device_token.
     */
    private String device_token;

    /**
     * Sent as user_type; the value "1" also changes the right title text.
     */
    private String type;
    String phone;
    /**
     * Local path handed to the upload. It is set in compressAndUploadAvatar, and onGetTokenSuccess
     * returns early while it is null.
     */
    String imagePath = null;
    /**
     * Set only by uploadSuccess. Until the upload returns, the avatar check stops registration.
     */
    String avatar = null;
    /**
     * Verification code from the previous screen, sent as vcode.
     */
    String codeNum = null;
    private String token;

    private Intent mIntent;
    /**
     * Sent twice in registerBody, as password and as repassword.
     */
    String password;
    /**
     * Storage permissions checked again on every onResume.
     */
    String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Replaced by a new PopupWindow on each avatar tap.
     */
    private PopupWindow pop1 = null;


    @Override
    protected int setContentView() {
        return R.layout.activity_register_create_account;
    }

    @Override
    protected void initView() {
        // Both presenters must be created here, because onResume and onDestroy dereference them
        // without a null check.
        super.initView();

        left_back.setVisibility(View.VISIBLE);
        device_token = MyApplication.mPushAgent.getRegistrationId();
        mIntent = getIntent();
        // Fields stay null for any extra the intent lacks, since getStringExtra returns null for a
        // missing key.
        if (mIntent != null) {
            phone = mIntent.getStringExtra("intent_register_phone");
            type = mIntent.getStringExtra("intent_verification_type");
            password = mIntent.getStringExtra("intent_register_password");
            codeNum = mIntent.getStringExtra("intent_register_codenum");
        }

        mRegisterPresenter = new RegisterPresenterImp(this);
        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);
        // The constant comes first so that a null type does not throw.
        if ("1".equals(type)) {
            title_right.setText("已有账户 ?");
        }
        // file and uri must exist before any camera or crop request uses them.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attach runs on every resume and detach only in onDestroy, so the presenters can deliver
        // results while the activity is paused.
        mRegisterPresenter.attach(this);
        mGetTokenPresenter.attach(this);
        PermissionsUtil.checkAndRequestPermissions(this, mPermissionList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRegisterPresenter.detach();
        mGetTokenPresenter.detach();
    }

    @OnClick({R.id.iv_base_activity_back, R.id.tv_title_right, R.id.register_button_next, R.id.register_image_icon,
            R.id.tv_register_man, R.id.tv_register_woman, R.id.register_textview_read})
    public void onClick(View view) {
        // Each id listed in the annotation is dispatched here; an id not listed in the annotation
        // never reaches this switch.
        switch (view.getId()) {
            case R.id.iv_base_activity_back://返回
                finish();
                break;
            case R.id.tv_title_right://去登录
                // Closes the earlier login and registration screens through their static instance
                // fields before opening a fresh login screen, so Back cannot return into the
                // abandoned flow.
                MyApplication.finishActivity(RegisterAddPhoneActivity.instance);
                MyApplication.finishActivity(RegisterVerificationActivity.instance);
                MyApplication.finishActivity(LoginAccountActivity.instance);
                MyApplication.finishActivity(RegisterSetPwdActivity.instance);

                Intent intent = new Intent(RegisterCreateAccountActivity.this, LoginAccountActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_button_next://下一步
                setRegisterUserInfo();
                break;
            case R.id.register_image_icon://头像
                takePop();
                break;
            case R.id.tv_register_man://男
                // The chosen label turns dark gray (54) and the other light gray (153).
                tv_register_man.setTextColor(Color.rgb(54, 54, 54));
                tv_register_woman.setTextColor(Color.rgb(153, 153, 153));
                sex = "man";
                break;
            case R.id.tv_register_woman://女
                tv_register_man.setTextColor(Color.rgb(153, 153, 153));
                tv_register_woman.setTextColor(Color.rgb(54, 54, 54));
                sex = "woman";
                break;
            case R.id.register_textview_read://用户协议
                Intent instent0 = new Intent(RegisterCreateAccountActivity.this, RegisterProtocolActivity.class);
                startActivity(instent0);
                break;
        }
    }

    /**
     * Filled in setRegisterUserInfo and read later by registerBody, so it must be set before
     * register() runs.
     */
    String nickName;

    /**
     * Checks run in a fixed order (avatar, nickname, protocol checkbox), and the first failure
     * shows its message and stops. The avatar check tests cover, the compressed local file, and
     * the uploaded address in avatar, so an avatar still uploading, or whose upload failed, stops
     * registration too.
     */
    private void setRegisterUserInfo() {
        // Trimming makes a nickname of spaces count as empty: "  " becomes "" and fails the next
        // check.
        nickName = mEdit_nickName.getText().toString().trim();
        if (null == cover || null == avatar) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请选择用户头像", R.color.darkgray).show();
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入账号名称", R.color.darkgray).show();
            return;
        }
        if (!mCheckbox.isChecked()) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请先阅读用户协议", R.color.darkgray).show();
            return;
        }
        // The service is rebuilt here so that getApiManager returns it when the register request
        // is made.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(RegisterCreateAccountActivity.this, "https://api.account.example").getRetrofit());
        mRegisterPresenter.register();
    }

    private void init() {

        // The file name is constant, so each new photo overwrites the previous one.
        file = new File(FileUtil.getCachePath(RegisterCreateAccountActivity.this),
                "user-avatar.jpg");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 从文件中创建uri
            uri = Uri.fromFile(file);
        } else {
            //兼容android7.0 使用共享文件的形式
            uri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.fentano.fentano.user.fileprovider", file);
        }
    }

    /**
     * 相机
     */
    private void uploadAvatarFromPhotoRequest() {
        // Opens the system camera; the full-size photo is written to uri, and the result arrives
        // with REQUEST_CODE_TAKE_PHOTO.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app access the content URI passed as output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        // 如果不设置EXTRA_OUTPUT getData()获取的值为null
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 手机相册
     */
    private void uploadAvatarFromAlbumRequest() {

        // Lets the user pick any image; the chosen item arrives as data.getData() with
        // REQUEST_CODE_ALBUM.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }

    /**
     * Builds a new bottom popup on each call with camera, gallery and cancel buttons; tapping the
     * dimmed area (parent) also dismisses it.
     */
    private void takePop() {
        pop1 = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop1.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop1.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // setOutsideTouchable only dismisses on outside touches when the popup has a background,
        // so an empty drawable is set.
        pop1.setBackgroundDrawable(new BitmapDrawable());
        pop1.setFocusable(true);
        pop1.setOutsideTouchable(true);
        pop1.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without camera permission nothing opens here; the camera is started later from
                // onRequestPermissionsResult when request code 0 comes back granted.
                if (PermissionUtil.hasCameraPermission(RegisterCreateAccountActivity.this)) {
                    uploadAvatarFromPhotoRequest();
                }
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The gallery opens without a check of its own; storage permissions are requested
                // in onResume.
                uploadAvatarFromAlbumRequest();
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop1.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The panel starts its slide-in animation before the window is shown at the bottom of the
        // root layout.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        pop1.showAtLocation(ll_register_all, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the image to the system crop action with a 1:1 aspect. Output goes to the field uri,
     * not to the parameter, so cropped results always end up in file.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // The parameter hides the field, so this.uri is needed to reach the fixed output URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.uri);
        // Putting the output URI in ClipData makes the write-grant flag cover it, since grant
        // flags apply to the data and ClipData URIs rather than to extras.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, this.uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    private void uploadAvatarFromPhoto() {
        // Reads the cropped result, which the crop action wrote into file.
        String filePath = file.getPath();
        compressAndUploadAvatar(filePath);
    }

    /**
     * Compressed copy of the avatar, shown as a preview and checked by setRegisterUserInfo; it
     * stays null until a crop has completed.
     */
    private File cover;

    private void compressAndUploadAvatar(String fileSrc) {
        // The compressed file feeds only the round preview; imagePath below keeps fileSrc, the
        // cropped original, and that path is what onGetTokenSuccess uploads.
        cover = FileUtil.getSmallBitmap(RegisterCreateAccountActivity.this, fileSrc);
        Glide.with(this)
                .load(cover)
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(this))
                .into(mImage_icon);
        imagePath = fileSrc;
        // The service must be set before the token request so that getApiManager returns it.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(RegisterCreateAccountActivity.this,
                "https://api.account.example").getRetrofit());
        mGetTokenPresenter.getQiNiuToken();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so the current avatar and fields stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                Uri newUri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    newUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                } else {
                    newUri = data.getData();
                }
                if (newUri != null) {
                    startPhotoZoom(newUri);
                } else {
                    Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // A camera shot is cropped from the same uri it was written to.
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // Only a finished crop starts compression and upload.
                uploadAvatarFromPhoto();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 0 is handled as the camera permission result; any other code goes to the
        // base class.
        switch (requestCode) {
            case 0:
                // An interrupted request can return an empty array, so the length is checked
                // before index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadAvatarFromPhotoRequest();
                } else {
                    if (!SharedPreferenceMark.getHasShowCamera()) {//是否第一次拒绝了相机获取权限
                        // The flag is saved before the dialog appears, so the explanation dialog
                        // shows once and later denials only show a toast.
                        SharedPreferenceMark.setHasShowCamera(true);
                        new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    } else {
                        Toast.makeText(RegisterCreateAccountActivity.this, "未获取摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        // Returns whichever service was assigned last, and null before the first assignment.
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return RegisterCreateAccountActivity.this;
    }

    @Override
    public void registerSuccess(Result result) {
        // Closes the login and registration screens held in static instances, saves the returned
        // user data, opens the main tabs and then closes this screen.
        MyApplication.finishActivity(LoginAccountActivity.instance);
        MyApplication.finishActivity(RegisterAddPhoneActivity.instance);
        MyApplication.finishActivity(RegisterSetPwdActivity.instance);
        MyApplication.finishActivity(RegisterVerificationActivity.instance);
        // The result data is cast to RegisterBean, so the register presenter must return that
        // type.
        RegisterBean registerBean = (RegisterBean) result.getData();
        UserInfoUtil.saveUserInfo(registerBean, getApplicationContext());
        startActivity(new Intent(RegisterCreateAccountActivity.this, MainTabActivity.class));
        MyApplication.finishCurrentActivity();
    }

    @Override
    public void registerError(Throwable e) {

    }

    @Override
    public RequestBody registerBody() {
        // avatar holds the uploaded address from uploadSuccess, and the nickname comes from the
        // field set during validation.
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("vcode", codeNum);
        arrayMap.put("user_type", type);
        arrayMap.put("true_name", nickName);
        arrayMap.put("repassword", password);
        arrayMap.put("password", password);
        arrayMap.put("mobile", phone);
        arrayMap.put("avatar", avatar);
        arrayMap.put("device_token", device_token);
        return RequestBodyUtil.getRequest(arrayMap, RegisterCreateAccountActivity.this);
    }

    @Override
    public RequestBody qiNiuTokenBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        // Fixed key sent with every upload-token request.
        arrayMap.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(arrayMap, RegisterCreateAccountActivity.this);
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        QiNiuTokenBean bean = (QiNiuTokenBean) result.getData();
        token = bean.getToken();
        String domain = bean.getDomain();
        // If the path, token or domain is missing, nothing is uploaded and avatar stays null, so
        // the avatar check keeps blocking registration.
        if (imagePath == null || token == null || domain == null)
            return;
        // Takes the text after the last dot, for example "/cache/user-avatar.jpg" gives "jpg"; a
        // path with no dot yields the whole path, because lastIndexOf returns -1 and -1 + 1 is 0.
        String suffix = imagePath.substring(imagePath.lastIndexOf('.') + 1);//获取后缀名
        // The remote name is the current time, then the phone number, then the extension, so
        // uploads from the same phone differ by time.
        String fileName = CommonUtils.getCurrentTime() + phone + "." + suffix;
        // This activity is the callback, so the outcome arrives in uploadSuccess or uploadFail.
        UpLoadUtils.testUploadQiniu(imagePath, fileName, token, domain, this, RegisterCreateAccountActivity.this);
    }

    @Override
    public void onGetTokenError(Throwable e) {

    }

    @Override
    public void uploadSuccess(String s) {
        // Stores the address exactly as the upload returned it; registerBody sends it as avatar.
        avatar = s;
    }

    @Override
    public void uploadFail(String s, ResponseInfo responseInfo) {

    }
}
