/*
 * Robolectric tests that drive the question-detail screens against the HTTP server whose base URL
 * comes from AppRunner. Each test seeds questions, answers and comments by posting JSON with
 * account tokens. It then logs a user into the app, opens the question from the Home list and
 * clicks through the views, waiting on the main looper while the screens load. Popup menus,
 * dialogs and toasts are read through Robolectric shadows. When a child screen finishes,
 * AppRunner.giveResult hands its result back to the parent screen, which then reloads.
 */
package com.fentano.fentano.user;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.support.v7.widget.RecyclerView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.issue.Again_IssueAddAskActivity;
import com.fentano.fentano.user.activity.issue.IssueAddAskActivity;
import com.fentano.fentano.user.activity.issue.IssueAskListActivity;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.bean.IssueList;
import com.fentano.fentano.user.ui.ShowPhoto;
import com.fentano.fentano.user.ui.image_selector.ImageSelectorActivity;
import com.google.gson.JsonObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20–J28: a question's detail, its favourite, answers, likes, reports, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailJobsTest {

    /**
     * JUnit runs this before every test method, so each test begins right after
     * AppRunner.newProcess.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
    }

    @Test
    public void j20_readAQuestionFromHome() throws Exception {
        // The server URL prefixes the two picture paths, so the URLs passed to ask are the ones
        // ShowPhoto must later receive.
        String server = AppRunner.server().url();
        String lawyer = AppRunner.token("13900000001", "lawyer123");
        // Type "1", categories "2,4", not anonymous, and exactly two comma-separated pictures.
        String qid = ask(lawyer, "工伤怎么认定赔偿？", "1", "2,4", "0", server + "/files/a.jpg," + server + "/files/b.jpg");
        answer(AppRunner.token(newUser(), "pass1234"), qid, "先申请工伤认定。", "0");
        IssueDetailActivity detail = openFromHome(qid);
        assertEquals("工伤怎么认定赔偿？", text(detail, R.id.tv_issueDetail_title));
        // The body is the title plus the suffix that the ask helper always appends.
        assertEquals("工伤怎么认定赔偿？的经过", ((ExpandableTextView) detail.findViewById(R.id.expand_text_view)).getText().toString());
        assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("帮助", "工资", "借款")));
        assertEquals("张律师 · 认证律师", text(detail, R.id.tv_issue_detail_name));
        assertEquals("1个回答", text(detail, R.id.tv_issueDetail_askNum));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_issueDetail_noAsk).getVisibility());
        assertEquals("先申请工伤认定。", AppRunner.text(row(detail, 0), R.id.tv_item_issueDetail_body));
        // Only two picture URLs were posted, so the third picture slot stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_issueDetail_picThree).getVisibility());
        detail.findViewById(R.id.iv_issueDetail_picTwo).performClick();
        // Clicking the second picture must pass that picture's full URL to ShowPhoto in the
        // "URL_Photo" extra.
        assertEquals(server + "/files/b.jpg", AppRunner.next(ShowPhoto.class).getIntent().getStringExtra("URL_Photo"));
    }

    @Test
    public void j21_favouriteAndUnfavouriteTheQuestion() throws Exception {
        // One new user asks and a different new user logs in, so the favourite belongs to the
        // viewer and not to the owner.
        String qid = ask(AppRunner.token(newUser(), "pass1234"), "合同违约金过高怎么办？", "1", "4", "0", "");
        AppRunner.login(newUser(), "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        ImageView star = detail.findViewById(R.id.ll_issueDetail_collect);
        assertEquals(R.mipmap.sc, AppRunner.icon(star));
        star.performClick();
        // The icon changes only after the server answers, so the test polls it instead of reading
        // it straight after the click.
        AppRunner.waitFor("the star", () -> AppRunner.icon(star) == R.mipmap.ysc);
        // A second detail screen built from Home reads the favourite state again from the server,
        // which shows the state was stored and not only drawn.
        ImageView again = openFromHome(qid).findViewById(R.id.ll_issueDetail_collect);
        assertEquals("the favourite is kept for this user", R.mipmap.ysc, AppRunner.icon(again));
        again.performClick();
        AppRunner.waitFor("the star", () -> AppRunner.icon(again) == R.mipmap.sc);
        assertEquals(R.mipmap.sc, AppRunner.icon(openFromHome(qid).findViewById(R.id.ll_issueDetail_collect)));
    }

    @Test
    public void j22_answerWithTextPicturesAndAnonymous() throws Exception {
        String askerToken = AppRunner.token(newUser(), "pass1234");
        String qid = ask(askerToken, "邻居噪音扰民怎么处理？", "2", "6", "0", "");
        AppRunner.login(newUser(), "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        detail.findViewById(R.id.rl_issueDetail_addAsd).performClick();
        IssueAddAskActivity add = AppRunner.next(IssueAddAskActivity.class);
        add.findViewById(R.id.tv_title_right).performClick();
        // Sending with an empty body is refused on the client before any request is made.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_issue_addAsk_body)).setText("可以先找物业协调。");
        add.findViewById(R.id.sw_chooseType2_cryptonym).performClick();
        pickFirstImage(add);
        add.findViewById(R.id.tv_title_right).performClick();
        // A successful send finishes the add screen, and the test waits for that before reading
        // its snackbar.
        AppRunner.waitFor("the answer to be sent", add::isFinishing);
        assertEquals("回答成功", AppRunner.snackbar(add));
        // Handing the result back is what makes the detail screen reload its answers.
        AppRunner.giveResult(detail, add);
        AppRunner.waitFor("the answer", () -> text(detail, R.id.tv_issueDetail_askNum).equals("1个回答"));
        View row = row(detail, 0);
        assertEquals("可以先找物业协调。", AppRunner.text(row, R.id.tv_item_issueDetail_body));
        // The anonymous switch was turned on, so the row shows the anonymous name instead of the
        // answerer's nickname.
        assertEquals("匿名用户", AppRunner.text(row, R.id.tv_item_issueDetail_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_issueDetail_picOne).getVisibility());
        // The picture URL that the server stored for the answer must be fetchable over HTTP, which
        // proves the file was uploaded and not only referenced.
        try (Response picture = get(answerRow(qid).get("pics").getAsString())) {
            assertEquals("the picture was uploaded", 200, picture.code());
        }
        // The asker's system messages must contain the answer text.
        assertTrue("the owner gets a system message", post("/systemmsg/get", askerToken, "\"page_num\":\"1\",\"page_size\":\"10\"")
                .toString().contains("可以先找物业协调。"));
    }

    @Test
    public void j23_editMyAnswer() throws Exception {
        String qid = ask(AppRunner.token(newUser(), "pass1234"), "试用期可以随时辞退吗？", "1", "2", "0", "");
        String mobile = newUser();
        answer(AppRunner.token(mobile, "pass1234"), qid, "不可以随意辞退。", "0");
        AppRunner.login(mobile, "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        // Row 0 is the logged-in user's own answer, so the menu offers edit but hides report.
        PopupWindow menu = menu(detail, 0);
        assertEquals("my answer: no report", View.GONE, menu.getContentView().findViewById(R.id.ll_popwindow_report).getVisibility());
        menu.getContentView().findViewById(R.id.ll_popwindow_edit).performClick();
        Again_IssueAddAskActivity edit = AppRunner.next(Again_IssueAddAskActivity.class);
        EditText body = edit.findViewById(R.id.et_issue_addAsk_body);
        assertEquals("不可以随意辞退。", body.getText().toString());
        // A body made only of a space gets the same refusal as an empty one, so the edit screen
        // checks trimmed text.
        body.setText(" ");
        edit.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        body.setText("需有不符合录用条件的证明。");
        edit.findViewById(R.id.tv_title_right).performClick();
        AppRunner.waitFor("the edit to be sent", edit::isFinishing);
        assertEquals("编辑回答成功", AppRunner.snackbar(edit));
        AppRunner.giveResult(detail, edit);
        AppRunner.waitFor("the edited answer", () ->
                AppRunner.text(row(detail, 0), R.id.tv_item_issueDetail_body).equals("需有不符合录用条件的证明。"));
    }

    @Test
    public void j24_deleteMyAnswerThatHasNoReplies() throws Exception {
        String qid = ask(AppRunner.token(newUser(), "pass1234"), "离职证明公司不给开怎么办？", "1", "2", "0", "");
        String mobile = newUser();
        answer(AppRunner.token(mobile, "pass1234"), qid, "可以向劳动监察投诉。", "0");
        AppRunner.login(mobile, "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        // The answer has no replies, so delete is offered. It opens a confirmation dialog first,
        // and nothing is sent until the confirm button is pressed.
        menu(detail, 0).getContentView().findViewById(R.id.ll_popwindow_delete).performClick();
        assertEquals("是否确认删除该回答？", AppRunner.text(ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_text)));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_go).performClick();
        AppRunner.waitFor("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reload the count reads zero and the empty-list placeholder becomes visible.
        AppRunner.waitFor("the reload", () -> text(detail, R.id.tv_issueDetail_askNum).equals("0个回答"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_issueDetail_noAsk).getVisibility());
    }

    @Test
    public void j25_likeAnAnswerOncePerUser() throws Exception {
        String qid = ask(AppRunner.token(newUser(), "pass1234"), "借钱不还可以起诉吗？", "1", "4", "0", "");
        answer(AppRunner.token("13900000002", "lawyer123"), qid, "可以，保留好借条。", "0");
        AppRunner.login(newUser(), "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        // Both screens are opened before the like, so the second one still shows the count from
        // before the like.
        IssueDetailActivity stale = openFromHome(qid);
        row(detail, 0).findViewById(R.id.ll_item_issueDetail_zanNum).performClick();
        AppRunner.waitFor("the like", () -> "点赞成功".equals(AppRunner.snackbar(detail)));
        assertEquals("1", AppRunner.text(row(detail, 0), R.id.tv_item_issueDetail_zanNum));
        assertEquals(R.mipmap.ydz, AppRunner.icon(row(detail, 0).findViewById(R.id.iv_item_issueDetail_zanGo)));
        // Liking from the stale screen is refused by the server, not by local state, and the stale
        // row keeps showing "0".
        row(stale, 0).findViewById(R.id.ll_item_issueDetail_zanNum).performClick();
        AppRunner.waitFor("the refusal", () -> "您已经点过赞了".equals(AppRunner.snackbar(stale)));
        assertEquals("0", AppRunner.text(row(stale, 0), R.id.tv_item_issueDetail_zanNum));
        // A fresh screen shows the one stored like and the liked icon.
        View reopened = row(openFromHome(qid), 0);
        assertEquals("1", AppRunner.text(reopened, R.id.tv_item_issueDetail_zanNum));
        assertEquals(R.mipmap.ydz, AppRunner.icon(reopened.findViewById(R.id.iv_item_issueDetail_zanGo)));
    }

    @Test
    public void j26_reportAnAnswerAndACommentThenASecondReportIsRefused() throws Exception {
        String qid = ask(AppRunner.token(newUser(), "pass1234"), "网购遇到假货怎么维权？", "2", "6", "0", "");
        answer(AppRunner.token("13900000001", "lawyer123"), qid, "可要求退一赔三。", "0");
        // is_comment "1" with an empty replyed_id posts a comment on the question itself.
        comment(AppRunner.token("13900000002", "lawyer123"), qid, "1", "", "注意保存聊天记录。");
        AppRunner.login(newUser(), "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        PopupWindow menu = menu(detail, 0);
        // The answer belongs to another user, so edit and delete are hidden and only report is
        // shown.
        assertEquals("another's answer: no edit", View.GONE, menu.getContentView().findViewById(R.id.ll_popwindow_edit).getVisibility());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.ll_popwindow_delete).getVisibility());
        menu.getContentView().findViewById(R.id.ll_popwindow_report).performClick();
        RepWebActivity report = AppRunner.next(RepWebActivity.class);
        // The report page is fetched by the test, and its title confirms that the report was
        // filed.
        assertEquals("举报已提交", browse(report));
        ListView answers = detail.findViewById(R.id.lv_issueDetail_list);
        // The adapter is captured before going back, so the reload can be detected when the screen
        // installs a new adapter.
        Object shown = answers.getAdapter();
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.giveResult(detail, report);
        AppRunner.waitFor("the reload", () -> answers.getAdapter() != shown);
        menu(detail, 0).getContentView().findViewById(R.id.ll_popwindow_report).performClick();
        // The second report is refused with a toast, with no new report page.
        assertEquals("请勿重复举报", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.ll_issue_goNum).performClick();
        IssueAskListActivity comments = AppRunner.next(IssueAskListActivity.class);
        RecyclerView rows = comments.findViewById(R.id.mRecyclerView);
        AppRunner.waitFor("the comments", () -> count(rows) == 1);
        menu(rows, 0).findViewById(R.id.ll_popwindow_report).performClick();
        RepWebActivity reportComment = AppRunner.next(RepWebActivity.class);
        assertEquals("举报已提交", browse(reportComment));
        // This time the screen is left through its back icon, not the back key, so both exit paths
        // get exercised.
        reportComment.findViewById(R.id.iv_base_activity_back).performClick();
        AppRunner.giveResult(comments, reportComment);
        // Waits until the most recent dialog stops showing, which is taken as the comment list
        // having reloaded.
        AppRunner.waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        menu(rows, 0).findViewById(R.id.ll_popwindow_report).performClick();
        assertEquals("请勿重复举报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j27_commentOnTheQuestionReplyAndDeleteMine() throws Exception {
        String asker = newUser();
        String askerToken = AppRunner.token(asker, "pass1234");
        String qid = ask(askerToken, "装修押金不退怎么办？", "2", "6", "0", "");
        comment(askerToken, qid, "1", "", "大家遇到过吗？");
        AppRunner.login(newUser(), "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        // The question screen shows the comment count, which is "1" from the asker's seeded
        // comment.
        assertEquals("1", text(detail, R.id.tv_issue_detail_num));
        detail.findViewById(R.id.ll_issue_goNum).performClick();
        IssueAskListActivity comments = AppRunner.next(IssueAskListActivity.class);
        assertEquals("问题评论", text(comments, R.id.tv_title_center));
        RecyclerView rows = comments.findViewById(R.id.mRecyclerView);
        AppRunner.waitFor("the comments", () -> count(rows) == 1);
        EditText box = comments.findViewById(R.id.et_issue_ask_list);
        View send = comments.findViewById(R.id.tv_issue_ask_list_go);
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        box.setText("我也遇到过。");
        send.performClick();
        // A sent comment is appended, so the list grows from one row to two.
        AppRunner.waitFor("my comment", () -> count(rows) == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        at(rows, 0).findViewById(R.id.tv_item_issueDetail_huifu).performClick();
        // The reply prefix uses the asker's nickname, which newUser built from the same tail of
        // the mobile number.
        String at = "回复 @用户" + asker.substring(7) + ":";
        assertEquals(at, box.getText().toString());
        box.setText(at + "可以起诉。");
        send.performClick();
        AppRunner.waitFor("my reply", () -> count(rows) == 3);
        // Replies are appended at the end, so the reply is row 2 even though it answers row 0.
        assertEquals(at + "可以起诉。", AppRunner.text(at(rows, 2), R.id.tv_issueDetail_body));
        assertTrue("the owner gets a system message", post("/systemmsg/get", askerToken,
                "\"page_num\":\"1\",\"page_size\":\"10\"").toString().contains("我也遇到过。"));

        // Row 1 is the logged-in user's own comment, so its menu hides report and offers delete.
        View menu = menu(rows, 1);
        assertEquals(View.GONE, menu.findViewById(R.id.ll_popwindow_report).getVisibility());
        menu.findViewById(R.id.ll_popwindow_delete).performClick();
        assertEquals("是否确认删除评论？", AppRunner.text(ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_text)));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_go).performClick();
        // Deleting row 1 leaves the asker's comment and the reply.
        AppRunner.waitFor("the delete", () -> count(rows) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        comments.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.giveResult(detail, comments);
        // After returning, the question's comment count reads "2", which is three rows minus the
        // one deleted.
        AppRunner.waitFor("the count", () -> text(detail, R.id.tv_issue_detail_num).equals("2"));
    }

    @Test
    public void j28_commentOnAnAnswerReplyAndDeleteMine() throws Exception {
        String asker = newUser();
        String askerToken = AppRunner.token(asker, "pass1234");
        String qid = ask(askerToken, "交通事故对方全责不赔怎么办？", "1", "3", "0", "");
        answer(AppRunner.token("13900000001", "lawyer123"), qid, "可以起诉要求赔偿。", "0");
        // is_comment "0" with the answer's reply_id posts a reply under that answer, not a comment
        // on the question.
        comment(askerToken, qid, "0", answerId(qid), "诉讼要多久？");
        AppRunner.login(newUser(), "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        // The answer row shows its own reply count, separate from the question's comment count.
        assertEquals("1", AppRunner.text(row(detail, 0), R.id.tv_item_issueDetail_commentNum));
        row(detail, 0).findViewById(R.id.ll_item_issueDetail_all).performClick();
        IssueCommentListActivity replies = AppRunner.next(IssueCommentListActivity.class);
        assertEquals("回答评论", text(replies, R.id.tv_title_center));
        RecyclerView rows = replies.findViewById(R.id.mRecyclerView);
        AppRunner.waitFor("the replies", () -> count(rows) == 1);
        EditText box = replies.findViewById(R.id.et_issue_ask_list);
        View send = replies.findViewById(R.id.tv_issue_ask_list_go);
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        box.setText("证据要保留好。");
        send.performClick();
        AppRunner.waitFor("my reply", () -> count(rows) == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("证据要保留好。", AppRunner.text(at(rows, 1), R.id.tv_issueDetail_body));
        // Replies under an answer also notify the question's owner, who asked the question but did
        // not write the answer.
        assertTrue("the question's owner gets a system message", post("/systemmsg/get", askerToken,
                "\"page_num\":\"1\",\"page_size\":\"10\"").toString().contains("证据要保留好。"));
        at(rows, 0).findViewById(R.id.tv_item_issueDetail_huifu).performClick();
        String at = "回复 @用户" + asker.substring(7) + ":";
        assertEquals(at, box.getText().toString());
        box.setText(at + "一般半年。");
        send.performClick();
        AppRunner.waitFor("my reply to a reply", () -> count(rows) == 3);
        // A reply to a reply is appended after the user's earlier reply, so it lands at row 2.
        assertEquals(at + "一般半年。", AppRunner.text(at(rows, 2), R.id.tv_issueDetail_body));

        View menu = menu(rows, 1);
        menu.findViewById(R.id.ll_popwindow_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_go).performClick();
        AppRunner.waitFor("the delete", () -> count(rows) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        replies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.giveResult(detail, replies);
        // Three replies minus the deleted one gives the "2" that the answer row must show after
        // the reload.
        AppRunner.waitFor("the reply count", () -> AppRunner.text(row(detail, 0), R.id.tv_item_issueDetail_commentNum).equals("2"));
    }

    @Test
    public void anonymousAuthorsShowTheAnonymousNameAndNoSignature() throws Exception {
        // The question is posted with anonymous "1", so the header shows the anonymous name and
        // hides the signature view.
        String qid = ask(AppRunner.token(newUser(), "pass1234"), "被公司调岗降薪合法吗？", "1", "2", "1", "");
        // The anonymous answer is posted first and appears as row 0. The named answer from the
        // same account is row 1.
        answer(AppRunner.token("13900000001", "lawyer123"), qid, "需协商一致。", "1");
        answer(AppRunner.token("13900000001", "lawyer123"), qid, "可以申请仲裁。", "0");
        IssueDetailActivity detail = openFromHome(qid);
        assertEquals("匿名用户", text(detail, R.id.tv_issue_detail_name));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_issue_detail_gq).getVisibility());
        assertEquals("匿名用户", AppRunner.text(row(detail, 0), R.id.tv_item_issueDetail_name));
        // The anonymous row's signature is INVISIBLE and not GONE, so it still takes up space in
        // the layout.
        assertEquals(View.INVISIBLE, row(detail, 0).findViewById(R.id.tv_item_issueDetail_info).getVisibility());
        assertEquals("张律师 · 认证律师", AppRunner.text(row(detail, 1), R.id.tv_item_issueDetail_name));
        // The non-anonymous answer from the same account shows the lawyer's display name and
        // signature.
        assertEquals("专业 负责", AppRunner.text(row(detail, 1), R.id.tv_item_issueDetail_info));
    }

    @Test
    public void myAnswerWithRepliesOffersEditButNoDelete() throws Exception {
        String askerToken = AppRunner.token(newUser(), "pass1234");
        String qid = ask(askerToken, "房东提前收房要赔偿吗？", "1", "1", "0", "");
        String mobile = newUser();
        answer(AppRunner.token(mobile, "pass1234"), qid, "要按合同赔偿。", "0");
        // Seeding one reply under the answer is what takes delete away from its author while edit
        // remains.
        comment(askerToken, qid, "0", answerId(qid), "合同没写呢？");
        AppRunner.login(mobile, "pass1234");
        View menu = menu(openFromHome(qid), 0).getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_popwindow_edit).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_popwindow_delete).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_popwindow_report).getVisibility());
    }

    @Test
    public void theOwnerMayDeleteTheQuestionOnlyWhileItHasNoAnswers() throws Exception {
        String mobile = newUser();
        String qid = ask(AppRunner.token(mobile, "pass1234"), "遗嘱需要公证才有效吗？", "3", "7", "0", "");
        AppRunner.login(mobile, "pass1234");
        IssueDetailActivity detail = openFromHome(qid);
        // The title-bar icon opens the share sheet, where the owner's edit and delete actions
        // appear.
        detail.findViewById(R.id.iv_title_search_search).performClick();
        assertEquals(View.VISIBLE, AppRunner.next(ShareListActivity.class).findViewById(R.id.ll_delete).getVisibility());
        // The answer is posted after the first screen was opened, so a new screen is needed to see
        // the changed sheet.
        answer(AppRunner.token("13900000002", "lawyer123"), qid, "自书遗嘱不必公证。", "0");
        IssueDetailActivity answered = openFromHome(qid);
        answered.findViewById(R.id.iv_title_search_search).performClick();
        ShareListActivity sheet = AppRunner.next(ShareListActivity.class);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_edit).getVisibility());
        // Once the question has an answer, the sheet still offers edit but hides delete.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_delete).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** A fresh user registered through the stand-in's sendcode and register; gives the mobile. */
    private static String newUser() throws Exception {
        // Every test account uses the same password, so token and login calls elsewhere pass it
        // literally.
        String mobile = AppRunner.freshMobile();
        // The nickname is "用户" plus the mobile's tail from index 7, and the reply-prefix checks
        // rebuild it the same way.
        AppRunner.register(mobile, "pass1234", "用户" + mobile.substring(7), "");
        return mobile;
    }

    private static JsonObject post(String path, String token, String fields) throws Exception {
        // fields must be one or more already-quoted "key":"value" pairs with no braces, since they
        // are spliced after the token inside one object.
        return AppRunner.post(path, "{\"token\":\"" + token + "\"," + fields + "}");
    }

    private static String ask(String token, String title, String type, String cid, String anonymous, String pics) throws Exception {
        // The question body is always the title plus "的经过", and pics is a comma-separated list of
        // URLs or empty.
        return post("/ask/question", token, "\"type_id\":\"" + type + "\",\"title\":\"" + title + "\",\"content\":\"" + title
                + "的经过\",\"cid\":\"" + cid + "\",\"is_anonymous\":\"" + anonymous + "\",\"pics\":\"" + pics + "\"")
                .getAsJsonObject("data").get("qid").getAsString();
    }

    private static void answer(String token, String qid, String content, String anonymous) throws Exception {
        // An answer is posted to the comment endpoint without is_comment or replyed_id, and the
        // errno "0" check fails the test at once if the server rejects it.
        assertEquals("0", post("/ask/comment", token, "\"thread_id\":\"" + qid + "\",\"content\":\"" + content
                + "\",\"is_anonymous\":\"" + anonymous + "\"").get("errno").getAsString());
    }

    /** A comment on the question (is_comment 1) or a reply under an answer (is_comment 0, replyed_id). */
    private static void comment(String token, String qid, String isComment, String replyed, String content) throws Exception {
        assertEquals("0", post("/ask/comment", token, "\"thread_id\":\"" + qid + "\",\"is_comment\":\"" + isComment
                + "\",\"replyed_id\":\"" + replyed + "\",\"content\":\"" + content + "\"").get("errno").getAsString());
    }

    /** The question's first answer as the stand-in gives it. */
    private static JsonObject answerRow(String qid) throws Exception {
        // No token is sent. Page 1 with size 100 fetches the whole detail, and the first entry of
        // data.comment is taken as the first answer.
        return AppRunner.post("/ask/getQuestionDetailAndReplay", "{\"qid\":\"" + qid + "\",\"pn\":\"1\",\"ps\":\"100\"}")
                .getAsJsonObject("data").getAsJsonArray("comment").get(0).getAsJsonObject();
    }

    private static String answerId(String qid) throws Exception {
        // The reply_id found here is what comment passes as replyed_id when replying under that
        // answer.
        return answerRow(qid).get("reply_id").getAsString();
    }

    /** Home tab → the row of that question → its detail, loaded. */
    private static IssueDetailActivity openFromHome(String qid) throws Exception {
        // A new MainTabActivity is built on every call, so several detail screens for one question
        // can exist at once, as the like test relies on.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_home_list);
        // Home loads asynchronously, so the adapter is polled until it exists and holds at least
        // one row.
        AppRunner.waitFor("the home list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = -1;
        // The scan has no break, so if the qid appears twice the last matching row is used; if it
        // is missing, row stays -1 and the assert fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (qid.equals(((IssueList.IssueBean) list.getAdapter().getItem(i)).getQid())) {
                row = i;
            }
        }
        assertTrue("the question is on Home", row >= 0);
        // The row view is built by the adapter and not taken from the screen, so the click works
        // even when that row is scrolled out of sight.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        // The count label ends with "个回答" only once the detail has loaded, which marks the screen
        // as ready.
        AppRunner.waitFor("the question", () -> text(detail, R.id.tv_issueDetail_askNum).endsWith("个回答"));
        return detail;
    }

    /** The answer row shown at that position. */
    private static View row(IssueDetailActivity detail, int position) {
        // Running the pending main-looper tasks first lets adapter changes lay out before the
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = detail.findViewById(R.id.lv_issueDetail_list);
        // getChildAt indexes the visible children, which matches the adapter position only while
        // the list is not scrolled.
        return list.getChildAt(position);
    }

    /** Taps ⋯ on an answer row; gives the menu that opens. */
    private static PopupWindow menu(IssueDetailActivity detail, int position) {
        row(detail, position).findViewById(R.id.iv_item_issueDetail_more).performClick();
        // The popup is read back from the application shadow as the most recent one shown, so it
        // must be the one this click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Plays the web view's part: loads the page the screen asked for; gives its title. */
    private static String browse(Activity web) throws Exception {
        // Robolectric's WebView only records the URL it was asked to load, so the test fetches
        // that URL itself. The Response is closed by try-with-resources.
        try (Response page = get(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl())) {
            // (?s) lets the dot cross line breaks. If the page has no title tag, replaceFirst
            // finds no match and the whole body comes back.
            return page.body().string().replaceFirst("(?s).*<title>(.*)</title>.*", "$1");
        }
    }

    private static Response get(String url) throws Exception {
        // The caller owns the returned Response and must close it, as both callers do with
        // try-with-resources.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    /** The add cell of the picture grid → the picker → the first image → 完成. */
    private static void pickFirstImage(Activity screen) throws Exception {
        // The picture is registered with the gallery first, so the picker has an image to show at
        // position 0.
        AppRunner.gallery(AppRunner.picture("pick").getAbsolutePath());
        GridView grid = screen.findViewById(R.id.gridview);
        // The add cell is the grid's last cell, so with no pictures picked yet it sits at count
        // minus one.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        ImageSelectorActivity picker = AppRunner.next(ImageSelectorActivity.class);
        GridView images = picker.findViewById(R.id.gridview);
        // A null view is enough here, since the picker only needs the position to select the first
        // image.
        images.performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_title_right).performClick();
        // The picker's result goes back to the screen that launched it, which then adds the image
        // to its grid.
        AppRunner.giveResult(screen, picker);
    }

    private static int count(RecyclerView rows) {
        // Before its first load the RecyclerView has no adapter, which counts as zero rows so
        // waits can poll safely.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** The comment row at that position, scrolled into view. */
    private static View at(RecyclerView rows, int position) {
        // Scrolling and then running the looper makes the layout manager bind that position;
        // without this, findViewByPosition returns null for rows off screen.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** Taps ⋯ on a comment row; gives the menu that opens. */
    private static View menu(RecyclerView rows, int position) {
        at(rows, position).findViewById(R.id.iv_item_issueDetail_more).performClick();
        // Unlike the ListView overload, this returns the popup's content view directly.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text of the screen's text view with that id, once the main looper has run. */
    private static String text(Activity activity, int id) {
        // AppRunner.idle runs pending work first, so the text reflects any update that has already
        // been posted.
        AppRunner.idle();
        return AppRunner.text(activity, id);
    }
}
