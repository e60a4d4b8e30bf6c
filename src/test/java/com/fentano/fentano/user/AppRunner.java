package com.fentano.fentano.user;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.fentano.fentano.user.activity.GuidanceActivity;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.WelcomeActivity;
import com.fentano.fentano.user.activity.autobahn.WebSocketClient;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.FileUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.wechat.SPUtil;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start example: starts the backend stand-in (once,
 * and points the app at it with the fentano.server setting), runs the main looper while the
 * io-thread answers come in, and follows the activities the app starts.
 */
public class AppRunner {
    private static StubServer server;
    private static int mobiles;

    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("fentano.server", server.url());
        }
        return server;
    }

    /**
     * Each test is a new start of the program, while the JVM keeps the statics of the last one:
     * they are set as a new process has them (no chat client, no event bus subscribers, nothing
     * unread, no chat in front, this test's storage for the contracts and FileProvider's roots,
     * clicks not held back). Starts the stand-in too; gives the application.
     */
    public static Application newProcess() throws Exception {
        server();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(WebSocketClient.class, "webSocketClient", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        MainTabActivity.has_unread_msg = 0;
        ChatListActivity.isFront = false;
        FileUtil.CONTRACT_PATH = Environment.getExternalStorageDirectory().getPath() + "/fentano/contract";
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the program as the host does (welcome caches the config lists; guidance on a first launch) to the main tabs. */
    public static MainTabActivity launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean first = !SPUtil.getBoolean(app, "noLoginFirst");
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        if (first) {
            waitFor("the config lists", () -> !SPUtil.getString(app, "Field").isEmpty()
                    && !SPUtil.getString(app, "ContractConfig").isEmpty() && !SPUtil.getString(app, "CityCode").isEmpty());
            GuidanceActivity guidance = next(GuidanceActivity.class);
            ((ViewPager) guidance.findViewById(R.id.vp_guidance)).setCurrentItem(3);
            tap(guidance.findViewById(R.id.view_go));
        }
        return next(MainTabActivity.class);
    }

    /** A POST to the stand-in, as the app sends it; gives the answer's envelope. */
    public static JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server().url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** A POST to the stand-in that must succeed (errno 0); gives the answer's data. */
    public static JsonObject ok(String path, String json) throws Exception {
        JsonObject answer = post(path, json);
        assertEquals(answer.toString(), "0", answer.get("errno").getAsString());
        return answer.get("data").getAsJsonObject();
    }

    /** A mobile number no user has yet. */
    public static String freshMobile() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000);
    }

    /** Registers a user through the stand-in's sendcode and register endpoints; gives the answer's data. */
    public static JsonObject register(String mobile, String password, String trueName, String avatar) throws Exception {
        ok("/base/sendcode", "{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}");
        return ok("/user/register", "{\"mobile\":\"" + mobile + "\",\"vcode\":\"" + server().lastCode(mobile)
                + "\",\"password\":\"" + password + "\",\"repassword\":\"" + password + "\",\"true_name\":\""
                + trueName + "\",\"avatar\":\"" + avatar + "\"}");
    }

    /** A token of the user, through the stand-in's login endpoint (the app's stored user is left as it is). */
    public static String token(String mobile, String password) throws Exception {
        return ok("/user/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}")
                .get("token").getAsString();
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

    /** Runs the main looper's due tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view with that id, then the main looper runs (ButterKnife's debounce resets). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that is not clickable. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A tap on the list's row at that position, then the main looper runs. */
    public static void tapRow(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** A finger pulling the list up at its end. */
    public static void pullUp(View layout) {
        long now = SystemClock.uptimeMillis();
        int[] ys = {900, 850, 300, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, actions[i], 10, ys[i], 0));
        }
        idle();
    }

    /** The user grants the app these permissions. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The next intent the app started. */
    public static Intent started() throws InterruptedException {
        return nextStarted("an activity to start");
    }

    /** The next activity the app started, checked for its class but not built. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent started = nextStarted(type.getSimpleName() + " to start");
        assertNotNull(started.getComponent());
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    private static Intent nextStarted(String what) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The next activity the app started: checks its class, creates, starts and resumes it. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished screen's result to the screen that started it, then the main looper runs. */
    public static void giveResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snackbar(Activity activity) {
        idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The text a text view shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the text view with that id on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The text of the text view with that id in the view. */
    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The resource id of the drawable an image view shows. */
    public static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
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

    /** A small PNG, name.png, in a new temp dir. */
    public static File picture(String name) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "pictures" + System.nanoTime());
        assertTrue(dir.mkdirs());
        File file = new File(dir, name + ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Answers the cropper as the other app that it is: checks the app granted it its output uri for
     * writing, writes the picture through that uri, then gives the screen RESULT_OK.
     */
    public static void answerCrop(Activity screen, Intent crop, File picture) throws Exception {
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Files.copy(picture.toPath(), out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Puts the pictures (file paths) into the device's gallery (MediaStore) in that order; gives the first one's Uri. */
    public static Uri gallery(String... paths) {
        Gallery.paths = Arrays.asList(paths);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    }

    /** The device's MediaStore as the app reads it: each picture's file path, one row each. */
    public static class Gallery extends ContentProvider {
        static List<String> paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
