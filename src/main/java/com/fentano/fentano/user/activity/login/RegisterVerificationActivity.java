/*
 * Runs the second step of the phone flow: it shows where a six-digit code was sent, collects that
 * code and checks it with the server before moving on. initView reads the flow type, phone and
 * third-party extras, builds a service with the default header, and starts a 60-second countdown
 * that keeps the resend link disabled. When the code view reports six digits, verCode runs. On
 * success, onVerCodeSuccess either binds the phone directly or forwards everything to
 * RegisterSetPwdActivity. Presenters read the service and request bodies back through this
 * activity's View methods.
 */
package com.fentano.fentano.user.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.login.contract.BindPhoneContract;
import com.fentano.fentano.user.activity.login.contract.GetVerCodeContract;
import com.fentano.fentano.user.activity.login.contract.VerCodeContract;
import com.fentano.fentano.user.activity.login.presenter.BindPhonePresenterImpl;
import com.fentano.fentano.user.activity.login.presenter.GetVerCodePresenterImp;
import com.fentano.fentano.user.activity.login.presenter.VerCodePresenterImpl;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.IdentifyingCodeView;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;

import okhttp3.RequestBody;

public class RegisterVerificationActivity  extends FentanoUserBaseActivity
    implements GetVerCodeContract.View,BindPhoneContract.View,VerCodeContract.View{
    /**
     * onDestroy clears this only if it still points at this instance, so a newer instance that has
     * replaced it stays reachable.
     */
    public static RegisterVerificationActivity instance = null;

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView title_right;
    @BindView(R.id.register_textview_content)
    TextView register_textview_content;
    @BindView(R.id.register_textview_reget)
    TextView register_textview_reget;
    @BindView(R.id.verification_code)
    IdentifyingCodeView verification_code;

    private Intent mIntent;
    String phone;
    String codeNum;
    String type;
    /**
     * Shared by initView, the resend click and onDestroy.
     */
    private CountDownTimer countDownTimer;
    StringBuilder sb;
    String register,bind_type,bind_type_avatar,bind_type_name,bind_type_openid;
    BindPhonePresenterImpl mBindPresenter;
    VerCodePresenterImpl mVerPresenter;
    GetVerCodePresenterImp mGetCodePresenter;
    @Override
    protected int setContentView() {
        return R.layout.activity_register_verification;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        mBindPresenter = new BindPhonePresenterImpl(this);
        mVerPresenter = new VerCodePresenterImpl(this);
        mGetCodePresenter = new GetVerCodePresenterImp(this);
        left_back.setVisibility(View.VISIBLE);
        // The resend and bind requests use this service, which carries getDefaultHeader().
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this,
                "https://api.account.example").getRetrofit(getDefaultHeader()));

        mIntent = getIntent();
        if (mIntent != null){
            type = mIntent.getStringExtra("intent_verification_type");
            phone = mIntent.getStringExtra("intent_register_phone");
            //获取第三方信息
            bind_type = mIntent.getStringExtra("bind_type");
            register = mIntent.getStringExtra("bind_type_register");
            bind_type_avatar = mIntent.getStringExtra("bind_type_avatar");
            bind_type_name = mIntent.getStringExtra("bind_type_name");
            bind_type_openid = mIntent.getStringExtra("bind_type_openid");
        }
        if ("1".equals(type)){
            title_right.setText("已有账户 ?");
        }

        // Without a phone the prompt keeps the layout's own text.
        if (!TextUtils.isEmpty(phone)){
            register_textview_content.setText("请输入我们发送到 +"+phone+" 的六位数验证码");
        }

        verification_code.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // codeNum is refreshed on every complete and delete event, so the request bodies
                // send what the boxes currently hold.
                codeNum = verification_code.getTextContent();
                // Only exactly six characters starts verification; a five-character entry does
                // nothing.
                if(codeNum.length() == 6){
                    //验证
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(RegisterVerificationActivity.this,
                            "https://api.account.example").getRetrofit(getDefaultHeader()));
                    // The presenter builds its request from verCodeBody, which sends type, phone
                    // and the codeNum just captured.
                    mVerPresenter.verCode();
                }
            }

            @Override
            public void deleteContent() {
                codeNum = verification_code.getTextContent();
            }
        });

        startTimeThread();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(instance == this){
            instance = null;
        }
        if(countDownTimer != null){
            // Cancelling stops onTick from writing to views after the screen is destroyed.
            countDownTimer.cancel();
        }
    }

    private void startTimeThread() {
        // Counts 60000 ms in 1000 ms steps. Integer division truncates, so 4500 ms left shows
        // "4s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the link unclickable for the whole countdown,
                // including after a restart.
                register_textview_reget.setClickable(false);
                register_textview_reget.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                register_textview_reget.setClickable(true);
                register_textview_reget.setText("重新获取");

            }
        };  //60s倒计时，1s刷新
        countDownTimer.start(); //开始计时
    }

    @OnClick({R.id.iv_base_activity_back, R.id.tv_title_right, R.id.register_textview_reget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                MyApplication.finishActivity(RegisterAddPhoneActivity.instance);
                MyApplication.getInstance().finishActivity(LoginAccountActivity.instance);
                startActivity(new Intent(RegisterVerificationActivity.this, LoginAccountActivity.class));
                finish();
                break;
            case R.id.register_textview_reget://重新获取
                // Empties the code boxes before a new code is requested.
                verification_code.clearAllText();
                mGetCodePresenter.getVerCode();
                // Restarting the same timer resets it to the full 60 seconds.
                countDownTimer.start();
                break;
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

    @Override
    public void onGetCodeSuccess(Result result) {

    }

    @Override
    public void onGetCodeError(Throwable e) {
    }

    @Override
    public RequestBody getCodeBody() {
        ArrayMap<String,String> params = new ArrayMap<>();
        // The resend request carries only the flow type and phone.
        params.put("type",type);
        params.put("mobile",phone);
        return RequestBodyUtil.getRequest(params,this);
    }


    @Override
    public void bindSuccess(Result result) {
            // Saves the returned user and opens MainTabActivity; this screen is not finished here.
            RegisterBean registerBean = (RegisterBean)result.getData();
            UserInfoUtil.saveUserInfo(registerBean,RegisterVerificationActivity.this);
            startActivity(new Intent(RegisterVerificationActivity.this,MainTabActivity.class));
    }

    @Override
    public void bindError(Throwable e) {

    }

    @Override
    public RequestBody bindBody() {
        // Unlike the set-password screen's bindBody, this one carries no password fields or device
        // token.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("mobile",phone);
        params.put("vcode",codeNum);
        params.put("openid",bind_type_openid);
        params.put("name",bind_type_name);
        params.put("head_img",bind_type_avatar);
        params.put("from",bind_type);
        params.put("type",type);
        return RequestBodyUtil.getRequest(params,this);
    }
    @Override
    public void onVerCodeSuccess(Result result) {
        // Type "4" with an empty register extra binds right away; type "4" with register set
        // forwards the code and third-party details to RegisterSetPwdActivity. Any other type
        // forwards only phone, type and code. This screen finishes only on the forwarding paths.
        if("4".equals(type)){
            if(TextUtils.isEmpty(register)){
                mBindPresenter.bindMobile();
            }else{
                //设置密码
                Intent intent = new Intent();
                intent.putExtra("intent_register_phone", phone);
                intent.putExtra("intent_verification_type", type);
                intent.putExtra("intent_register_codenum", codeNum);
                //获取第三方信息
                intent.putExtra("bind_type",bind_type);
                intent.putExtra("bind_type_openid",bind_type_openid);
                intent.putExtra("bind_type_avatar",bind_type_avatar);
                intent.putExtra("bind_type_name",bind_type_name);
                intent.putExtra("bind_type_register",register);
                intent.setClass(RegisterVerificationActivity.this, RegisterSetPwdActivity.class);
                startActivity(intent);
                finish();
            }
        }else {
            Intent intent = new Intent();
            intent.putExtra("intent_register_phone", phone);
            intent.putExtra("intent_verification_type", type);
            intent.putExtra("intent_register_codenum", codeNum);
            intent.setClass(RegisterVerificationActivity.this, RegisterSetPwdActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onVerCodeError(Throwable e) {

    }

    @Override
    public RequestBody verCodeBody() {
        // Sends type, phone and code; codeNum holds the six characters read in inputComplete.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("type",type);
        params.put("mobile",phone);
        params.put("vcode",codeNum);

        return RequestBodyUtil.getRequest(params,this);
    }
}
