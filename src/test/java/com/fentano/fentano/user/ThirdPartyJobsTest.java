/*
 * Exercises QQ, Weibo and WeChat sign-in, phone binding and the question share sheet under
 * Robolectric. Results are read from UserInfoUtil, toasts, snackbars and the application's queue
 * of started activities. Screens come from started(), which takes the next queued intent, checks
 * its class and builds that activity. Since each expected start is consumed, a null next intent at
 * the end shows nothing else was opened. Sign-ins are passed as SignIn values, so
 * bindsThenLogsInDirectly and logsInDirectly run the same bind and re-login steps for each
 * provider, with WeChat's reply delivered by wechat() through the SDK channel.
 */
package com.fentano.fentano.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.login.RegisterAddPhoneActivity;
import com.fentano.fentano.user.activity.login.RegisterBindMobileActivity;
import com.fentano.fentano.user.activity.login.RegisterSetPwdActivity;
import com.fentano.fentano.user.activity.login.RegisterVerificationActivity;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.bean.IssueList;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with WeChat, QQ and Weibo, binding a phone to a QQ user, and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.newProcess();
        // A new QQ account name per test, made from nanoTime, so the QQ sign-in begins unbound, as
        // j06 and the bind flows expect.
        Tencent.switchAccount("qq-" + System.nanoTime());
    }

    @Test
    public void j06_qqLoginOfAnUnboundUserOpensBindMobile() throws Exception {
        ActivityController<LoginAccountActivity> login = loginScreen();
        login.get().findViewById(R.id.login_qq).performClick();
        RegisterBindMobileActivity bind = bindMobile();
        assertTrue(AppRunner.texts(bind).contains("首次使用第三方账号登录，请绑定手机号"));
        assertEquals("qq", bind.getIntent().getStringExtra("bind_type"));
        assertTrue(bind.getIntent().getStringExtra("bind_type_name").startsWith("QQ用户"));
        // Nothing is stored as the user yet, and the login screen stays open while the phone is
        // bound.
        assertNull(UserInfoUtil.getUserInfo(app));
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void j07_haveAccountBindsTheQqUserToThatAccount() throws Exception {
        bindsThenLogsInDirectly(QQ, "qq", "QQ用户");
    }

    @Test
    public void j07_registerCreatesAUserWithAPasswordForTheQqUser() throws Exception {
        ActivityController<LoginAccountActivity> login = loginScreen();
        login.get().findViewById(R.id.login_qq).performClick();
        // bindMobile has already consumed both bind-screen intents, so the register path starts
        // from a clean queue.
        bindMobile().findViewById(R.id.register_account).performClick();
        // A number from AppRunner.freshMobile, unlike 13900000003, which the have-account path
        // binds to.
        String mobile = AppRunner.freshMobile();
        typeCode(enterPhone(mobile), mobile);
        RegisterSetPwdActivity password = AppRunner.next(RegisterSetPwdActivity.class);
        ((EditText) password.findViewById(R.id.register_edittext_password)).setText("secret123");
        ((EditText) password.findViewById(R.id.register_edittext_confirm_password)).setText("secret123");
        password.findViewById(R.id.register_button_next).performClick();
        MainTabActivity main = AppRunner.next(MainTabActivity.class);
        RegisterBean user = UserInfoUtil.getUserInfo(main);
        assertEquals(mobile, user.getMobile());
        // The new account keeps the QQ user's name as its true_name.
        assertTrue(user.getTrue_name().startsWith("QQ用户"));
        // Logging in over the API with the chosen password shows the account was given that
        // password.
        JsonObject answer = AppRunner.post("/user/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"secret123\"}");
        assertEquals("0", answer.get("errno").getAsString());

        // The next QQ sign-in must log in this new user's id, not 10003.
        logsInDirectly(login, user.getUser_id(), QQ);
    }

    @Test
    public void registeringAPhoneThatHasAnAccountIsRefused() throws Exception {
        loginScreen().get().findViewById(R.id.login_qq).performClick();
        bindMobile().findViewById(R.id.register_account).performClick();
        RegisterAddPhoneActivity phone = AppRunner.next(RegisterAddPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.register_edittext_phonenumber)).setText("13900000003");
        phone.findViewById(R.id.register_button_next).performClick();
        AppRunner.waitFor("the check", () -> AppRunner.snackbar(phone) != null);
        // 13900000003 already has an account, so the phone step stops with this snackbar and, as
        // checked next, opens no screen.
        assertEquals("手机号码已被注册", AppRunner.snackbar(phone));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j06_weiboLoginBindsAPhoneOnceThenLogsInDirectly() throws Exception {
        bindsThenLogsInDirectly(login -> login.get().findViewById(R.id.login_weibo).performClick(), "weibo", "微博用户");
    }

    @Test
    public void j06_wechatLoginBindsAPhoneOnceThenLogsInDirectly() throws Exception {
        String code = "wx-code-" + System.nanoTime();
        // A distinct auth code per run, passed to wechat() for the reply it delivers.
        bindsThenLogsInDirectly(login -> wechat(login, BaseResp.ErrCode.ERR_OK, code), "wechat", "微信用户");
    }

    @Test
    public void wechatLoginCancelledInWechatLeavesTheUserLoggedOut() throws Exception {
        ActivityController<LoginAccountActivity> login = loginScreen();
        wechat(login, BaseResp.ErrCode.ERR_USER_CANCEL, "wx-code-" + System.nanoTime());
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        // The toast is read at once; idle lets pending work run before the queue and stored user
        // are checked.
        AppRunner.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(UserInfoUtil.getUserInfo(app));
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void wechatLoginDeniedInWechatSaysSoOnce() throws Exception {
        ActivityController<LoginAccountActivity> login = loginScreen();
        // Clears earlier toasts so the count of 1 means the denial was shown once; wechat()'s
        // install notice is a snackbar and not counted.
        ShadowToast.reset();
        wechat(login, BaseResp.ErrCode.ERR_AUTH_DENIED, "wx-code-" + System.nanoTime());
        assertEquals("授权被拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(UserInfoUtil.getUserInfo(app));
    }

    @Test
    public void j29_shareAQuestionToEachTarget() throws Exception {
        String title = newQuestion();
        // newQuestion leaves 13900000003 logged in, so logging out here makes the sharing happen
        // logged out.
        UserInfoUtil.logoutUser(app);
        IssueDetailActivity detail = question(title);
        // A new sheet is opened for each target because a sheet finishes after one share; QQ and
        // QQ zone report success by toast once the sheet finishes.
        for (int target : new int[]{R.id.share_list_qq, R.id.share_list_qq_zone}) {
            ShadowToast.reset();
            ShareListActivity sheet = shareSheet(detail).get();
            sheet.findViewById(target).performClick();
            AppRunner.waitFor("the share", sheet::isFinishing);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }

        ActivityController<ShareListActivity> weibo = shareSheet(detail);
        weibo.get().findViewById(R.id.share_list_sina_blog).performClick();
        // Weibo's tap starts an activity; its intent is handed back to the sheet through
        // newIntent, after which the toast and finishing are checked at once.
        weibo.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());

        for (int target : new int[]{R.id.share_list_wechat, R.id.share_list_wechat_friends}) {
            ShadowToast.reset();
            ShareListActivity sheet = shareSheet(detail).get();
            sheet.findViewById(target).performClick();
            // After the main looper is idle, a WeChat target has closed the sheet with no toast
            // and no activity started.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sheet.isFinishing());
            assertNull(ShadowToast.getLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void sharingOfflineSaysTheNetworkIsDown() throws Exception {
        IssueDetailActivity detail = question(newQuestion());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network as the active one before the ⋯ button is tapped.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        detail.findViewById(R.id.iv_title_search_search).performClick();
        assertEquals("当前网络不可用", AppRunner.snackbar(detail));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reportingOnesOwnQuestionIsRefused() throws Exception {
        // newQuestion keeps 13900000003 logged in, so the question on this sheet is that user's
        // own.
        ShareListActivity sheet = shareSheet(question(newQuestion())).get();
        sheet.findViewById(R.id.ll_jubao).performClick();
        assertEquals("无法举报自己发出的问题", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    /** Main tabs, the Me tab, its login button: the login screen, kept to be closed later. */
    private ActivityController<LoginAccountActivity> loginScreen() {
        // The tab host is built directly, and only the login screen is taken from the queue. It is
        // kept as a controller so callers can pause, resume or destroy it.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppRunner.click(main, R.id.tab_me);
        main.findViewById(R.id.unlogin_login).performClick();
        return started(LoginAccountActivity.class);
    }

    /** The bind screen that an unbound sign-in opens (authlogin's answer starts it twice). */
    private RegisterBindMobileActivity bindMobile() throws Exception {
        RegisterBindMobileActivity bind = AppRunner.next(RegisterBindMobileActivity.class);
        // Consuming the second start intent here keeps later null checks on the queue from seeing
        // it.
        assertEquals(RegisterBindMobileActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return bind;
    }

    private RegisterVerificationActivity enterPhone(String mobile) throws Exception {
        RegisterAddPhoneActivity phone = AppRunner.next(RegisterAddPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.register_edittext_phonenumber)).setText(mobile);
        phone.findViewById(R.id.register_button_next).performClick();
        return AppRunner.next(RegisterVerificationActivity.class);
    }

    private void typeCode(RegisterVerificationActivity verification, String mobile) throws Exception {
        // Child 1 of the code view is the EditText. No button is pressed: callers await the next
        // screen right after the text is set, using the last code the server holds for that
        // mobile.
        ViewGroup code = verification.findViewById(R.id.verification_code);
        ((EditText) code.getChildAt(1)).setText(AppRunner.server().lastCode(mobile));
    }

    /** A way to sign in, begun on the login screen. */
    private interface SignIn {
        /**
         * May throw because wechat() does.
         */
        void begin(ActivityController<LoginAccountActivity> login) throws Exception;
    }

    /**
     * Weibo and WeChat are given as lambdas at their call sites.
     */
    private static final SignIn QQ = login -> login.get().findViewById(R.id.login_qq).performClick();

    /** A first sign-in asks to bind a phone; bound to user 10003, the next sign-in logs straight in. */
    private void bindsThenLogsInDirectly(SignIn signIn, String type, String name) throws Exception {
        ActivityController<LoginAccountActivity> login = loginScreen();
        signIn.begin(login);
        RegisterBindMobileActivity bind = bindMobile();
        assertEquals(type, bind.getIntent().getStringExtra("bind_type"));
        assertTrue(bind.getIntent().getStringExtra("bind_type_name").startsWith(name));
        // have_account leads through the phone and code steps for 13900000003, after which the
        // stored user must be 10003.
        bind.findViewById(R.id.have_account).performClick();
        typeCode(enterPhone("13900000003"), "13900000003");
        assertEquals("10003", UserInfoUtil.getUserInfo(AppRunner.next(MainTabActivity.class)).getUser_id());
        logsInDirectly(login, "10003", signIn);
    }

    /**
     * The WeChat tap, then WeChat's part, which this machine lacks: it hands the app's
     * WXEntryActivity its answer through the SDK's channel, and the login screen comes back.
     */
    private void wechat(ActivityController<LoginAccountActivity> login, int errCode, String code) throws Exception {
        login.get().findViewById(R.id.login_weixin).performClick();
        assertEquals("您还未安装微信客户端", AppRunner.snackbar(login.get()));
        // resp carries the outcome errCode and the auth code; toBundle writes them into the bundle
        // beside the token key the SDK channel checks.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        resp.toBundle(args.bundle);
        // The login screen is paused while the reply is sent and resumed once WXEntryActivity is
        // set up, as when another app is in front.
        login.pause();
        assertTrue(MMessageActV2.send(app, args));
        // send returned true after starting an activity; building WXEntryActivity from that queued
        // intent consumes it.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        login.resume();
    }

    /** The first login screen goes away; on a new one the same signed-in user is logged in at once. */
    private void logsInDirectly(ActivityController<LoginAccountActivity> first, String userId, SignIn signIn) throws Exception {
        // The first login screen is taken through pause, stop and destroy in that order.
        first.pause().stop().destroy();
        // Clears the stored user, so the id checked below comes from this second sign-in.
        UserInfoUtil.logoutUser(app);
        ActivityController<LoginAccountActivity> second = loginScreen();
        LoginAccountActivity login = second.get();
        signIn.begin(second);
        AppRunner.waitFor("the login", login::isFinishing);
        assertEquals(userId, UserInfoUtil.getUserInfo(app).getUser_id());
        // No bind screen or other activity was started: the bound account logged in straight away.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A question user 13900000003 asks, who stays logged in: its title. */
    private String newQuestion() throws Exception {
        RegisterBean user = AppRunner.login("13900000003", "user1234");
        // nanoTime makes the title unique, so question() matches a single feed row.
        String title = "分享测试问题" + System.nanoTime();
        JsonObject answer = AppRunner.post("/ask/question", "{\"token\":\"" + user.getToken()
                + "\",\"type_id\":\"1\",\"cid\":\"1\",\"title\":\"" + title + "\",\"content\":\"内容\"}");
        assertEquals("0", answer.get("errno").getAsString());
        return title;
    }

    /** The Home feed's row with that title, opened and loaded. */
    private IssueDetailActivity question(String title) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView feed = main.findViewById(R.id.lv_home_list);
        AppRunner.waitFor("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
        ListAdapter rows = feed.getAdapter();
        // Every row with the title is clicked, without stopping at the first. A unique title gives
        // one click, and an absent one gives none.
        for (int i = 0; i < rows.getCount(); i++) {
            if (title.equals(((IssueList.IssueBean) rows.getItem(i)).getTitle())) {
                shadowOf(feed).performItemClick(i);
            }
        }
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        // Waits until the title appears among the detail's texts, meaning its content has loaded.
        AppRunner.waitFor("the question", () -> AppRunner.texts(detail).contains(title));
        return detail;
    }

    /** The question's ⋯ button: the share sheet. */
    private ActivityController<ShareListActivity> shareSheet(IssueDetailActivity detail) {
        detail.findViewById(R.id.iv_title_search_search).performClick();
        return started(ShareListActivity.class);
    }

    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue. setup takes the built activity
        // through creation to resumed and visible.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
