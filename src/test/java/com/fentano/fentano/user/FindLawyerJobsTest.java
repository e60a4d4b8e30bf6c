/*
 * Robolectric tests of the Find → lawyers flow, run against the stub server from a fresh process
 * each time: the lawyer and law firm lists, paging, sorting, the city, field, contract type and
 * skill pickers, lawyer and firm profiles with favourites, and the chat and call actions. Each
 * picker is opened with a click and built with AppRunner.next. Its result goes back to the caller
 * through giveResultAndSettle, which waits for the caller's progress dialog to close so the
 * reloaded header can be checked. Expected counts come from posting the same filters straight to
 * the server, not from fixed numbers. The main field is set only by lawyerList, so a test that
 * uses main must call lawyerList first.
 */
package com.fentano.fentano.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.common.ContractTypeActivity;
import com.fentano.fentano.user.activity.common.FieldActivity;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.find.ContractListActivity;
import com.fentano.fentano.user.activity.find.LawFirmDetailActivity;
import com.fentano.fentano.user.activity.find.LawyerDetailActivity;
import com.fentano.fentano.user.activity.find.LawyerListActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.me.MeAuthActivity;
import com.fentano.fentano.user.activity.me.RegisterPickSkillActivity;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find → lawyers: the lawyer and law firm lists, their profiles, and the pickers they use. */
@RunWith(RobolectricTestRunner.class)
public class FindLawyerJobsTest {
    /**
     * The application from AppRunner.newProcess; it is read for the stored user's token and for
     * the queue of activities the app started.
     */
    private Application app;
    /**
     * The main tabs reached by lawyerList; it is null until that helper runs.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        // Resets the statics an earlier test left behind, such as the event bus and the chat
        // client, before each test builds its screens.
        app = AppRunner.newProcess();
    }

    @Test
    public void j30_findLawyersAndLawFirmsByCityAndField() throws Exception {
        // Adds nine certified lawyers, 13688000000 to 13688000008, each with city 330100 and skill
        // 3, so the unfiltered total grows past the first page.
        for (int i = 0; i < 9; i++) {
            newLawyer("1368800000" + i, "330100", "3");
        }
        LawyerListActivity list = lawyerList();
        ListView rows = list.findViewById(R.id.lv_lawyer_list);
        // The unfiltered total comes from the server itself, so the header check still holds when
        // other tests add users.
        int total = total("/lawyer/get", "");
        assertEquals("为您找到了" + total + "位律师", AppRunner.text(list, R.id.tv_lawyer_listNum));
        // The first page shows exactly 10 rows, the same page_size that total() posts.
        assertEquals(10, rows.getCount());
        // Each pull must add at most one page of rows. With a total of 23, the count goes 10 → 20
        // → 23, because the last wait expects min(23, 30).
        while (rows.getCount() < total) {
            int shown = rows.getCount();
            pullUp(list);
            AppRunner.waitFor("the next page", () -> rows.getCount() == Math.min(total, shown + 10));
        }
        // A pull after every row is shown brings up the "已显示全部" snackbar instead of loading
        // another page.
        pullUp(list);
        assertEquals("已显示全部", AppRunner.snackbar(list));

        pickCity(list, R.id.ll_lawyer_location, "北京");
        assertEquals("北京", AppRunner.text(list, R.id.tv_lawyer_location));
        pickField(list, "婚姻家庭");
        assertEquals("婚姻家庭", AppRunner.text(list, R.id.tv_lawyer_type));
        // The filtered total is posted with city 110100 and skill 1, the codes this test expects
        // the 北京 and 婚姻家庭 picks to send.
        assertEquals("为您找到了" + total("/lawyer/get", ",\"city\":\"110100\",\"skill\":\"1\"") + "位律师",
                AppRunner.text(list, R.id.tv_lawyer_listNum));
        assertEquals("张律师", rowText(rows, 0));

        // The popup's popu_text_ok option switches the list from lawyers to law firms, and the
        // header's suffix changes to 个律所.
        sort(list, R.id.popu_text_ok);
        AppRunner.waitFor("the law firms", () -> AppRunner.text(list, R.id.tv_lawyer_listNum).endsWith("个律所"));
        assertEquals("律所", AppRunner.text(list, R.id.tv_lawyer_sort));
        assertEquals("为您找到了1个律所", AppRunner.text(list, R.id.tv_lawyer_listNum));
        assertEquals("京华律师事务所", rowText(rows, 0));

        // No firm has 交通事故, so the list is replaced by the no-data view showing the no_lawfirm
        // image, and the refresh layout is hidden.
        pickField(list, "交通事故");
        View noData = list.findViewById(R.id.rl_no_data);
        AppRunner.waitFor("the empty image", noData::isShown);
        ImageView image = list.findViewById(R.id.no_data);
        assertEquals(R.mipmap.no_lawfirm, AppRunner.icon(image));
        assertFalse(list.findViewById(R.id.contract_lawyer_smartrefreshlayout).isShown());

        // Before any user is stored, a tap on a firm starts the login screen instead of the
        // detail.
        pickField(list, "婚姻家庭");
        AppRunner.waitFor("the firm again", () -> rows.isShown());
        AppRunner.tapRow(rows, 0);
        assertEquals(LoginAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Once AppRunner.login has saved a user, the same tap opens the firm's detail.
        AppRunner.login("13900000003", "user1234");
        AppRunner.tapRow(rows, 0);
        LawFirmDetailActivity firm = AppRunner.next(LawFirmDetailActivity.class);
        AppRunner.waitFor("the firm", () -> AppRunner.text(firm, R.id.tv_LawfirmDetail_name).equals("京华律师事务所"));
    }

    @Test
    public void j31_lawyerProfileFavouriteConsultAndPhone() throws Exception {
        // Stores a user first, because the chat and phone actions only answer a logged-in user.
        // The logout at the end of this test shows this.
        AppRunner.login("13900000003", "user1234");
        LawyerDetailActivity lawyer = lawyerDetail("张律师");
        assertEquals("所在律所：京华律师事务所", AppRunner.text(lawyer, R.id.tv_LawyerDetail_lawfirm));
        assertEquals("所在城市：北京", AppRunner.text(lawyer, R.id.tv_LawyerDetail_location));
        assertEquals("擅长领域：婚姻家庭、合同纠纷", AppRunner.text(lawyer, R.id.tv_LawyerDetail_type));

        ImageView favourite = lawyer.findViewById(R.id.ll_LawyerDetail_collect);
        // Each click flips the icon between sc and ysc. The check that follows asks the server's
        // detail for lawyer 10001, with this user's token, so the favourite is proven stored on
        // the server and not only drawn.
        favourite.performClick();
        AppRunner.waitFor("the favourite", () -> AppRunner.icon(favourite) == R.mipmap.ysc);
        assertEquals("1", AppRunner.post("/lawyer/detail", "{\"lawyer_id\":\"10001\",\"token\":\""
                + UserInfoUtil.getUserInfo(app).getToken() + "\"}").getAsJsonObject("data")
                .getAsJsonObject("lawyer").get("is_favorite").getAsString());
        // A second click removes the favourite, and the icon goes back to sc.
        favourite.performClick();
        AppRunner.waitFor("the favourite removed", () -> AppRunner.icon(favourite) == R.mipmap.sc);

        // The online button starts the chat list directly, with chatUid 10001 (the same lawyer id
        // as above) and othername.
        lawyer.findViewById(R.id.rl_title_LawyerDetail_online).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10001, chat.getIntExtra("chatUid", 0));
        assertEquals("张律师", chat.getStringExtra("othername"));

        View phone = lawyer.findViewById(R.id.rl_title_LawyerDetail_phone);
        // Without CALL_PHONE, the phone button shows an explanation dialog first. Its positive
        // button then requests the permission, which shows up both as the last requested
        // permission and as a started ACTION_REQUEST_PERMISSIONS intent.
        phone.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("由于您未开启本APP打电话的权限；\n所以您将无法正常给律师打电话", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(lawyer).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The grant is played by hand: the permission is set on the shadow, then the callback is
        // invoked with request code 321 and PERMISSION_GRANTED, and the screen answers with the
        // "权限获取成功" toast.
        AppRunner.grant(Manifest.permission.CALL_PHONE);
        lawyer.onRequestPermissionsResult(321, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
        // With the permission held, the button dials the lawyer's number from the server,
        // tel:13900000001, with ACTION_DIAL.
        phone.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        UserInfoUtil.logoutUser(app);
        lawyer.findViewById(R.id.rl_title_LawyerDetail_online).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The toast shadow is cleared between the two checks, so the phone button's "请先登录" cannot
        // pass just because the chat button showed the same toast.
        ShadowToast.reset();
        phone.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A logged-out user gets only the toasts; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lawyerWithoutPhoneServiceSaysSo() throws Exception {
        AppRunner.login("13900000003", "user1234");
        // 李律师 offers no phone service, so the button shows a snackbar and starts nothing.
        LawyerDetailActivity lawyer = lawyerDetail("李律师");
        lawyer.findViewById(R.id.rl_title_LawyerDetail_phone).performClick();
        assertEquals("此律师暂不提供电话联系服务", AppRunner.snackbar(lawyer));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j32_lawFirmProfileAndFavourite() throws Exception {
        AppRunner.login("13900000003", "user1234");
        LawyerListActivity list = lawyerList();
        sort(list, R.id.popu_text_ok);
        AppRunner.waitFor("the law firms", () -> AppRunner.text(list, R.id.tv_lawyer_listNum).endsWith("个律所"));
        ListView rows = list.findViewById(R.id.lv_lawyer_list);
        // The firm is found by name because the server's order of firms is not fixed.
        AppRunner.tapRow(rows, rowOf(rows, "申江律师事务所"));
        LawFirmDetailActivity firm = AppRunner.next(LawFirmDetailActivity.class);
        AppRunner.waitFor("the firm", () -> AppRunner.text(firm, R.id.tv_LawfirmDetail_name).equals("申江律师事务所"));
        assertEquals("上海", AppRunner.text(firm, R.id.tv_LawfirmDetail_location));
        assertEquals("专注劳动与房产业务。", AppRunner.text(firm, R.id.tv_LawfirmDetail_body));
        assertEquals("详细地址：上海市黄浦区中山路2号", AppRunner.text(firm, R.id.tv_LawfirmDetail_locationDetail));
        assertEquals("擅长领域：劳动纠纷、房产纠纷", AppRunner.text(firm, R.id.tv_LawfirmDetail_type));

        ImageView favourite = firm.findViewById(R.id.ll_LawfirmDetail_collect);
        favourite.performClick();
        AppRunner.waitFor("the favourite", () -> AppRunner.icon(favourite) == R.mipmap.ysc);
        // A second detail screen is built from the same intent, so the favourite icon must come
        // from the server's data when the screen opens, not from the earlier click.
        LawFirmDetailActivity again = Robolectric.buildActivity(LawFirmDetailActivity.class, firm.getIntent()).setup().get();
        ImageView shown = again.findViewById(R.id.ll_LawfirmDetail_collect);
        AppRunner.waitFor("the favourite shown on reopening", () -> AppRunner.icon(shown) == R.mipmap.ysc);
        shown.performClick();
        AppRunner.waitFor("the favourite removed", () -> AppRunner.icon(shown) == R.mipmap.sc);
    }

    @Test
    public void j52_pickCityFromHotAllSearchAndLetterBar() throws Exception {
        LawyerListActivity list = lawyerList();
        list.findViewById(R.id.ll_lawyer_location).performClick();
        PickCityActivity picker = AppRunner.next(PickCityActivity.class);
        ListView cities = picker.findViewById(R.id.listview_all_city);
        // The list must have more than two rows. Rows 0 and 1 are headers, and row 1 holds the
        // hot-city grid, so real cities sit at positions above 1.
        AppRunner.waitFor("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
        assertTrue(rowOf(cities, "全国") > 1);
        assertTrue(rowOf(cities, "杭州") > 1);
        AdapterView<?> hot = cities.getAdapter().getView(1, null, cities).findViewById(R.id.gridview_hot_city);
        assertEquals(4, hot.getAdapter().getCount());

        View bar = picker.findViewById(R.id.side_letter_bar);
        long now = SystemClock.uptimeMillis();
        // The letter bar is taken as 28 equal slots, with two slots before A. G is index 6, so its
        // centre is slot 8.5. For a bar 560 high, y = 560 × 8.5 / 28 = 170.
        float y = bar.getHeight() * (2 + 'G' - 'A' + 0.5f) / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView overlay = picker.findViewById(R.id.tv_letter_overlay);
        // While the finger is down, the overlay shows the letter and the list jumps to the first G
        // city, 广州. Lifting the finger hides the overlay.
        assertEquals("G", overlay.getText().toString());
        AppRunner.idle();
        assertEquals(rowOf(cities, "广州"), cities.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        assertFalse(overlay.isShown());

        TextView search = picker.findViewById(R.id.et_search);
        ListView results = picker.findViewById(R.id.listview_search_result);
        // Search matches pinyin ("hangz" gives only 杭州) and Chinese characters (北 gives 北京 first).
        // Text with no match shows the empty view, and a later match hides it again.
        search.setText("hangz");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("杭州", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.tv_item_city_name)).getText().toString());
        search.setText("北");
        assertEquals("北京", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.tv_item_city_name)).getText().toString());
        search.setText("xyz");
        assertTrue(picker.findViewById(R.id.empty_view).isShown());
        search.setText("上");
        assertFalse(picker.findViewById(R.id.empty_view).isShown());
        // Picking a search result finishes the picker with RESULT_OK and returns both the name and
        // the city code, 上海 and 310100.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("上海", shadowOf(picker).getResultIntent().getStringExtra(PickCityActivity.KEY_PICKED_CITY));
        assertEquals("310100", shadowOf(picker).getResultIntent().getStringExtra(PickCityActivity.KEY_PICKED_CITY_CODE));
        giveResultAndSettle(list, picker);
        assertEquals("上海", AppRunner.text(list, R.id.tv_lawyer_location));

        // A picker that is reopened and then left without a pick finishes with RESULT_CANCELED.
        list.findViewById(R.id.ll_lawyer_location).performClick();
        PickCityActivity closed = AppRunner.next(PickCityActivity.class);
        closed.findViewById(2131624446).performClick();
        AppRunner.idle();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void j53_pickFieldContractTypeAndSkills() throws Exception {
        LawyerListActivity list = lawyerList();
        list.findViewById(R.id.ll_lawyer_type).performClick();
        FieldActivity fields = AppRunner.next(FieldActivity.class);
        RecyclerView fieldRows = fields.findViewById(R.id.lawyer_field_recycleview);
        // The field rows load after the screen opens, so the test waits for them. The first row is
        // the 全部 entry.
        AppRunner.waitFor("the fields", () -> fieldRows.getAdapter().getItemCount() > 0);
        assertEquals("全部", rowText(fieldRows, 0));
        tapRow(fieldRows, "劳动纠纷");
        // The field picker returns its choice as a code under intent_pick_field, for example 劳动纠纷
        // → "2".
        assertEquals("2", shadowOf(fields).getResultIntent().getStringExtra("intent_pick_field"));
        giveResultAndSettle(list, fields);
        assertEquals("劳动纠纷", AppRunner.text(list, R.id.tv_lawyer_type));

        AppRunner.click(main, R.id.tab_find);
        main.findViewById(R.id.ll_find_tabFour).performClick();
        ContractListActivity contracts = AppRunner.next(ContractListActivity.class);
        contracts.findViewById(R.id.ll_contract_type).performClick();
        // The contract type picker uses the same row view id and the same result key, and 租赁合同
        // also returns "2".
        ContractTypeActivity types = AppRunner.next(ContractTypeActivity.class);
        RecyclerView typeRows = types.findViewById(R.id.lawyer_field_recycleview);
        assertEquals("全部", rowText(typeRows, 0));
        tapRow(typeRows, "租赁合同");
        assertEquals("2", shadowOf(types).getResultIntent().getStringExtra("intent_pick_field"));
        giveResultAndSettle(contracts, types);
        assertEquals("租赁合同", AppRunner.text(contracts, R.id.tv_contract_type));

        AppRunner.login("13900000003", "user1234");
        AppRunner.click(main, R.id.tab_me);
        main.findViewById(R.id.fragment_rl_auth).performClick();
        MeAuthActivity auth = AppRunner.next(MeAuthActivity.class);
        auth.findViewById(R.id.me_auth_field).performClick();
        // The skill picker allows more than one pick. tv_title_right confirms, and the auth screen
        // joins the picks with a comma in tap order.
        RegisterPickSkillActivity skills = AppRunner.next(RegisterPickSkillActivity.class);
        RecyclerView skillRows = skills.findViewById(R.id.recycleview_skill);
        tapRow(skillRows, "婚姻家庭");
        tapRow(skillRows, "交通事故");
        skills.findViewById(R.id.tv_title_right).performClick();
        giveResultAndSettle(auth, skills);
        assertEquals("婚姻家庭,交通事故", AppRunner.text(auth, R.id.me_auth_field));
    }

    @Test
    public void allCitiesAndAllFieldsShowEveryLawyer() throws Exception {
        LawyerListActivity list = lawyerList();
        // The header text itself is compared, so the test never has to know the counts. Picking 全国
        // or 全部 must restore the unfiltered text exactly.
        String all = AppRunner.text(list, R.id.tv_lawyer_listNum);
        pickCity(list, R.id.ll_lawyer_location, "上海");
        assertFalse(all.equals(AppRunner.text(list, R.id.tv_lawyer_listNum)));
        pickCity(list, R.id.ll_lawyer_location, "全国");
        assertEquals("全国", AppRunner.text(list, R.id.tv_lawyer_location));
        assertEquals(all, AppRunner.text(list, R.id.tv_lawyer_listNum));
        pickField(list, "劳动纠纷");
        assertFalse(all.equals(AppRunner.text(list, R.id.tv_lawyer_listNum)));
        pickField(list, "全部");
        assertEquals("全部领域", AppRunner.text(list, R.id.tv_lawyer_type));
        assertEquals(all, AppRunner.text(list, R.id.tv_lawyer_listNum));
    }

    @Test
    public void issueEntrustPickersOfferNoAllEntry() throws Exception {
        // The ClassPath extra IssueEntrust makes both pickers leave out their "all" entry: there
        // is no 全国 row, the search "quan" finds nothing, and the first field row is 婚姻家庭 instead
        // of 全部.
        Intent entrust = new Intent().putExtra("ClassPath", "IssueEntrust");
        PickCityActivity picker = Robolectric.buildActivity(PickCityActivity.class,
                new Intent(entrust).setClass(app, PickCityActivity.class)).setup().get();
        ListView cities = picker.findViewById(R.id.listview_all_city);
        AppRunner.waitFor("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
        assertEquals(-1, rowOf(cities, "全国"));
        ((TextView) picker.findViewById(R.id.et_search)).setText("quan");
        assertTrue(picker.findViewById(R.id.empty_view).isShown());

        FieldActivity fields = Robolectric.buildActivity(FieldActivity.class,
                new Intent(entrust).setClass(app, FieldActivity.class)).setup().get();
        RecyclerView rows = fields.findViewById(R.id.lawyer_field_recycleview);
        AppRunner.waitFor("the fields", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals("婚姻家庭", rowText(rows, 0));
    }

    // ---------------------------------------------------------------- helpers

    /** From the launch (welcome caches the config lists, then the guidance) to Find → lawyers. */
    private LawyerListActivity lawyerList() throws Exception {
        // Sets main, which tests use after this helper for the Find and Me tabs.
        main = AppRunner.launch();
        AppRunner.click(main, R.id.tab_find);
        main.findViewById(R.id.ll_find_tabThree).performClick();
        LawyerListActivity list = AppRunner.next(LawyerListActivity.class);
        // The list request runs off the main thread, so the helper waits until the header shows a
        // count.
        AppRunner.waitFor("the lawyers", () -> AppRunner.text(list, R.id.tv_lawyer_listNum).startsWith("为您找到了"));
        return list;
    }

    private LawyerDetailActivity lawyerDetail(String name) throws Exception {
        LawyerListActivity list = lawyerList();
        ListView rows = list.findViewById(R.id.lv_lawyer_list);
        // The row is looked up by the lawyer's name because the server's order is not fixed. The
        // wait that follows holds until the detail has loaded that same name.
        AppRunner.tapRow(rows, rowOf(rows, name));
        LawyerDetailActivity lawyer = AppRunner.next(LawyerDetailActivity.class);
        AppRunner.waitFor("the lawyer", () -> AppRunner.text(lawyer, R.id.tv_LawyerDetail_name).equals(name));
        return lawyer;
    }

    /** A fresh certified lawyer, made through the stand-in's endpoints as the app's users are. */
    private static void newLawyer(String mobile, String city, String skill) throws Exception {
        // The true name is 律师 plus the mobile number from its eighth character on. For 13688000003
        // that gives 律师0003.
        JsonObject user = AppRunner.register(mobile, "pw1234", "律师" + mobile.substring(7), "");
        StringBuilder auth = new StringBuilder("{\"token\":\"" + user.get("token").getAsString() + "\",\"city\":\""
                + city + "\",\"skill\":\"" + skill + "\",\"true_name\":\"律师" + mobile.substring(7) + "\"");
        // The eight certification fields are each filled with "x". approveLawyer then marks the
        // user certified on the server, so the user shows up in the lawyer lists.
        for (String key : new String[]{"certify_num", "certify_front", "certify_back", "certify_check", "card_num",
                "card_front", "card_back", "organiz_name"}) {
            auth.append(",\"").append(key).append("\":\"x\"");
        }
        AppRunner.post("/user/lawyerauth", auth.append("}").toString());
        AppRunner.server().approveLawyer(mobile);
    }

    /** The total the stand-in gives for a first page with these extra body entries. */
    private static int total(String path, String filters) throws Exception {
        // filters must start with a comma. For example, ",\"city\":\"110100\"" gives
        // {"page_num":"1","page_size":"10","city":"110100"}.
        return AppRunner.post(path, "{\"page_num\":\"1\",\"page_size\":\"10\"" + filters + "}")
                .getAsJsonObject("data").get("total").getAsInt();
    }

    private static void pickCity(Activity caller, int button, String name) throws Exception {
        caller.findViewById(button).performClick();
        PickCityActivity picker = AppRunner.next(PickCityActivity.class);
        ListView cities = picker.findViewById(R.id.listview_all_city);
        AppRunner.waitFor("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
        // The click goes to the city name view inside a row that the adapter builds, rather than
        // through ListView item clicks. This is where the pick is handled for this list.
        cities.getAdapter().getView(rowOf(cities, name), null, cities).findViewById(R.id.tv_item_city_name).performClick();
        giveResultAndSettle(caller, picker);
    }

    private static void pickField(LawyerListActivity list, String name) throws Exception {
        String before = AppRunner.text(list, R.id.tv_lawyer_listNum);
        list.findViewById(R.id.ll_lawyer_type).performClick();
        FieldActivity fields = AppRunner.next(FieldActivity.class);
        RecyclerView rows = fields.findViewById(R.id.lawyer_field_recycleview);
        AppRunner.waitFor("the fields", () -> rows.getAdapter().getItemCount() > 0);
        tapRow(rows, name);
        giveResultAndSettle(list, fields);
    }

    /** Hands the finished picker's result to the activity that started it, and lets it reload. */
    private static void giveResultAndSettle(Activity caller, Activity picker) throws InterruptedException {
        AppRunner.giveResult(caller, picker);
        settle();
    }

    /** Lets the screen's request (shown by its progress dialog) finish and its answer show. */
    private static void settle() throws InterruptedException {
        // The wait ends at once if no dialog was ever shown. Otherwise it ends when the latest
        // dialog closes, and idle then lets the answer render.
        AppRunner.waitFor("the answer", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
        AppRunner.idle();
    }

    private static void sort(LawyerListActivity list, int option) throws InterruptedException {
        list.findViewById(R.id.ll_lawyer_sort).performClick();
        // The sort options live in a popup window, so the option is looked up in the latest
        // popup's content view, not in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        settle();
    }

    /** Scrolls the list to its end and pulls it up, as a finger loads more. */
    private static void pullUp(LawyerListActivity list) {
        // Moves the main looper's clock ahead three seconds, so timed tasks left over from the
        // last load run before the new gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView rows = list.findViewById(R.id.lv_lawyer_list);
        // Puts the list at its last row before the drag. The drag moves the finger from y 400 to
        // 50, an upward pull at the end of the list.
        rows.setSelection(rows.getCount() - 1);
        AppRunner.idle();
        View layout = list.findViewById(R.id.contract_lawyer_smartrefreshlayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
        AppRunner.idle();
    }

    private static void tapRow(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (name.equals(rowText(rows, i))) {
                // rowText has already scrolled row i into place, so the view holder exists here.
                // If no row matches, the method throws an AssertionError.
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppRunner.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String rowText(RecyclerView rows, int position) {
        // Scrolling and then idling lets the RecyclerView lay out the row; without this,
        // findViewHolderForAdapterPosition could return null for a row off the screen.
        rows.scrollToPosition(position);
        AppRunner.idle();
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.adapter_textview)).getText().toString();
    }

    private static String rowText(ListView rows, int position) {
        // Builds a fresh row view from the adapter, so the row does not need to be on the screen.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.tv_search_law_name))
                .getText().toString();
    }

    /** The row of the list whose name (a city, a lawyer or a firm) is name, or -1. */
    private static int rowOf(ListView rows, String name) {
        // Looks for the city name view first and the law name view second, so the same search
        // works on the city, lawyer and firm lists. Header rows that have neither view are
        // skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView shown = row.findViewById(R.id.tv_item_city_name);
            shown = shown == null ? row.findViewById(R.id.tv_search_law_name) : shown;
            if (shown != null && name.equals(shown.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private Intent nextStarted() {
        // Unlike AppRunner.started, this does not wait. The intent must already be queued, and the
        // assertion fails at once if it is not.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started != null);
        return started;
    }
}
