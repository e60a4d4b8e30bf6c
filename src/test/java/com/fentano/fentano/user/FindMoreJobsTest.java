/*
 * Robolectric tests that walk the Find screens of the app end to end: contract templates and their
 * download, posting and taking cases, publishing an entrust, the two date calculators, the
 * business card and the promotion page. Each test starts a new process through AppRunner in setUp,
 * drives real views by clicks, and waits on server replies with AppRunner.waitFor. Cases are
 * created directly on the server through delegate and then looked up on screen by their unique
 * description. Shared private helpers reach screens, turn picker wheels, hand activity results
 * back, and search adapter rows by text.
 */
package com.fentano.fentano.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.common.ContractTypeActivity;
import com.fentano.fentano.user.activity.common.FieldActivity;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.find.AllCaseActivity;
import com.fentano.fentano.user.activity.find.BusinessCardActivity;
import com.fentano.fentano.user.activity.find.CalculatorActivity;
import com.fentano.fentano.user.activity.find.CaseDetailActivity;
import com.fentano.fentano.user.activity.find.ContractDetailActivity;
import com.fentano.fentano.user.activity.find.ContractListActivity;
import com.fentano.fentano.user.activity.find.NoBusinessActivity;
import com.fentano.fentano.user.activity.find.WebActivity;
import com.fentano.fentano.user.activity.issue.IssueEntrustActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.me.MeAuthActivity;
import com.fentano.fentano.user.activity.me.MeDownloadActivity;
import com.fentano.fentano.user.activity.me.MePublishEntrustDetailActivity;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.utils.FileUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find's other tabs: contracts and downloads, cases and entrusts, the day calculator, the card, the promotion page. */
@RunWith(RobolectricTestRunner.class)
public class FindMoreJobsTest {
    /**
     * Seeded from the clock so that descriptions built with incrementAndGet differ from run to
     * run, and indexOf finds this run's case rather than one left on the server earlier; the seed
     * lies within ±999999 because nanoTime may be negative.
     */
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private Application app;

    /**
     * Runs before each test, so each one begins in a fresh app process from AppRunner.newProcess
     * and needs no cleanup of screens.
     */
    @Before
    public void setUp() throws Exception {
        app = AppRunner.newProcess();
    }

    /**
     * The found-count label must equal the adapter's count once it loads. The sort popup's two
     * buttons choose ordering by favourites or by downloads, and each ordering is checked by the
     * first titles. Type row 2 then narrows the list to one lease contract. Opening a contract
     * while logged out leads to login, and only the tap after login opens the detail.
     */
    @Test
    public void j33_browseContractTemplates() throws Exception {
        MainTabActivity main = start(R.id.tab_find);
        main.findViewById(R.id.ll_find_tabFour).performClick();
        ContractListActivity contracts = AppRunner.next(ContractListActivity.class);
        ListView list = contracts.findViewById(R.id.lv_contract_list);
        TextView found = contracts.findViewById(R.id.tv_contract_listNum);
        AppRunner.waitFor("the contracts", () -> list.getAdapter() != null);
        assertEquals("为您找到了" + list.getAdapter().getCount() + "份合同", found.getText().toString());

        contracts.findViewById(R.id.ll_contract_sort).performClick();
        PopupWindow sort = shadowOf(app).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.popu_text_ok).performClick();
        AppRunner.waitFor("sorted by favourites", () -> title(list, 0).equals("房屋租赁合同"));
        contracts.findViewById(R.id.ll_contract_sort).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_text_no).performClick();
        AppRunner.waitFor("sorted by downloads", () -> title(list, 0).equals("劳动合同范本"));
        assertEquals("下载量", AppRunner.text(contracts, R.id.tv_contract_sort));
        assertEquals("二手车买卖合同", title(list, 1));

        contracts.findViewById(R.id.ll_contract_type).performClick();
        ContractTypeActivity types = AppRunner.next(ContractTypeActivity.class);
        row(types.findViewById(R.id.lawyer_field_recycleview), 2).performClick();
        giveBack(contracts, types);
        AppRunner.waitFor("the lease contracts", () -> found.getText().toString().equals("为您找到了1份合同"));
        assertEquals("租赁合同", AppRunner.text(contracts, R.id.tv_contract_type));
        assertEquals("房屋租赁合同", title(list, 0));

        // With a single row there is nothing more to fetch, so pulling up shows the end-of-list
        // snackbar instead of loading.
        AppRunner.pullUp(contracts.findViewById(R.id.contract_list_smartrefreshlayout));
        assertEquals("已显示全部", AppRunner.snackbar(contracts));

        AppRunner.tapRow(list, 0);
        AppRunner.next(LoginAccountActivity.class);
        AppRunner.login("13900000003", "user1234");
        AppRunner.tapRow(list, 0);
        ContractDetailActivity detail = AppRunner.next(ContractDetailActivity.class);
        assertEquals("房屋租赁合同", AppRunner.text(detail, R.id.tv_contract_name));
    }

    /**
     * The detail page loads its share page from the server's /page/contract path. Favouriting
     * turns the label into its collected text, and downloading writes a non-empty file under
     * FileUtil.CONTRACT_PATH.
     */
    @Test
    public void j34_viewFavouriteAndDownloadAContract() throws Exception {
        AppRunner.login("13900000003", "user1234");
        ContractDetailActivity detail = contract("劳动合同范本");
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_title_contractDetail_share)).getLastLoadedUrl()
                .startsWith(AppRunner.server().url() + "/page/contract"));

        detail.findViewById(R.id.rl_title_contractDetail_collect).performClick();
        AppRunner.waitFor("favourited", () -> AppRunner.text(detail, R.id.tv_title_contractDetail_collect).equals("已收藏"));

        File file = new File(FileUtil.CONTRACT_PATH, "1-劳动合同范本.docx");
        assertEquals("下载", AppRunner.text(detail, R.id.tv_title_contractDetail_download));
        detail.findViewById(R.id.rl_title_contractDetail_download).performClick();
        AppRunner.waitFor("the download", () -> AppRunner.text(detail, R.id.tv_title_contractDetail_download).equals("已下载"));
        assertTrue(file.length() > 0);
        // A second tap once the file exists only reports it in a snackbar instead of downloading
        // again.
        detail.findViewById(R.id.rl_title_contractDetail_download).performClick();
        assertEquals("已下载", AppRunner.snackbar(detail));
    }

    /**
     * A contract is downloaded first so that My downloads has a row, and that row is then opened
     * and deleted.
     */
    @Test
    public void j50_myDownloads() throws Exception {
        AppRunner.login("13900000003", "user1234");
        ContractDetailActivity detail = contract("劳动合同范本");
        File file = new File(FileUtil.CONTRACT_PATH, "1-劳动合同范本.docx");
        detail.findViewById(R.id.rl_title_contractDetail_download).performClick();
        AppRunner.waitFor("the download", () -> AppRunner.text(detail, R.id.tv_title_contractDetail_download).equals("已下载"));

        MainTabActivity main = start(R.id.tab_me);
        main.findViewById(R.id.fragment_rl_download).performClick();
        MeDownloadActivity downloads = AppRunner.next(MeDownloadActivity.class);
        ListView list = downloads.findViewById(R.id.listview_download);
        assertTrue(AppRunner.texts(downloads).contains("劳动合同范本.docx"));

        // Makes Robolectric fail startActivity when no activity resolves the intent, so the app's
        // "no app to open this file" snackbar path runs.
        shadowOf(app).checkActivities(true);
        AppRunner.tapRow(list, 0);
        assertEquals("没有找到应用打开该类型的文件", AppRunner.snackbar(downloads));

        // Calls the long-click listener directly, because performLongClick on a list row would not
        // route through the ListView's item listener here.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除文件： 劳动合同范本.docx", AppRunner.text(ask.findViewById(R.id.bt_mDialot_text)));
        // Confirming must delete the file on disk and also drop its row from the list.
        ask.findViewById(R.id.bt_mDialot_go).performClick();
        assertFalse(file.exists());
        assertFalse(AppRunner.texts(downloads).contains("劳动合同范本.docx"));
    }

    /**
     * The case is posted with field "3" and city "510100". The lawyer then filters the list by
     * city and field, and the test checks that labels of other cities or fields are absent. Taking
     * the case shows the success dialog, whose button opens the chat with the buyer.
     */
    @Test
    public void j35_takeACaseAsALawyer() throws Exception {
        String desc = "交通事故索赔，需要律师 " + MOBILES.incrementAndGet();
        delegate(desc, "3", "510100");
        AppRunner.login("13900000002", "lawyer123");
        AllCaseActivity cases = cases();
        ListView list = cases.findViewById(R.id.lv_allCase_list);

        cases.findViewById(R.id.ll_allCase_location).performClick();
        PickCityActivity cities = AppRunner.next(PickCityActivity.class);
        pickCity(cities, "chengdu");
        giveBack(cases, cities);
        assertEquals("成都", AppRunner.text(cases, R.id.tv_allCase_location));
        cases.findViewById(R.id.ll_allCase_type).performClick();
        FieldActivity fields = AppRunner.next(FieldActivity.class);
        RecyclerView fieldRows = fields.findViewById(R.id.lawyer_field_recycleview);
        AppRunner.waitFor("the fields", () -> fieldRows.getAdapter().getItemCount() > 3);
        row(fieldRows, 3).performClick();
        giveBack(cases, fields);
        assertEquals("交通事故", AppRunner.text(cases, R.id.tv_allCase_type));
        AppRunner.waitFor("our case in the filtered list", () -> indexOf(list, desc) >= 0);
        for (String shown : AppRunner.texts(cases)) {
            assertFalse(shown, shown.equals("广州") || shown.equals("房产纠纷"));
        }

        AppRunner.tapRow(list, indexOf(list, desc));
        CaseDetailActivity detail = AppRunner.next(CaseDetailActivity.class);
        // The detail loads asynchronously, so its body text is awaited before the type labels are
        // read.
        AppRunner.waitFor("the case", () -> AppRunner.text(detail, R.id.tv_find_caseDetail_body).equals(desc));
        assertEquals("交通事故", AppRunner.text(detail, R.id.tv_find_caseDetail_type1));
        assertEquals("成都", AppRunner.text(detail, R.id.tv_find_caseDetail_type2));
        detail.findViewById(R.id.rl_find_caseDetail_getCase).performClick();
        Dialog done = dialog("恭喜您，接单成功！");
        done.findViewById(R.id.bt_mDialot_go).performClick();
        ChatListActivity chat = AppRunner.next(ChatListActivity.class);
        assertEquals(10003, chat.getIntent().getIntExtra("chatUid", 0));
        assertTrue(AppRunner.texts(chat).contains("王先生"));
    }

    /**
     * A newly registered plain user who taps take-case is sent to the no-business screen and not
     * to a confirmation.
     */
    @Test
    public void j35_aUserWhoIsNotALawyerGoesToNoBusiness() throws Exception {
        String desc = "劳动仲裁代理 " + MOBILES.incrementAndGet();
        delegate(desc, "2", "110100");
        freshUser();
        CaseDetailActivity detail = openCase(desc);
        detail.findViewById(R.id.rl_find_caseDetail_getCase).performClick();
        AppRunner.next(NoBusinessActivity.class);
    }

    /**
     * Another lawyer confirms the order through the API while the first lawyer has the detail
     * open. The tap then gets the taken-or-cancelled dialog, its button closes the detail, and the
     * case no longer appears in the list.
     */
    @Test
    public void caseStates_aTakenCaseCannotBeTakenAgainAndLeavesTheList() throws Exception {
        String desc = "借款纠纷 " + MOBILES.incrementAndGet();
        String orderNo = delegate(desc, "4", "310100");
        AppRunner.login("13900000001", "lawyer123");
        CaseDetailActivity detail = openCase(desc);
        AppRunner.post("/orders/confirm", "{\"order_no\":\"" + orderNo + "\",\"token\":\""
                + AppRunner.token("13900000002", "lawyer123") + "\"}");
        detail.findViewById(R.id.rl_find_caseDetail_getCase).performClick();
        dialog("抱歉，订单已被抢或已取消").findViewById(R.id.bt_mDialot_go).performClick();
        assertTrue(detail.isFinishing());

        AllCaseActivity cases = cases();
        assertEquals(-1, indexOf(cases.findViewById(R.id.lv_allCase_list), desc));
    }

    /**
     * The creator of a case sees it, but the take-case button is hidden.
     */
    @Test
    public void caseStates_theBuyerCannotTakeTheirOwnCase() throws Exception {
        String desc = "合同违约 " + MOBILES.incrementAndGet();
        delegate(desc, "4", "110100");
        AppRunner.login("13900000003", "user1234");
        CaseDetailActivity detail = openCase(desc);
        AppRunner.waitFor("the case", () -> AppRunner.text(detail, R.id.tv_find_caseDetail_body).equals(desc));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_find_caseDetail_getCase).getVisibility());
    }

    /**
     * Publishing checks content, then city, then field, and each tap reports only the first
     * missing one as a toast. So the fields are filled in that order, and the publish button is
     * tapped after each.
     */
    @Test
    public void j36_publishAnEntrust() throws Exception {
        freshUser();
        AllCaseActivity cases = cases();
        cases.findViewById(R.id.tv_title_right).performClick();
        IssueEntrustActivity entrust = AppRunner.next(IssueEntrustActivity.class);
        View publish = entrust.findViewById(R.id.tv_title_right);
        publish.performClick();
        assertEquals("请输入委托内容", ShadowToast.getTextOfLatestToast());
        String desc = "邻居噪音扰民，想委托律师 " + MOBILES.incrementAndGet();
        ((EditText) entrust.findViewById(R.id.et_issue_entrust_body)).setText(desc);
        publish.performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        entrust.findViewById(R.id.rl_issue_entrust_location).performClick();
        PickCityActivity cities = AppRunner.next(PickCityActivity.class);
        pickCity(cities, "hangzhou");
        giveBack(entrust, cities);
        publish.performClick();
        assertEquals("请选择领域", ShadowToast.getTextOfLatestToast());

        entrust.findViewById(R.id.rl_issue_entrust_type).performClick();
        FieldActivity fields = AppRunner.next(FieldActivity.class);
        RecyclerView fieldRows = fields.findViewById(R.id.lawyer_field_recycleview);
        AppRunner.waitFor("the fields", () -> fieldRows.getAdapter().getItemCount() > 0);
        // Row 0 of the field list must be this label, so the later assertion on the entrust type
        // depends on the server's field order.
        assertEquals("婚姻家庭", ((TextView) row(fieldRows, 0).findViewById(R.id.adapter_textview)).getText().toString());
        row(fieldRows, 0).performClick();
        giveBack(entrust, fields);
        assertEquals("婚姻家庭", AppRunner.text(entrust, R.id.tv_issue_entrust_type));
        publish.performClick();
        Dialog done = dialog("发布成功！");
        done.findViewById(R.id.bt_mDialot_see).performClick();
        MePublishEntrustDetailActivity order = AppRunner.next(MePublishEntrustDetailActivity.class);
        AppRunner.waitFor("the entrust", () -> AppRunner.texts(order).contains(desc));
    }

    /**
     * Months are passed from 0. 2000-01-15 to 2000-01-31 gives 16 days, that is 2 weeks and 2
     * days, and the cz button resets both results to zero. On the second page, 2024-02-27 plus 3
     * days crosses the leap day: 28, 29, then 2024-03-01.
     */
    @Test
    public void j37_dayCalculator() throws Exception {
        MainTabActivity main = start(R.id.tab_find);
        main.findViewById(R.id.ll_find_tabSix).performClick();
        CalculatorActivity calculator = AppRunner.next(CalculatorActivity.class);
        pickDate(calculator, R.id.tv_calculator_day_start, 2000, 0, 15);
        pickDate(calculator, R.id.tv_calculator_day_end, 2000, 0, 31);
        assertEquals("2000-01-15", AppRunner.text(calculator, R.id.tv_calculator_day_start));
        calculator.findViewById(R.id.tv_calculator_day_go).performClick();
        assertEquals("16", AppRunner.text(calculator, R.id.tv_calculator_day_result));
        assertEquals("2周2天", AppRunner.text(calculator, R.id.tv_calculator_day_result1));
        calculator.findViewById(R.id.tv_calculator_day_cz).performClick();
        assertEquals("0", AppRunner.text(calculator, R.id.tv_calculator_day_result));
        assertEquals("0周0天", AppRunner.text(calculator, R.id.tv_calculator_day_result1));

        calculator.findViewById(R.id.tv_calculator_right).performClick();
        // Paging is awaited because the date picker on the right page is only reached once the
        // ViewPager has moved.
        AppRunner.waitFor("the right page", () -> ((ViewPager) calculator.findViewById(R.id.vp_caluator_viewpager)).getCurrentItem() == 1);
        pickDate(calculator, R.id.tv_calculator_date_time, 2024, 1, 27);
        ((EditText) calculator.findViewById(R.id.et_calculator_date_num)).setText("3");
        calculator.findViewById(R.id.tv_calculator_date_go).performClick();
        assertEquals("2024-03-01", AppRunner.text(calculator, R.id.tv_calculator_date_result));
    }

    /**
     * An end before the start gives a negative count, -10, but the weeks text uses the size of the
     * count: 1 week and 3 days. From 2023-12-31 to 2024-03-01 is 31 + 29 + 1 = 61 days, that is 8
     * weeks and 5 days. Counting 1 day back from 2024-01-01 gives 2023-12-31. An empty count
     * leaves the date unchanged.
     */
    @Test
    public void dayRules_weeksAndDaysBackwardsAndAcrossMonths() throws Exception {
        MainTabActivity main = start(R.id.tab_find);
        main.findViewById(R.id.ll_find_tabSix).performClick();
        CalculatorActivity calculator = AppRunner.next(CalculatorActivity.class);
        pickDate(calculator, R.id.tv_calculator_day_start, 2023, 11, 31);
        pickDate(calculator, R.id.tv_calculator_day_end, 2023, 11, 21);
        calculator.findViewById(R.id.tv_calculator_day_go).performClick();
        assertEquals("-10", AppRunner.text(calculator, R.id.tv_calculator_day_result));
        assertEquals("1周3天", AppRunner.text(calculator, R.id.tv_calculator_day_result1));
        pickDate(calculator, R.id.tv_calculator_day_end, 2024, 2, 1);
        calculator.findViewById(R.id.tv_calculator_day_go).performClick();
        assertEquals("61", AppRunner.text(calculator, R.id.tv_calculator_day_result));
        assertEquals("8周5天", AppRunner.text(calculator, R.id.tv_calculator_day_result1));

        calculator.findViewById(R.id.tv_calculator_right).performClick();
        pickDate(calculator, R.id.tv_calculator_date_time, 2024, 0, 1);
        // Tapping the direction label toggles it to counting backwards.
        calculator.findViewById(R.id.tv_calculator_date_type).performClick();
        assertEquals("往前推算", AppRunner.text(calculator, R.id.tv_calculator_date_type));
        ((EditText) calculator.findViewById(R.id.et_calculator_date_num)).setText("1");
        calculator.findViewById(R.id.tv_calculator_date_go).performClick();
        assertEquals("2023-12-31", AppRunner.text(calculator, R.id.tv_calculator_date_result));
        ((EditText) calculator.findViewById(R.id.et_calculator_date_num)).setText("");
        calculator.findViewById(R.id.tv_calculator_date_go).performClick();
        assertEquals("2024-01-01", AppRunner.text(calculator, R.id.tv_calculator_date_result));
    }

    /**
     * A lawyer account's card is loaded from the server, and the test checks its name, firm, city,
     * degree and both fields.
     */
    @Test
    public void j38_myBusinessCard() throws Exception {
        AppRunner.login("13900000001", "lawyer123");
        MainTabActivity main = start(R.id.tab_find);
        main.findViewById(R.id.ll_find_tabOne).performClick();
        BusinessCardActivity card = AppRunner.next(BusinessCardActivity.class);
        AppRunner.waitFor("the card", () -> AppRunner.texts(card).contains("张律师"));
        assertTrue(AppRunner.texts(card).containsAll(Arrays.asList("京华律师事务所", "北京", "硕士", "婚姻家庭", "合同纠纷")));
    }

    /**
     * The card tab first asks a logged-out user to log in. A logged-in non-lawyer reaches the
     * no-business screen, whose button opens certification.
     */
    @Test
    public void j38_othersSeeNoBusinessWhichOpensCertification() throws Exception {
        MainTabActivity main = start(R.id.tab_find);
        main.findViewById(R.id.ll_find_tabOne).performClick();
        AppRunner.next(LoginAccountActivity.class);
        freshUser();
        main.findViewById(R.id.ll_find_tabOne).performClick();
        NoBusinessActivity none = AppRunner.next(NoBusinessActivity.class);
        none.findViewById(R.id.bt_nobusin_go).performClick();
        AppRunner.next(MeAuthActivity.class);
    }

    /**
     * The tab becomes visible only after the server reports the activity as open, and it opens a
     * web page at /page/activity. Switching away and back to Find reloads that flag.
     */
    @Test
    public void j39_promotionPage() throws Exception {
        MainTabActivity main = start(R.id.tab_find);
        View tab = main.findViewById(R.id.ll_find_tabFive);
        AppRunner.waitFor("the activity tab", () -> tab.getVisibility() == View.VISIBLE);
        tab.performClick();
        WebActivity web = AppRunner.next(WebActivity.class);
        assertEquals(AppRunner.server().url() + "/page/activity",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        AppRunner.server().openActivity("0");
        // The finally block sets the flag back to "1" even when the wait for the hidden tab fails.
        try {
            main.findViewById(R.id.tab_home).performClick();
            main.findViewById(R.id.tab_find).performClick();
            AppRunner.waitFor("the tab to hide", () -> tab.getVisibility() == View.GONE);
        } finally {
            AppRunner.server().openActivity("1");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The program's start up to the main tabs (welcome, its config, guidance), then a tab. */
    private MainTabActivity start(int tab) throws Exception {
        // AppRunner.launch is expected to pass the start-up screens and return the tab host, and
        // the tab is then clicked on it.
        MainTabActivity main = AppRunner.launch();
        AppRunner.click(main, tab);
        return main;
    }

    /** Find → contracts → the row with that title, opened. */
    private ContractDetailActivity contract(String title) throws Exception {
        // A fresh launch each time, so the helper works whichever screen the test was on.
        start(R.id.tab_find).findViewById(R.id.ll_find_tabFour).performClick();
        ContractListActivity contracts = AppRunner.next(ContractListActivity.class);
        ListView list = contracts.findViewById(R.id.lv_contract_list);
        AppRunner.waitFor("the contracts", () -> list.getAdapter() != null);
        // The row is found by its exact title text, not by position, so it does not depend on the
        // current sort order.
        AppRunner.tapRow(list, indexOf(list, title));
        ContractDetailActivity detail = AppRunner.next(ContractDetailActivity.class);
        // Waits for the web page to begin loading, so callers can read the detail at once.
        AppRunner.waitFor("the contract page", () -> shadowOf((WebView) detail.findViewById(R.id.web_title_contractDetail_share))
                .getLastLoadedUrl() != null);
        return detail;
    }

    /** Find → cases, loaded. */
    private AllCaseActivity cases() throws Exception {
        start(R.id.tab_find).findViewById(R.id.ll_find_tabTwo).performClick();
        AllCaseActivity cases = AppRunner.next(AllCaseActivity.class);
        // The adapter is set only when the first page of cases has arrived, so its presence shows
        // the list is loaded.
        AppRunner.waitFor("the cases", () -> ((ListView) cases.findViewById(R.id.lv_allCase_list)).getAdapter() != null);
        return cases;
    }

    /**
     * Opens the case whose text equals desc. If desc is not in the first loaded page, indexOf
     * gives -1 and the tap targets that index.
     */
    private CaseDetailActivity openCase(String desc) throws Exception {
        ListView list = cases().findViewById(R.id.lv_allCase_list);
        AppRunner.tapRow(list, indexOf(list, desc));
        return AppRunner.next(CaseDetailActivity.class);
    }

    /** A user (13900000003) delegates a case through the stand-in; gives its order_no. */
    private static String delegate(String desc, String cid, String city) throws Exception {
        // Always posts as account 13900000003 with order_type "2", whatever account the app is
        // logged in as. It reads the order number from data.order_no in the reply.
        JsonObject order = AppRunner.post("/find/createDelegation", "{\"order_type\":\"2\",\"desc\":\"" + desc
                + "\",\"cid\":\"" + cid + "\",\"city\":\"" + city + "\",\"token\":\""
                + AppRunner.token("13900000003", "user1234") + "\"}");
        return order.getAsJsonObject("data").get("order_no").getAsString();
    }

    /** A newly registered plain user, logged in as the app's user. */
    private static void freshUser() throws Exception {
        // freshMobile gives a number not yet registered, so every call makes a distinct plain
        // account with no lawyer role.
        String mobile = AppRunner.freshMobile();
        AppRunner.register(mobile, "pass1234", "新用户", "");
        AppRunner.login(mobile, "pass1234");
    }

    /**
     * The search is typed only after the full list has more than 3 entries, so results come from
     * loaded data. The first search result is taken.
     */
    private static void pickCity(PickCityActivity cities, String initial) throws Exception {
        ListView all = cities.findViewById(R.id.listview_all_city);
        AppRunner.waitFor("the cities", () -> all.getAdapter() != null && all.getAdapter().getCount() > 3);
        ((EditText) cities.findViewById(R.id.et_search)).setText(initial);
        ListView found = cities.findViewById(R.id.listview_search_result);
        AppRunner.waitFor("the city found", () -> found.getAdapter().getCount() > 0);
        AppRunner.tapRow(found, 0);
    }

    /** Opens the date picker of that field, turns its wheels to the date (month from 0) and confirms. */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        // The click builds the picker dialog, and idle lets it show before getLatestDialog reads
        // it.
        activity.findViewById(field).performClick();
        AppRunner.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        List<NumberPicker> wheels = new ArrayList<>();
        // The first three NumberPickers in tree order are taken as year, month and day, matching
        // the order of values.
        collect(root, NumberPicker.class, wheels);
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            int old = wheels.get(i).getValue();
            // setValue does not notify the listener, so the shadow's listener is called by hand
            // with the old and new values, letting the dialog update its own date.
            wheels.get(i).setValue(values[i]);
            shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), old, values[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        // Every TextView whose text is the confirm label is clicked, and idle then runs the posted
        // work that writes the date into the field.
        for (TextView text : texts) {
            if (text.getText().toString().equals("确定")) {
                text.performClick();
            }
        }
        AppRunner.idle();
    }

    /**
     * Depth-first, in child order. A view that matches is added and its children are not searched,
     * so a matching ViewGroup hides any matches inside it.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Lets the picker finish, then hands its result back to the screen that started it. */
    private static void giveBack(Activity caller, Activity picker) {
        // Idle first lets the picker finish and set its result before the result is delivered to
        // the caller.
        AppRunner.idle();
        AppRunner.giveResult(caller, picker);
    }

    private static Dialog dialog(String message) throws Exception {
        // Polls until the newest dialog is showing and its message view holds exactly this text.
        // An earlier dialog with other text keeps the wait going.
        AppRunner.waitFor("the dialog " + message, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_text) != null
                && message.equals(AppRunner.text(ShadowDialog.getLatestDialog().findViewById(R.id.bt_mDialot_text))));
        return ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView rows, int position) {
        AppRunner.idle();
        // A RecyclerView makes view holders only during layout, so it is measured and laid out in
        // a 1000×2000 box. Positions outside that box give no holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(ListView list, int position) {
        List<TextView> texts = new ArrayList<>();
        // Builds a fresh row view from the adapter instead of reading on-screen children, so rows
        // off screen can be read. The result is the first TextView in tree order.
        collect(list.getAdapter().getView(position, null, list), TextView.class, texts);
        return texts.get(0).getText().toString();
    }

    /**
     * Checks every TextView of each adapter row for an exact match. It returns the first matching
     * row, or -1 when the adapter is null or no row matches.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), TextView.class, texts);
            for (TextView t : texts) {
                if (t.getText().toString().equals(text)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
