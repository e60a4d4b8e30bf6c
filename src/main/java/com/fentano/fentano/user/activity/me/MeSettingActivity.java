/*
 * Runs the settings screen: it shows the cache size, the app version and a phone-service switch,
 * and it handles clearing the cache, opening other screens, logging out, checking for updates and
 * starting an update download. Toggling the switch writes "0" or "1" into tel_service and then
 * asks the presenter to update. getUpdateBody builds the request from that field,
 * updateInfoSuccess saves it to the stored user info, and updateInfoError puts the switch back.
 * The version check sends the installed version name and compares the reply part by part in
 * compareVersion. When the reply is newer, showDialog offers a download, either through
 * DownApkServer or through a browser. initView must run first, because it creates the presenter
 * and apiManagerService that the later steps use.
 */
package com.fentano.fentano.user.activity.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.login.LoginForgotPasswordActivity;
import com.fentano.fentano.user.activity.login.RegisterProtocolActivity;
import com.fentano.fentano.user.activity.me.contract.UpdateInfoContract;
import com.fentano.fentano.user.activity.me.presenter.UpdateInfoPresenterImpl;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CheckVersionBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.Self_2Dialog;
import com.fentano.fentano.user.utils.APKVersionCodeUtils;
import com.fentano.fentano.user.utils.DownApkServer;
import com.fentano.fentano.user.utils.MyDataCleanManager;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.commonsdk.statistics.common.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 系统设置
 */
public class MeSettingActivity extends FentanoUserBaseActivity implements UpdateInfoContract.View {

    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.setting_change_pwd)
    RelativeLayout settingChangePwd;
    @BindView(R.id.setting_protocol)
    RelativeLayout settingProtocol;
    @BindView(R.id.setting_cache_size)
    TextView settingCacheSize;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout settingClearCache;
    @BindView(R.id.setting_rl_phone)
    RelativeLayout mRl_phone;
    @BindView(R.id.setting_loginout)
    RelativeLayout settingLoginout;
    @BindView(R.id.text_version)
    TextView textVersion;
    /**
     * initView sets this static reference, and onDestroy clears it only when it still points to
     * this activity, so destroying an older instance does not wipe a newer one.
     */
    public static MeSettingActivity instance;

    private String totalCacheSize;
    @BindView(R.id.setting_switch)
    Switch settingSwitch;
    UpdateInfoPresenterImpl mUpdateInfoPresenter;
    private RegisterBean registerBean;
    /**
     * Holds the value waiting to be sent as "0" or "1"; updateInfoSuccess parses it with
     * Integer.valueOf, so it must stay numeric.
     */
    private String tel_service = "0";
    private String verName = "";
    /**
     * Set while updateInfoError moves the switch back, so the listener does not treat that change
     * as a new user choice and send another update.
     */
    private boolean revertingSwitch = false;

    private AlertDialog dialog;

    private AlertDialog.Builder builder;

    @Override
    protected int setContentView() {
        return R.layout.activity_me_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = this;

        mText_title.setText("系统设置");
        mImage_back.setVisibility(View.VISIBLE);
        builder = new AlertDialog.Builder(this);
        // When no user info is stored, the phone row and the switch keep their layout defaults.
        registerBean = UserInfoUtil.getUserInfo(this);
        if (registerBean != null) {
            // 是否需要隐藏或者显示手机绑定
            if ("2".equals(registerBean.getUser_type())) {
                mRl_phone.setVisibility(View.VISIBLE);
            } else {
                mRl_phone.setVisibility(View.GONE);
            }
            // A tel_service value other than 0 or 1 leaves the switch in its layout state.
            if (registerBean.getTel_service() == 0) {
                settingSwitch.setChecked(false);
            } else if ((1 == (registerBean.getTel_service()))) {
                settingSwitch.setChecked(true);
            }
        }
        // If the cache size cannot be computed, the text view keeps whatever it showed before.
        try {
            totalCacheSize = MyDataCleanManager.getTotalCacheSize(this);
            settingCacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUpdateInfoPresenter = new UpdateInfoPresenterImpl(this);
        // isNewVersion and getApiManager both use this field, so no version check may start before
        // initView.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit());
        settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (revertingSwitch) {
                    return;
                }
                // tel_service is assigned before updateInfo is called so that getUpdateBody sends
                // the new choice.
                if (isChecked) {
                    tel_service = "1";
                    mUpdateInfoPresenter.updateInfo();
                } else {
                    tel_service = "0";
                    mUpdateInfoPresenter.updateInfo();
                }
            }
        });
        verName = APKVersionCodeUtils.getVerName(this);
        textVersion.setText("V" + verName);
    }

    @OnClick({R.id.iv_base_activity_back, R.id.setting_clear_cache, R.id.setting_protocol, R.id.setting_change_pwd, R.id.setting_change_update, R.id.setting_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.setting_clear_cache:
                //清理缓存
                dialog = builder.setMessage("确定清除缓存").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // After clearing, the size is computed again so the row shows what remains
                        // rather than the old total.
                        MyDataCleanManager.clearAllCache(MeSettingActivity.this);
                        try {
                            totalCacheSize = MyDataCleanManager.getTotalCacheSize(MeSettingActivity.this);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        settingCacheSize.setText(totalCacheSize);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.setting_protocol:
                //注册协议
                WQUtils.startActivity(this, RegisterProtocolActivity.class);
                break;
            case R.id.setting_change_pwd:
                //修改密码
                WQUtils.startActivity(this, LoginForgotPasswordActivity.class);
                break;
            case R.id.setting_change_update:

                isNewVersion();
                break;
            case R.id.setting_loginout:
                //退出登录
                manage();
                break;
        }
    }

    private void manage() {
        final Self_2Dialog dialog = new Self_2Dialog(this, true);
        dialog.setMessage("确定要退出当前账号吗？");
        dialog.setYesOnclickListener("确定", new Self_2Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Clears the unread-message count before the user info is removed, so the next
                // account does not start with the old count.
                MainTabActivity.has_unread_msg = 0;
                UserInfoUtil.logoutUser(MeSettingActivity.this);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setSeeOnclickListener("取消", new Self_2Dialog.onSeeOnclickListener() {

            @Override
            public void onSeeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 更新数据
     */
    @Override
    public void updateInfoSuccess(Result result) {
        // Saving the confirmed value means the next initView sets the switch from it.
        registerBean.setTel_service(Integer.valueOf(tel_service));
        UserInfoUtil.saveUserInfo(registerBean, this);
    }

    @Override
    public void updateInfoError(Throwable throwable) {
        if (registerBean != null) {
            // Example: the stored value is 0 and the user turns the switch on, so tel_service
            // becomes "1"; the request fails, the switch is set back to off while the guard is up,
            // so no second request goes out, and tel_service returns to "0".
            revertingSwitch = true;
            settingSwitch.setChecked(registerBean.getTel_service() == 1);
            revertingSwitch = false;
            tel_service = String.valueOf(registerBean.getTel_service());
        }
        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "设置失败", R.color.darkgray).show();
    }

    @Override
    public RequestBody getUpdateBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The only field sent is the pending tel_service value.
        arrayMap.put("tel_service", tel_service);
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    /**
     * 检查是否有新版本
     */
    private void isNewVersion() {
        ArrayMap<String, String> param = new ArrayMap<>();
        // If the version name cannot be read, the request is sent without a "version" entry.
        try {
            param.put("version", "" + APKVersionCodeUtils.getVerName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBodyUtil.getRequest(param, this);
        // bindUntilEvent stops delivery once the activity is destroyed; the request runs on an IO
        // thread and the callbacks run on the main thread.
        apiManagerService.checkVersion(body)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CheckVersionBean>>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        CheckVersionBean data = (CheckVersionBean) response.getData();
                        if (data != null) {
                            // The dialog appears only when the installed version compares lower
                            // than the server's; equal or higher versions fall through to the
                            // message below.
                            if (compareVersion("" + APKVersionCodeUtils.getVerName(MeSettingActivity.this), "" + data.getVersion()) < 0) {
                                showDialog(data);
                            } else {
                                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "你使用的是最新版本", R.color.darkgray).show();
                            }
                        } else {
                            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "你使用的是最新版本", R.color.darkgray).show();
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // Failures and errors show the same "latest version" message as a real
                        // up-to-date result, after the wrapper's own handling.
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "你使用的是最新版本", R.color.darkgray).show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "你使用的是最新版本", R.color.darkgray).show();
                    }
                });

    }

    private void showDialog(final CheckVersionBean checkVersionBean) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("有新版本了");
        builder.setMessage(checkVersionBean.getDesc());
        builder.setIcon(R.mipmap.lvba);
        builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty URL makes the update button do nothing beyond the dialog's own
                // dismissal.
                if (!TextUtils.isEmpty(checkVersionBean.getUrl())) {
                    // The in-app download service is used only while the system download provider
                    // is enabled; otherwise the URL is handed to whatever app handles ACTION_VIEW.
                    if (canDownloadState(getApplicationContext())) {
                        MLog.d("UpdateVersion", "DownloadManager 可用");
                        try {
                            Intent intent = new Intent(MeSettingActivity.this,
                                    DownApkServer.class);
                            Bundle bundle = new Bundle();
                            // The service reads these values under the "downloadUrl" and "title"
                            // keys of the bundle stored as the "download" extra.
                            bundle.putString("downloadUrl", checkVersionBean.getUrl());
                            bundle.putString("title", checkVersionBean.getDesc());
                            intent.putExtra("download", bundle);
                            startService(intent);
                        } catch (Exception e) {
                            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "下载失败", R.color.darkgray).show();
                            // The return skips the "downloading in background" message when the
                            // download could not start.
                            return;
                        }
                    } else {
                        MLog.d("UpdateVersion", "DownloadManager 不可用");
                        try {

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(checkVersionBean.getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "下载失败", R.color.darkgray).show();
                            return;
                        }
                    }

                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已转入后台下载!", R.color.darkgray).show();
                }
            }
        });
        builder.create().show();
    }

    private static int compareVersion(String current, String latest) {
        // Splits on dots and compares the numbers part by part. Example: "1.2.10" against "1.2.9"
        // gives 1 = 1, then 2 = 2, then 10 > 9, so the result is positive. "1.2" against "1.2.0"
        // gives 0, because a missing part counts as 0.
        String[] a = current.trim().split("\\.");
        String[] b = latest.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Integer.compare returns a negative value, zero or a positive value, so callers test
            // only the sign.
            int diff = Integer.compare(versionPart(a, i), versionPart(b, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        // Parts past the end of the array count as 0, and so does a part that is not a number,
        // such as "2b", so a bad version string never throws.
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean canDownloadState(Context context) {
        try {
            // getApplicationEnabledSetting throws when the package is absent; the catch then
            // returns false, so the browser path is used.
            int state = context.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            // Any of the three disabled states means no download provider; the default and enabled
            // states return true.
            if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == state
                    || PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER == state
                    || PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED == state)
                return false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
