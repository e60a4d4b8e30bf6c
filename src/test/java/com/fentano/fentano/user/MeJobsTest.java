/*
 * Drives the Me tab's screens end to end under Robolectric. Each test starts a fresh process,
 * registers and logs in a new user through AppRunner, launches the app to the Me tab and taps
 * through real activities. It answers their started intents (album, crop, city and skill pickers)
 * by hand with shadowOf(...).receiveResult. Server state is seeded with AppRunner.post and read
 * back through AppRunner.server() to check what the screens sent. Asynchronous loads are awaited
 * with AppRunner.waitFor, which polls a view or private field. The hub field is filled by
 * feedbackHub and read later in the same test, so that helper must run first.
 */
package com.fentano.fentano.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.find.LawyerDetailActivity;
import com.fentano.fentano.user.activity.me.ContractActivity;
import com.fentano.fentano.user.activity.me.CustomerServiceActivity;
import com.fentano.fentano.user.activity.me.MeAuthActivity;
import com.fentano.fentano.user.activity.me.MeAuthPicActivity;
import com.fentano.fentano.user.activity.me.MeFeedbackActivity;
import com.fentano.fentano.user.activity.me.MeSettingActivity;
import com.fentano.fentano.user.activity.me.MeUserInfoActivity;
import com.fentano.fentano.user.activity.me.MeUserInfoEditActivity;
import com.fentano.fentano.user.activity.me.MessageFeedbackActivity;
import com.fentano.fentano.user.activity.me.RegisterPickSkillActivity;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.DownApkServer;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's jobs: profile, settings, lawyer certification, feedback and contact. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Fresh Application for each test, used for the cache dir, the package manager and the shadow
     * queues of started activities, services and popups.
     */
    private Application app;
    /**
     * The 意见反馈 screen kept by feedbackHub. It stays null until that helper runs, and j49 taps it
     * again after leaving the contact page.
     */
    private MeFeedbackActivity hub;

    /**
     * A new process per test keeps stored user info and started-intent queues from carrying over
     * between tests.
     */
    @Before
    public void setUp() throws Exception {
        app = AppRunner.newProcess();
    }

    @Test
    public void j09_viewMyProfile() throws Exception {
        String mobile = freshUser("赵六");
        RegisterBean user = AppRunner.login(mobile, "pass1234");
        // Seeds sex "2" and city code 310100 on the server before the profile opens, so the screen
        // has to fetch them. The assertions below show 2 displayed as 女 and 310100 as 上海.
        AppRunner.post("/user/update", "{\"token\":\"" + user.getToken() + "\",\"sex\":\"2\",\"city\":\"310100\"}");
        MainTabActivity main = meTab();
        main.findViewById(R.id.fragment_rl_user).performClick();
        MeUserInfoActivity profile = AppRunner.next(MeUserInfoActivity.class);
        TextView sex = profile.findViewById(R.id.user_sex);
        // The profile loads asynchronously. The sex label turning to 女 is the sign that fetched
        // data is bound, and every assertion below depends on it.
        AppRunner.waitFor("the fetched profile", () -> "女".equals(sex.getText().toString()));
        assertEquals("赵六", ((TextView) profile.findViewById(R.id.fragment_me_name)).getText().toString());
        // The mobile is masked as its first three digits, four asterisks and everything from index
        // 7, so an 11-digit 12345678901 shows as 123****8901.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7),
                ((TextView) profile.findViewById(R.id.user_mobile)).getText().toString());
        assertEquals("上海", ((EditText) profile.findViewById(R.id.user_address)).getText().toString());
        // No signature was ever set, so the field shows this default text.
        assertEquals("个性签名", ((EditText) profile.findViewById(R.id.user_sign)).getText().toString());
        // The fetch also rewrites the locally stored user: the city stays the raw code and the
        // token stays the one from login.
        RegisterBean stored = UserInfoUtil.getUserInfo(profile);
        assertEquals("310100", stored.getCity());
        assertEquals(user.getToken(), stored.getToken());
    }

    @Test
    public void j10_editMyProfile() throws Exception {
        String mobile = freshUser("钱七");
        AppRunner.login(mobile, "pass1234");
        meTab().findViewById(R.id.fragment_rl_user).performClick();
        // Opened through a controller rather than AppRunner.next so the test can pause it before
        // the edit screen and resume it after. The resume is what makes the profile fetch again.
        ActivityController<MeUserInfoActivity> profile = open(MeUserInfoActivity.class);
        TextView sex = profile.get().findViewById(R.id.user_sex);
        // A new user's sex reads 保密 until it is set, so seeing it means the first fetch finished.
        AppRunner.waitFor("the fetched profile", () -> "保密".equals(sex.getText().toString()));
        profile.get().findViewById(R.id.tv_title_right).performClick();
        // Robolectric controllers only move through the lifecycle when told, so the pause is
        // explicit before the edit screen takes over.
        profile.pause();
        MeUserInfoEditActivity edit = AppRunner.next(MeUserInfoEditActivity.class);
        EditText name = edit.findViewById(R.id.fragment_me_name);
        // Before certification the name field is editable.
        assertTrue(name.isFocusableInTouchMode());
        name.setText("钱七七");

        // The first album answer carries no data Uri. The screen reports that with the 没有得到相册图片
        // toast instead of cropping, so a second pick is needed to go through album and crop.
        Intent album = pickAvatar(edit, R.id.fragment_me_icon);
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent());
        assertEquals("没有得到相册图片", ShadowToast.getTextOfLatestToast());
        album = pickAvatar(edit, R.id.fragment_me_icon);
        answerAlbumAndCrop(edit, album);
        String files = files();
        // The avatar field becomes a server file URL only once the upload returns, so the wait
        // compares it with the files() prefix. The local crop path would not match.
        AppRunner.waitFor("the avatar upload", () -> String.valueOf(field(edit, "avatar")).startsWith(files));
        assertTrue(String.valueOf(field(edit, "avatar")).endsWith(".jpg"));

        // pick(1) on the sex wheel; the profile later shows 女, so index 1 is that entry here.
        edit.findViewById(R.id.user_rl_sex).performClick();
        pick(1);
        edit.findViewById(R.id.user_rl_location).performClick();
        pickCity(edit, "杭州");
        ((EditText) edit.findViewById(R.id.edit_industry)).setText("互联网");
        ((EditText) edit.findViewById(R.id.edit_company)).setText("某科技公司");
        ((EditText) edit.findViewById(R.id.edit_profession)).setText("工程师");
        ((EditText) edit.findViewById(R.id.edit_qianming)).setText("认真生活");
        // Saving sends the edits and finishes the screen. Waiting for the finish ensures the
        // server has them before the profile resumes.
        edit.findViewById(R.id.tv_title_right).performClick();
        AppRunner.waitFor("the edit screen to close", edit::isFinishing);

        // Resuming triggers the fetch that shows the saved values, with 女 as the signal.
        profile.resume();
        AppRunner.waitFor("the new profile", () -> "女".equals(sex.getText().toString()));
        MeUserInfoActivity shown = profile.get();
        assertEquals("杭州", ((EditText) shown.findViewById(R.id.user_address)).getText().toString());
        assertEquals("认真生活", ((EditText) shown.findViewById(R.id.user_sign)).getText().toString());
        // Industry, company and profession come back as hints of the profile's EditTexts, not as
        // their text.
        assertEquals("互联网", ((EditText) shown.findViewById(R.id.user_industry)).getHint().toString());
        assertEquals("某科技公司", ((EditText) shown.findViewById(R.id.user_company)).getHint().toString());
        assertEquals("工程师", ((EditText) shown.findViewById(R.id.user_profession)).getHint().toString());
        // The stored user now holds the uploaded avatar URL, not the local file.
        assertTrue(UserInfoUtil.getUserInfo(shown).getAvatar().startsWith(files()));
        assertEquals("钱七七", AppRunner.text(shown, R.id.fragment_me_name));
        // A fresh launch of the Me tab shows the new name as well, not only the open profile
        // screen.
        assertEquals("钱七七", AppRunner.text(meTab(), R.id.fragment_me_name));

        // After certification and a new login, the same profile's edit button opens an editor
        // whose name is shown but no longer focusable. A certified lawyer keeps the edited name
        // but cannot change it.
        lawyer(mobile);
        AppRunner.login(mobile, "pass1234");
        shown.findViewById(R.id.tv_title_right).performClick();
        EditText locked = AppRunner.next(MeUserInfoEditActivity.class).findViewById(R.id.fragment_me_name);
        assertEquals("钱七七", locked.getText().toString());
        assertFalse(locked.isFocusableInTouchMode());
    }

    @Test
    public void j11_phoneConsultationSwitchForALawyer() throws Exception {
        String mobile = freshUser("孙律师");
        // Certification comes first because the settings screen is checked to show the
        // phone-consultation row for a lawyer.
        lawyer(mobile);
        RegisterBean user = AppRunner.login(mobile, "pass1234");
        MeSettingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rl_phone).getVisibility());
        Switch telService = settings.findViewById(R.id.setting_switch);
        // A freshly approved lawyer starts with phone service off.
        assertFalse(telService.isChecked());
        telService.performClick();
        // The wait ends only when the stored user reports tel_service 1, meaning the server round
        // trip finished.
        AppRunner.waitFor("tel_service stored", () -> UserInfoUtil.getUserInfo(settings).getTel_service() == 1);
        // Granted before the tap so the dial is started without a permission prompt.
        AppRunner.grant(Manifest.permission.CALL_PHONE);
        // A new detail screen is built after each switch change, so its fetch happens after the
        // change.
        lawyerDetail(user.getUser_id()).findViewById(R.id.rl_title_LawyerDetail_phone).performClick();
        Intent dial = AppRunner.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial goes to the lawyer's own registered mobile.
        assertEquals("tel:" + mobile, dial.getDataString());

        telService.performClick();
        AppRunner.waitFor("tel_service stored", () -> UserInfoUtil.getUserInfo(settings).getTel_service() == 0);
        LawyerDetailActivity detail = lawyerDetail(user.getUser_id());
        detail.findViewById(R.id.rl_title_LawyerDetail_phone).performClick();
        // With service off, the tap shows this snackbar instead of dialling.
        assertEquals("此律师暂不提供电话联系服务", AppRunner.snackbar(detail));
    }

    @Test
    public void j12_clearTheCache() throws Exception {
        // The 20 KiB file is placed in the cache dir before settings opens, so the size read on
        // open includes it.
        File cached = new File(app.getCacheDir(), "picture.jpg");
        Files.write(cached.toPath(), new byte[20 * 1024]);
        AppRunner.login(freshUser("周八"), "pass1234");
        MeSettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.setting_cache_size);
        // 20 × 1024 = 20480 bytes shows as 20.00KB: the size is divided by 1024 and given two
        // decimals.
        assertEquals("20.00KB", size.getText().toString());
        settings.findViewById(R.id.setting_clear_cache).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除缓存", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog clears the cache. Idling the main looper runs the posted work that
        // deletes the file and resets the label.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty cache shows as 0K, a different format from the non-zero case.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void j13_checkForAnUpdate() throws Exception {
        // Registers a package named after the system downloads provider with the shadow package
        // manager before the update flow runs. With it present, the flow below reaches the
        // download service.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(app.getPackageManager()).installPackage(downloads);
        AppRunner.login(freshUser("吴九"), "pass1234");
        MeSettingActivity settings = settings();
        // The installed version name is shown with a V prefix.
        assertEquals("V1.0.0", ((TextView) settings.findViewById(R.id.text_version)).getText().toString());
        settings.findViewById(R.id.setting_change_update).performClick();
        // The version check answers asynchronously, so the dialog is awaited rather than expected
        // at once.
        AppRunner.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本了", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("已转入后台下载!", AppRunner.snackbar(settings));
        // Scans every started service and keeps the last one aimed at DownApkServer. If none
        // matched, download stays null and assertNotNull fails.
        Intent download = null;
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            download = DownApkServer.class.getName().equals(service.getComponent().getClassName()) ? service : download;
        }
        assertNotNull(download);
        // Robolectric only records startService calls, so the service is built and run by hand
        // with the captured intent. startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownApkServer.class, download).create().startCommand(0, 1);
        Intent install = AppRunner.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The flags must equal exactly these two; any extra flag fails the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
        File apk = new File(app.getCacheDir(), "fentano-user.apk");
        assertEquals(FileProvider.getUriForFile(app, "com.fentano.fentano.user.fileprovider", apk), install.getData());
        // The file's bytes, read back as UTF-8, must be exactly the body the download served.
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateCheckFindsNothingNewForTheLatestVersionOrAbove() throws Exception {
        AppRunner.login(freshUser("郑十"), "pass1234");
        // getInternalMutablePackageInfo returns the package manager's own record, so changing
        // versionName changes what the app reads the next time it asks.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        MainTabActivity main = meTab();
        // Both 1.1 and 2.0 must count as current. Each round opens a new settings screen so the
        // version is read afresh.
        for (String version : new String[]{"1.1", "2.0"}) {
            installed.versionName = version;
            main.findViewById(R.id.fragment_rl_setting).performClick();
            MeSettingActivity settings = AppRunner.next(MeSettingActivity.class);
            settings.findViewById(R.id.setting_change_update).performClick();
            // The answer is asynchronous, so the wait polls until any snackbar shows.
            AppRunner.waitFor("the answer", () -> AppRunner.snackbar(settings) != null);
            assertEquals("你使用的是最新版本", AppRunner.snackbar(settings));
            // When nothing is newer, no update dialog is offered.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void j47_applyForLawyerCertification() throws Exception {
        String mobile = freshUser("冯律师");
        AppRunner.login(mobile, "pass1234");
        MainTabActivity main = meTab();
        main.findViewById(R.id.fragment_rl_auth).performClick();
        MeAuthActivity auth = AppRunner.next(MeAuthActivity.class);
        EditText name = auth.findViewById(R.id.me_auth_name);
        // The form prefills the name from the user's profile; waiting for it means that load
        // finished.
        AppRunner.waitFor("the prefilled form", () -> "冯律师".equals(name.getText().toString()));
        auth.findViewById(R.id.tv_title_right).performClick();
        // Submitting with the rest filled but no picture stops at the picture check.
        assertEquals("请上传图片", AppRunner.snackbar(auth));

        // The certification photo goes through the same album and crop path as an avatar, and
        // lands under the server's files prefix.
        answerAlbumAndCrop(auth, pickAvatar(auth, R.id.me_auth_icon));
        String files = files();
        AppRunner.waitFor("the avatar upload", () -> String.valueOf(field(auth, "avatar")).startsWith(files));
        auth.findViewById(R.id.me_auth_sex).performClick();
        // Wheel index 0 is chosen for sex here and index 2 for education below. pick reads each
        // from the dialog that is open at that moment.
        pick(0);
        ((EditText) auth.findViewById(R.id.me_auth_lawfirm)).setText("鹏城律师事务所");
        auth.findViewById(R.id.me_auth_city).performClick();
        // Choosing 深圳 is sent as city code 440300, as the server record checked below shows.
        pickCity(auth, "深圳");
        auth.findViewById(R.id.me_auth_edu).performClick();
        pick(2);
        auth.findViewById(R.id.me_auth_field).performClick();
        // Rows 0 and 2 are sent as skill "1,3" and shown again as 婚姻家庭,交通事故, so here row 0 maps to
        // id 1 and row 2 to id 3.
        pickSkills(auth, 0, 2);
        ((EditText) auth.findViewById(R.id.me_auth_introduce)).setText("专注合同纠纷。");
        auth.findViewById(R.id.tv_title_right).performClick();

        MeAuthPicActivity pics = AppRunner.next(MeAuthPicActivity.class);
        // The picture screen reads the mobile from the stored profile; seeing it in the private
        // field shows that load is done.
        AppRunner.waitFor("the stored profile", () -> mobile.equals(field(pics, "mobile")));
        pics.findViewById(R.id.tv_title_right).performClick();
        assertEquals("执业证号不能为空", AppRunner.snackbar(pics));
        ((EditText) pics.findViewById(R.id.auth_edit_license)).setText("14403201811111111");
        upload(pics, R.id.auth_license_button_one, R.id.auth_license_image_one);
        upload(pics, R.id.auth_license_button_two, R.id.auth_license_image_two);
        upload(pics, R.id.auth_license_button_nianshen, R.id.auth_license_image_nianshen);
        EditText card = pics.findViewById(R.id.auth_edit_card_one);
        // Seventeen digits are rejected as an ID card. The spaced value below has eighteen digits,
        // and the stored form shows the spaces are dropped.
        card.setText("44030119900101123");
        pics.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入正确的身份证号", AppRunner.snackbar(pics));
        card.setText("440301 19900101 1234");
        upload(pics, R.id.auth_card_button_one_positive, R.id.auth_card_image_one_positive);
        upload(pics, R.id.auth_card_button_one_opposite, R.id.auth_card_image_one_opposite);
        pics.findViewById(R.id.tv_title_right).performClick();
        // A successful submit finishes both the picture screen and the form behind it.
        AppRunner.waitFor("both screens to close", () -> pics.isFinishing() && auth.isFinishing());

        JsonObject applied = AppRunner.server().user(mobile);
        // After applying, the server record has status "3", the chosen city code, the skill ids
        // and an uploaded licence page.
        assertEquals("3", applied.get("status").getAsString());
        assertEquals("440300", applied.get("city").getAsString());
        assertEquals("1,3", applied.get("skill").getAsString());
        assertTrue(applied.get("certify_front").getAsString().startsWith(files));

        // Reopening the form for a pending application shows the saved values, with the name
        // locked.
        main.findViewById(R.id.fragment_rl_auth).performClick();
        MeAuthActivity pending = AppRunner.next(MeAuthActivity.class);
        EditText field = pending.findViewById(R.id.me_auth_field);
        AppRunner.waitFor("the pending application", () -> field.getText().length() > 0);
        assertEquals("婚姻家庭,交通事故", field.getText().toString());
        assertEquals("深圳", ((EditText) pending.findViewById(R.id.me_auth_city)).getText().toString());
        assertFalse(pending.findViewById(R.id.me_auth_name).isFocusableInTouchMode());
        pending.findViewById(R.id.tv_title_right).performClick();
        MeAuthPicActivity shown = AppRunner.next(MeAuthPicActivity.class);
        EditText shownCard = shown.findViewById(R.id.auth_edit_card_one);
        AppRunner.waitFor("the stored application", () -> shownCard.getText().length() > 0);
        assertEquals("440301199001011234", shownCard.getText().toString());
        // For a pending application the submit button is hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_title_right).getVisibility());
        ImageView page = shown.findViewById(R.id.auth_license_image_one);
        // The licence page is loaded through /base/picToken. The ImageView's tag holds a request
        // whose private model field is the stored URL followed by an "?e=" query.
        AppRunner.waitFor("the licence page through /base/picToken", () -> page.getTag() != null
                && String.valueOf(field(page.getTag(), "model")).startsWith(applied.get("certify_front").getAsString() + "?e="));
    }

    @Test
    public void certificationFormChecksEachFieldInTurn() throws Exception {
        String mobile = freshUser("陈律师");
        RegisterBean user = AppRunner.login(mobile, "pass1234");
        // Avatar and city are seeded on the server, so the form's picture and city checks pass.
        // The messages below then come only from the fields the test empties or fills.
        AppRunner.post("/user/update", "{\"token\":\"" + user.getToken() + "\",\"avatar\":\"" + files()
                + "seed.png\",\"city\":\"110100\"}");
        meTab().findViewById(R.id.fragment_rl_auth).performClick();
        MeAuthActivity auth = AppRunner.next(MeAuthActivity.class);
        EditText name = auth.findViewById(R.id.me_auth_name);
        AppRunner.waitFor("the prefilled form", () -> "陈律师".equals(name.getText().toString()));
        // The prefilled name is cleared so the first check fails. The expected messages show the
        // order of checks: name, law firm, education, skills, introduction.
        name.setText("");
        assertEquals("请输入姓名", submit(auth));
        name.setText("陈律师");
        assertEquals("请添加律所", submit(auth));
        ((EditText) auth.findViewById(R.id.me_auth_lawfirm)).setText("京华律师事务所");
        assertEquals("请输入教育信息", submit(auth));
        auth.findViewById(R.id.me_auth_edu).performClick();
        pick(1);
        assertEquals("请选择擅长领域", submit(auth));
        auth.findViewById(R.id.me_auth_field).performClick();
        pickSkills(auth, 1);
        assertEquals("请输入个人简介", submit(auth));
        ((EditText) auth.findViewById(R.id.me_auth_introduce)).setText("劳动争议。");
        // The last submit has no error to report; its return value is ignored.
        submit(auth);

        MeAuthPicActivity pics = AppRunner.next(MeAuthPicActivity.class);
        AppRunner.waitFor("the stored profile", () -> mobile.equals(field(pics, "mobile")));
        EditText licence = pics.findViewById(R.id.auth_edit_license);
        // 16 digits give 请输入正确的执业号, while 17 digits pass on to the first-page picture check.
        licence.setText("1100120181111111");
        assertEquals("请输入正确的执业号", submit(pics));
        licence.setText("11001201811111111");
        assertEquals("请上传执业证第一页", submit(pics));
        // The record has no certify_num, so no certification request reached the server.
        assertFalse(AppRunner.server().user(mobile).has("certify_num"));
    }

    @Test
    public void j48_leaveFeedback() throws Exception {
        String mobile = freshUser("褚十一");
        AppRunner.login(mobile, "pass1234");
        MessageFeedbackActivity form = feedbackHub(R.id.feedback_item_rl_words, MessageFeedbackActivity.class);
        EditText email = form.findViewById(R.id.message_feedback_email);
        EditText content = form.findViewById(R.id.message_feedback_content);
        // An address with no dot after the @ is rejected.
        email.setText("me@example");
        ((EditText) form.findViewById(R.id.message_feedback_mobile)).setText(mobile);
        form.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        email.setText("me@example.com");
        // Runs pending main-looper work before the next tap, so the latest toast read afterwards
        // belongs to that tap.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        content.setText("希望增加夜间模式");
        // The counter shows the typed length, 8 characters here, against a limit of 100.
        assertEquals("8/100", ((TextView) form.findViewById(R.id.message_feedback_count)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_title_right).performClick();
        // Sending is asynchronous, so both the success toast and the finishing screen are awaited.
        AppRunner.waitFor("the feedback to be sent", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.waitFor("the form to close", form::isFinishing);
        JsonObject sent = null;
        // Picks this user's entry by its contact_way, keeping the last match; sent stays null if
        // none matches.
        for (JsonObject f : AppRunner.server().feedback()) {
            sent = mobile.equals(f.get("contact_way").getAsString()) ? f : sent;
        }
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals("me@example.com", sent.get("email").getAsString());
    }

    @Test
    public void j49_contactUsAndCustomerService() throws Exception {
        AppRunner.login(freshUser("卫十二"), "pass1234");
        ContractActivity contact = feedbackHub(R.id.feedback_item_rl_contact, ContractActivity.class);
        assertTrue(AppRunner.texts(contact).contains("联系我们"));
        // The contact page is a WebView whose last loaded URL must end in /contact.html.
        String page = shadowOf((WebView) contact.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page.endsWith("/contact.html"));
        contact.findViewById(R.id.iv_title_contractDetail_share).performClick();
        ShareListActivity share = AppRunner.next(ShareListActivity.class);
        // Sharing passes that same URL inside the serialized ShareBean extra.
        assertEquals(page, ((ShareBean) share.getIntent().getSerializableExtra("shareBean")).getShareUrl());
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_list_wechat).getVisibility());

        // hub is the 意见反馈 screen kept by feedbackHub. Its customer-service row is tapped after the
        // share screen has opened.
        hub.findViewById(R.id.feedback_item_rl_center).performClick();
        CustomerServiceActivity service = AppRunner.next(CustomerServiceActivity.class);
        assertTrue(AppRunner.texts(service).contains("客服中心"));
        assertTrue(shadowOf((WebView) service.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/service.html"));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a new user through the stand-in's endpoints; password pass1234. */
    private static String freshUser(String name) throws Exception {
        String mobile = AppRunner.freshMobile();
        AppRunner.register(mobile, "pass1234", name, "");
        return mobile;
    }

    /**
     * Prefix of every URL the server gives for uploaded files; uploads are recognised by starting
     * with it.
     */
    private static String files() throws Exception {
        return AppRunner.server().url() + "/files/";
    }

    /**
     * Reads a private field by name on the object's runtime class only, since getDeclaredField
     * does not search superclasses. Any reflection failure becomes an unchecked
     * IllegalStateException, so it can be used inside waitFor lambdas.
     */
    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the avatar, then 相册 in the popup; gives the album request the app started. */
    private Intent pickAvatar(Activity screen, int avatarId) throws Exception {
        screen.findViewById(avatarId).performClick();
        // The avatar tap opens a PopupWindow, and its 相册 item starts the album request.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = AppRunner.started();
        // The request must be an ACTION_PICK before it is handed back for answering.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        return album;
    }

    /** Answers the album with a picture, then the cropper (which writes its output file) as the host's apps do. */
    private static void answerAlbumAndCrop(Activity screen, Intent album) throws Exception {
        File picture = AppRunner.picture("album");
        // The album is answered with a file Uri. The screen then starts a crop request, and the
        // crop intent's data path is the file passed to AppRunner.answerCrop.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = AppRunner.started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        AppRunner.answerCrop(screen, crop, new File(crop.getData().getPath()));
    }

    /** Lets any earlier snackbar go, taps the title's right button and gives the snackbar that shows. */
    private static String submit(Activity screen) {
        // Four seconds of looper time let a previous snackbar time out, so the text read
        // afterwards belongs to this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen.findViewById(R.id.tv_title_right).performClick();
        return AppRunner.snackbar(screen);
    }

    /** Picks the rows in RegisterPickSkillActivity, taps 完成 and hands the result back. */
    private static void pickSkills(Activity screen, int... rows) throws Exception {
        // The picker is built from the exact request intent so it gets its extras, and its result
        // is fed back against that same request.
        Intent request = AppRunner.started();
        RegisterPickSkillActivity picker = Robolectric.buildActivity(RegisterPickSkillActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycleview_skill);
        // Idling lays out the RecyclerView. getChildAt counts only laid-out rows, so the indices
        // given must be rows on screen.
        shadowOf(Looper.getMainLooper()).idle();
        for (int row : rows) {
            list.getChildAt(row).performClick();
        }
        picker.findViewById(R.id.tv_title_right).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a certification picture slot, answers the album with a picture and waits for its upload. */
    private static void upload(Activity screen, int buttonId, int imageId) throws Exception {
        screen.findViewById(buttonId).performClick();
        Intent album = AppRunner.started();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Picture slots are answered with a Uri from AppRunner.gallery rather than a file Uri, and
        // no crop step follows.
        Uri picture = AppRunner.gallery(AppRunner.picture("page").getPath());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        View image = screen.findViewById(imageId);
        // The slot's image view turns visible only once its upload has finished.
        AppRunner.waitFor("the picture's upload", () -> image.getVisibility() == View.VISIBLE);
    }

    /** Turns the open picker's wheel to the item and taps 确定. */
    private static void pick(int item) {
        // Works on the most recently shown dialog, which must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Turns the first NumberPicker found depth-first in the dialog window.
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class, null);
        wheel.setValue(item);
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Idles so the work posted by 确定 runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen's city request: searches the city in PickCityActivity and taps it. */
    private static void pickCity(Activity screen, String city) throws Exception {
        Intent request = AppRunner.started();
        // The picker is built from the request intent, and its result is returned against that
        // intent.
        PickCityActivity picker = Robolectric.buildActivity(PickCityActivity.class, request).setup().get();
        ListView all = picker.findViewById(R.id.listview_all_city);
        // The full city list arrives asynchronously; the search is only typed once it has loaded.
        AppRunner.waitFor("the city list", () -> all.getAdapter() != null);
        ((EditText) picker.findViewById(R.id.et_search)).setText(city);
        ListView result = picker.findViewById(R.id.listview_search_result);
        // Taps the first search result; the picker must finish at once, which the next line
        // asserts.
        result.performItemClick(result, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type, String text) {
        // Depth-first, pre-order: the view itself is checked before its children, and a null text
        // matches any view of the type. When a text is given, the cast means type must be TextView
        // or a subclass.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches; the caller then moves on to the next sibling.
        return null;
    }

    /** Makes the user a certified lawyer through the stand-in's certification endpoint and its approval. */
    private static void lawyer(String mobile) throws Exception {
        // Logs in to get a current token and the user's true name, which the certification request
        // carries.
        RegisterBean user = AppRunner.login(mobile, "pass1234");
        AppRunner.post("/user/lawyerauth", "{\"token\":\"" + user.getToken() + "\",\"certify_num\":\"11101201010000001\","
                + "\"certify_front\":\"a\",\"certify_back\":\"b\",\"certify_check\":\"c\",\"card_num\":\"110101199001011234\","
                + "\"card_front\":\"d\",\"card_back\":\"e\",\"true_name\":\"" + user.getTrue_name() + "\","
                + "\"organiz_name\":\"京华律师事务所\",\"city\":\"110100\",\"skill\":\"1\"}");
        // Approval is done on the server object directly, so the user becomes a certified lawyer
        // without any screen.
        AppRunner.server().approveLawyer(mobile);
    }

    /** Me → 意见反馈, then the row; keeps the 意见反馈 screen in hub. */
    private <T extends Activity> T feedbackHub(int row, Class<T> type) throws Exception {
        meTab().findViewById(R.id.fragment_rl_feedback).performClick();
        // Kept in the field so the test can return to this screen after leaving it.
        hub = AppRunner.next(MeFeedbackActivity.class);
        assertTrue(AppRunner.texts(hub).contains("意见反馈"));
        hub.findViewById(row).performClick();
        return AppRunner.next(type);
    }

    private MeSettingActivity settings() throws Exception {
        // Each call launches the app again and opens a new settings screen.
        meTab().findViewById(R.id.fragment_rl_setting).performClick();
        return AppRunner.next(MeSettingActivity.class);
    }

    /** A lawyer's page as the lawyer list opens it, once the details have come. */
    private LawyerDetailActivity lawyerDetail(String lawyerId) throws Exception {
        // Built directly with the lawyer_id extra rather than from a list tap.
        LawyerDetailActivity detail = Robolectric.buildActivity(LawyerDetailActivity.class,
                new Intent(app, LawyerDetailActivity.class).putExtra("lawyer_id", lawyerId)).setup().get();
        TextView name = detail.findViewById(R.id.tv_LawyerDetail_name);
        // Details load asynchronously; a non-empty name means they have arrived.
        AppRunner.waitFor("the lawyer's details", () -> name.getText().length() > 0);
        return detail;
    }

    /** Launches the program as the host does, through the guidance pages, and opens the Me tab. */
    private MainTabActivity meTab() throws Exception {
        // Launches anew on each call, so the Me tab shows current stored data.
        MainTabActivity main = AppRunner.launch();
        AppRunner.click(main, R.id.tab_me);
        return main;
    }

    /** Like AppRunner.next, but gives the controller so the screen can be paused and resumed. */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
        // The controller is set up from the started intent for that class, then AppRunner.idle
        // runs queued work before returning.
        ActivityController<T> controller = Robolectric.buildActivity(type, AppRunner.started(type)).setup();
        AppRunner.idle();
        return controller;
    }
}
