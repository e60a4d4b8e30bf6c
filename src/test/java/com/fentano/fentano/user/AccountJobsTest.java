/*
 * Robolectric tests that drive the account screens through their real views. setUp calls
 * AppRunner.newProcess before each test. A test opens a screen by clicking, then takes the
 * activity it leads to with AppRunner.next, and asserts on toasts, snackbars, the stored user info
 * and the intents that were started. Requests reach a server whose state the tests read back, such
 * as the last verification code sent to a mobile. The private helpers at the end build the main
 * tabs, fill the code boxes, read started intents and parse request bodies.
 */
package com.fentano.fentano.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.autobahn.WebSocketClient;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.login.LoginForgotPasswordActivity;
import com.fentano.fentano.user.activity.login.RegisterAddPhoneActivity;
import com.fentano.fentano.user.activity.login.RegisterCreateAccountActivity;
import com.fentano.fentano.user.activity.login.RegisterProtocolActivity;
import com.fentano.fentano.user.activity.login.RegisterSetPwdActivity;
import com.fentano.fentano.user.activity.login.RegisterVerificationActivity;
import com.fentano.fentano.user.activity.me.MeSettingActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.fragment.MeFragment;
import com.fentano.fentano.user.ui.IdentifyingCodeView;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register, verification codes, reset password, log out, agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The MainTabActivity controller that meTab last built. Tests pause and stop it while another
     * screen is in front, then restart and resume it to check the Me tab afterwards.
     */
    private ActivityController<MainTabActivity> main;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
    }

    @Test
    public void j02_loginWithPhoneAndPassword() throws Exception {
        MeFragment me = meTab();
        me.getView().findViewById(R.id.unlogin_login).performClick();
        // The tabs are paused and stopped as they would be behind the login screen. The restart
        // and resume at the end then bring them back in front.
        main.pause().stop();
        LoginAccountActivity login = AppRunner.next(LoginAccountActivity.class);
        // With both fields empty, the login screen answers with a toast and does not go on.
        AppRunner.click(login, R.id.login_button);
        assertEquals(login.getString(R.string.phone_password_not_empty), ShadowToast.getTextOfLatestToast());
        // This number has ten digits, one fewer than the numbers used below, and the test expects
        // the incorrect-phone toast for it.
        type(login, R.id.login_edittext_phonenumber, "1390000000");
        type(login, R.id.login_edittext_password, "user1234");
        AppRunner.click(login, R.id.login_button);
        assertEquals(login.getString(R.string.phone_uncorrect), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edittext_phonenumber, "13900000003");
        type(login, R.id.login_edittext_password, "wrong999");
        // A well-formed number with a wrong password goes to the server. Its error arrives later
        // in a snackbar, so the test waits for the snackbar before comparing the text.
        AppRunner.click(login, R.id.login_button);
        AppRunner.waitFor("the wrong password's answer", () -> AppRunner.snackbar(login) != null);
        assertEquals("手机号或密码错误", AppRunner.snackbar(login));

        type(login, R.id.login_edittext_password, "user1234");
        AppRunner.click(login, R.id.login_button);
        // A successful login finishes the login activity. The stored user then carries the id
        // 10003 that the server has for this mobile.
        AppRunner.waitFor("login to close", login::isFinishing);
        RegisterBean user = UserInfoUtil.getUserInfo(login);
        assertEquals("10003", user.getUser_id());
        // Login also connects the WebSocketClient, and the wait ends once its connection reports
        // connected.
        AppRunner.waitFor("the chat connection", () ->
                WebSocketClient.getInstance(login, null).getWebSocketConnection().isConnected());
        main.restart().resume();
        AppRunner.idle();
        // After the tabs return, the Me tab shows the stored user's name in its user header.
        assertEquals(user.getTrue_name(), AppRunner.text(me.getView().findViewById(R.id.fragment_me_name)));
        assertTrue(me.getView().findViewById(R.id.fragment_rl_user).isShown());
    }

    @Test
    public void j03_registerWithAnAvatar() throws Exception {
        // freshMobile supplies a number not yet registered, so this registration can complete.
        String mobile = AppRunner.freshMobile();
        meTab().getView().findViewById(R.id.unlogin_register).performClick();
        RegisterAddPhoneActivity addPhone = AppRunner.next(RegisterAddPhoneActivity.class);
        // 13900000003 is the account the login tests use, so the number check answers with the
        // already-registered message.
        type(addPhone, R.id.register_edittext_phonenumber, "13900000003");
        AppRunner.click(addPhone, R.id.register_button_next);
        AppRunner.waitFor("the check's answer", () -> AppRunner.snackbar(addPhone) != null);
        assertEquals("手机号码已被注册", AppRunner.snackbar(addPhone));
        type(addPhone, R.id.register_edittext_phonenumber, mobile);
        AppRunner.click(addPhone, R.id.register_button_next);

        RegisterVerificationActivity verification = AppRunner.next(RegisterVerificationActivity.class);
        // The code the server last sent to this mobile is read back from the server and typed into
        // the boxes.
        enterCode(verification, AppRunner.server().lastCode(mobile));

        RegisterSetPwdActivity setPwd = AppRunner.next(RegisterSetPwdActivity.class);
        type(setPwd, R.id.register_edittext_password, "abc12345");
        // The confirmation differs from the password in its last digit, so a toast rejects it and
        // the screen stays.
        type(setPwd, R.id.register_edittext_confirm_password, "abc12346");
        AppRunner.click(setPwd, R.id.register_button_next);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.register_edittext_confirm_password, "abc12345");
        AppRunner.click(setPwd, R.id.register_button_next);

        RegisterCreateAccountActivity create = AppRunner.next(RegisterCreateAccountActivity.class);
        // Opening the create-account screen starts a permission request. Both storage permissions
        // are granted before the avatar is picked.
        started("android.content.pm.action.REQUEST_PERMISSIONS");
        AppRunner.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.click(create, R.id.register_image_icon);
        // Choosing the album item of the popup starts an ACTION_PICK intent. It is answered with a
        // local picture file, which in turn makes the screen start the crop intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = started(Intent.ACTION_PICK);
        File album = AppRunner.picture("album");
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        Intent crop = started("com.android.camera.action.CROP");
        File cropped = AppRunner.picture("cropped");
        AppRunner.answerCrop(create, crop, cropped);
        // Until the avatar is uploaded there is no avatar to register with.
        AppRunner.click(create, R.id.register_button_next);
        assertEquals("请选择用户头像", AppRunner.snackbar(create));
        // The upload's end shows nothing: wait for the URL the app builds from its answer.
        AppRunner.waitFor("the avatar upload", () -> ReflectionHelpers.getField(create, "avatar") != null);
        type(create, R.id.register_edittext_nickname, "新用户");
        AppRunner.click(create, R.id.register_button_next);
        // The nickname is now set, but the agreement checkbox is still unchecked, so the next step
        // is refused.
        assertEquals("请先阅读用户协议", AppRunner.snackbar(create));
        AppRunner.click(create, R.id.register_textview_read);
        // Tapping the agreement text opens RegisterProtocolActivity inside the app, so the started
        // intent has no action.
        assertEquals(RegisterProtocolActivity.class.getName(), started(null).getComponent().getClassName());
        ((CheckBox) create.findViewById(R.id.register_checkbox_protocol)).setChecked(true);
        AppRunner.click(create, R.id.register_button_next);
        // With every field filled, registration lands on the main tabs and stores the new user.
        AppRunner.next(MainTabActivity.class);
        RegisterBean user = UserInfoUtil.getUserInfo(create);
        assertEquals(mobile, user.getMobile());
        assertEquals("新用户", user.getTrue_name());
        assertTrue(user.getAvatar().startsWith(AppRunner.server().url() + "/files/"));
        // The avatar URL lies under the server's /files/ path and serves exactly the cropped
        // file's bytes. The uploaded file is therefore the crop result, not the album picture.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(user.getAvatar()));
    }

    @Test
    public void j04_resendTheCodeAfterTheCountdown() throws Exception {
        String mobile = AppRunner.freshMobile();
        meTab().getView().findViewById(R.id.unlogin_register).performClick();
        RegisterAddPhoneActivity addPhone = AppRunner.next(RegisterAddPhoneActivity.class);
        type(addPhone, R.id.register_edittext_phonenumber, mobile);
        AppRunner.click(addPhone, R.id.register_button_next);
        RegisterVerificationActivity verification = AppRunner.next(RegisterVerificationActivity.class);
        String first = AppRunner.server().lastCode(mobile);
        TextView reget = verification.findViewById(R.id.register_textview_reget);
        // Only two digits are typed, so the code is incomplete. The test checks that they survive
        // a tap on resend during the countdown.
        enterCode(verification, "12");
        AppRunner.tap(reget);
        // While the countdown runs, the resend text carries a counter in parentheses, and the tap
        // leaves the typed digits in place.
        assertTrue(AppRunner.text(reget).startsWith("重新获取("));
        assertEquals("12", code(verification));

        // Advancing the main looper by 60 seconds ends the countdown, and the resend text loses
        // its counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", AppRunner.text(reget));
        AppRunner.tap(reget);
        StubServer server = AppRunner.server();
        // The tap now asks for a new code. The wait ends once the server's last code for the
        // mobile differs from the first. The boxes are then cleared and the countdown starts
        // again.
        AppRunner.waitFor("a new code", () -> !first.equals(server.lastCode(mobile)));
        assertEquals("", code(verification));
        assertTrue(AppRunner.text(reget).startsWith("重新获取("));
        enterCode(verification, AppRunner.server().lastCode(mobile));
        AppRunner.next(RegisterSetPwdActivity.class);
    }

    @Test
    public void j05_resetAForgottenPassword() throws Exception {
        // The user is registered with password old12345 and then logged in, so the settings screen
        // is reachable.
        String mobile = newUser("old12345");
        AppRunner.login(mobile, "old12345");
        meTab().getView().findViewById(R.id.fragment_rl_setting).performClick();
        MeSettingActivity settings = AppRunner.next(MeSettingActivity.class);
        AppRunner.click(settings, R.id.setting_change_pwd);
        LoginForgotPasswordActivity forgot = AppRunner.next(LoginForgotPasswordActivity.class);
        // A fresh mobile has no account, and the check answers with a toast instead of going on.
        type(forgot, R.id.login_edittext_phonenumber, AppRunner.freshMobile());
        AppRunner.click(forgot, R.id.login_button_next);
        AppRunner.waitFor("the check's answer", () -> "该手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.login_edittext_phonenumber, mobile);
        AppRunner.click(forgot, R.id.login_button_next);

        RegisterVerificationActivity verification = AppRunner.next(RegisterVerificationActivity.class);
        enterCode(verification, AppRunner.server().lastCode(mobile));
        RegisterSetPwdActivity setPwd = AppRunner.next(RegisterSetPwdActivity.class);
        // After the code, the same set-password screen opens, this time titled for a reset.
        assertEquals("重置密码", AppRunner.text(setPwd.findViewById(R.id.register_title)));
        type(setPwd, R.id.register_edittext_password, "new12345");
        type(setPwd, R.id.register_edittext_confirm_password, "new12345");
        AppRunner.click(setPwd, R.id.register_button_next);

        LoginAccountActivity login = AppRunner.next(LoginAccountActivity.class);
        // Saving the new password logs the user out. The stored info is null, and the settings and
        // forgot-password screens are finishing, which leaves the login screen.
        assertNull(UserInfoUtil.getUserInfo(login));
        assertTrue(settings.isFinishing() && forgot.isFinishing());
        // The forgot-password link starts its screen. The test only checks that it starts, then
        // keeps typing into the login screen, which stays underneath.
        AppRunner.click(login, R.id.login_forgot_password);
        AppRunner.next(LoginForgotPasswordActivity.class);
        type(login, R.id.login_edittext_phonenumber, mobile);
        type(login, R.id.login_edittext_password, "new12345");
        AppRunner.click(login, R.id.login_button);
        // Logging in with the new password succeeds and stores the same mobile.
        AppRunner.waitFor("login to close", login::isFinishing);
        assertEquals(mobile, UserInfoUtil.getUserInfo(login).getMobile());
    }

    @Test
    public void j08_logOutFromSettings() throws Exception {
        AppRunner.login("13900000003", "user1234");
        // An unread count is set first, so the test can see logout reset it to 0.
        MainTabActivity.has_unread_msg = 1;
        MeFragment me = meTab();
        me.getView().findViewById(R.id.fragment_rl_setting).performClick();
        main.pause().stop();
        MeSettingActivity settings = AppRunner.next(MeSettingActivity.class);
        AppRunner.click(settings, R.id.setting_loginout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前账号吗？", AppRunner.text(confirm.findViewById(R.id.bt_mDialot_text)));
        // The bt_mDialot_see button closes the confirmation without logging out, and user 10003
        // stays stored.
        confirm.findViewById(R.id.bt_mDialot_see).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("10003", UserInfoUtil.getUserInfo(settings).getUser_id());

        AppRunner.click(settings, R.id.setting_loginout);
        // Confirming with bt_mDialot_go clears the stored user, resets the unread count and
        // finishes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_go).performClick();
        assertNull(UserInfoUtil.getUserInfo(settings));
        assertEquals(0, MainTabActivity.has_unread_msg);
        assertTrue(settings.isFinishing());
        main.restart().resume();
        AppRunner.idle();
        // Back on the tabs, the Me tab shows its logged-out header and hides the user header.
        assertTrue(me.getView().findViewById(R.id.fragment_rl_user_unlogin).isShown());
        assertFalse(me.getView().findViewById(R.id.fragment_rl_user).isShown());
    }

    @Test
    public void j14_readTheUserAgreementFromSettings() throws Exception {
        AppRunner.login("13900000003", "user1234");
        meTab().getView().findViewById(R.id.fragment_rl_setting).performClick();
        MeSettingActivity settings = AppRunner.next(MeSettingActivity.class);
        AppRunner.click(settings, R.id.setting_protocol);
        RegisterProtocolActivity protocol = AppRunner.next(RegisterProtocolActivity.class);
        assertEquals("用户协议", AppRunner.text(protocol.findViewById(R.id.tv_title_center)));
        // Only the ending of the loaded URL is checked, which holds whatever host the server runs
        // on.
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/protocol.html"));
        AppRunner.click(protocol, R.id.iv_base_activity_back);
        // The back arrow finishes the agreement screen.
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void requestBodyCarriesTheStoredTokenUnlessItHasOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("mobile", "13900000003");
        // Before login no token is stored, so the body has no token key.
        assertFalse(json(RequestBodyUtil.getRequest(map, activity)).has("token"));
        RegisterBean user = AppRunner.login("13900000003", "user1234");
        JsonObject body = json(RequestBodyUtil.getRequest(map, activity));
        // After login the body gains the stored token, while the caller's map is left without one.
        assertEquals(user.getToken(), body.get("token").getAsString());
        assertEquals("13900000003", body.get("mobile").getAsString());
        assertFalse(map.containsKey("token"));
        map.put("token", "own");
        // A token the caller puts in the map is kept instead of the stored one.
        assertEquals("own", json(RequestBodyUtil.getRequest(map, activity)).get("token").getAsString());
    }

    @Test
    public void verificationTypes1And3GoOnToSetAPasswordAndType1OffersLogin() throws Exception {
        // Type 1 with a new mobile leads on to set a password. Its title-right link opens login
        // and finishes this screen.
        RegisterSetPwdActivity register = afterCode("1", AppRunner.freshMobile(), null, RegisterSetPwdActivity.class);
        assertEquals("已有账户 ?", AppRunner.text(register.findViewById(R.id.tv_title_right)));
        AppRunner.click(register, R.id.tv_title_right);
        AppRunner.next(LoginAccountActivity.class);
        assertTrue(register.isFinishing());

        // Type 3 with an existing account leads to the same screen, titled for a password reset.
        RegisterSetPwdActivity reset = afterCode("3", newUser("old12345"), null, RegisterSetPwdActivity.class);
        assertEquals("重置密码", AppRunner.text(reset.findViewById(R.id.register_title)));
    }

    @Test
    public void verificationType4BindsAtOnceOrSetsAPasswordForANewAccount() throws Exception {
        String mobile = newUser("old12345");
        // Type 4 for a mobile that already has an account skips the password and lands on the main
        // tabs, with that account stored.
        afterCode("4", mobile, null, MainTabActivity.class);
        RegisterBean bound = UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication());
        assertEquals(mobile, bound.getMobile());
        // The bind is checked through the server's auth-login endpoint. Logging in with the openid
        // the intent carried returns the same user id.
        assertEquals(bound.getUser_id(), AppRunner.post("/user/authlogin",
                "{\"openid\":\"wx-" + mobile + "\",\"from\":\"wechat\"}").getAsJsonObject("data").get("user_id").getAsString());

        String fresh = AppRunner.freshMobile();
        // Type 4 for a new mobile, with bind_type_register set, goes on to set a password. The
        // bind openid and register extras are passed along in the intent.
        RegisterSetPwdActivity setPwd = afterCode("4", fresh, "register", RegisterSetPwdActivity.class);
        assertEquals("wx-" + fresh, setPwd.getIntent().getStringExtra("bind_type_openid"));
        assertEquals("register", setPwd.getIntent().getStringExtra("bind_type_register"));
    }

    /** The main tabs, on the Me tab. */
    private MeFragment meTab() {
        // Each call builds a new MainTabActivity and replaces main, so later pause, stop and
        // restart calls act on the latest tabs.
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        AppRunner.click(main.get(), R.id.tab_me);
        // The Me fragment is found by type among the fragments the manager holds once its tab has
        // been clicked.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The verification screen as a code request of that type leaves it, answered with the code. */
    private static <T extends Activity> T afterCode(String type, String mobile, String register, Class<T> next)
            throws Exception {
        // The code request is posted to the server directly, so the screen opens with a code
        // already waiting for this mobile.
        AppRunner.post("/base/sendcode", "{\"mobile\":\"" + mobile + "\",\"type\":\"" + type + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterVerificationActivity.class)
                .putExtra("intent_verification_type", type).putExtra("intent_register_phone", mobile)
                .putExtra("bind_type", "wechat").putExtra("bind_type_openid", "wx-" + mobile)
                .putExtra("bind_type_name", "微信用户").putExtra("bind_type_avatar", "")
                .putExtra("bind_type_register", register);
        // The verification screen is built straight from these extras instead of being reached
        // through the earlier screens.
        RegisterVerificationActivity verification = Robolectric.buildActivity(RegisterVerificationActivity.class, intent)
                .setup().get();
        enterCode(verification, AppRunner.server().lastCode(mobile));
        return AppRunner.next(next);
    }

    /** A user registered through the stand-in's endpoints; gives the mobile. */
    private static String newUser(String password) throws Exception {
        String mobile = AppRunner.freshMobile();
        AppRunner.register(mobile, password, "用户", "");
        return mobile;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the digits into the code boxes. */
    private static void enterCode(Activity activity, String code) {
        IdentifyingCodeView boxes = activity.findViewById(R.id.verification_code);
        // The whole code string is set into every EditText child of the code view.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(code);
            }
        }
        // Idling runs what the text changes posted to the main looper before the caller goes on.
        AppRunner.idle();
    }

    private static String code(RegisterVerificationActivity activity) {
        return ((IdentifyingCodeView) activity.findViewById(R.id.verification_code)).getTextContent();
    }

    /** The intent the screen has just started (for an outside app, with that action). */
    private static Intent started(String action) {
        // getNextStartedActivity takes intents off the shadow's queue one at a time, so each call
        // checks the next started activity. A null action means an in-app screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static byte[] fetch(String url) throws Exception {
        // A separate OkHttpClient fetches the URL. The response must be 200, and
        // try-with-resources closes it once its bytes are read.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    private static JsonObject json(RequestBody body) throws Exception {
        // The body is written into an okio Buffer and parsed as JSON, so the test reads exactly
        // the bytes that would be sent.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new Gson().fromJson(buffer.readUtf8(), JsonObject.class);
    }
}
