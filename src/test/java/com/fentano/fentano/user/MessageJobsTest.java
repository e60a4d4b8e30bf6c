/*
 * Robolectric tests drive the Message tab, the system message list, the chat screen and the
 * background WebSocketService against the server that AppRunner reaches. Each test first builds
 * users and server-side events through JSON posts: questions, answers, comments, delegations and
 * relayed chat frames. It then logs in, opens screens through open or next, which record their
 * controllers, and polls the views with AppRunner.waitFor after idling the main looper. Rows are
 * flattened into "name|content|red" or "heading|content" strings so that a whole list can be
 * compared at once. tearDown undoes what would outlive a test's application: the opened
 * activities, the chat client in WebSocketClient's static field, and the service.
 */
package com.fentano.fentano.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.autobahn.WebSocketClient;
import com.fentano.fentano.user.activity.autobahn.WebSocketService;
import com.fentano.fentano.user.activity.find.WebActivity;
import com.fentano.fentano.user.activity.issue.IssueAskListActivity;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.me.MePublishEntrustDetailActivity;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.activity.msg.FullImageActivity;
import com.fentano.fentano.user.activity.msg.SystemMessageListActivity;
import com.fentano.fentano.user.activity.msg.TextMsgDetailActivity;
import com.fentano.fentano.user.adapter.SystemMessageListAdapter;
import com.fentano.fentano.user.bean.FullImageInfo;
import com.fentano.fentano.user.bean.MessageBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.utils.UserDB;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Message tab, system messages, one-to-one chat and receiving in the background (J40–J43). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * The application from AppRunner.newProcess for this test; intent checks through shadowOf(app)
     * and each UserDB read go through it.
     */
    private Application app;
    /**
     * Gives the base URL, relays chat frames to a user with sendChat and records every frame it
     * received in chats().
     */
    private StubServer server;
    /**
     * Set only by startService or by the logged-out service test; it stays null when a test starts
     * no service, and tearDown then skips it.
     */
    private ServiceController<WebSocketService> service;
    /**
     * Every controller from open, in opening order, so opened.get(0) is the first screen a test
     * opened; tearDown walks the list backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
        app = AppRunner.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Backwards, so a screen opened on top of another is torn down before the one under it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // pause, stop, destroy follows the Android lifecycle order for a resumed activity.
            opened.get(i).pause().stop().destroy();
        }
        // singleton(null) both reads the client and clears the static field, so the next test does
        // not find this test's client there.
        WebSocketClient client = singleton(null);
        if (client != null) {
            client.getWebSocketConnection().disconnect();
            // Blocks until the socket reports closed, so this test's connection is gone before the
            // next test starts.
            AppRunner.waitFor("the chat connection closed", () -> !client.getWebSocketConnection().isConnected());
        }
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void j40_messageTabShowsNewestSystemMessageAndChatPartners() throws Exception {
        // Creating the partner with an avatar URL lets the last assertion check that the avatar
        // reached the local chat member table.
        JsonObject me = fresh("王五", "");
        JsonObject partner = fresh("赵律师", server.url() + "/files/zhao.png");
        String qid = ask(me, "离婚财产怎么分");
        // The partner's answer on the question gives the user a system message, and the chat frame
        // below makes the partner a chat row.
        post("/ask/comment", partner, "\"thread_id\":\"" + qid + "\",\"content\":\"按约定分\"");
        server.sendChat(id(partner), id(me), "你好");
        // Logging in only after both events exist means the app finds them already waiting on the
        // server.
        RegisterBean user = AppRunner.login(mobile(me), "pass1234");

        MainTabActivity main = startMain();
        // MainTabActivity.has_unread_msg is static; 1 means the app has learned of unread system
        // messages.
        AppRunner.waitFor("the unread flag", () -> MainTabActivity.has_unread_msg == 1);
        main.findViewById(R.id.tab_message).performClick();
        // Row 0 is the newest system message with its red point; row 1 is the partner, whose third
        // field stays empty because no red point shows.
        List<String> expected = Arrays.asList("您的问题有新回答~|离婚财产怎么分|red", "赵律师|你好|");
        AppRunner.waitFor("the system message and the partner's name", () -> rows(main).equals(expected));
        // The chat member row is looked up by the partner's id together with the logged-in user's
        // id.
        assertEquals(partner.get("avatar").getAsString(),
                new UserDB(app).getChatMember(id(partner), user.getUser_id()).getPic());
    }

    @Test
    public void j40_loggedOutRowZeroAsksForLogin() throws Exception {
        MainTabActivity main = open(MainTabActivity.class, null);
        main.findViewById(R.id.tab_message).performClick();
        // Logged out, the tab shows only the system message placeholder row and no partners.
        assertEquals(Arrays.asList("系统消息|还没有收到系统消息|"), rows(main));
        list(main).getChildAt(0).performClick();
        // Tapping that placeholder while logged out is expected to lead to the login screen.
        AppRunner.next(LoginAccountActivity.class);
    }

    @Test
    public void j41_systemMessagesNewestFirstAndATapOpensTheQuestion() throws Exception {
        JsonObject me = fresh("周六", "");
        JsonObject lawyer = fresh("钱律师", "");
        String qid = ask(me, "工资被拖欠");
        post("/ask/comment", lawyer, "\"thread_id\":\"" + qid + "\",\"content\":\"可以申请仲裁\"");
        // is_comment "1" marks this post as a comment rather than an answer, so the question gets
        // one message of each kind, the comment being newer.
        post("/ask/comment", lawyer, "\"thread_id\":\"" + qid + "\",\"content\":\"请补充细节\",\"is_comment\":\"1\"");
        AppRunner.login(mobile(me), "pass1234");
        MainTabActivity main = startMain();
        AppRunner.waitFor("the unread flag", () -> MainTabActivity.has_unread_msg == 1);
        main.findViewById(R.id.tab_message).performClick();
        // Row 0 carries the heading of the newest message, the comment, with the question's title
        // as its content.
        AppRunner.waitFor("the system message row", () -> rows(main).get(0).equals("您的问题有新评论|工资被拖欠|red"));

        list(main).getChildAt(0).performClick();
        SystemMessageListActivity messages = next(SystemMessageListActivity.class);
        AppRunner.waitFor("the list", () -> systemRows(messages).size() == 2);
        // Newest first: the comment, then the answer, each with the posted text as its content.
        assertEquals(Arrays.asList("您的问题有新评论|请补充细节", "您的问题有新回答|可以申请仲裁"), systemRows(messages));
        // Opening the list clears the red point on the tab's row.
        assertEquals("您的问题有新评论|工资被拖欠|", rows(main).get(0));
        // Row 1 is the older answer, which opens the question's detail with the question id in
        // "Issue_no".
        systemList(messages).getChildAt(1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(qid, detail.getStringExtra("Issue_no"));

        // Pausing and resuming the main screen makes it check again; the flag drops to 0 once the
        // messages count as read.
        opened.get(0).pause().resume();
        AppRunner.waitFor("the messages read", () -> MainTabActivity.has_unread_msg == 0);
    }

    @Test
    public void j41_aTapRoutesByType() throws Exception {
        JsonObject me = fresh("吴七", "");
        JsonObject asker = fresh("郑八", "");
        // A fixed lawyer account on the server logs in directly; its data carries the token that
        // post needs.
        JsonObject lawyer = AppRunner.post("/user/login", "{\"mobile\":\"13900000001\",\"password\":\"lawyer123\"}")
                .getAsJsonObject("data");
        String order = post("/find/createDelegation", me, "\"desc\":\"房屋买卖纠纷\",\"city\":\"110100\",\"cid\":\"6\"")
                .get("order_no").getAsString();
        // The lawyer confirming the user's delegation gives the user a message about that order.
        post("/orders/confirm", lawyer, "\"order_no\":\"" + order + "\"");
        String qid = ask(asker, "借款不还");
        post("/ask/comment", me, "\"thread_id\":\"" + qid + "\",\"content\":\"可以起诉\"");
        post("/ask/comment", me, "\"thread_id\":\"" + qid + "\",\"content\":\"补充一句\",\"is_comment\":\"1\"");
        // reply_id of the first comment on the question, which is the user's own answer.
        String answer = post("/ask/getQuestionDetailAndReplay", me, "\"qid\":\"" + qid + "\"").getAsJsonArray("comment")
                .get(0).getAsJsonObject().get("reply_id").getAsString();
        // The asker answering that reply through replyed_id gives the user a message about a
        // reply.
        post("/ask/comment", asker, "\"thread_id\":\"" + qid + "\",\"content\":\"谢谢\",\"replyed_id\":\"" + answer + "\"");
        AppRunner.login(mobile(me), "pass1234");
        SystemMessageListActivity messages = open(SystemMessageListActivity.class, null);
        // Two rows from the server: the reply (row 0) and the order (row 1), as the taps below
        // show.
        AppRunner.waitFor("the list", () -> systemRows(messages).size() == 2);
        // The stand-in's jobs leave no link and no plain notice: those two rows come as the server would send them.
        SystemMessageListAdapter adapter = (SystemMessageListAdapter) systemList(messages).getAdapter();
        // Appended as row 2: a notice with a link.
        adapter.getDataList().add(new Gson().fromJson("{\"type\":\"notice\",\"title\":\"网页\",\"content\":\"点开看\","
                + "\"link\":\"" + server.url() + "/page/notice\"}", SystemMessageBean.class));
        // The Java literal \\\\n becomes \\n in the JSON, so the bean holds a backslash followed
        // by n; the detail screen is expected to show a real line break there.
        adapter.getDataList().add(new Gson().fromJson("{\"type\":\"notice\",\"title\":\"系统维护\","
                + "\"content\":\"今晚维护\\\\n请留意\",\"create_time\":\"2026-12-01 20:00\"}", SystemMessageBean.class));
        // Without this the RecyclerView would not bind the two rows just added to the adapter's
        // list.
        adapter.notifyDataSetChanged();

        // A reply row opens the comment list with the thread, the answer being replied to and the
        // replier's user id.
        Intent reply = tapRow(messages, 0, IssueCommentListActivity.class);
        assertEquals(qid, reply.getStringExtra("Thread_id"));
        assertEquals(answer, reply.getStringExtra("Reply_id"));
        assertEquals(id(asker), reply.getStringExtra("UID"));
        // The order row opens the delegation detail with the order number.
        assertEquals(order, tapRow(messages, 1, MePublishEntrustDetailActivity.class).getStringExtra("order_no"));
        // The started intent is opened so that its WebView can be checked for the loaded link.
        WebActivity web = open(WebActivity.class, tapRow(messages, 2, WebActivity.class));
        assertEquals(server.url() + "/page/notice", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        TextMsgDetailActivity text = open(TextMsgDetailActivity.class, tapRow(messages, 3, TextMsgDetailActivity.class));
        // Title, content with its line break, and time all appear on the text detail screen.
        assertTrue(AppRunner.texts(text).containsAll(Arrays.asList("系统维护", "今晚维护\n请留意", "2026-12-01 20:00")));

        // A comment on one's question (is_comment 1), as the asker got it, opens the question's comment list.
        SystemMessageBean onQuestion = new Gson().fromJson(post("/systemmsg/get", asker, "\"u\":\"0\"")
                .getAsJsonArray("rows").get(0), SystemMessageBean.class);
        // Replacing row 0 in place reuses the list without another server fetch.
        adapter.getDataList().set(0, onQuestion);
        // This message type opens the question's ask list with the question id and the asker's id.
        Intent asks = tapRow(messages, 0, IssueAskListActivity.class);
        assertEquals(qid, asks.getStringExtra("QID"));
        assertEquals(id(asker), asks.getStringExtra("UID"));
    }

    @Test
    public void j41_noMessagesShowsTheEmptyView() throws Exception {
        AppRunner.login(mobile(fresh("冯九", "")), "pass1234");
        SystemMessageListActivity messages = open(SystemMessageListActivity.class, null);
        // With no messages the empty view shows, and the refresh layout holding the list is gone.
        AppRunner.waitFor("the empty view", () -> messages.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void j42_chatWithAPartnerBothWays() throws Exception {
        JsonObject me = fresh("陈十", "");
        JsonObject partner = fresh("褚律师", "");
        server.sendChat(id(partner), id(me), "你好");
        RegisterBean user = AppRunner.login(mobile(me), "pass1234");
        ChatListActivity chat = openChat(startMain(), "褚律师");
        assertTrue(AppRunner.texts(chat).containsAll(Arrays.asList("褚律师", "你好")));

        EditText edit = chat.findViewById(R.id.chat_list_edit);
        // Count before sending, so index relayed is the first frame this send produces.
        int relayed = server.chats().size();
        edit.setText("请问怎么收费");
        chat.findViewById(R.id.chat_list_send).performClick();
        AppRunner.waitFor("the frame relayed", () -> server.chats().size() > relayed);
        JsonObject frame = server.chats().get(relayed);
        // The frame's content is Base64 of UTF-8 text; from, to and the decoded text are joined
        // into one string so a single check covers all three.
        assertEquals(id(me) + ">" + id(partner) + ":请问怎么收费", frame.get("from").getAsString() + ">"
                + frame.get("to").getAsString() + ":" + decode(frame.get("content").getAsString()));
        // Sending clears the input box.
        assertEquals("", edit.getText().toString());
        AppRunner.waitFor("the sent bubble", () -> AppRunner.texts(chat).contains("请问怎么收费"));

        server.sendChat(id(partner), id(me), "按小时收费");
        AppRunner.waitFor("the answer's bubble", () -> AppRunner.texts(chat).contains("按小时收费"));
        List<String> kept = new ArrayList<>();
        for (MessageBean m : new UserDB(app).getMessageBean(id(partner), user.getUser_id())) {
            kept.add(m.getMsgType() + ":" + m.getContent());
        }
        // Stored in arrival order; msgType 0 marks a received message and 1 a sent one.
        assertEquals(Arrays.asList("0:你好", "1:请问怎么收费", "0:按小时收费"), kept);
    }

    @Test
    public void j42_emptyMessageSendsNothing() throws Exception {
        JsonObject me = fresh("韩十二", "");
        JsonObject partner = fresh("杨律师", "");
        server.sendChat(id(partner), id(me), "你好");
        AppRunner.login(mobile(me), "pass1234");
        ChatListActivity chat = openChat(startMain(), "杨律师");
        int relayed = server.chats().size();
        ((EditText) chat.findViewById(R.id.chat_list_edit)).setText("   ");
        chat.findViewById(R.id.chat_list_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs posted work and the sleep gives any frame time to reach the server before
        // asserting that none did.
        Thread.sleep(300);
        assertEquals(relayed, server.chats().size());
        // Still only the one received bubble.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.chat_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void j42_pictureIsUploadedSentAndOpensFullScreen() throws Exception {
        JsonObject me = fresh("朱十三", "");
        JsonObject partner = fresh("秦律师", "");
        server.sendChat(id(partner), id(me), "发张照片");
        AppRunner.login(mobile(me), "pass1234");
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Eight bytes, which the relayed frame's filesize must match.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // AppRunner.gallery gives the Uri that the pick result hands back to the chat screen.
        Uri picked = AppRunner.gallery(photo.getPath());
        ChatListActivity chat = openChat(startMain(), "秦律师");
        int relayed = server.chats().size();

        chat.findViewById(R.id.chat_list_add).performClick();
        // The add button starts a pick for a result; its intent is taken so the result can be
        // delivered to it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivering RESULT_OK with the Uri makes the screen upload the file and send a picture
        // frame.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AppRunner.waitFor("the picture relayed", () -> server.chats().size() > relayed);
        JsonObject frame = server.chats().get(relayed);
        assertEquals("img", frame.get("mtype").getAsString());
        assertEquals(id(partner), frame.get("to").getAsString());
        assertEquals(8, frame.get("filesize").getAsInt());
        String url = frame.get("url").getAsString();
        // The uploaded file's URL lies under /files/ and ends with the user's mobile and .png; the
        // URL itself is the failure message.
        assertTrue(url, url.startsWith(server.url() + "/files/") && url.endsWith(mobile(me) + ".png"));

        RecyclerView bubbles = chat.findViewById(R.id.chat_list_view);
        // Two bubbles: the received text and the sent picture.
        AppRunner.waitFor("the picture bubble", () -> bubbles.getChildCount() == 2);
        bubbles.getChildAt(1).findViewById(R.id.item_send_pic_url).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        // The picture's URL travels to the full-screen view as a sticky FullImageInfo event, set
        // before that screen opens.
        assertEquals(url, EventBus.getDefault().getStickyEvent(FullImageInfo.class).getImageUrl());
        open(FullImageActivity.class, full);
        // Opening the full-screen view removes the sticky event, so it is not reused later.
        assertNull(EventBus.getDefault().getStickyEvent(FullImageInfo.class));
    }

    @Test
    public void j43_afterLoggingInAFrameForAClosedChatIsStoredAndShowsTheNewPartner() throws Exception {
        JsonObject me = fresh("卫十一", "");
        JsonObject partner = fresh("蒋律师", "");
        // This test logs in through the Me tab instead of AppRunner.login, so the service must
        // connect after an in-app login.
        MainTabActivity main = open(MainTabActivity.class, null);
        AppRunner.click(main, R.id.tab_me);
        main.findViewById(R.id.unlogin_login).performClick();
        // The main screen is paused while the login screen is on top and resumed after it
        // finishes.
        opened.get(0).pause();
        LoginAccountActivity login = next(LoginAccountActivity.class);
        ((EditText) login.findViewById(R.id.login_edittext_phonenumber)).setText(mobile(me));
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("pass1234");
        login.findViewById(R.id.login_button).performClick();
        AppRunner.waitFor("the login", login::isFinishing);
        opened.get(0).resume();
        // The service is started only after login, with the intent the main screen asked for.
        startService();
        RegisterBean user = UserInfoUtil.getUserInfo(app);
        main.findViewById(R.id.tab_message).performClick();
        // getInstance with the login token gives the client whose connection state is polled.
        WebSocketClient client = WebSocketClient.getInstance(app, user.getToken());
        AppRunner.waitFor("the connection", () -> client.getWebSocketConnection().isConnected());
        // Before any chat only the system message row exists.
        assertEquals(1, rows(main).size());

        server.sendChat(id(partner), id(me), "资料已收到");
        // The frame arrives while the tab is shown; the new partner's row appears without
        // reopening the tab.
        AppRunner.waitFor("the new partner", () -> rows(main).size() == 2 && rows(main).get(1).equals("蒋律师|资料已收到|"));
        List<MessageBean> kept = new UserDB(app).getMessageBean(id(partner), user.getUser_id());
        // The received frame is stored exactly once.
        assertEquals(1, kept.size());
        assertEquals("0:资料已收到", kept.get(0).getMsgType() + ":" + kept.get(0).getContent());
    }

    @Test
    public void j43_loggedOutMakesNoConnection() throws Exception {
        open(MainTabActivity.class, null);
        // Logged out, opening the main screen asks for no service.
        assertNull(shadowOf(app).getNextStartedService());
        // As the host restarts the service after its restart broadcast.
        service = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The static field stays empty, so no chat client was made without a login.
        assertNull(singleton(null));
    }

    /** Starts the main tabs as the launch does, and the service they ask for as the host does. */
    private MainTabActivity startMain() {
        MainTabActivity main = open(MainTabActivity.class, null);
        startService();
        return main;
    }

    private void startService() {
        // The intent the main screen asked for; it must target WebSocketService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), started.getComponent().getClassName());
        // Building the service with that intent passes its extras on to onStartCommand.
        service = Robolectric.buildService(WebSocketService.class, started).create().startCommand(0, 1);
    }

    /** From the Message tab, taps the row of the partner whose message came in. */
    private ChatListActivity openChat(MainTabActivity main, String partner) throws Exception {
        main.findViewById(R.id.tab_message).performClick();
        // Row 1, because row 0 is always the system message row.
        AppRunner.waitFor("the partner's row", () -> rows(main).size() == 2 && rows(main).get(1).startsWith(partner + "|"));
        list(main).getChildAt(1).performClick();
        return next(ChatListActivity.class);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() brings the activity through create, start and resume; the controller is kept so
        // tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Idling runs the work the screen posted while starting, so its first views are bound
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next started activity, checked, opened and kept for tearDown. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // AppRunner.started checks that the next started activity is of this type and gives its
        // intent.
        return open(type, AppRunner.started(type));
    }

    /** Scrolls to the row, taps it and checks what it opened. */
    private Intent tapRow(SystemMessageListActivity messages, int row, Class<?> opens) throws Exception {
        RecyclerView list = systemList(messages);
        // A RecyclerView binds only rows on screen, so the row is scrolled into view and its
        // holder awaited before tapping.
        list.scrollToPosition(row);
        AppRunner.waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The tap's result is read from the application's record of started activities.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        return started;
    }

    private static RecyclerView list(MainTabActivity main) {
        return main.findViewById(R.id.message_list_recycleview);
    }

    /** Each row of the Message tab: name|content|red (when the red point shows). */
    private static List<String> rows(MainTabActivity main) {
        // Idles first so pending binds show in the child views.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list(main);
        List<String> rows = new ArrayList<>();
        // When the tab's list is not present the result is an empty list instead of a failure.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.adapter_message_list_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.adapter_message_list_content)).getText() + "|"
                    + (row.findViewById(R.id.adapter_message_list_red).getVisibility() == View.VISIBLE ? "red" : ""));
        }
        return rows;
    }

    private static RecyclerView systemList(SystemMessageListActivity messages) {
        return messages.findViewById(R.id.system_message_list_recycleview);
    }

    /** Each system message row: heading|content. */
    private static List<String> systemRows(SystemMessageListActivity messages) {
        // Idles first so pending binds show; unlike rows, there is no null check, since the list
        // is always present on this screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = systemList(messages);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.adapter_system_message_question_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.adapter_system_message_content)).getText());
        }
        return rows;
    }

    /** A new user registered through the stand-in, with password pass1234: its login data. */
    private static JsonObject fresh(String name, String avatar) throws Exception {
        // The mobile number is new for each call, so users never clash between tests; the result
        // carries token, user_id, mobile and any avatar.
        return AppRunner.register(AppRunner.freshMobile(), "pass1234", name, avatar);
    }

    /** A stand-in call as that user; gives the answer's data. */
    private static JsonObject post(String path, JsonObject user, String fields) throws Exception {
        // fields must be JSON members without braces; they follow the token, and the "data" object
        // of the answer is returned.
        return AppRunner.post(path, "{\"token\":\"" + user.get("token").getAsString() + "\"," + fields + "}")
                .getAsJsonObject("data");
    }

    private static String ask(JsonObject user, String title) throws Exception {
        // Posts a question of type 1 in category 1 and returns the server's question id.
        return post("/ask/question", user, "\"type_id\":\"1\",\"cid\":\"1\",\"title\":\"" + title + "\",\"content\":\"请问\"")
                .get("qid").getAsString();
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    private static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    private static String decode(String base64) throws Exception {
        // Decodes the Base64 chat content and reads the bytes as UTF-8.
        return new String(Base64.getDecoder().decode(base64), "UTF-8");
    }

    /** Swaps the app's chat client singleton, which outlives a test's application; gives the old one. */
    private static WebSocketClient singleton(WebSocketClient client) throws Exception {
        // The client singleton lives in the static field webSocketClient, reached by reflection
        // because it is private.
        Field field = WebSocketClient.class.getDeclaredField("webSocketClient");
        field.setAccessible(true);
        WebSocketClient old = (WebSocketClient) field.get(null);
        // Writing the new value before returning the old one makes one call both read and replace
        // the field.
        field.set(null, client);
        return old;
    }
}
