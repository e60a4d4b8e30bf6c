/*
 * Drives the Home feed in MainTabActivity and the ask, edit, report and delete screens under
 * Robolectric. Screens are checked against the server's own answers, read through AppRunner.post
 * on the same endpoints the app calls. setUp seeds eleven questions once, so the feed has more
 * than one page of ten and every type tab has rows. Several tests ask a question right before
 * opening Home and then expect it in row 0, so they rely on the newest question being listed
 * first. The private helpers post requests, tap tabs, rows and popups, pick pictures and fake
 * finger drags.
 */
package com.fentano.fentano.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.issue.Again_ChooseIssueType2Activity;
import com.fentano.fentano.user.activity.issue.Again_ChooseIssueType4Activity;
import com.fentano.fentano.user.activity.issue.ChooseIssueType2Activity;
import com.fentano.fentano.user.activity.issue.ChooseIssueType4Activity;
import com.fentano.fentano.user.activity.issue.ChooseIssueTypeActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.bean.IssueList;
import com.fentano.fentano.user.ui.image_selector.ImageSelectorActivity;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home feed, reporting from it, and asking, editing and deleting a question (J15–J19). */
@RunWith(RobolectricTestRunner.class)
public class HomeAskJobsTest {
    /** The ask config's first field value of each question type (1 帮助 离婚, 2 话题 热点, 3 学术 民法). */
    private static final String[] FIRST_FIELD = {"", "1", "5", "7"};
    /**
     * Static, unlike the fields JUnit recreates for each test, so only the first test seeds and
     * later tests count on those questions.
     */
    private static boolean seeded;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        // The user lets the app read the pictures on the device.
        AppRunner.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!seeded) {
            // More than a page of questions of every type, asked by a lawyer, so the feed has a
            // second page and every tab has rows.
            String token = AppRunner.token("13900000002", "lawyer123");
            // The type is i % 3 + 1, so i = 1..11 gives type 1 three times (i = 3, 6, 9) and types
            // 2 and 3 four times each.
            for (int i = 1; i <= 11; i++) {
                ask(token, "" + (i % 3 + 1), "分页用的问题第" + i + "个");
            }
            seeded = true;
        }
    }

    @Test
    public void j15_browseTheFeedByTabRefreshAndOpenARow() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_home_list);
        TextView banner = main.findViewById(R.id.tv_home_num);
        // The adapter is set only once the first page has arrived, so a non-null adapter means
        // page one is shown.
        AppRunner.waitFor("the first page", () -> list.getAdapter() != null);
        // The total is read from the server rather than counted, because other tests add questions
        // to the same feed.
        String total = feedTotal("/recommend/get", "");
        assertEquals(total + "条新内容", banner.getText().toString());
        // The page size is ten, matching the ps the app sends.
        assertEquals(10, list.getAdapter().getCount());

        TabLayout tabs = main.findViewById(R.id.home_tabLayout);
        // Tab positions 1 to 3 map to type_id "1" to "3". Each tab's banner shows that type's
        // total from /ask/getQuestion.
        for (int tab = 1; tab <= 3; tab++) {
            String type = "" + tab;
            String shown = "总共有" + feedTotal("/ask/getQuestion", type) + "条内容";
            tapTab(tabs, tab);
            // The wait also checks row 0's type. Two tabs can share a total (the seeding gives
            // types 2 and 3 four each), so the banner alone could still match the previous tab.
            AppRunner.waitFor("tab " + tab, () -> banner.getText().toString().equals(shown) && row(list, 0).getType().equals(type));
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                assertEquals(type, row(list, i).getType());
            }
        }
        // Back on tab 0 the banner uses the "总共有…条内容" form, not the "…条新内容" text shown on first
        // load.
        tapTab(tabs, 0);
        AppRunner.waitFor("tab 0 again", () -> banner.getText().toString().equals("总共有" + total + "条内容"));
        // Clearing the banner makes the next wait pass only once the refresh has written it again.
        banner.setText("");
        pull(main.findViewById(R.id.home_list_smartrefreshlayout), 1);
        AppRunner.waitFor("the refresh", () -> banner.getText().toString().equals("总共有" + total + "条内容"));

        IssueList.IssueBean first = row(list, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        // The detail screen gets the row's qid under the "Issue_no" extra.
        assertEquals(first.getQid(), detail.getIntent().getStringExtra("Issue_no"));
    }

    @Test
    public void feedLoadsMorePagesUntilTheTotalThenSaysAllShown() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_home_list);
        SmartRefreshLayout layout = main.findViewById(R.id.home_list_smartrefreshlayout);
        AppRunner.waitFor("the first page", () -> list.getAdapter() != null);
        // The seeding in setUp makes this more than one page.
        int total = Integer.parseInt(feedTotal("/recommend/get", ""));
        assertTrue(total > 10);
        // Each pass must add one page of ten, or whatever is left. With a total of 23 the count
        // goes 10, 20, 23.
        while (list.getAdapter().getCount() < total) {
            int shown = list.getAdapter().getCount();
            // Brings the last loaded row into view before the upward drag that asks for the next
            // page.
            list.setSelection(shown - 1);
            shadowOf(Looper.getMainLooper()).idle();
            pull(layout, -1);
            AppRunner.waitFor("the next page", () -> list.getAdapter().getCount() > shown);
            assertEquals(Math.min(total, shown + 10), list.getAdapter().getCount());
            // Home finishes each load more 2 s after it starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Once every row is loaded, one more drag must add nothing and show "已显示全部".
        list.setSelection(total - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(layout, -1);
        assertEquals("已显示全部", AppRunner.snackbar(main));
        assertEquals(total, list.getAdapter().getCount());
    }

    @Test
    public void j16_reportAQuestionFromTheFeed() throws Exception {
        // An ordinary user asks a question, then a lawyer logs in. The new question tops the feed,
        // and the lawyer's token is the one expected in the report URL.
        ask(AppRunner.login("13900000003", "user1234").getToken(), "1", "这个问题会被举报吗");
        String token = AppRunner.login("13900000001", "lawyer123").getToken();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_home_list);
        AppRunner.waitFor("the feed", () -> list.getAdapter() != null);
        IssueList.IssueBean first = row(list, 0);
        assertEquals("这个问题会被举报吗", first.getTitle());
        assertEquals("0", first.getIs_reported());

        // The report page URL is the row's report_url with "&token=" and the logged-in token
        // appended.
        report(list);
        Intent page = AppRunner.started(RepWebActivity.class);
        assertEquals(first.getReport_url() + "&token=" + token, page.getStringExtra("Web_URL"));
        // The web screen is built from the started intent to check the URL its WebView loads.
        RepWebActivity web = Robolectric.buildActivity(RepWebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(page.getStringExtra("Web_URL"), shadowOf(view).getLastLoadedUrl());
        // The web page itself is the host's part: fetch it as the web view would.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(page.getStringExtra("Web_URL")).build()).execute()) {
            assertTrue(response.body().string().contains("举报已提交"));
        }
        web.findViewById(R.id.iv_base_activity_back).performClick();
        assertTrue(web.isFinishing());
        // Hands the web screen's result back to Home as the answer to the report request; Home
        // then reloads and row 0 shows is_reported "1".
        shadowOf(main).receiveResult(page, shadowOf(web).getResultCode(), null);
        AppRunner.waitFor("the feed to reload", () -> "1".equals(row(list, 0).getIs_reported()));

        // A row already reported gives a toast, and no screen opens.
        report(list);
        assertEquals("请勿重复举报", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With no stored user, reporting sends the user to the login screen instead.
        UserInfoUtil.logoutUser(main);
        report(list);
        AppRunner.next(LoginAccountActivity.class);
    }

    @Test
    public void j17_askAQuestionWithPicturesAndFields() throws Exception {
        AppRunner.login("13900000003", "user1234");
        // Two files go into the gallery; pickTwoPictures takes the album's first two.
        gallery("ask1.png", "ask2.png");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_home_ask).performClick();
        ChooseIssueTypeActivity types = AppRunner.next(ChooseIssueTypeActivity.class);
        types.findViewById(R.id.ll_issueType_help).performClick();
        ChooseIssueType2Activity write = AppRunner.next(ChooseIssueType2Activity.class);
        assertEquals("帮助", ((TextView) write.findViewById(R.id.tv_title_center)).getText().toString());
        ((EditText) write.findViewById(R.id.et_issue_chooseType2_title)).setText("借钱不还可以起诉吗");
        ((EditText) write.findViewById(R.id.et_issue_chooseType2_body)).setText("朋友借了五万元一直不还。");
        // Turning the anonymous switch on is why is_anonymous is read back as "1".
        write.findViewById(R.id.sw_chooseType2_cryptonym).performClick();

        GridView pictures = write.findViewById(R.id.gridview);
        pickTwoPictures(write, pictures);
        // Two chosen pictures plus the add cell.
        assertEquals(3, pictures.getAdapter().getCount());

        write.findViewById(R.id.tv_title_right).performClick();
        ChooseIssueType4Activity fields = AppRunner.next(ChooseIssueType4Activity.class);
        ListView all = fields.findViewById(R.id.lv_issue_chooseType3_list);
        AppRunner.waitFor("the ask config", () -> all.getAdapter() != null);
        // Going on with no field chosen is refused with a toast.
        fields.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请选择领域", ShadowToast.getTextOfLatestToast());
        // Fields are added in this order: row 0 of the full list, the single match for "车", row 1
        // of the full list. That order gives tag_name "离婚,车祸,工资". A fourth add, via the search
        // "借", is refused.
        addField(all, 0);
        ((EditText) fields.findViewById(R.id.tv_issue_chooseType3_search)).setText("车");
        ListView found = fields.findViewById(R.id.lv_issue_chooseType3_search);
        assertEquals(1, found.getAdapter().getCount());
        addField(found, 0);
        ((EditText) fields.findViewById(R.id.tv_issue_chooseType3_search)).setText("");
        addField(all, 1);
        ((EditText) fields.findViewById(R.id.tv_issue_chooseType3_search)).setText("借");
        addField(found, 0);
        assertEquals("最多只能添加3个", ShadowToast.getTextOfLatestToast());

        // Submitting opens the new question's detail. Its qid is used to read the saved question
        // straight from the server.
        fields.findViewById(R.id.tv_title_right).performClick();
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        JsonObject question = question(detail.getIntent().getStringExtra("Issue_no"));
        assertEquals("借钱不还可以起诉吗", question.get("title").getAsString());
        assertEquals("朋友借了五万元一直不还。", question.get("content").getAsString());
        assertEquals("1", question.get("is_anonymous").getAsString());
        assertEquals("离婚,车祸,工资", question.get("tag_name").getAsString());
        String[] pics = question.get("pics").getAsString().split(",");
        assertEquals(2, pics.length);
        // Each uploaded name ends with its position (1, 2) and the picked file's extension.
        assertTrue(pics[0].endsWith("139000000031.png") && pics[1].endsWith("139000000032.png"));
        // The saved draft body is emptied once the question is posted.
        assertEquals("", SPUtil.getString(detail, "IssueBody"));
        // All three ask screens finish, so going back does not return to them.
        assertTrue(fields.isFinishing() && write.isFinishing() && types.isFinishing());
    }

    @Test
    public void j17_aPictureTakenOutLeavesTheOthersUploadedUnderTheirOwnType() throws Exception {
        AppRunner.login("13900000003", "user1234");
        gallery("ask3.jpg", "ask4.png");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_home_ask).performClick();
        AppRunner.next(ChooseIssueTypeActivity.class).findViewById(R.id.ll_issueType_help).performClick();
        ChooseIssueType2Activity write = AppRunner.next(ChooseIssueType2Activity.class);
        ((EditText) write.findViewById(R.id.et_issue_chooseType2_title)).setText("房东不退押金怎么办");
        GridView pictures = write.findViewById(R.id.gridview);
        pickTwoPictures(write, pictures);
        AppRunner.idle();
        // Taps the remove mark on the grid's first cell, leaving one picture and the add cell.
        pictures.getChildAt(0).findViewById(R.id.grid_mark).performClick();
        assertEquals(2, pictures.getAdapter().getCount());

        write.findViewById(R.id.tv_title_right).performClick();
        ChooseIssueType4Activity fields = AppRunner.next(ChooseIssueType4Activity.class);
        ListView all = fields.findViewById(R.id.lv_issue_chooseType3_list);
        AppRunner.waitFor("the ask config", () -> all.getAdapter() != null);
        addField(all, 0);
        fields.findViewById(R.id.tv_title_right).performClick();
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        String pics = question(detail.getIntent().getStringExtra("Issue_no")).get("pics").getAsString();
        // The one picture left is uploaded as number 1 and ends in .png. Of the two picked files,
        // only ask4.png is a png.
        assertTrue(pics, pics.endsWith("139000000031.png"));
    }

    @Test
    public void j18_editMyQuestion() throws Exception {
        // ask() uses type 1's first field, so the question starts with one tag, 离婚.
        ask(AppRunner.login("13900000003", "user1234").getToken(), "1", "我要修改这个问题");
        IssueDetailActivity detail = openNewestQuestion("我要修改这个问题");
        ShareListActivity sheet = shareSheet(detail);
        // The share sheet's edit entry opens the editing screens, prefilled with the current
        // title.
        sheet.findViewById(R.id.ll_edit).performClick();
        Again_ChooseIssueType2Activity write = AppRunner.next(Again_ChooseIssueType2Activity.class);
        EditText title = write.findViewById(R.id.et_issue_chooseType2_title);
        assertEquals("我要修改这个问题", title.getText().toString());
        title.setText("这个问题已经修改过了");
        write.findViewById(R.id.tv_title_right).performClick();
        Again_ChooseIssueType4Activity fields = AppRunner.next(Again_ChooseIssueType4Activity.class);
        AppRunner.waitFor("the ask config", () -> ((ListView) fields.findViewById(R.id.lv_issue_chooseType3_list)).getAdapter() != null);
        // Adding row 1 (工资) to the existing tag is what gives "离婚,工资" below.
        addField(fields.findViewById(R.id.lv_issue_chooseType3_list), 1);
        fields.findViewById(R.id.tv_title_right).performClick();
        // The edit ends with a toast, then both edit screens finish and the open detail reloads
        // the new title.
        AppRunner.waitFor("编辑成功", () -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fields.isFinishing() && write.isFinishing());
        TextView shown = detail.findViewById(R.id.tv_issueDetail_title);
        AppRunner.waitFor("the detail to reload", () -> shown.getText().toString().equals("这个问题已经修改过了"));
        JsonObject question = question(detail.getIntent().getStringExtra("Issue_no"));
        assertEquals("离婚,工资", question.get("tag_name").getAsString());
    }

    @Test
    public void j19_deleteMyQuestionWithNoAnswers() throws Exception {
        // A type 3 question with no answers; the test expects it at the top of Home.
        ask(AppRunner.login("13900000003", "user1234").getToken(), "3", "这个问题马上删除");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_home_list);
        AppRunner.waitFor("the feed", () -> list.getAdapter() != null);
        assertEquals("这个问题马上删除", row(list, 0).getTitle());
        list.performItemClick(list.getChildAt(0), 0, 0);
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        TextView shown = detail.findViewById(R.id.tv_issueDetail_title);
        AppRunner.waitFor("the detail", () -> shown.getText().toString().equals("这个问题马上删除"));
        ShareListActivity sheet = shareSheet(detail);
        sheet.findViewById(R.id.ll_delete).performClick();
        assertTrue(sheet.isFinishing());
        // Hands the sheet's result to the detail screen, which answers with a confirm dialog.
        shadowOf(detail).receiveResult(sheet.getIntent(), shadowOf(sheet).getResultCode(), null);
        assertEquals("是否确认删除该问题？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_text)).getText().toString());
        // Confirming deletes the question. The detail screen finishes and Home reloads without it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_go).performClick();
        AppRunner.waitFor("删除成功", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        AppRunner.waitFor("Home to reload", () -> !row(list, 0).getTitle().equals("这个问题马上删除"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals("这个问题马上删除", row(list, i).getTitle());
        }
        // The server itself must no longer know the qid.
        assertEquals("该问题不存在", AppRunner.post("/ask/getQuestionDetailAndReplay", "{\"qid\":\""
                + detail.getIntent().getStringExtra("Issue_no") + "\"}").get("errmsg").getAsString());
    }

    @Test
    public void titleMustBe4To50CharactersWhenAskingAndEditing() throws Exception {
        AppRunner.login("13900000003", "user1234");
        // The edit intent carries qid and the current title, like the one the share sheet's edit
        // entry starts.
        Intent ask = new Intent().putExtra("IssueType", "2");
        Intent edit = new Intent().putExtra("IssueType", "2").putExtra("qid", "1").putExtra("title", "原来的标题");
        checkTitle(Robolectric.buildActivity(ChooseIssueType2Activity.class, ask).setup().get());
        checkTitle(Robolectric.buildActivity(Again_ChooseIssueType2Activity.class, edit).setup().get());
    }

    private static void checkTitle(Activity write) {
        EditText title = write.findViewById(R.id.et_issue_chooseType2_title);
        View next = write.findViewById(R.id.tv_title_right);
        // Whitespace alone counts as no title.
        title.setText("  ");
        next.performClick();
        assertEquals("请输入您的问题", AppRunner.snackbar(write));
        // " 三个字 " is five characters with its spaces but three after trimming, so the length rule
        // counts the trimmed text.
        title.setText(" 三个字 ");
        next.performClick();
        assertEquals("标题内容需要4至50字", AppRunner.snackbar(write));
        // Neither refusal may have started the next screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Typing 51 characters leaves the first 50 in the field and shows a toast, so the cap
        // works while typing, not only on submit.
        String fifty = new String(new char[50]).replace('\0', '问');
        title.setText(fifty + "题");
        assertEquals(fifty, title.getText().toString());
        assertEquals("标题最多可输入50字", ShadowToast.getTextOfLatestToast());
        // Four characters is the shortest title allowed; the next screen gets it under
        // "IssueTitle".
        title.setText("四个字了");
        next.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("四个字了", started.getStringExtra("IssueTitle"));
    }

    // ---------------------------------------------------------------- helpers

    private static void ask(String token, String type, String title) throws Exception {
        // The title is pasted into the JSON text as it is, so it must hold no quote or backslash.
        // cid is the type's first field from FIRST_FIELD: type "3" gives "7".
        JsonObject answer = AppRunner.post("/ask/question", "{\"token\":\"" + token + "\",\"type_id\":\"" + type
                + "\",\"title\":\"" + title + "\",\"cid\":\"" + FIRST_FIELD[Integer.parseInt(type)] + "\",\"is_anonymous\":\"0\",\"content\":\"\",\"pics\":\"\"}");
        assertEquals("0", answer.get("errno").getAsString());
    }

    /**
     * Asks for page 1 with a page size of 10 and returns data.total as text. An empty type gives
     * the feed's total on /recommend/get.
     */
    private static String feedTotal(String path, String type) throws Exception {
        return AppRunner.post(path, "{\"type_id\":\"" + type + "\",\"pn\":\"1\",\"ps\":\"10\"}")
                .getAsJsonObject("data").get("total").getAsString();
    }

    /**
     * Taps the tab's view, which sits in the TabLayout's first child, so selection goes through
     * the same click path as a finger.
     */
    private static void tapTab(TabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    private static IssueList.IssueBean row(ListView list, int position) {
        return (IssueList.IssueBean) list.getAdapter().getItem(position);
    }

    /** Home → the newest question's row → its detail, loaded. */
    private static IssueDetailActivity openNewestQuestion(String title) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_home_list);
        AppRunner.waitFor("the feed", () -> list.getAdapter() != null);
        assertEquals(title, row(list, 0).getTitle());
        list.performItemClick(list.getChildAt(0), 0, 0);
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        TextView shown = detail.findViewById(R.id.tv_issueDetail_title);
        AppRunner.waitFor("the detail", () -> shown.getText().toString().equals(title));
        return detail;
    }

    /** The detail's "⋯": the share sheet, built. */
    private static ShareListActivity shareSheet(IssueDetailActivity detail) throws Exception {
        detail.findViewById(R.id.iv_title_search_search).performClick();
        return AppRunner.next(ShareListActivity.class);
    }

    /**
     * ps 100 asks for up to a hundred replies with the question; only data.question is returned.
     */
    private static JsonObject question(String qid) throws Exception {
        return AppRunner.post("/ask/getQuestionDetailAndReplay", "{\"qid\":\"" + qid + "\",\"pn\":\"1\",\"ps\":\"100\"}")
                .getAsJsonObject("data").getAsJsonObject("question");
    }

    /** Taps the grid's add cell, picks the album's first two pictures and hands them back. */
    private static void pickTwoPictures(ChooseIssueType2Activity write, GridView pictures) throws Exception {
        // Child 0 is the add cell while the grid has no pictures yet.
        pictures.getChildAt(0).performClick();
        Intent pick = AppRunner.started(ImageSelectorActivity.class);
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GridView album = selector.findViewById(R.id.gridview);
        album.performItemClick(album.getChildAt(0), 0, 0);
        album.performItemClick(album.getChildAt(1), 1, 1);
        selector.findViewById(R.id.tv_title_right).performClick();
        // Delivers the selector's result code and data to the ask screen as the answer to its pick
        // request.
        shadowOf(write).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Puts image files into the device's gallery (MediaStore), newest first. */
    private static void gallery(String... names) throws Exception {
        // The files sit in a fixed folder under the system temp directory, and each call
        // overwrites files of the same name. Their contents are short text, not image data.
        File dir = new File(System.getProperty("java.io.tmpdir"), "homeask");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
            paths.add(file.getPath());
        }
        AppRunner.gallery(paths.toArray(new String[0]));
    }

    /** Taps 添加 on a row of a ChooseIssueType4 list. */
    private static void addField(ListView list, int position) {
        // Lets pending list work run first, so getChildAt finds the rows.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(position).findViewById(R.id.item_issue_choosetype4_add).performClick();
    }

    /** Taps the "more" icon of the first row, then 举报 in the popup. */
    private static void report(ListView list) {
        // Opens the popup for row 0. Both the popup and the report entry must be tapped, and the
        // popup must close after the tap.
        list.getChildAt(0).findViewById(R.id.iv_search_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_popwindow_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    /** A finger's drag on the refresh layout: down (1) to refresh, up (-1) to load more. */
    private static void pull(SmartRefreshLayout layout, int direction) {
        // Distances are scaled by density so the drag is 140 dp. At density 2 a downward pull
        // starts 20 px from the top and moves 280 px in five 20 ms steps, lifting at 120 ms.
        float density = layout.getResources().getDisplayMetrics().density;
        float x = layout.getWidth() / 2f;
        float y = direction > 0 ? 10 * density : layout.getHeight() - 10 * density;
        float dy = direction * 140 * density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
