/*
 * Implements a login screen that signs a user in either with a phone number and password or
 * through a QQ, Weibo or WeChat account. The phone path checks the two inputs in setLoginInfo,
 * builds apiManagerService, and lets the presenter log in; loginSuccess then saves the user, opens
 * the WebSocket and closes the screen. Each third-party path first sets bind_type, then fills the
 * shared fields bind_type_openId, bind_name and bind_avatar, and ends in QueryAccount.
 * QueryAccount posts them to authLogin and, on errno "901021", opens the bind-mobile screen
 * carrying those fields. The WeChat path resumes in onResume from a stored code and runs a chain
 * of OkHttp calls before handing back to the main thread through the handler.
 */
package com.fentano.fentano.user.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.autobahn.WebSocketClient;
import com.fentano.fentano.user.activity.login.contract.LoginContract;
import com.fentano.fentano.user.activity.login.presenter.LoginPresenterImp;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.Utils;
import com.fentano.fentano.user.utils.wechat.LoginListener;
import com.fentano.fentano.user.utils.wechat.LoginManager;
import com.fentano.fentano.user.utils.wechat.NetUtil;
import com.fentano.fentano.user.utils.wechat.QQLogin;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.fentano.fentano.user.utils.wechat.WeiBoLoginUtils;
import com.fentano.fentano.user.utils.wechat.WeixinLogin;
import com.fentano.library.utils.NetStateUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.tavendo.autobahn.WebSocketConnection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the presenter view contract, the activity is the listener for every third-party SDK
 * wrapper it creates, so their results arrive as calls on this same instance and its shared
 * fields.
 */
public class LoginAccountActivity extends FentanoUserBaseActivity implements LoginListener, LoginContract.View, WeixinLogin.WXGetInfoCallBack, QQLogin.QQGetInfoCallBack , WeiBoLoginUtils.WeiboGetInfoCallBack {

    private static final String TAG = "LoginAccountActivity";

    @BindView(R.id.iv_base_activity_back)
    ImageView left_back;
    @BindView(R.id.tv_title_right)
    TextView title_right;
    @BindView(R.id.tv_title_center)
    TextView text_center;

    @BindView(R.id.login_button)
    Button login_button;
    @BindView(R.id.login_forgot_password)
    TextView login_forgot_password;

    @BindView(R.id.login_edittext_password)
    EditText login_edittext_password;
    @BindView(R.id.login_edittext_phonenumber)
    EditText login_edittext_phonenumber;
    @BindView(R.id.login_imagebutton_show_pwd)
    ImageButton login_imagebutton_show_pwd;

    /**
     * False means the password is masked; setPasswordShow flips it together with the icon and
     * transformation, so the first tap reveals the text.
     */
    private boolean isShowPassword = false;

    public static LoginAccountActivity instance = null;
    LoginPresenterImp mLoginPresenter;
    /**
     * Captured by setLoginInfo just before the presenter is started, and read later by loginBody,
     * so the body always reflects the text at the moment of the tap.
     */
    String phone, password;

    /**
     * The bind_* fields are shared by the QQ, Weibo and WeChat flows; each flow overwrites them,
     * and QueryAccount and the bind-mobile intent read whatever the last flow left.
     */
    String bind_name;
    String bind_avatar;
    private String bind_type;
    private String bind_type_openId;
    /**
     * Push registration id, read once in initView and sent in both the phone login body and the
     * third-party authLogin body.
     */
    String device_token;
    WeiBoLoginUtils weiBoLoginUtils;
    private SsoHandler mSsoHandler;

    @Override
    protected int setContentView() {
        return R.layout.activity_login_account;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;
        title_right.setText("注册");
        mLoginPresenter = new LoginPresenterImp(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mSsoHandler = new SsoHandler(this);
        device_token = MyApplication.mPushAgent.getRegistrationId();
        left_back.setVisibility(View.VISIBLE);
    }


    /**
     * getDrawable(int, Theme) in setPasswordShow needs API 21, which is why the whole click
     * handler carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_base_activity_back, R.id.tv_title_right, R.id.login_imagebutton_show_pwd, R.id.login_forgot_password, R.id.login_button,
            R.id.login_weibo, R.id.login_qq, R.id.login_weixin})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent2 = new Intent(LoginAccountActivity.this, RegisterAddPhoneActivity.class);
                // type is the field declared further down, initialized to "1" and not reassigned
                // in this class.
                intent2.putExtra("intent_verification_type", type);
                startActivity(intent2);
                break;
            case R.id.login_imagebutton_show_pwd:
                setPasswordShow();
                break;
            case R.id.login_forgot_password:
                Intent intent = new Intent(LoginAccountActivity.this, LoginForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_button:
                setLoginInfo();

                break;
            case R.id.login_weibo:
                weiboLogin();
                break;
            case R.id.login_qq:
                // bind_type must be set before the QQ login starts, because QueryAccount reads it
                // once getQQInfoSuccess runs; the open id itself arrives earlier through
                // onLoginSucceed.
                bind_type = "qq";
                LoginManager.getInstance().excuteLogin(new QQLogin(this, LoginAccountActivity.this, LoginAccountActivity.this));
                break;
            case R.id.login_weixin:
                wechatLogin();
                break;
        }
    }


    private Tencent mTencent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out the application-wide Tencent instance, if one exists, whenever this screen is
        // destroyed.
        if (MyApplication.getInstance().mTencent != null)
            MyApplication.getInstance().mTencent.logout(this);
        Log.i(TAG, "onDestroy");
    }

    WebSocketClient webSocketClient;
    WebSocketConnection webSocketConnection;

    /**
     * Three outcomes: either field empty shows the not-empty toast; a number that fails
     * isMobileNum, such as "12345", shows the incorrect-phone toast; otherwise the service is
     * built and the presenter logs in.
     */
    public void setLoginInfo() {
        phone = login_edittext_phonenumber.getText().toString();
        password = login_edittext_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Utils.showToast(this, getString(R.string.phone_password_not_empty));
        } else if (CommonUtils.isMobileNum(phone)) {
            // Must run before mLoginPresenter.login, because getApiManager hands this instance
            // out; it is rebuilt on each attempt with the current default header.
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account-service.example").getRetrofit(getDefaultHeader()));
            mLoginPresenter.login();

        } else {
            Utils.showToast(this, getString(R.string.phone_uncorrect));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setPasswordShow() {
        // HideReturnsTransformationMethod shows the password as plain text and
        // PasswordTransformationMethod masks it, so each branch swaps the icon, the flag and the
        // display together.
        if (isShowPassword) {
            login_imagebutton_show_pwd.setBackground(getResources().getDrawable(R.mipmap.register_hidepassword, null));
            isShowPassword = false;
            login_edittext_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            login_imagebutton_show_pwd.setBackground(getResources().getDrawable(R.mipmap.register_showpassword, null));
            isShowPassword = true;
            login_edittext_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }


    /**
     * Starts Weibo SSO: WbSdk is installed with the app key, redirect URL and scope list, then
     * authorize is called; the SDK's result comes back through onActivityResult into
     * SelfWbAuthListener.
     */
    private void weiboLogin() {
        Log.e("wwqq", "微博weiboLogin");
        bind_type = "weibo";
        // Created here with this activity as its callback, so SelfWbAuthListener can later fetch
        // the profile into getWeiboInfoSuccess.
        weiBoLoginUtils = new WeiBoLoginUtils(this);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // onActivityResult forwards to whichever handler this field holds, so this replacement is
        // the one that receives the authorization result.
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            Log.e("wwqq", "微博回调");
            // A token whose session is not valid is dropped with no toast and no profile request.
            if (token.isSessionValid()) {
                String uid = token.getUid();
                // The Weibo uid doubles as the open id that QueryAccount sends; it is stored
                // before the profile request so it is already set when getWeiboInfoSuccess calls
                // QueryAccount.
                bind_type_openId = uid;
                String mToken = token.getToken();
                weiBoLoginUtils.getUserInfo(mToken, bind_type_openId);
            }
        }

        @Override
        public void cancel() {
            // Cancel shows an authorization-failed toast, and onFailure asks the user to install
            // the Weibo client.
            Toast.makeText(LoginAccountActivity.this,
                    "授权失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(LoginAccountActivity.this,
                    "请先安装微博客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Checks network first and the installed WeChat app second, showing a snackbar for whichever
     * fails; only when both pass is the SendAuth request sent with the snsapi_userinfo scope.
     */
    public void wechatLogin() {
        bind_type = "wechat";
        if (!NetUtil.isNetworkAvailable(this)) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
        } else if (!MyApplication.getInstance().mWxApi.isWXAppInstalled()) {
            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "您还未安装微信客户端", getResources().getColor(R.color.darkgray)).show();

        }
        else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // state is the current time in milliseconds as text.
            req.state = System.currentTimeMillis() + "";
            // The result does not come back to this method; the flow continues in onResume from
            // the code stored under "WXcode".
            MyApplication.getInstance().mWxApi.sendReq(req);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is read and deleted before use, so each stored WeChat code is exchanged at most
        // once; when none is stored (any resume without a pending WeChat login) nothing further
        // happens.
        String code = SPUtil.getString(this, "WXcode");

        SPUtil.delete(this, "WXcode");
        if (!TextUtils.isEmpty(code)) {
            try {
                getAccess_token(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String access_token;

    /**
     * Builds the token-exchange URL from the app id, secret and the given code with grant_type
     * authorization_code, then hands it to run.
     */
    private void getAccess_token(String code) throws Exception {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
                + "&secret=YOUR_WECHAT_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        run(url);
    }

    /**
     * Sends the token exchange asynchronously on the shared client; on a response it parses
     * access_token and openid into the fields and continues to isExpireAccessToken, so the steps
     * run as exchange, check, then refresh or profile.
     */
    public void run(String url) throws Exception {
        Request request = new Request.Builder()
                .url(RetrofitManager.serverUrl(url))
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {  // 回调方法运行在子线程
            /**
             * 访问失败时候的回调
             * @param call
             * @param e 访问错误时候的错误信息
             */
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            /**
             * 访问成功时候的回调
             * @param call
             * @param response 响应体，包含了响应头和响应行
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {   // 回调的方法执行在子线程
                if (!response.isSuccessful()) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "登录失败", getResources().getColor(R.color.darkgray)).show();
                }
                try {
                    // A body without either key makes getString throw JSONException, which is
                    // printed and ends the WeChat chain there.
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    access_token = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                    isExpireAccessToken(access_token, openid);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        });


    }

    private String openid;


    /**
     * One client is shared by all four WeChat requests in this class.
     */
    private final OkHttpClient client = new OkHttpClient();

    String type = "1";

    /**
     * Calls WeChat's sns/auth check and branches on validateSuccess of the HTTP reason phrase:
     * true goes on to getUserInfo with the same token and open id, false goes to
     * refreshAccessToken.
     */
    private void isExpireAccessToken(String accessToken, String openid) {
        String url = "https://api.weixin.qq.com/sns/auth?access_token=" + accessToken + "&openid=" + openid;
        Request request = new Request.Builder()
                .url(RetrofitManager.serverUrl(url))
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "登录失败", getResources().getColor(R.color.darkgray)).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!validateSuccess(response.message())) {
                    refreshAccessToken();
                } else {
                    getUserInfo(accessToken, openid);
                }
            }
        });
    }

    /**
     * Uses the current access_token field as the refresh_token parameter; on a response it only
     * overwrites access_token and openid, and no further request is issued from this callback.
     */
    private void refreshAccessToken() {
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token&refresh_token=" + access_token;

        Request request = new Request.Builder()
                .url(RetrofitManager.serverUrl(url))
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "登录失败", getResources().getColor(R.color.darkgray)).show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    access_token = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the token and open id passed in by
     * isExpireAccessToken are used rather than the fields.
     */
    void getUserInfo(String access_token, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;

        Request request = new Request.Builder()
                .url(RetrofitManager.serverUrl(url))
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "登录失败", getResources().getColor(R.color.darkgray)).show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback runs on an OkHttp worker thread, so after filling the bind fields
                // it posts message 333 to the handler instead of calling QueryAccount directly.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // This local openid is the one from the user-info response; only it is copied
                    // into bind_type_openId.
                    String openid = jsonObject.getString("openid");
                    if(TextUtils.isEmpty(openid)){
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "登录失败", getResources().getColor(R.color.darkgray)).show();
                    }else{
                        bind_type_openId = openid;
                        bind_avatar = jsonObject.getString("headimgurl");
                        bind_name = jsonObject.getString("nickname");
                        handler.sendEmptyMessage(333);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Examples traced: "OK" is not a substring of "errmsg" or "errcode", so the second clause
     * gives true; "code" is a substring of "errcode" only, so both clauses fail and the result is
     * false; "err" is inside "errmsg" and is not "ok", so the first clause gives true.
     */
    private boolean validateSuccess(String response) {
        String errFlag = "errmsg";
        String errCode = "errcode";
        return errFlag.contains(response) && !"ok".equals(response)
                || !errCode.contains(response) && !errFlag.contains(response);
    }


    /**
     * Stores the message as the open id that QueryAccount will send; getQQInfoSuccess relies on
     * this having run first.
     */
    @Override
    public void onLoginSucceed(String message) {
        bind_type_openId = message;
        Log.e("wwqq", "onLoginSucceed");
    }

    @Override
    public void onLoginFail(String message) {

    }

    @Override
    public void onLoginCancel(String message) {

    }

    @Override
    public void onLoginNoNetwork(String message) {

    }

    /**
     * Builds the phone-login body from the phone and password captured in setLoginInfo plus the
     * push device token.
     */
    @Override
    public RequestBody loginBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("mobile", phone);
        arrayMap.put("password", password);
        arrayMap.put("device_token", device_token);
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void loginSuccess(Result result) {
        String msg = result.getErrmsg();
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals("901016")) {

            }
        }
        // The data is cast to RegisterBean; when it is null or has no token, nothing is saved and
        // the screen stays open.
        RegisterBean registerBean = (RegisterBean) result.getData();
        if (registerBean != null && registerBean.getToken() != null) {
            //保存用户信息
            UserInfoUtil.saveUserInfo(registerBean, getApplicationContext());
            // Gets the WebSocketClient instance for the new token and connects only when it is not
            // already connected.
            webSocketClient = WebSocketClient.getInstance(LoginAccountActivity.this, registerBean.getToken());
            webSocketConnection = webSocketClient.getWebSocketConnection();
            if (!webSocketConnection.isConnected()) {
                // With no network the method returns before finish, so the screen stays open even
                // though the user info was already saved.
                if(!NetStateUtil.hasNetWorkConnection(this)){
                    return;
                }
                webSocketClient.connect();
            }
            finish();
        }

    }

    @Override
    public void loginError(Throwable response) {


    }

    @Override
    public void loginFail(Result result) {

    }

    @Override
    public void getWXInfoSuccess(String response) {

    }

    @Override
    public void getWXInfoFail(Call call) {

    }

    @Override
    public void getQQInfoSuccess(JSONObject jsonObject) {
        Log.e("wwqq", "getQQInfoSuccess");
        // Takes the nickname and the figureurl_qq_1 avatar; a missing key throws JSONException and
        // QueryAccount is not called.
        try {
            bind_name = jsonObject.getString("nickname");
            bind_avatar = jsonObject.getString("figureurl_qq_1");


            QueryAccount();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getQQInfoFail() {

    }


    /**
     * Posts openid, from=bind_type and device_token to authLogin; the request runs on the io
     * scheduler, results arrive on the main thread, and bindUntilEvent(DESTROY) drops them once
     * the activity is destroyed.
     */
    private void QueryAccount() {
        Log.e("wwqq", "bind_type");
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("openid", bind_type_openId);
        arrayMap.put("from", bind_type);
        arrayMap.put("device_token", device_token);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account-service.example").getRetrofit(getDefaultHeader()));
        apiManagerService.authLogin(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<RegisterBean>>(LoginAccountActivity.this, this, true) {

                    @Override
                    public void onSuccess(Result response) {
                        // On success the returned user is saved and the screen closes.
                        RegisterBean registerBean = (RegisterBean) response.getData();
                        UserInfoUtil.saveUserInfo(registerBean, getApplicationContext());
                        finish();
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // On this errno the open id is not yet tied to an account, so the
                        // bind-mobile screen is opened with type, open id, avatar and name;
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that
                        // screen forward instead of stacking a new one.
                        if ("901021".equals(result.getErrno())) {
                            Intent intent = new Intent(LoginAccountActivity.this, RegisterBindMobileActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("bind_type", bind_type);
                            intent.putExtra("bind_type_openid", bind_type_openId);
                            intent.putExtra("bind_type_avatar", bind_avatar);
                            intent.putExtra("bind_type_name", bind_name);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNext(Result<RegisterBean> response) {
                        super.onNext(response);
                        // The same errno check is repeated on onNext, so the bind-mobile screen
                        // opens whether the wrapper delivers this result through onNext or onFail.
                        if ("901021".equals(response.getErrno())) {
                            Intent intent = new Intent(LoginAccountActivity.this, RegisterBindMobileActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("bind_type", bind_type);
                            intent.putExtra("bind_type_openid", bind_type_openId);
                            intent.putExtra("bind_type_avatar", bind_avatar);
                            intent.putExtra("bind_type_name", bind_name);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Takes the name and profile_image_url from the Weibo profile JSON; the open id was already
     * set from the token uid, so QueryAccount has all its fields.
     */
    @Override
    public void getWeiboInfoSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            bind_name = object.getString("name");
            bind_avatar = object.getString("profile_image_url");
            QueryAccount();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getWeiboInfoFail() {

    }

    /**
     * Returns the service most recently built by setLoginInfo or QueryAccount.
     */
    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return LoginAccountActivity.this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // The Weibo handler and the LoginManager both see every activity result, so each must
            // ignore request codes that are not its own.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper; message 333 from getUserInfo moves the WeChat flow's QueryAccount call back onto
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 333:
                    QueryAccount();
                    break;
            }
        }
    };
}
