/*
 * Checks how ObserverWrapper sorts an answer by errno once Gson has parsed it into a Result. Errno
 * "0" reaches onSuccess with no snackbar. Errno 901007 clears the stored user and asks for login.
 * Any other errno shows its errmsg, or a fallback text when errmsg is empty. The last test checks
 * that the fentano.server system property replaces the base URL handed to RetrofitManager.
 */
package com.fentano.fentano.user;

import android.app.Activity;

import com.fentano.fentano.user.activity.GuidanceActivity;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.frame.impl.ProgressState;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules ObserverWrapper applies to an answer, and the fentano.server setting. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {
    /**
     * Built fresh in setUp; every answer is handed to it, and the snackbar and the stored user are
     * read back from it.
     */
    private Activity activity;
    /**
     * Only the onSuccess override sets this flag. JUnit makes a new instance for each test, so
     * each test starts at false.
     */
    private boolean succeeded;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built; its url() is what the last test puts back into
        // fentano.server.
        AppRunner.server();
        activity = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
    }

    /**
     * Feeds an answer straight to onNext, as if the network had returned it, so only the wrapper's
     * own rules decide the outcome.
     */
    private void answer(String json) {
        Result result = new Gson().fromJson(json, Result.class);
        new ObserverWrapper<Result>(activity, new ProgressState() {
            public void progressVisible() {
            }

            public void progressGone() {
            }
        }, false) {
            // Records that the wrapper judged the answer a success; the failing cases never reach
            // here.
            @Override
            public void onSuccess(Result response) {
                succeeded = true;
            }
        }.onNext(result);
    }

    @Test
    public void errnoZeroIsSuccessAndShowsNothing() {
        answer("{\"errno\":\"0\",\"errmsg\":\"\",\"data\":{}}");
        assertTrue(succeeded);
        assertNull(AppRunner.snackbar(activity));
    }

    @Test
    public void notLoggedInClearsTheStoredUser() throws Exception {
        AppRunner.login("13900000003", "user1234");
        assertNotNull(UserInfoUtil.getUserInfo(activity));
        // The expected snackbar is "请先登录", not the answer's errmsg: this errno has its own
        // handling.
        answer("{\"errno\":\"901007\",\"errmsg\":\"token无效\",\"data\":null}");
        assertFalse(succeeded);
        assertNull(UserInfoUtil.getUserInfo(activity));
        assertEquals("请先登录", AppRunner.snackbar(activity));
    }

    @Test
    public void otherErrnoShowsItsErrmsgAndEmptyErrmsgShowsUnknown() {
        answer("{\"errno\":\"901004\",\"errmsg\":\"密码错误\",\"data\":null}");
        assertFalse(succeeded);
        assertEquals("密码错误", AppRunner.snackbar(activity));
        // Same errno, but errmsg is empty, so the wrapper falls back to a fixed text.
        answer("{\"errno\":\"901004\",\"errmsg\":\"\",\"data\":null}");
        assertEquals("未知错误003", AppRunner.snackbar(activity));
    }

    @Test
    public void fentanoServerReplacesSchemeHostAndPort() throws Exception {
        // Saves the current setting so the finally block can restore it for the tests that follow.
        String server = AppRunner.server().url();
        try {
            // Only the scheme, host and port come from the property; the base URL printed ends
            // with "/" because its path is the root.
            System.setProperty("fentano.server", "http://127.0.0.1:1234");
            assertEquals("http://127.0.0.1:1234/", RetrofitManager.getInstance(activity,
                    "https://api.account.example").getRetrofit().baseUrl().toString());
            // With the property cleared, the given base URL is used as it is.
            System.clearProperty("fentano.server");
            assertEquals("https://api.account.example/", RetrofitManager.getInstance(activity,
                    "https://api.account.example").getRetrofit().baseUrl().toString());
        } finally {
            System.setProperty("fentano.server", server);
        }
    }
}
