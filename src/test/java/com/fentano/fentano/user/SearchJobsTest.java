/*
 * Drives the app's search screens under Robolectric, seeding questions over the backend API
 * through AppRunner first. setUp gives each test a new process. While the static seeded flag is
 * false, it posts eleven type 2 questions for paging and four questions sharing the word 筛选词 over
 * types 1, 2 and 3, one of them answered. Each test opens SearchActivity from a search bar or a
 * list title and types words through search(). It polls the list adapter through count() or
 * titles() until the expected rows appear, then checks the intent extras of the screen a tapped
 * row opens.
 */
package com.fentano.fentano.user;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.SearchActivity;
import com.fentano.fentano.user.activity.find.ContractDetailActivity;
import com.fentano.fentano.user.activity.find.ContractListActivity;
import com.fentano.fentano.user.activity.find.LawFirmDetailActivity;
import com.fentano.fentano.user.activity.find.LawyerDetailActivity;
import com.fentano.fentano.user.activity.find.LawyerListActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.bean.IssueList;
import com.fentano.fentano.user.bean.LawsFirmResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Searching questions, lawyers, law firms and contracts (J51), and the question search's filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Static, so the posts below are skipped by every setUp after the first one that completes
     * while this class stays loaded.
     */
    private static boolean seeded;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test whether or not seeding happens; the returned app is what
        // shadowOf(app) later reads popup windows from.
        app = AppRunner.newProcess();
        if (!seeded) {
            // Every seeded question is posted with the token of account 13900000002, so they all
            // belong to that account.
            String lawyer = AppRunner.token("13900000002", "lawyer123");
            // More than a page of 话题 questions for one word, for paging.
            for (int i = 1; i <= 11; i++) {
                // The titles run from 搜索翻页第1问 to 搜索翻页第11问, so the word 搜索翻页 matches all eleven,
                // one more than the ten rows j51 expects on a first page.
                ask(lawyer, "2", "搜索翻页第" + i + "问");
            }
            // One word over every type, with one answered 帮助 question, for the filters.
            answer(lawyer, ask(lawyer, "1", "筛选词已答帮助"));
            ask(lawyer, "1", "筛选词未答帮助");
            ask(lawyer, "2", "筛选词话题");
            ask(lawyer, "3", "筛选词学术");
            // Set only after every post above returned; a failing post throws first and leaves it
            // false, so the next setUp seeds again.
            seeded = true;
        }
    }

    @Test
    public void j51_searchQuestionsLawyersFirmsAndContracts() throws Exception {
        // Questions: from the Home search bar on the 话题 tab.
        MainTabActivity main = AppRunner.launch();
        // Child 0 of the TabLayout is its tab strip, and child 2 of that strip is the third tab.
        // With it selected, the search bar passes SearchType ask_2, while the other test, with no
        // tab picked, gets ask_1.
        TabLayout tabs = main.findViewById(R.id.home_tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        main.findViewById(R.id.tv_home_search).performClick();
        SearchActivity search = AppRunner.next(SearchActivity.class);
        assertEquals("ask_2", search.getIntent().getStringExtra("SearchType"));
        ListView asks = search.findViewById(R.id.lv_search_ask_list);
        search("搜索翻页", search);
        // count() gives -1 until an adapter exists, so this waits for a loaded first page: 10 of
        // the 11 seeded rows.
        AppRunner.waitFor("the first page", () -> count(asks) == 10);
        // The pull-up appends the second page, 10 + 1 = 11 rows.
        loadMore(search.findViewById(R.id.search_ask_list_smartrefreshlayout));
        AppRunner.waitFor("the second page", () -> count(asks) == 11);
        // With all eleven shown, a further pull brings nothing new, and the snackbar text is read
        // instead.
        loadMore(search.findViewById(R.id.search_ask_list_smartrefreshlayout));
        assertEquals("已显示全部", AppRunner.snackbar(search));
        // A new search after loading more starts again at its first page.
        search("搜索翻页第1", search);
        // 搜索翻页第1 matches 第1问, 第10问 and 第11问, so 3 rows. A count of 3 rather than more shows the
        // list was replaced from page one, not appended to the 11 already shown.
        AppRunner.waitFor("the new search", () -> count(asks) == 3);
        // The bean is read before the tap so its qid can be compared with the Issue_no extra the
        // detail screen receives.
        IssueList.IssueBean row = (IssueList.IssueBean) asks.getAdapter().getItem(0);
        AppRunner.tapRow(asks, 0);
        IssueDetailActivity detail = AppRunner.next(IssueDetailActivity.class);
        assertEquals(row.getQid(), detail.getIntent().getStringExtra("Issue_no"));

        // From the question detail's title: questions again; nothing matches.
        detail.findViewById(R.id.tv_title_search_center).performClick();
        SearchActivity again = AppRunner.next(SearchActivity.class);
        search("没有这样的问题", again);
        // An empty result is told by rl_no_data being shown; the list adapter itself is not
        // checked here.
        AppRunner.waitFor("the empty view", () -> again.findViewById(R.id.rl_no_data).isShown());

        // Lawyers: from the lawyer list's title; a logged-out tap asks for login first.
        AppRunner.click(main, R.id.tab_find);
        // ll_find_tabThree on the Find tab opens the lawyer list, whose adapter is awaited before
        // its title is used.
        main.findViewById(R.id.ll_find_tabThree).performClick();
        LawyerListActivity lawyers = AppRunner.next(LawyerListActivity.class);
        ListView lawyerList = lawyers.findViewById(R.id.lv_lawyer_list);
        AppRunner.waitFor("the lawyer list", () -> lawyerList.getAdapter() != null);
        lawyers.findViewById(R.id.tv_title_lawyer_center).performClick();
        SearchActivity lawyerSearch = AppRunner.next(SearchActivity.class);
        // The lawyer list's title opens search with SearchType lawyer; after the sort is switched
        // below, the same title gives firm.
        assertEquals("lawyer", lawyerSearch.getIntent().getStringExtra("SearchType"));
        ListView found = lawyerSearch.findViewById(R.id.lv_search_list);
        search("张律师", lawyerSearch);
        AppRunner.waitFor("the lawyer", () -> count(found) == 1);
        assertEquals("张律师", text(found, 0, R.id.tv_search_law_name));
        // A pull on a one-row result loads nothing more and shows the same snackbar as the
        // question paging.
        loadMore(lawyerSearch.findViewById(R.id.search_list_smartrefreshlayout));
        assertEquals("已显示全部", AppRunner.snackbar(lawyerSearch));
        // While logged out, the tap opens LoginAccountActivity instead of the detail. After
        // logging in as 13900000003, the same row opens LawyerDetailActivity for lawyer 10001.
        AppRunner.tapRow(found, 0);
        AppRunner.next(LoginAccountActivity.class);
        AppRunner.login("13900000003", "user1234");
        AppRunner.tapRow(found, 0);
        assertEquals("10001", AppRunner.next(LawyerDetailActivity.class).getIntent().getStringExtra("lawyer_id"));

        // Law firms: the lawyer list sorted by 律所, then its title.
        lawyers.findViewById(R.id.ll_lawyer_sort).performClick();
        // The sort choices sit in a popup window, reached through the application shadow's latest
        // popup rather than the activity; idle lets the choice apply before the title is tapped
        // again.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_text_ok).performClick();
        AppRunner.idle();
        lawyers.findViewById(R.id.tv_title_lawyer_center).performClick();
        SearchActivity firmSearch = AppRunner.next(SearchActivity.class);
        assertEquals("firm", firmSearch.getIntent().getStringExtra("SearchType"));
        ListView firms = firmSearch.findViewById(R.id.lv_search_list);
        search("京华", firmSearch);
        AppRunner.waitFor("the firm", () -> count(firms) == 1);
        assertEquals("京华律师事务所", text(firms, 0, R.id.tv_search_law_name));
        // The firm's office id is taken from the adapter item and must arrive as the lawfirm_id
        // extra of the detail screen.
        String office = ((LawsFirmResult.LawsFirm) firms.getAdapter().getItem(0)).getOffice_id();
        AppRunner.tapRow(firms, 0);
        assertEquals(office, AppRunner.next(LawFirmDetailActivity.class).getIntent().getStringExtra("lawfirm_id"));

        // Contracts: from the contract list's title.
        main.findViewById(R.id.ll_find_tabFour).performClick();
        ContractListActivity contracts = AppRunner.next(ContractListActivity.class);
        contracts.findViewById(R.id.tv_title_contract_center).performClick();
        SearchActivity contractSearch = AppRunner.next(SearchActivity.class);
        assertEquals("contract", contractSearch.getIntent().getStringExtra("SearchType"));
        ListView contractRows = contractSearch.findViewById(R.id.lv_search_list);
        search("租赁", contractSearch);
        AppRunner.waitFor("the contract", () -> count(contractRows) == 1);
        AppRunner.tapRow(contractRows, 0);
        ContractDetailActivity contract = AppRunner.next(ContractDetailActivity.class);
        assertEquals("房屋租赁合同", contract.getIntent().getStringExtra("contract_name"));
    }

    @Test
    public void askFiltersPickTheTypeAndAnswered() throws Exception {
        AppRunner.launch().findViewById(R.id.tv_home_search).performClick();
        SearchActivity search = AppRunner.next(SearchActivity.class);
        // No home tab was picked in this test, so the search bar passes ask_1.
        assertEquals("ask_1", search.getIntent().getStringExtra("SearchType"));
        ListView asks = search.findViewById(R.id.lv_search_ask_list);
        // Before a first search a filter only remembers the choice.
        search.findViewById(R.id.tv_fragment_ask_academic).performClick();
        AppRunner.idle();
        assertNull(asks.getAdapter());
        search("筛选词", search);
        // Only 筛选词学术 is type 3, so the 学术 choice made before searching is applied to this first
        // search.
        AppRunner.waitFor("学术", () -> titles(asks).equals(list("筛选词学术")));
        search.findViewById(R.id.tv_fragment_ask_gambit).performClick();
        // 筛选词话题 is the only type 2 question with the word.
        AppRunner.waitFor("话题", () -> titles(asks).equals(list("筛选词话题")));
        search.findViewById(R.id.tv_fragment_ask_help).performClick();
        // Type 1 holds two questions with the word, the answered and the unanswered one.
        AppRunner.waitFor("帮助", () -> titles(asks).size() == 2);

        // The three arrays are indexed together. sorts[i] is the label the sort button must show
        // after items[i] is tapped in the popup, and shown[i] is the titles then listed while the
        // 帮助 filter stays set.
        String[] sorts = {"已回答", "未回答", "全部"};
        int[] items = {R.id.popu_text_ok, R.id.popu_text_no, R.id.popu_text_all};
        // 全部 lists 未答 before 已答; List.equals compares element order, so that order is part of the
        // check.
        List<List<String>> shown = list(list("筛选词已答帮助"), list("筛选词未答帮助"), list("筛选词未答帮助", "筛选词已答帮助"));
        for (int i = 0; i < sorts.length; i++) {
            search.findViewById(R.id.ll_fragment_ask_sort).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            List<String> expected = shown.get(i);
            // expected is copied to a local because the lambda needs an effectively final value,
            // which i is not.
            AppRunner.waitFor(sorts[i], () -> titles(asks).equals(expected));
            assertEquals(sorts[i], ((TextView) search.findViewById(R.id.tv_fragment_ask_sort)).getText().toString());
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void search(String words, SearchActivity search) {
        ((EditText) search.findViewById(R.id.et_search)).setText(words);
        // Setting the text and then clicking tv_title_right is the whole search step; results load
        // afterwards, so callers wait on the list.
        search.findViewById(R.id.tv_title_right).performClick();
    }

    /** A finger pulling the list up at its end, once the last load has finished. */
    private static void loadMore(View layout) {
        // idleFor moves the main looper's clock ahead two seconds, running tasks posted with
        // delays inside that span before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.pullUp(layout);
    }

    private static int count(ListView list) {
        // -1 rather than 0 for a missing adapter, so a wait for an empty or small list cannot pass
        // before the first load.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter build and bind a new row, so the text is read
        // without relying on the ListView having laid out its children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // With no adapter, count() is -1 and the loop never runs, giving an empty list.
        for (int i = 0; i < count(list); i++) {
            titles.add(((IssueList.IssueBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // Returns a new ArrayList, which titles() results are compared with element by element and
        // in order.
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    private static String ask(String token, String type, String title) throws Exception {
        // Posts with cid 1, not anonymous, and empty content and pics; the qid is read from the
        // answer's data object.
        JsonObject answer = AppRunner.post("/ask/question", "{\"token\":\"" + token + "\",\"type_id\":\"" + type
                + "\",\"title\":\"" + title + "\",\"cid\":\"1\",\"is_anonymous\":\"0\",\"content\":\"\",\"pics\":\"\"}");
        return answer.getAsJsonObject("data").get("qid").getAsString();
    }

    private static void answer(String token, String qid) throws Exception {
        // Comments on the question with the same lawyer token; errno 0 is required, so a failed
        // answer fails setUp before seeded is set.
        JsonObject answer = AppRunner.post("/ask/comment", "{\"token\":\"" + token + "\",\"thread_id\":\"" + qid
                + "\",\"content\":\"可以协商解决。\"}");
        assertEquals("0", answer.get("errno").getAsString());
    }
}
