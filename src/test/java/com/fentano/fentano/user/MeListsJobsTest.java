/*
 * Checks the Me tab's list screens (favourites, questions/answers/comments, entrusts) against data
 * created through the server endpoints with AppRunner.ok, then logs in and drives the real
 * activities. Each list lives in a fragment of a tabbed screen. Helpers switch tabs, find the
 * fragment by class, wait for its ListView (all use lv_collection_list) to fill, click rows and
 * follow the started activity with AppRunner.next. openEntrust also keeps the tapped row in a
 * field so a test can check its label afterwards. Seeded accounts act as the asker and the
 * lawyers.
 */
package com.fentano.fentano.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.find.ContractDetailActivity;
import com.fentano.fentano.user.activity.find.LawFirmDetailActivity;
import com.fentano.fentano.user.activity.find.LawyerDetailActivity;
import com.fentano.fentano.user.activity.issue.IssueAskListActivity;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.me.MeAnswerActivity;
import com.fentano.fentano.user.activity.me.MeCollectionActivity;
import com.fentano.fentano.user.activity.me.MeEntrustActivity;
import com.fentano.fentano.user.activity.me.MePublishEntrustDetailActivity;
import com.fentano.fentano.user.activity.me.fragment.AnswerFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionAskFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionContractFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionLawFirmFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionLawyerFragment;
import com.fentano.fentano.user.activity.me.fragment.CommentFragment;
import com.fentano.fentano.user.activity.me.fragment.EntrustAcceptFragment;
import com.fentano.fentano.user.activity.me.fragment.EntrustPublishFragment;
import com.fentano.fentano.user.activity.me.fragment.QuestionFragment;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.bean.EntrustAllBean;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's lists: my favourites, my questions / answers / comments, my entrusts and their detail. */
@RunWith(RobolectricTestRunner.class)
public class MeListsJobsTest {
    /**
     * The password every user made by newUser gets.
     */
    private static final String PASSWORD = "pass1234";
    private Application app;
    /** The list row openEntrust tapped. */
    private View row;

    @Before
    public void setUp() throws Exception {
        // A new process per test, so stored login and started-intent queues start empty.
        app = AppRunner.newProcess();
    }

    @Test
    public void j44_myFavouritesListEachKindAndOpenTheirDetail() throws Exception {
        // nanoTime makes the title unique, so it can be found among questions from other runs.
        String title = "收藏的问题" + System.nanoTime();
        // Asked by a different, seeded account, so the favourite points at someone else's
        // question.
        String qid = ask(AppRunner.token("13900000003", "user1234"), title);
        String mobile = newUser();
        String token = AppRunner.token(mobile, PASSWORD);
        // Type and id pairs. The lawyer, law firm and contract ids are seeded records whose names
        // are listed in names below.
        String[][] favourites = {{"question", qid}, {"lawyer", "10001"}, {"lawfirm", "1"}, {"contract", "1"}};
        for (String[] f : favourites) {
            AppRunner.ok("/favorite/add", "{\"token\":\"" + token + "\",\"type\":\"" + f[0] + "\",\"pid\":\"" + f[1] + "\"}");
        }
        AppRunner.login(mobile, PASSWORD);
        MeCollectionActivity screen = meRow(R.id.fragment_rl_collection, MeCollectionActivity.class);
        assertTrue(AppRunner.texts(screen).contains("我的收藏"));

        ListView questions = rows(screen, CollectionAskFragment.class, 1);
        questions.getChildAt(0).findViewById(R.id.iv_search_more).performClick();
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.ll_popwindow_report).performClick();
        Intent report = started(RepWebActivity.class);
        // The report URL carries the kind, the question id and the logged-in token as query
        // parameters.
        assertEquals(AppRunner.server().url() + "/page/report?kind=question&id=" + qid + "&token="
                + UserInfoUtil.getUserInfo(app).getToken(), report.getStringExtra("Web_URL"));
        shadowOf(questions).performItemClick(0);
        assertTrue(AppRunner.texts(screen).contains(title));
        shows(AppRunner.next(IssueDetailActivity.class), title);

        Class<?>[] tabs = {CollectionLawyerFragment.class, CollectionLawFirmFragment.class, CollectionContractFragment.class};
        List<Class<? extends Activity>> details = Arrays.asList(LawyerDetailActivity.class, LawFirmDetailActivity.class,
                ContractDetailActivity.class);
        String[] extras = {"lawyer_id", "lawfirm_id", "contract_id"};
        String[] names = {"张律师", "京华律师事务所", "劳动合同范本"};
        // Tab i+1 holds the kind at favourites[i+1], and its detail screen gets the id through the
        // extra named in extras[i].
        for (int i = 0; i < tabs.length; i++) {
            tab(screen, R.id.collection_tabLayout, i + 1);
            shadowOf(rows(screen, tabs[i], 1)).performItemClick(0);
            String name = names[i];
            assertTrue(AppRunner.texts(screen).contains(name));
            Activity shown = AppRunner.next(details.get(i));
            assertEquals(favourites[i + 1][1], shown.getIntent().getStringExtra(extras[i]));
            shows(shown, name);
        }
    }

    @Test
    public void j44_aFavouritesTabShownAgainStartsAtItsFirstPage() throws Exception {
        String mobile = newUser();
        String token = AppRunner.token(mobile, PASSWORD);
        String asker = AppRunner.token("13900000003", "user1234");
        // Eleven favourites, one more than a page of 10, so a second page exists holding a single
        // row.
        for (int i = 1; i <= 11; i++) {
            String qid = ask(asker, "翻页收藏" + i);
            AppRunner.ok("/favorite/add", "{\"token\":\"" + token + "\",\"type\":\"question\",\"pid\":\"" + qid + "\"}");
        }
        AppRunner.login(mobile, PASSWORD);
        MeCollectionActivity screen = meRow(R.id.fragment_rl_collection, MeCollectionActivity.class);
        ListView questions = rows(screen, CollectionAskFragment.class, 1);
        AppRunner.waitFor("the first page", () -> questions.getAdapter().getCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.pullUp(page(screen, CollectionAskFragment.class).findViewById(R.id.collecttion_list_smartrefreshlayout));
        // The pull-up appends the remaining favourite: 10 + 1 = 11 rows.
        AppRunner.waitFor("the second page", () -> questions.getAdapter().getCount() == 11);

        // Leaving the tab and coming back reloads from page one, so the count drops back to 10.
        tab(screen, R.id.collection_tabLayout, 1);
        tab(screen, R.id.collection_tabLayout, 0);
        ListView again = rows(screen, CollectionAskFragment.class, 1);
        AppRunner.waitFor("the first page again", () -> again.getAdapter().getCount() == 10);
        // The last-added favourite is among those first ten.
        assertTrue(AppRunner.texts(screen).contains("翻页收藏11"));
    }

    @Test
    public void nothingFavouritedShowsEachTabsEmptyImage() throws Exception {
        AppRunner.login(newUser(), PASSWORD);
        MeCollectionActivity screen = meRow(R.id.fragment_rl_collection, MeCollectionActivity.class);
        Class<?>[] tabs = {CollectionAskFragment.class, CollectionLawyerFragment.class, CollectionLawFirmFragment.class,
                CollectionContractFragment.class};
        int[] images = {R.mipmap.no_collect_ask, R.mipmap.no_collect_lawyer, R.mipmap.no_collect_lawfirm,
                R.mipmap.no_collect_contract};
        // Each tab, selected in turn, shows its own empty image.
        for (int i = 0; i < tabs.length; i++) {
            tab(screen, R.id.collection_tabLayout, i);
            assertEmpty(screen, tabs[i], images[i]);
        }
    }

    @Test
    public void j45_myQuestionsAnswersAndCommentsOpenWhereTheyBelong() throws Exception {
        String asked = "别人的问题" + System.nanoTime();
        String qid = ask(AppRunner.token("13900000003", "user1234"), asked);
        String mobile = newUser();
        String token = AppRunner.token(mobile, PASSWORD);
        String mine = "我的问题" + System.nanoTime();
        ask(token, mine);
        // A comment without is_comment is an answer. Its reply_id is read from the question
        // detail, where it is the only comment so far.
        AppRunner.ok("/ask/comment", "{\"token\":\"" + token + "\",\"thread_id\":\"" + qid + "\",\"content\":\"我的回答内容\"}");
        JsonObject detail = AppRunner.ok("/ask/getQuestionDetailAndReplay", "{\"qid\":\"" + qid + "\",\"ps\":\"100\",\"pn\":\"1\"}");
        String answer = detail.getAsJsonArray("comment").get(0).getAsJsonObject().get("reply_id").getAsString();
        // is_comment 1 comments on the question itself; is_comment 0 with replyed_id replies under
        // the answer.
        AppRunner.ok("/ask/comment", "{\"token\":\"" + token + "\",\"thread_id\":\"" + qid
                + "\",\"content\":\"我对问题的评论\",\"is_comment\":\"1\"}");
        AppRunner.ok("/ask/comment", "{\"token\":\"" + token + "\",\"thread_id\":\"" + qid
                + "\",\"content\":\"我在回答下的回复\",\"is_comment\":\"0\",\"replyed_id\":\"" + answer + "\"}");
        AppRunner.login(mobile, PASSWORD);
        MeAnswerActivity screen = meRow(R.id.fragment_rl_answer, MeAnswerActivity.class);
        assertTrue(AppRunner.texts(screen).contains("我的问答"));

        shadowOf(rows(screen, QuestionFragment.class, 1)).performItemClick(0);
        assertTrue(AppRunner.texts(screen).contains(mine));
        shows(AppRunner.next(IssueDetailActivity.class), mine);

        tab(screen, R.id.answer_tabLayout, 1);
        shadowOf(rows(screen, AnswerFragment.class, 1)).performItemClick(0);
        assertTrue(AppRunner.texts(screen).contains("我的回答内容"));
        shows(AppRunner.next(IssueDetailActivity.class), asked);

        tab(screen, R.id.answer_tabLayout, 2);
        // The comments tab holds both entries. Row 0 is the reply under the answer and opens that
        // answer's reply list with Reply_id; row 1 is the question comment and opens the
        // question's comment list.
        ListView comments = rows(screen, CommentFragment.class, 2);
        shadowOf(comments).performItemClick(0);
        IssueCommentListActivity replies = AppRunner.next(IssueCommentListActivity.class);
        assertEquals(answer, replies.getIntent().getStringExtra("Reply_id"));
        shows(replies, "我在回答下的回复");
        shadowOf(comments).performItemClick(1);
        shows(AppRunner.next(IssueAskListActivity.class), "我对问题的评论");
    }

    @Test
    public void noQuestionsAnswersOrCommentsShowTheEmptyImages() throws Exception {
        AppRunner.login(newUser(), PASSWORD);
        MeAnswerActivity screen = meRow(R.id.fragment_rl_answer, MeAnswerActivity.class);
        assertEmpty(screen, QuestionFragment.class, R.mipmap.no_me_ask);
        tab(screen, R.id.answer_tabLayout, 1);
        assertEmpty(screen, AnswerFragment.class, R.mipmap.no_msg);
        tab(screen, R.id.answer_tabLayout, 2);
        assertEmpty(screen, CommentFragment.class, R.mipmap.no_msg);
    }

    @Test
    public void j46_theBuyerCancelsAWaitingEntrust() throws Exception {
        String mobile = newUser();
        String order = entrust(AppRunner.token(mobile, PASSWORD));
        AppRunner.login(mobile, PASSWORD);
        MePublishEntrustDetailActivity detail = openEntrust(EntrustPublishFragment.class, order);
        // The buyer's view labels the number with a full-width colon and a space; the lawyer's
        // view checked later has no space.
        assertTrue(AppRunner.texts(detail).contains("委托编号： " + order));
        // cid 2 and city 110100 show as 北京 · 劳动纠纷, followed by the publish time and then the
        // state.
        assertTrue(info(detail).startsWith("北京 · 劳动纠纷 · 发布于"));
        assertTrue(info(detail).endsWith(" · 待受理"));
        // The accepting-lawyer panel is hidden while nobody has taken the order.
        assertEquals(View.GONE, detail.findViewById(R.id.entrust_rl_accept).getVisibility());

        AppRunner.click(detail, R.id.entrust_cancel);
        // Cancelling updates the state label asynchronously and removes the cancel button.
        AppRunner.waitFor("the cancelled state", () -> info(detail).endsWith(" · 已取消"));
        assertEquals(View.GONE, detail.findViewById(R.id.entrust_cancel).getVisibility());
    }

    @Test
    public void theBuyerOfARunningEntrustChatsCallsAndClosesIt() throws Exception {
        String mobile = newUser();
        String order = entrust(AppRunner.token(mobile, PASSWORD));
        // A seeded lawyer takes the order, which moves it to 进行中.
        confirm(AppRunner.token("13900000001", "lawyer123"), order);
        AppRunner.login(mobile, PASSWORD);
        MePublishEntrustDetailActivity detail = openEntrust(EntrustPublishFragment.class, order);
        assertTrue(info(detail).endsWith(" · 进行中"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.entrust_rl_accept).getVisibility());
        assertTrue(AppRunner.texts(detail).contains("张律师"));
        assertTrue(AppRunner.texts(detail).contains("京华律师事务所"));

        AppRunner.click(detail, R.id.entrust_online);
        ChatListActivity chat = AppRunner.next(ChatListActivity.class);
        // The chat opens with that lawyer's user id, 10001, as chatUid.
        assertEquals(10001, chat.getIntent().getIntExtra("chatUid", 0));
        shows(chat, "张律师");
        AppRunner.grant(Manifest.permission.CALL_PHONE);
        AppRunner.click(detail, R.id.entrust_mobile);
        // Read straight from the shadow's queue; the dial targets the lawyer's registered number.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // Closing a running order ends it and hides the lawyer panel.
        AppRunner.click(detail, R.id.entrust_button);
        AppRunner.waitFor("the ended state", () -> info(detail).endsWith(" · 已结束"));
        assertEquals(View.GONE, detail.findViewById(R.id.entrust_rl_accept).getVisibility());
    }

    @Test
    public void aLawyerWithoutPhoneServiceCannotBeCalled() throws Exception {
        String mobile = newUser();
        String order = entrust(AppRunner.token(mobile, PASSWORD));
        // The other seeded lawyer takes this order; calling them gives a snackbar instead.
        confirm(AppRunner.token("13900000002", "lawyer123"), order);
        AppRunner.login(mobile, PASSWORD);
        MePublishEntrustDetailActivity detail = openEntrust(EntrustPublishFragment.class, order);
        AppRunner.grant(Manifest.permission.CALL_PHONE);
        AppRunner.click(detail, R.id.entrust_mobile);
        assertEquals("此律师暂不提供电话联系服务", AppRunner.snackbar(detail));
        // No dialer intent was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theLawyerWhoAcceptedChatsWithOrCallsTheBuyer() throws Exception {
        String mobile = newUser();
        String order = entrust(AppRunner.token(mobile, PASSWORD));
        confirm(AppRunner.token("13900000001", "lawyer123"), order);
        // The buyer's server user_id, compared later with the chat's chatUid.
        String buyer = AppRunner.server().user(mobile).get("user_id").getAsString();
        AppRunner.login("13900000001", "lawyer123");
        // The lawyer finds the order on the accepted tab.
        MePublishEntrustDetailActivity detail = openEntrust(EntrustAcceptFragment.class, order);
        assertTrue(AppRunner.texts(detail).contains("委托编号：" + order));
        assertTrue(info(detail).endsWith(" · 进行中"));
        // The lawyer's view shows the buyer-contact panel and hides the lawyer panel and the
        // cancel button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.entrust_linear_accept).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.entrust_rl_accept).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.entrust_cancel).getVisibility());

        AppRunner.click(detail, R.id.entrust_accept_online);
        ChatListActivity chat = AppRunner.next(ChatListActivity.class);
        assertEquals(Integer.parseInt(buyer), chat.getIntent().getIntExtra("chatUid", 0));
        // The chat shows the buyer's registered name: 测试 followed by the mobile, as newUser set
        // it.
        shows(chat, "测试" + mobile);
        AppRunner.grant(Manifest.permission.CALL_PHONE);
        AppRunner.click(detail, R.id.entrust_accept_mobile);
        assertEquals("tel:" + mobile, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachStateShowsItsLabelToBuyerAndSeller() throws Exception {
        String mobile = newUser();
        String token = AppRunner.token(mobile, PASSWORD);
        String lawyer = AppRunner.token("13900000002", "lawyer123");
        String waiting = entrust(token);
        String cancelled = entrust(token);
        // Closing a waiting order cancels it (已取消); closing a confirmed one ends it (已结束).
        AppRunner.ok("/orders/closeDelegation", "{\"token\":\"" + token + "\",\"order_no\":\"" + cancelled + "\"}");
        String running = entrust(token);
        String ended = entrust(token);
        for (String order : new String[]{running, ended}) {
            confirm(lawyer, order);
        }
        AppRunner.ok("/orders/closeDelegation", "{\"token\":\"" + token + "\",\"order_no\":\"" + ended + "\"}");
        String[][] labels = {{waiting, "待受理"}, {cancelled, "已取消"}, {running, "进行中"}, {ended, "已结束"}};
        AppRunner.login(mobile, PASSWORD);
        for (String[] label : labels) {
            assertTrue(label[1], info(openEntrust(EntrustPublishFragment.class, label[0])).endsWith(" · " + label[1]));
            // The list row built for that order carries the same label as the detail screen.
            assertEquals(label[1], ((TextView) row.findViewById(R.id.tv_item_accept)).getText().toString());
        }
        AppRunner.login("13900000002", "lawyer123");
        // Only the two confirmed orders appear on the lawyer's accepted tab.
        for (String[] label : new String[][]{labels[2], labels[3]}) {
            assertTrue(label[1], info(openEntrust(EntrustAcceptFragment.class, label[0])).endsWith(" · " + label[1]));
            assertEquals(label[1], ((TextView) row.findViewById(R.id.tv_item_accept)).getText().toString());
        }
    }

    /** The program's start (welcome, guidance, main tabs), the Me tab, then one of its rows. */
    private <T extends Activity> T meRow(int row, Class<T> screen) throws Exception {
        MainTabActivity main = AppRunner.launch();
        AppRunner.click(main, R.id.tab_me);
        AppRunner.click(main, row);
        return AppRunner.next(screen);
    }

    /** Me → 我的委托, the tab of that fragment, the row of that order: its detail, loaded. */
    private MePublishEntrustDetailActivity openEntrust(Class<?> tab, String order) throws Exception {
        // Each call relaunches the app and opens a new MeEntrustActivity.
        MeEntrustActivity screen = meRow(R.id.fragment_rl_entrust, MeEntrustActivity.class);
        // Only the accepted list needs a tab switch; the published list is on the tab shown first.
        if (tab == EntrustAcceptFragment.class) {
            tab(screen, R.id.entrust_tabLayout, 1);
        }
        // Waits for just one row, so the order must be on the first loaded page.
        ListView list = rows(screen, tab, 1);
        int index = 0;
        // Scans the adapter for the order number; there is no bound on index, so the order must be
        // present.
        while (!order.equals(((EntrustAllBean.RowsBean) list.getAdapter().getItem(index)).getOrder_no())) {
            index++;
        }
        // getView with a null convertView builds a fresh row for that item, kept in row for the
        // label check.
        row = list.getAdapter().getView(index, null, list);
        shadowOf(list).performItemClick(index);
        MePublishEntrustDetailActivity detail = AppRunner.next(MePublishEntrustDetailActivity.class);
        // An empty info line means the detail has not loaded yet.
        AppRunner.waitFor("the entrust", () -> !info(detail).isEmpty());
        return detail;
    }

    private static void shows(Activity screen, String text) throws Exception {
        AppRunner.waitFor(text, () -> AppRunner.texts(screen).contains(text));
    }

    private static String info(Activity detail) {
        return ((TextView) detail.findViewById(R.id.entrust_info)).getText().toString();
    }

    private static void tab(Activity screen, int tabs, int index) {
        ((TabLayout) screen.findViewById(tabs)).getTabAt(index).select();
        // Idles so the fragment of the newly selected tab is attached before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(Activity screen, Class<?> type) {
        // Returns the view of the first fragment whose class is exactly type; subclasses do not
        // match. If none matches, an AssertionError is thrown.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The list of that page, once it holds at least that many rows. */
    private static ListView rows(Activity screen, Class<?> type, int count) throws Exception {
        ListView list = page(screen, type).findViewById(R.id.lv_collection_list);
        // Both the adapter count and the laid-out children must reach count, since clicks and
        // getChildAt work on laid-out rows.
        AppRunner.waitFor(type.getSimpleName() + "'s rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() >= count && list.getChildCount() >= count);
        return list;
    }

    private static void assertEmpty(Activity screen, Class<?> type, int image) throws Exception {
        View page = page(screen, type);
        // The placeholder turning visible is the loaded signal. Only then are the image resource
        // and the hidden refresh layout checked.
        AppRunner.waitFor(type.getSimpleName() + "'s empty view",
                () -> page.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        ImageView shown = page.findViewById(R.id.no_data);
        assertEquals(image, AppRunner.icon(shown));
        assertEquals(View.GONE, page.findViewById(R.id.collecttion_list_smartrefreshlayout).getVisibility());
    }

    private Intent started(Class<?> type) {
        // Takes the next queued started activity and fails if it targets another class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A fresh user, registered through the stand-in's endpoints: their mobile. */
    private static String newUser() throws Exception {
        String mobile = AppRunner.freshMobile();
        // The name is 测试 plus the mobile, which the lawyer-side chat test expects.
        AppRunner.register(mobile, PASSWORD, "测试" + mobile, "");
        return mobile;
    }

    private static String ask(String token, String title) throws Exception {
        // Every question uses type_id 1 and cid 1; the server's qid is returned.
        return AppRunner.ok("/ask/question", "{\"token\":\"" + token + "\",\"type_id\":\"1\",\"cid\":\"1\",\"title\":\"" + title
                + "\",\"content\":\"内容\"}").get("qid").getAsString();
    }

    /** An entrust in Beijing, field 劳动纠纷, as IssueEntrustActivity sends it: its order number. */
    private static String entrust(String token) throws Exception {
        // Every entrust uses order_type 2, cid 2 and city 110100; the server's order_no is
        // returned.
        return AppRunner.ok("/find/createDelegation", "{\"token\":\"" + token
                + "\",\"order_type\":\"2\",\"desc\":\"工伤赔偿纠纷\",\"cid\":\"2\",\"city\":\"110100\"}")
                .get("order_no").getAsString();
    }

    /** The lawyer takes the order, as the app's 接单 sends it. */
    private static void confirm(String lawyerToken, String order) throws Exception {
        // Sent with the lawyer's token, so that lawyer becomes the one who accepted the order.
        AppRunner.ok("/orders/confirm", "{\"token\":\"" + lawyerToken + "\",\"order_no\":\"" + order + "\"}");
    }
}
