/*
 * Takes a phone number for ordinary registration or for third-party sign-in, deciding from the
 * launching intent's extras whether to check the number with the server first. setPhoneInfo
 * validates the trimmed number, rebuilds apiManagerService and starts either the check presenter
 * or the code presenter directly. A successful check leads on to the code request, and a failed
 * one stops with a message. onGetCodeSuccess forwards the phone, type and every third-party extra
 * to RegisterVerificationActivity, so the fields read in initView are carried unchanged to the
 * next screen.
 */
package com.fentano.fentano.user.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.contract.CheckMobileContract;
import com.fentano.fentano.user.activity.login.contract.GetVerCodeContract;
import com.fentano.fentano.user.activity.login.presenter.CheckMobilePresenterImp;
import com.fentano.fentano.user.activity.login.presenter.GetVerCodePresenterImp;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.WQUtils;

import okhttp3.RequestBody;

/**
 * Description:注册手机第三方页面
 */
public class RegisterAddPhoneActivity extends FentanoUserBaseActivity implements CheckMobileContract.View, GetVerCodeContract.View {

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView title_right;
    @BindView(R.id.register_edittext_phonenumber)
    EditText mEdit_phone;
    @BindView(R.id.register_button_next)
    Button register_button_next;
    Intent mIntent;
    GetVerCodePresenterImp mGetCodePresenter;
    CheckMobilePresenterImp mCheckPresenter;
    private String bind_type; //绑定类型字段类型
    private String bind_type_openid;       //微信或QQopenid
    private String bind_type_avatar;  //微信或QQ平台个人头像
    private String bind_type_name;  //微信或QQ平台个人昵称
    /**
     * Read from "intent_verification_type"; compared with "4" in setPhoneInfo and sent in
     * getCodeBody, and stays null when the extra is absent.
     */
    private String type;
    private String phone;
    private String register; //区别微信/qq登录后注册(=register)/绑定(=null)
    /**
     * Holds the most recently initialized screen; initView assigns it and nothing here clears it.
     */
    public static RegisterAddPhoneActivity instance = null;


    @Override
    protected int setContentView() {
        return R.layout.activity_register_add_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        mCheckPresenter = new CheckMobilePresenterImp(this);
        mGetCodePresenter = new GetVerCodePresenterImp(this);
        // The right title link reads "已有账户 ?"; in onClick it only closes this screen.
        title_right.setText("已有账户 ?");
        left_back.setVisibility(View.VISIBLE);
        instance=this;

        // The launching intent is kept in mIntent; missing extras leave the matching fields null.
        mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getStringExtra("intent_verification_type");
            bind_type = mIntent.getStringExtra("bind_type");
            bind_type_avatar = mIntent.getStringExtra("bind_type_avatar");
            bind_type_name = mIntent.getStringExtra("bind_type_name");
            bind_type_openid = mIntent.getStringExtra("bind_type_openid");
            register = mIntent.getStringExtra("bind_type_register");
        }
    }

    @OnClick({R.id.register_button_next, R.id.tv_title_right, R.id.iv_base_activity_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            // Both the back arrow and the "已有账户" link close this screen and do nothing else.
            case R.id.tv_title_right:
                finish();
                break;
            case R.id.register_button_next:
                setPhoneInfo();
                break;
            default:
                break;
        }

    }

    private void setPhoneInfo() {
        // Trimming lets numbers with surrounding spaces pass WQUtils.isMobileNO and keeps the
        // spaces out of the requests.
        phone = mEdit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "手机号不能为空", R.color.darkgray).show();
        } else if (WQUtils.isMobileNO(phone)) {
            // getApiManager returns this field, so it is rebuilt before either presenter runs.
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.service.example").getRetrofit(getDefaultHeader()));

            // Traces: type "4" with register "register" checks the number first; type "4" with
            // register null skips the check and requests a code; any other type, including null,
            // checks first.
            if ("4".equals(type)) { // 第三方授权登录
                if ("register".equals(register)) { //第三方注册才需要验证手机是否已存在，绑定的话手机号不验证
                    mCheckPresenter.checkMobile();
                } else {
                    mGetCodePresenter.getVerCode();
                }
            } else {
                mCheckPresenter.checkMobile();
            }


        } else {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "请输入正确的手机号", R.color.darkgray).show();
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 手机号未注册，获取验证码
     */
    @Override
    public void checkSuccess(Result result) {
        // The service is rebuilt once more just before the code request that follows a successful
        // check.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.service.example").getRetrofit(getDefaultHeader()));
        mGetCodePresenter.getVerCode();
    }

    @Override
    public void checkError(Throwable e) {
        // A transport failure during the check shows a retry message and requests no code.
        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "网络异常，请稍后重试", R.color.darkgray).show();
    }

    @Override
    public void checkFail(Result result) {
        // Every check failure is shown as "already registered"; errno is not examined here.
        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "手机号码已被注册", R.color.darkgray).show();
    }

    @Override
    public RequestBody checkBody() {
        // The check body carries only the trimmed phone from the last click.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        return RequestBodyUtil.getRequest(map, this);
    }

    @Override
    public void onGetCodeSuccess(Result result) {
        // A fresh intent is built; the six extras from the launching intent are copied here, still
        // null where they were absent.
        Intent intent = new Intent();
        intent.putExtra("intent_register_phone", phone);
        intent.putExtra("intent_verification_type", type);
        intent.putExtra("bind_type", bind_type);
        intent.putExtra("bind_type_openid", bind_type_openid);
        intent.putExtra("bind_type_avatar", bind_type_avatar);
        intent.putExtra("bind_type_name", bind_type_name);
        // register is passed on unchanged, so the next screen can tell third-party registration
        // ("register") from binding (null).
        intent.putExtra("bind_type_register", register);
        intent.setClass(this, RegisterVerificationActivity.class);
        startActivity(intent);
    }

    @Override
    public void onGetCodeError(Throwable e) {
        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "验证码发送失败，请稍后重试", R.color.darkgray).show();
    }

    @Override
    public RequestBody getCodeBody() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // type may be null when the launching intent had no verification type.
        map.put("type", type);
        map.put("mobile", phone);
        return RequestBodyUtil.getRequest(map, this);
    }
}
