/*
 * Runs the last step of the phone flow, where the user enters and confirms a password; what
 * happens next depends on the "intent_verification_type" extra. initView copies the phone, code
 * and third-party profile extras into fields. setPasswordInfo validates the two inputs and then
 * takes one of three paths: it forwards to the account-creation screen (type "1"), or it rebuilds
 * apiManagerService and asks a presenter to reset the password ("3") or bind the phone ("4"). The
 * presenters call back through getApiManager, resetBody and bindBody, which read those fields plus
 * the password that setPasswordInfo stores. Success callbacks close earlier screens of the flow
 * through their static instance fields.
 */
package com.fentano.fentano.user.activity.login;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.login.contract.BindPhoneContract;
import com.fentano.fentano.user.activity.login.contract.ResetPwdContract;
import com.fentano.fentano.user.activity.login.presenter.BindPhonePresenterImpl;
import com.fentano.fentano.user.activity.login.presenter.ResetPwdPresenterImp;
import com.fentano.fentano.user.activity.me.MeSettingActivity;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.Utils;

import okhttp3.RequestBody;

public class RegisterSetPwdActivity extends FentanoUserBaseActivity
        implements BindPhoneContract.View,ResetPwdContract.View{

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView title_right;
    @BindView(R.id.register_edittext_password)
    EditText mEdit_password;
    @BindView(R.id.register_edittext_confirm_password)
    EditText mEdit_confirm_password;

    @BindView(R.id.register_imagebutton_input_pwd)
    ImageButton mImageButton_password;
    @BindView(R.id.register_imagebutton_confirm_pwd)
    ImageButton mImageButton_confirm_password;
    /**
     * Toggle state for each eye button; false means the field is masked, which matches the field's
     * initial state.
     */
    private boolean isShowPassword = false;
    private boolean isShowConfirmPassword = false;

    private String phone;
    private String codeNum;
    private String type;

    /**
     * Static handle that other screens pass to MyApplication.finishActivity to close this screen;
     * it is set in initView.
     */
    public static RegisterSetPwdActivity instance = null;
    @BindView(R.id.register_title)
    TextView register_title;
    Intent mIntent;

    BindPhonePresenterImpl mBindPresenter;
    ResetPwdPresenterImp mResetPresenter;
    /**
     * Third-party sign-in details forwarded from the verification screen; of these, only bindBody
     * sends them to the server.
     */
    String bind_type,bind_type_avatar,bind_type_name,bind_type_openid,register;

    /**
     * Set by setPasswordInfo on a submit that passes the empty and format checks, and read by
     * bindBody and resetBody. Those bodies are only complete after that validation has run.
     */
    String confirm_password,password;

    @Override
    protected int setContentView() {
        return R.layout.activity_register_set_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        // Each presenter gets this activity as its view, so it can call back getApiManager, the
        // body builders and the success and error methods.
        mBindPresenter = new BindPhonePresenterImpl(this);
        mResetPresenter = new ResetPwdPresenterImp(this);
        mIntent = getIntent();
        // Any missing extra stays null. A null type matches none of the branches below or in
        // setPasswordInfo, so pressing next then does nothing past validation.
        if (mIntent != null) {
            phone = mIntent.getStringExtra("intent_register_phone");
            type = mIntent.getStringExtra("intent_verification_type");
            codeNum = mIntent.getStringExtra("intent_register_codenum");
            //获取第三方信息
            bind_type = mIntent.getStringExtra("bind_type");
            register = mIntent.getStringExtra("bind_type_register");
            bind_type_avatar = mIntent.getStringExtra("bind_type_avatar");
            bind_type_name = mIntent.getStringExtra("bind_type_name");
            bind_type_openid = mIntent.getStringExtra("bind_type_openid");
        }
        // Type "1" turns the right title into an existing-account link, and type "3" retitles the
        // screen for a reset.
        if ("1".equals(type)) {
            title_right.setText("已有账户 ?");
        }
        if ("3".equals(type)) {
            register_title.setText("重置密码");
        }
        //初始化返回按钮
        left_back.setVisibility(View.VISIBLE);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * RequiresApi is needed because setPasswordShow calls getDrawable(int, Theme), which exists
     * only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_title_right, R.id.register_button_next, R.id.register_imagebutton_input_pwd, R.id.register_imagebutton_confirm_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // Closes the add-phone, verification and current login screens if they are open,
                // then opens a new LoginAccountActivity and finishes this one.
                MyApplication.finishActivity(RegisterAddPhoneActivity.instance);
                MyApplication.finishActivity(RegisterVerificationActivity.instance);
                MyApplication.getInstance().finishActivity(LoginAccountActivity.instance);
                startActivity(new Intent(RegisterSetPwdActivity.this, LoginAccountActivity.class));
                finish();
                break;
            case R.id.register_button_next://下一步
                setPasswordInfo();
                break;
            case R.id.register_imagebutton_input_pwd://输入框显示密码
                setPasswordShow(0);
                break;
            case R.id.register_imagebutton_confirm_pwd://确认密码显示
                setPasswordShow(1);
                break;
        }
    }


    /**
     * Checks run in order: empty, then format via CommonUtils.isCorrectPassword, then equality.
     * Only the first failing check shows its toast. Both inputs are trimmed, so "abc123 " and
     * "abc123" count as equal.
     */
    private void setPasswordInfo() {
        password = mEdit_password.getText().toString().trim();
        confirm_password = mEdit_confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm_password)) {
            Utils.showToast(RegisterSetPwdActivity.this, "密码不能为空");
        } else if(!CommonUtils.isCorrectPassword(password) || !CommonUtils.isCorrectPassword(confirm_password)){
            Utils.showToast(RegisterSetPwdActivity.this, "请输入正确的密码");
        }else {
            if (password.equals(confirm_password)) {

                if ("1".equals(type)){//注册
                    // Registration makes no server call here; the password travels as an extra to
                    // RegisterCreateAccountActivity together with phone, type and code.
                    Intent intent = new Intent();
                    intent.putExtra("intent_verification_type", type);
                    intent.putExtra("intent_register_phone", phone);
                    intent.putExtra("intent_register_password", password);
                    intent.putExtra("intent_register_codenum", codeNum);
                    intent.setClass(RegisterSetPwdActivity.this, RegisterCreateAccountActivity.class);
                    startActivity(intent);
                }else if("3".equals(type)) {//重置密码
                    // The presenter obtains the service through getApiManager, so it must be
                    // assigned first. This instance uses getRetrofit() without the default header
                    // that the verification screen passes.
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,"https://api.account.example").getRetrofit());
                    mResetPresenter.resetPwd();
                }else if("4".equals(type)) {//绑定手机
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,"https://api.account.example").getRetrofit());
                    mBindPresenter.bindMobile();
                }

            } else {
                Utils.showToast(RegisterSetPwdActivity.this, "两次输入密码不一致");
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setPasswordShow(int type) {
        switch (type) {
            case 0:
                if (isShowPassword) {
                    mImageButton_password.setBackground(getResources().getDrawable(R.mipmap.register_hidepassword,null));
                    isShowPassword = false;
                    mEdit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    mImageButton_password.setBackground(getResources().getDrawable(R.mipmap.register_showpassword,null));
                    isShowPassword = true;
                    mEdit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case 1:
                if (isShowConfirmPassword) {
                    mImageButton_confirm_password.setBackground(getResources().getDrawable(R.mipmap.register_hidepassword,null));
                    isShowConfirmPassword = false;
                    mEdit_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    mImageButton_confirm_password.setBackground(getResources().getDrawable(R.mipmap.register_showpassword,null));
                    isShowConfirmPassword = true;
                    mEdit_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        // Returns whatever apiManagerService holds at that moment, which after a submit is the
        // instance setPasswordInfo just assigned.
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void bindSuccess(Result result) {
        // With null data nothing happens and the user stays on this screen. Otherwise the user
        // info is saved, the bind, add-phone and verification screens are closed, and
        // MainTabActivity opens.
        RegisterBean registerBean = (RegisterBean)result.getData();
        if(registerBean != null){
            //保存用户信息
            UserInfoUtil.saveUserInfo(registerBean,this);
            MyApplication.getInstance().finishActivity(RegisterBindMobileActivity.instance);
            MyApplication.getInstance().finishActivity(RegisterAddPhoneActivity.instance);
            MyApplication.getInstance().finishActivity(RegisterVerificationActivity.instance);
            startActivity(new Intent(this,MainTabActivity.class));
            finish();
        }
    }

    @Override
    public void bindError(Throwable e) {
        Utils.showToast(RegisterSetPwdActivity.this, "绑定手机失败，请重试");

    }

    @Override
    public RequestBody bindBody() {
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("mobile",phone);
        params.put("vcode",codeNum);
        params.put("openid",bind_type_openid);
        params.put("name",bind_type_name);
        params.put("head_img",bind_type_avatar);
        params.put("from",bind_type);
        params.put("type",type);
        // repassword reuses password rather than confirm_password; by the time a presenter asks
        // for this body, setPasswordInfo has confirmed that the two are equal.
        params.put("password",password);
        params.put("repassword",password);
        // The device token entry is added only when MyApplication holds a non-empty token.
        if(!TextUtils.isEmpty(MyApplication.mDeviceToken)){
            params.put("deice_token",MyApplication.mDeviceToken);
        }
        return RequestBodyUtil.getRequest(params,this);
    }

    @Override
    public void resetSuccess(Result result) {
            // Clears the stored user through logoutUser, closes the forgot-password, login,
            // verification and settings screens, then opens a fresh login screen.
            UserInfoUtil.logoutUser(this);
            MyApplication.getInstance().finishActivity(LoginForgotPasswordActivity.instance);
            MyApplication.getInstance().finishActivity(LoginAccountActivity.instance);
            MyApplication.getInstance().finishActivity(RegisterVerificationActivity.instance);
            MyApplication.getInstance().finishActivity(MeSettingActivity.instance);

            startActivity(new Intent(this, LoginAccountActivity.class));
            finish();
    }

    @Override
    public void resetError(Throwable throwable) {
        Utils.showToast(RegisterSetPwdActivity.this, "重置密码失败，请重试");

    }

    @Override
    public RequestBody resetBody() {
        // Same fields as bindBody minus the third-party profile and device token.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("mobile",phone);
        params.put("vcode",codeNum);
        params.put("password",password);
        params.put("repassword",password);
        params.put("type",type);
        return RequestBodyUtil.getRequest(params,this);
    }

}
