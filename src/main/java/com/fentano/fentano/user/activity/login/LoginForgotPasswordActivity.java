/*
 * Collects a phone number for password recovery, checks it locally, then asks the server whether
 * the number is registered before a verification code is requested. The next button runs
 * setPhoneInfo, which calls sendMessage; that rebuilds apiManagerService and starts the check
 * presenter, whose outcome arrives in checkSuccess or checkFail. Only a checkFail carrying errno
 * "901003" rebuilds the service again and starts the code presenter, and onGetCodeSuccess then
 * opens RegisterVerificationActivity. The phone field, captured on each click, feeds both request
 * bodies, so its value always matches the number the user last submitted.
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
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.contract.CheckMobileContract;
import com.fentano.fentano.user.activity.login.contract.GetVerCodeContract;
import com.fentano.fentano.user.activity.login.presenter.CheckMobilePresenterImp;
import com.fentano.fentano.user.activity.login.presenter.GetVerCodePresenterImp;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.Utils;

import okhttp3.RequestBody;

/**
 * Description:找回密码填写手机号
 */
public class LoginForgotPasswordActivity extends FentanoUserBaseActivity implements  GetVerCodeContract.View, CheckMobileContract.View {

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_center)
    TextView text_center;
    @BindView(R.id.tv_title_right)
    TextView title_right;
    @BindView(R.id.login_edittext_phonenumber)
    EditText mEdit_phone;
    @BindView(R.id.login_button_next)
    Button mButton_next;
    GetVerCodePresenterImp mGetCodePresenter;
    CheckMobilePresenterImp mCheckPresenter;
    private Intent mIntent;
    /**
     * Holds the most recently initialized screen; initView assigns it and nothing here clears it.
     */
    public static LoginForgotPasswordActivity instance = null;

    /**
     * Fixed at "3" and sent twice: in getCodeBody's request and as the "intent_verification_type"
     * extra, so the server and the next screen see the same value.
     */
    private String type = "3";
    private String phone;

    @Override
    protected int setContentView() {
        return R.layout.activity_login_forgot_password;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both presenters are built with this activity, which implements both contract View
        // interfaces, so they must exist before any click reaches setPhoneInfo.
        instance = this;
        mIntent = new Intent();
        mCheckPresenter = new CheckMobilePresenterImp(this);
        mGetCodePresenter = new GetVerCodePresenterImp(this);
        left_back.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_base_activity_back, R.id.login_button_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.login_button_next:
                setPhoneInfo();
                break;
            default:
                break;
        }

    }

    /**
     * 点击下一步
     */
    private void setPhoneInfo() {

        // The text is not trimmed here, so surrounding spaces reach isMobileNum and both request
        // bodies unchanged.
        phone = mEdit_phone.getText().toString();

        // 手机号码
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(this, getString(R.string.phone_password_not_empty));
            return;
        }

        // Only numbers accepted by CommonUtils.isMobileNum reach the server; any other non-empty
        // text just shows the incorrect-number toast.
        if (CommonUtils.isMobileNum(phone)) {
            sendMessage();
        } else {
            Utils.showToast(this, getString(R.string.phone_uncorrect));
        }
    }


    /**
     * 先校验手机号是否已注册
     */
    private void sendMessage() {
        // getApiManager returns this field, so it is assigned with the account service base URL
        // and default headers before the presenter runs.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.service.example").
                getRetrofit(getDefaultHeader()));

        mCheckPresenter.checkMobile();

    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public void onGetCodeSuccess(Result result) {
        // The verification screen gets the type and phone under the same extra keys that
        // RegisterAddPhoneActivity uses.
        mIntent.putExtra("intent_verification_type", type);
        mIntent.putExtra("intent_register_phone", phone);
        mIntent.setClass(this, RegisterVerificationActivity.class);
        startActivity(mIntent);

    }

    /**
     * A failed code request shows nothing; the user stays on this screen.
     */
    @Override
    public void onGetCodeError(Throwable e) {

    }

    @Override
    public RequestBody getCodeBody() {
        // The body carries type "3" plus the phone saved by the last setPhoneInfo call.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("mobile", phone);
        return RequestBodyUtil.getRequest(map, this);
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void checkSuccess(Result result) {
        // A successful check means the number is unknown, so the flow ends here with a toast and
        // no code is requested.
        Utils.showToast(this, "该手机号码未注册");
    }

    @Override
    public void checkError(Throwable e) {

    }

    @Override
    public void checkFail(Result result) {
        // The empty test keeps equals off a null errno; for example errno "901003" requests a
        // code, while "" or any other value does nothing.
        if (!TextUtils.isEmpty(result.getErrno())) {
            if (result.getErrno().equals("901003")) {
                apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.service.example").
                        getRetrofit(getDefaultHeader()));

                mGetCodePresenter.getVerCode();
            }
        }
    }


    @Override
    public RequestBody checkBody() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Unlike getCodeBody, this body carries only the mobile number.
        map.put("mobile", phone);
        return RequestBodyUtil.getRequest(map, this);
    }


}
