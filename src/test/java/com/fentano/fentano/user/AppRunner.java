package com.fentano.fentano.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.autobahn.WebSocketClient;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.stubserver.StubServer;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start example: starts the backend stand-in (once,
 * and points the app at it with the fentano.server setting), runs the main looper while the
 * io-thread answers come in, and follows the activities the app starts.
 */
public class AppRunner {
    private static StubServer server;

    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("fentano.server", server.url());
        }
        return server;
    }

    /**
     * Each test is a new start of the program, while the JVM keeps the statics of the last one:
     * they are set as a new process has them (no chat client, nothing unread, no chat in front,
     * this test's storage for the contracts and FileProvider's roots, clicks not held back).
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(WebSocketClient.class, "webSocketClient", null);
        MainTabActivity.has_unread_msg = 0;
        ChatListActivity.isFront = false;
        FileUtil.CONTRACT_PATH = Environment.getExternalStorageDirectory().getPath() + "/fentano/contract";
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** A POST to the stand-in, as the app sends it; gives the answer's envelope. */
    public static JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server().url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Logs a user in through the stand-in's login endpoint and stores them as the app does. */
    public static RegisterBean login(String mobile, String password) throws Exception {
        JsonObject answer = post("/user/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
        RegisterBean user = new Gson().fromJson(answer.get("data"), RegisterBean.class);
        UserInfoUtil.saveUserInfo(user, RuntimeEnvironment.getApplication());
        return user;
    }

    /** Idles the main looper (letting its clock run by step) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next activity the app started: checks its class, creates, starts and resumes it. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
