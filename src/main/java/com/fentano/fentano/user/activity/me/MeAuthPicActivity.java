/*
 * Lets a user enter a practice licence number and an ID number, attach five photos, and submit
 * them with profile fields passed in by the previous screen. On start it requests the stored user
 * record, and setData copies that record into the fields, fills both text boxes, shows any images
 * already on file, and locks editing for two user-type/status combinations. Picking a photo starts
 * a chain: onActivityResult records the slot and file path, a storage token is requested, the file
 * is uploaded, and uploadSuccess stores the returned URL and shows a thumbnail. The shared
 * requestCode and urlCode fields carry the current slot through that chain, so one pick needs to
 * finish before the next one starts. Submitting checks every field in a fixed order and, only when
 * all checks pass, sends the request whose body getLawyerAuthBody builds.
 */
package com.fentano.fentano.user.activity.me;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.presenter.GetQiNiuTokenPresenterImp;
import com.fentano.fentano.user.activity.me.contract.GetQiNiuUrlContract;
import com.fentano.fentano.user.activity.me.contract.GetUserInfoContract;
import com.fentano.fentano.user.activity.me.contract.LawyerAuthContract;
import com.fentano.fentano.user.activity.me.presenter.GetQiNiuUrlPresenterImpl;
import com.fentano.fentano.user.activity.me.presenter.GetUserInfoPresenterImpl;
import com.fentano.fentano.user.activity.me.presenter.LawyerAuthPresenterImp;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.QiNiuPicBean;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.PermissionsUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UpLoadUtils;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

/**
 * Serves as the view for four presenters, each built in initView with this activity as its view,
 * and as the upload callback, so the presenters and the uploader call back into the get*Body and
 * on*Success methods below.
 */
public class MeAuthPicActivity extends FentanoUserBaseActivity implements GetQiNiuTokenContract.View,
        UpLoadUtils.UploadCallback, LawyerAuthContract.View,GetUserInfoContract.View,GetQiNiuUrlContract.View
{
    /**
     * Each photo slot has a button and an image view: the button shows until the slot has an
     * image, then it is hidden and the image view is shown.
     */
    @BindView(R.id.auth_license_button_one)
    Button mButton_license_one;
    @BindView(R.id.auth_license_button_two)
    Button mButton_license_two;
    @BindView(R.id.auth_license_button_nianshen)
    Button mButton_nianshen;
    @BindView(R.id.auth_card_button_one_positive)
    Button mButton_card_one_positive;
    @BindView(R.id.auth_card_button_one_opposite)
    Button mButton_card_one_opposite;
    @BindView(R.id.auth_license_image_one)
    ImageView mImage_license_one;
    @BindView(R.id.auth_license_image_two)
    ImageView mImage_license_two;
    @BindView(R.id.auth_license_image_nianshen)
    ImageView mImage_nianshen;
    @BindView(R.id.auth_card_image_one_positive)
    ImageView mImage_card_one_positive;
    @BindView(R.id.auth_card_image_one_opposite)
    ImageView mImage_card_one_opposite;
    /**
     * The two text boxes are copied into mText_lisence and mText_card_one by the watchers set in
     * initView, and those copies are what authCommit checks.
     */
    @BindView(R.id.auth_edit_license)
    EditText mEdit_lisence;
    @BindView(R.id.auth_edit_card_one)
    EditText mEdit_card_one;
    @BindView(R.id.tv_title_right)
    TextView mText_right;
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    /**
     * Created in initView; its result arrives in getUserInfoSuccess, which triggers setData.
     */
    GetUserInfoPresenterImpl mGetLawyerInfoPresenter;
    GetQiNiuUrlPresenterImpl mGetUrlPresenter;//获取七牛链接

    /**
     * Mirrors of the two text boxes. The card number has its spaces removed, so its length check
     * counts only the other characters.
     */
    String mText_lisence;
    String mText_card_one;
    /**
     * Image reference for each slot, filled first from the user record in setData and replaced by
     * the uploaded URL in uploadSuccess. authCommit requires every one to be non-empty, and
     * getLawyerAuthBody sends them.
     */
    String avatar_license_one;
    String avatar_license_two;
    String avatar_nianshen;
    String avatar_card_one_positive;
    String avatar_card_one_opposite;
    GetQiNiuTokenPresenterImp mQiNiuPresenter;
    LawyerAuthPresenterImp mLawyerPresenter;

    /**
     * Checked and requested again on every onResume.
     */
    String[] mPermissionList = new String[]{Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Local file path of the most recently picked image; onGetTokenSuccess uploads this file and
     * takes the extension of the upload key from it.
     */
    private String imagePath = "";
    /**
     * Slot of the upload in progress; uploadSuccess switches on it to decide which field and view
     * receive the result. The parameter of onActivityResult with the same name hides it, hence
     * this.requestCode there.
     */
    private int requestCode = 0;
    private String userToken="";
    /**
     * Becomes false when setData finds a locked user-type/status combination; after that, picking
     * photos and submitting both do nothing.
     */
    private boolean canEdit=true;


    /**
     * Slot numbers 1 to 5. They serve as request codes for the gallery picker, as the digit after
     * "_" in the upload key, and as the cases onGetUrlSuccess matches against the trailing digit
     * it finds in a URL.
     */
    private static final int PIC_LICENSE_ONE = 1;
    private static final int PIC_LICENSE_TWO = 2;
    private static final int PIC_NIANSHEN = 3;
    private static final int PIC_CARD_ONE_POSITIVE = 4;
    private static final int PIC_CARD_ONE_OPPOSITE = 5;
    @Override
    protected int setContentView() {
        return R.layout.activity_me_auth_pic;
    }
    /**
     * Profile fields read from intent extras in initView. getStringExtra returns null for a
     * missing key, which replaces these empty defaults and is sent as null in getLawyerAuthBody.
     */
    private String authUrl="";
    private String authName="";
    private String authSex="";
    private String authLawfirm="";
    private String authCity="";
    private String authEdu="";
    private String authField="";
    private String authIntroduce="";
    private Intent intent;
    /**
     * Upload token from the latest onGetTokenSuccess.
     */
    private String token;
    /**
     * Content Uri picked for each slot, kept so that uploadSuccess can resolve the file path again
     * when it shows the thumbnail.
     */
    private Uri selectedImage_1,selectedImage_2,selectedImage_3,selectedImage_4,selectedImage_5;
    @Override
    protected void initView() {
        super.initView();

        mText_title.setText("律师认证");
        mText_right.setTextColor(getResources().getColor(R.color.text_base_yellow));
        mText_right.setText("提交");
        mImage_back.setVisibility(View.VISIBLE);

        // The service is built with the default headers; presenters get it back through
        // getApiManager.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,
                "https://api.account.example").getRetrofit(getDefaultHeader()));
        mGetLawyerInfoPresenter= new GetUserInfoPresenterImpl(this);

        // Only starts the request; the record is applied later in getUserInfoSuccess, not here.
        mGetLawyerInfoPresenter.getUserInfo();//页面加载即请求个人信息
        if (UserInfoUtil.getUserInfo(this) != null) {
            // Cached so that getUserInfoSuccess can copy it onto the freshly fetched bean before
            // saving.
            userToken= UserInfoUtil.getUserInfo(this).getToken();

        }
        intent = getIntent();
        if (intent != null) {
            authUrl = intent.getStringExtra("authUrl");
            authName = intent.getStringExtra("authName");
            authSex = intent.getStringExtra("authSex");
            authLawfirm = intent.getStringExtra("authLawfirm");
            authCity = intent.getStringExtra("authCity");
            authEdu = intent.getStringExtra("authEdu");
            authField = intent.getStringExtra("authField");
            authIntroduce = intent.getStringExtra("authIntroduce");
        }

        mQiNiuPresenter = new GetQiNiuTokenPresenterImp(this);
        mLawyerPresenter = new LawyerAuthPresenterImp(this);
        mGetUrlPresenter = new GetQiNiuUrlPresenterImpl(this);

        // onTextChanged copies the whole text on each change, so the setText calls in setData also
        // fill mText_lisence without any typing.
        mEdit_lisence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mText_lisence = s.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEdit_card_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "1101 0119 9001 0112 34" becomes an 18-character string and passes the
                // length check in authCommit.
                mText_card_one = s.toString().replace(" ", "");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Latest record from getUserInfoSuccess; setData does nothing with the record while this is
     * null.
     */
    private RegisterBean user;
    String mobile;
    private String certify_num;
    private String certify_front;
    private String certify_back;
    private String certify_check;
    private String card_num;
    private String card_front;
    private String card_back;
    private String status;

    /**
     * Applies the user record to the screen. It runs after every successful user-info response and
     * then sets the focusable state of both text boxes from canEdit.
     */
    private void setData() {
        if (user != null) {
            mobile = user.getMobile();
            certify_num = user.getCertify_num();
            certify_front = user.getCertify_front();
            // Each avatar field is seeded from the record, so images already on file satisfy
            // authCommit without being uploaded again.
            avatar_license_one = user.getCertify_front();
            certify_back = user.getCertify_back();
            avatar_license_two = user.getCertify_back();
            certify_check = user.getCertify_check();
            avatar_nianshen = user.getCertify_check();
            card_num = user.getCard_num();
            card_front = user.getCard_front();
            avatar_card_one_positive = user.getCard_front();
            card_back = user.getCard_back();
            avatar_card_one_opposite = user.getCard_back();
            status = user.getStatus();

            String userType = user.getUser_type();
            // Editing is locked when the user type is "1" with status "3", or type "2" with status
            // "1"; in both cases the submit text is hidden. Any other combination leaves editing
            // on.
            if((userType.equals("1") && status.equals("3")) || (userType.equals("2") && status.equals("1"))){
                canEdit=false;
                mText_right.setVisibility(View.GONE);
            }else{
                canEdit=true;
            }
            mEdit_lisence.setText(certify_num);
            // The instanceof test is false only when card_num is null, so the box is left
            // unchanged in that case.
            if (card_num instanceof String){
                // The stored value passes through RequestBodyUtil.getFromBase64 before it is
                // shown.
                mEdit_card_one.setText(RequestBodyUtil.getFromBase64(card_num));
            }
            if (!TextUtils.isEmpty(certify_front)) {
                // pic is assigned before each request so that getUrlBody has a value to send.
                pic=certify_front;
                mImage_license_one.setVisibility(View.VISIBLE);
                mButton_license_one.setVisibility(View.GONE);
                // A value containing "?e=" is loaded directly by Glide. Any other value triggers
                // getQiNiuUrl, and onGetUrlSuccess later puts the returned URL into the view whose
                // slot number matches.
                if (certify_front.contains("?e=")){
                    GlideUtil.getInstance().loadCardImage(this, mImage_license_one, certify_front, true);
                }else {
                    mGetUrlPresenter.getQiNiuUrl();
                }

            }
            if (!TextUtils.isEmpty(certify_back)) {
                pic=certify_back;
                mImage_license_two.setVisibility(View.VISIBLE);
                mButton_license_two.setVisibility(View.GONE);
                if (certify_back.contains("?e=")){
                    GlideUtil.getInstance().loadCardImage(this, mImage_license_two, certify_back, true);
                }else {
                    mGetUrlPresenter.getQiNiuUrl();
                }

            }
            if (!TextUtils.isEmpty(certify_check)) {
                pic=certify_check;
                mImage_nianshen.setVisibility(View.VISIBLE);
                mButton_nianshen.setVisibility(View.GONE);
                if (certify_check.contains("?e=")){
                    GlideUtil.getInstance().loadCardImage(this, mImage_nianshen, certify_check, true);
                }else {
                    mGetUrlPresenter.getQiNiuUrl();
                }

            }
            if (!TextUtils.isEmpty(card_front)) {
                pic=card_front;
                mImage_card_one_positive.setVisibility(View.VISIBLE);
                mButton_card_one_positive.setVisibility(View.GONE);
                if (card_front.contains("?e=")){
                    GlideUtil.getInstance().loadCardImage(this, mImage_card_one_positive, card_front, true);
                }else {
                    mGetUrlPresenter.getQiNiuUrl();
                }
            }
            if (!TextUtils.isEmpty(card_back)) {
                pic=card_back;
                mImage_card_one_opposite.setVisibility(View.VISIBLE);
                mButton_card_one_opposite.setVisibility(View.GONE);
                if (card_back.contains("?e=")){
                    GlideUtil.getInstance().loadCardImage(this, mImage_card_one_opposite, card_back, true);
                }else {
                    mGetUrlPresenter.getQiNiuUrl();
                }

            }
        }
        // Focusability controls whether the user can type in the two boxes, so a locked record
        // cannot be changed by hand.
        if(canEdit){
            mEdit_card_one.setFocusable(true);
            mEdit_lisence.setFocusable(true);
        }else{
            mEdit_card_one.setFocusable(false);
            mEdit_lisence.setFocusable(false);
        }
    }

    /**
     * Each slot's image view and button share a case, so tapping a thumbnail that is already shown
     * picks a replacement for that slot.
     */
    @OnClick({R.id.auth_license_button_one, R.id.auth_license_button_two,
            R.id.auth_license_button_nianshen,
            R.id.auth_card_button_one_positive, R.id.auth_card_button_one_opposite,
            R.id.auth_license_image_one,R.id.iv_base_activity_back,
            R.id.auth_license_image_two,
            R.id.auth_license_image_nianshen,
            R.id.auth_card_image_one_positive,R.id.auth_card_image_one_opposite,R.id.tv_title_right})
    public void onClick(View view) {
        Intent image;
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                authCommit();
                break;
            case R.id.auth_license_image_one:
            case R.id.auth_license_button_one:
                if (canEdit) {
                    // Opens the gallery with the slot number as request code; onActivityResult
                    // receives the result under that code.
                    image = new Intent("android.intent.action.PICK", MediaStore.Images.Media
                            .EXTERNAL_CONTENT_URI);
                    startActivityForResult(image, PIC_LICENSE_ONE);
                }
                break;
            case R.id.auth_license_image_two:
            case R.id.auth_license_button_two:
                if (canEdit) {
                    image = new Intent("android.intent.action.PICK", MediaStore.Images.Media
                            .EXTERNAL_CONTENT_URI);
                    startActivityForResult(image, PIC_LICENSE_TWO);
                }
                break;
            case R.id.auth_license_image_nianshen:
            case R.id.auth_license_button_nianshen:
                if (canEdit) {
                    image = new Intent("android.intent.action.PICK", MediaStore.Images.Media
                            .EXTERNAL_CONTENT_URI);
                    startActivityForResult(image, PIC_NIANSHEN);
                }
                break;
            case R.id.auth_card_image_one_positive:
            case R.id.auth_card_button_one_positive:
                if (canEdit) {
                    image = new Intent("android.intent.action.PICK", MediaStore.Images.Media
                            .EXTERNAL_CONTENT_URI);
                    startActivityForResult(image, PIC_CARD_ONE_POSITIVE);
                }
                break;
            case R.id.auth_card_image_one_opposite:
            case R.id.auth_card_button_one_opposite:
                if (canEdit) {
                    image = new Intent("android.intent.action.PICK", MediaStore.Images.Media
                            .EXTERNAL_CONTENT_URI);
                    startActivityForResult(image, PIC_CARD_ONE_OPPOSITE);
                }
                break;
        }
    }

    int urlCode;
    /**
     * 显示图片
     *
     * @param isSuccess true 为选择图片成功，false反之。
     */
    private void showPic(boolean isSuccess, int type, String uri) {
        // A null path only shows a message, and the slot and the stored path stay unchanged.
        if (uri == null) {
            //todo 判空的时候需要处理
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "选择图片失败，请重新选择", getResources().getColor(R.color.darkgray)).show();
        } else {
            // Records the slot and path again; at this point they already match the upload that
            // just finished.
            requestCode = type;
            imagePath = uri;
            Logger.i("uri=" + uri);
            switch (type) {
                case PIC_LICENSE_ONE:
                    if (isSuccess) {
                        mImage_license_one.setVisibility(View.VISIBLE);
                        mButton_license_one.setVisibility(View.GONE);
                        // The file is decoded through UpLoadUtils.getSmallBitmap with 480 and 800
                        // as size arguments.
                        mImage_license_one.setImageBitmap(UpLoadUtils.getSmallBitmap(uri, 480, 800));

                    } else {
                        // In this class showPic is only called with true, so this branch does not
                        // run from here.
                        mImage_license_one.setVisibility(View.GONE);
                        mButton_license_one.setVisibility(View.VISIBLE);
                    }

                    break;
                case PIC_LICENSE_TWO:
                    if (isSuccess) {
                        mImage_license_two.setVisibility(View.VISIBLE);
                        mButton_license_two.setVisibility(View.GONE);
                        mImage_license_two.setImageBitmap(UpLoadUtils.getSmallBitmap(uri, 480, 800));
                    } else {
                        mImage_license_two.setVisibility(View.GONE);
                        mButton_license_two.setVisibility(View.VISIBLE);
                    }
                    break;
                case PIC_NIANSHEN:
                    if (isSuccess) {
                        mImage_nianshen.setVisibility(View.VISIBLE);
                        mButton_nianshen.setVisibility(View.GONE);
                        mImage_nianshen.setImageBitmap(UpLoadUtils.getSmallBitmap(uri, 480, 800));
                    } else {
                        mImage_nianshen.setVisibility(View.GONE);
                        mButton_nianshen.setVisibility(View.VISIBLE);
                    }
                    break;
                case PIC_CARD_ONE_POSITIVE:
                    if (isSuccess) {
                        mImage_card_one_positive.setVisibility(View.VISIBLE);
                        mButton_card_one_positive.setVisibility(View.GONE);
                        mImage_card_one_positive.setImageBitmap(UpLoadUtils.getSmallBitmap(uri, 480, 800));
                    } else {
                        mImage_card_one_positive.setVisibility(View.GONE);
                        mButton_card_one_positive.setVisibility(View.VISIBLE);
                    }
                    break;
                case PIC_CARD_ONE_OPPOSITE:
                    if (isSuccess) {
                        mImage_card_one_opposite.setVisibility(View.VISIBLE);
                        mButton_card_one_opposite.setVisibility(View.GONE);
                        mImage_card_one_opposite.setImageBitmap(UpLoadUtils.getSmallBitmap(uri, 480, 800));
                    } else {
                        mImage_card_one_opposite.setVisibility(View.GONE);
                        mButton_card_one_opposite.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            urlCode = type;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data is ignored, and the slot keeps its previous
        // image.
        if (resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            switch (requestCode) {
                case PIC_LICENSE_ONE:
                    selectedImage_1 = selectedImage;
                    break;
                case PIC_LICENSE_TWO:
                    selectedImage_2 = selectedImage;
                    break;
                case PIC_NIANSHEN:
                    selectedImage_3 = selectedImage;
                    break;
                case PIC_CARD_ONE_POSITIVE:
                    selectedImage_4 = selectedImage;
                    break;
                case PIC_CARD_ONE_OPPOSITE:
                    selectedImage_5 = selectedImage;
                    break;
            }
            // The path is resolved at this point because onGetTokenSuccess needs a file path, not
            // a Uri, for the upload.
            imagePath = getPicPath(selectedImage);
            // Uses this.requestCode because the parameter hides the field; uploadSuccess and the
            // upload key both read the slot stored here.
            this.requestCode = requestCode;
            urlCode = requestCode;
            // Only the token is requested here; the upload itself starts in onGetTokenSuccess.
            mQiNiuPresenter.getQiNiuToken();
        }
    }

    /**
     * 获取图片的物理位置
     *
     * @return 图片物理位置
     */
    private String getPicPath(Uri uri) {
        // Queries the media DATA column for the Uri and reads it from the first row of the cursor.
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = this.getContentResolver().query(uri, filePathColumns,
                null, null, null);
        c.moveToFirst();
        int columnIndex = c.getColumnIndex(filePathColumns[0]);
        String imagePath = c.getString(columnIndex);
        c.close();
        return imagePath;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so permissions revoked while the screen was in the background are
        // requested again.
        PermissionsUtil.checkAndRequestPermissions(this, mPermissionList);
        mQiNiuPresenter.attach(this);
        mGetLawyerInfoPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        // Only the token and user-info presenters are attached in onResume and detached here.
        super.onDestroy();
        mQiNiuPresenter.detach();
        mGetLawyerInfoPresenter.detach();
    }
    /**
     * 律师认证
     */
    private void authCommit() {
        //todo 处理是否符合规则
        if (canEdit) {
            // The checks run in this order and only the first failure is shown. Example: a
            // 16-character licence number with everything else valid shows the licence message,
            // and nothing is sent.
            if (TextUtils.isEmpty(mText_lisence)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "执业证号不能为空", R.color.darkgray).show();
            } else if (mText_lisence.length() != 17) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入正确的执业号", getResources().getColor(R.color.darkgray)).show();
            } else if (TextUtils.isEmpty(avatar_license_one)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请上传执业证第一页", R.color.darkgray).show();
            } else if (TextUtils.isEmpty(avatar_license_two)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请上传执业证第二页", R.color.darkgray).show();
            } else if (TextUtils.isEmpty(avatar_nianshen)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请上传年审页", R.color.darkgray).show();
            } else if (TextUtils.isEmpty(mText_card_one)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "身份证号不能为空", R.color.darkgray).show();
            } else if (mText_card_one.length() != 18) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入正确的身份证号", R.color.darkgray).show();
            } else if (TextUtils.isEmpty(avatar_card_one_positive)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请上传身份证正面", R.color.darkgray).show();
            } else if (TextUtils.isEmpty(avatar_card_one_opposite)) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请上传身份证反面", R.color.darkgray).show();
            } else {
                // Runs only after every check has passed; the presenter reads the request body
                // from getLawyerAuthBody.
                mLawyerPresenter.lawyerAuth();
            }
        }
    }

    /**
     * Gives the presenters the service built in initView.
     */
    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        // The upload starts only when the path, token and domain are all non-null; otherwise the
        // picked image is not uploaded and the slot keeps its previous image.
        QiNiuTokenBean qiNiuTokenBean = (QiNiuTokenBean) result.getData();
        token = qiNiuTokenBean.getToken();
        String domain = qiNiuTokenBean.getDomain();
        if (imagePath != null && token != null && domain != null) {
            // The key is current time + mobile + "_" + slot + "." + extension, such as
            // "<time><mobile>_2.jpg" for PIC_LICENSE_TWO. The extension is the text after the last
            // dot of the file name, so "/sdcard/a.jpg" gives "jpg", and a name with no dot gives an
            // empty one. If setData has not run yet, mobile is null and the key
            // contains "null".
            UpLoadUtils.testUploadQiniu(imagePath, CommonUtils.getCurrentTime() + mobile
                            + "_" + urlCode + "." + FileUtil.getExtension(imagePath), token, domain,
                    MeAuthPicActivity.this, MeAuthPicActivity.this);//上传图片
            // Built in the same way as the upload key, but this string is only logged.
            String uploadName=CommonUtils.getCurrentTime() + mobile
                    + "_" + urlCode + "." + FileUtil.getExtension(imagePath);
            Log.e("wwqq", uploadName);
        }
    }

    @Override
    public void onGetTokenError(Throwable throwable) {

    }

    @Override
    public RequestBody qiNiuTokenBody() {
        // The token request always sends the same fixed key value.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("key", "fentano-private");
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void uploadSuccess(String url) {
        // Stores the returned URL in the avatar field for the slot and resolves the path of that
        // slot's Uri again for the thumbnail. A slot number outside 1 to 5 changes nothing.
        switch (requestCode) {
            case PIC_LICENSE_ONE:
                avatar_license_one = url;
                showPic(true, requestCode, getPicPath(selectedImage_1));
                break;
            case PIC_LICENSE_TWO:
                avatar_license_two = url;
                showPic(true, requestCode, getPicPath(selectedImage_2));
                break;
            case PIC_NIANSHEN:
                avatar_nianshen = url;
                showPic(true, requestCode, getPicPath(selectedImage_3));
                break;
            case PIC_CARD_ONE_POSITIVE:
                avatar_card_one_positive = url;
                showPic(true, requestCode, getPicPath(selectedImage_4));
                break;
            case PIC_CARD_ONE_OPPOSITE:
                avatar_card_one_opposite = url;
                showPic(true, requestCode, getPicPath(selectedImage_5));
                break;
        }
    }

    @Override
    public void uploadFail(String key, ResponseInfo info) {

    }

    @Override
    public void onLawyerAuthSuccess(Result result) {
        // Closes the activity held in MeAuthActivity.instance as well as this one, so both screens
        // close after a successful submit.
        MyApplication.finishActivity(MeAuthActivity.instance);
        finish();
    }

    @Override
    public void onLawyerAuthError(Throwable throwable) {

    }

    @Override
    public RequestBody getLawyerAuthBody() {
        // Combines the values from this screen with the intent extras from initView; any extra
        // that was missing is sent as null.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("certify_num", mText_lisence);//执业证号
        arrayMap.put("certify_front", avatar_license_one);//执业证第一页
        arrayMap.put("certify_back", avatar_license_two);//二页
        arrayMap.put("certify_check", avatar_nianshen);//年审页
        arrayMap.put("card_num", mText_card_one);//身份证
        arrayMap.put("card_front", avatar_card_one_positive);//身份证正面
        arrayMap.put("card_back", avatar_card_one_opposite);//身份证反面
        arrayMap.put("avatar", authUrl);//头像
        arrayMap.put("true_name", authName);//真实名字
        arrayMap.put("sex", authSex);
        arrayMap.put("organiz_name", authLawfirm);//律所名字
        arrayMap.put("city", authCity);//执业地区
        arrayMap.put("edu", authEdu);//毕业院校
        arrayMap.put("skill", authField);//擅长领域
        arrayMap.put("introduce", authIntroduce);//简单介绍
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void getUserInfoSuccess(Result result) {
        // The fresh record is saved with the cached token written back onto it, and only then
        // applied to the screen by setData.
        RegisterBean registerBean = (RegisterBean) result.getData();
        user = registerBean;
        if(!TextUtils.isEmpty(userToken)){
            user.setToken(userToken);
        }
        UserInfoUtil.saveUserInfo(user, this);//保存个人信息
        setData();

    }

    @Override
    public void getUserInfoError(Throwable throwable) {

    }

    @Override
    public RequestBody getUserInfoBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        return RequestBodyUtil.getRequest(arrayMap, this);
    }


    //获取七牛云图片链接
    String pic;
    @Override
    public void onGetUrlSuccess(Result result) {
        // Takes the fourth piece of the URL split on "." and reads its last character. Example: a
        // piece "abc_2" gives "2", and the URL is loaded into the second licence view. A digit of
        // 0 or 6 to 9 matches no case, and nothing is loaded.
        QiNiuPicBean qiNiuPicBean = (QiNiuPicBean) result.getData();
        String picUrl = qiNiuPicBean.getUrl();
        String picName = picUrl.split("\\.")[3];
        String lastChar = picName.substring(picName.length() - 1, picName.length());
        Logger.i(picName+"-----"+picUrl);
        if (!TextUtils.isEmpty(lastChar)&& isNumeric(lastChar)){
            switch (Integer.valueOf(lastChar)){
                case PIC_LICENSE_ONE:
                    GlideUtil.getInstance().loadCardImage(this, mImage_license_one, picUrl, true);
                    break;
                case PIC_LICENSE_TWO:
                    GlideUtil.getInstance().loadCardImage(this, mImage_license_two, picUrl, true);
                    break;
                case PIC_NIANSHEN:
                    GlideUtil.getInstance().loadCardImage(this, mImage_nianshen, picUrl, true);
                    break;
                case PIC_CARD_ONE_POSITIVE:
                    GlideUtil.getInstance().loadCardImage(this, mImage_card_one_positive, picUrl, true);
                    break;
                case PIC_CARD_ONE_OPPOSITE:
                    GlideUtil.getInstance().loadCardImage(this, mImage_card_one_opposite, picUrl, true);
                    break;
            }
        }

    }
    /**
     * 利用正则表达式判断字符串是否是数字
     */
    public boolean isNumeric(String str){
        // "[0-9]*" also matches an empty string, but the only caller checks for an empty string
        // first and passes a single character.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
    @Override
    public void onGetUrlError(Throwable throwable) {

    }

    @Override
    public RequestBody getUrlBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Sends whatever pic holds when the presenter builds the body; setData sets it before each
        // getQiNiuUrl call.
        arrayMap.put("pic", pic);
        return RequestBodyUtil.getRequest(arrayMap, this);
    }
}
