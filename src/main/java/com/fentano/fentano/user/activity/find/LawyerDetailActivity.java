/*
 * Shows a lawyer's profile, fetched using the "lawyer_id" intent extra, and lets the user share
 * it, add or remove it as a favorite, open a chat, or dial the lawyer. initView wires the click
 * listeners, reads the cached user info and field list, then requests the details. The response is
 * stored in detail, and a 10010 message to the handler fills the views. Until detail is set, the
 * share, favorite, chat and phone actions stop early. Dialing is gated by the CALL_PHONE runtime
 * permission, with dialogs that lead either to a new request (code 321) or to the app's settings
 * screen (code 123).
 */
package com.fentano.fentano.user.activity.find;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.LawyerDetail;
import com.fentano.fentano.user.bean.LawyerDetailResult;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.library.utils.NetStateUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Clicks for all five interactive views go through the single onClick switch, keyed on view id.
 */
public class LawyerDetailActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.iv_title_LawyerDetail_share)
    ImageView iv_title_LawyerDetail_share;
    @BindView(R.id.iv_LawyerDetail_pic)
    ImageView iv_LawyerDetail_pic;
    @BindView(R.id.iv_LawyerDetail_sex)
    ImageView iv_LawyerDetail_sex;
    @BindView(R.id.tv_LawyerDetail_name)
    TextView tv_LawyerDetail_name;
    @BindView(R.id.tv_LawyerDetail_lawfirm)
    TextView tv_LawyerDetail_lawfirm;
    @BindView(R.id.tv_LawyerDetail_location)
    TextView tv_LawyerDetail_location;
    @BindView(R.id.tv_LawyerDetail_education)
    TextView tv_LawyerDetail_education;
    @BindView(R.id.tv_LawyerDetail_type)
    TextView tv_LawyerDetail_type;
    @BindView(R.id.tv_LawyerDetail_body)
    TextView tv_LawyerDetail_body;
    @BindView(R.id.ll_LawyerDetail_collect)
    ImageView ll_LawyerDetail_collect;
    @BindView(R.id.ll_title_LawyerDetail_online)
    LinearLayout ll_title_LawyerDetail_online;
    @BindView(R.id.rl_title_LawyerDetail_online)
    RelativeLayout rl_title_LawyerDetail_online;
    @BindView(R.id.rl_title_LawyerDetail_phone)
    RelativeLayout rl_title_LawyerDetail_phone;
    /**
     * Read once from the intent in initView; when absent or empty, no request is made and the
     * screen stays unfilled.
     */
    private String lawyer_id;
    /**
     * Null until the detail request succeeds; every click branch that needs lawyer data checks it
     * first.
     */
    private LawyerDetail detail;
    /**
     * Loaded in initView and reloaded on chat and phone clicks, so a login made after the screen
     * opened is picked up there.
     */
    private RegisterBean userInfo;
    /**
     * Mirrors the favorite state. It is set from is_favorite when details load and flipped only
     * after a successful add or delete, and it decides which of the two requests a collect click
     * sends.
     */
    private boolean isConollect;//收藏
    /**
     * Skill names are looked up by position: a skill id n maps to element n-1.
     */
    private List<FieldBean> fieldBean;
    @BindView(R.id.tv_LawyerDetail_askNum)
    TextView tv_LawyerDetail_askNum;
    @BindView(R.id.tv_LawyerDetail_declare)
    TextView tv_LawyerDetail_declare;
    /**
     * Only element 0 is ever checked or requested, both in the click handler and in the permission
     * callbacks.
     */
    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};

    //弹出打开权限框
    private void showDialogTipUserRequestPermission() {
        // Not cancelable, so the user must choose either to request the permission now or to
        // dismiss.
        new AlertDialog.Builder(this)
                .setMessage("由于您未开启本APP打电话的权限；\n所以您将无法正常给律师打电话")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * The result arrives in onRequestPermissionsResult with request code 321.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    //申请成功或者失败后
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined, because a single permission is requested. An empty
        // results array, which can happen when the request is interrupted, is ignored.
        if (requestCode == 321 && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查该权限是否已经获取 数组0表示第一个权限
            int i = grantResults[0];

            // When the user denies without the rationale flag, the system will not show its own
            // prompt again, so the user is sent toward app settings instead. When the rationale
            // flag is true, nothing further happens here.
            if (i != PackageManager.PERMISSION_GRANTED) {
                //第一件事：如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true
                boolean b = shouldShowRequestPermissionRationale(permissions[0]);

                if (!b) {
                    //第二件事：返回false的时候，可以弹出自定义弹框提示用户，表示本次是勾选了不再提示
                    showDialogTipUserGoToAppSettting();
                }
            } else {
                // On success the call is not placed automatically; the user taps the phone row
                // again.
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Held so onActivityResult can close the settings prompt once the permission is found granted.
     */
    private AlertDialog dialog;

    //自定义弹框
    private void showDialogTipUserGoToAppSettting() {
        // Reassigned on each call, so the field refers only to the most recently shown settings
        // dialog.
        dialog = new AlertDialog.Builder(this)
                .setTitle("打电话权限不可用")
                .setMessage("请在-应用设置-权限-中，允许APP调用打电话功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Opens this app's system details page. The result comes back to onActivityResult with code
     * 123.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Settings returns no permission result, so the grant is checked again in
        // onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission state is re-read directly, since the settings screen reports nothing
        // about what changed.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0才用的动态权限

            int i = ContextCompat.checkSelfPermission(this, permissions[0]);
            //权限没有开启
            if (i != PackageManager.PERMISSION_GRANTED) {
                // If the permission is still missing, the same prompt is shown again. The user can
                // leave only through the cancel button or by granting the permission.
                showDialogTipUserGoToAppSettting();
            } else {
                //有权限了
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();

            }
        }
    }


    @Override
    protected int setContentView() {

        return R.layout.activity_find_lawyer_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Listeners are attached before the request, so taps during loading reach onClick and hit
        // its null checks on detail.
        mListener();

        //获取用户信息
        userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
        //获取领域列表
        fieldBean = WQUtils.getFieldBean(getApplicationContext());
        lawyer_id = getIntent().getStringExtra("lawyer_id");
        if (!TextUtils.isEmpty(lawyer_id)) {
            // With no id nothing is loaded; the views keep their layout defaults.
            getLawyerDetail(lawyer_id);
        }
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
        iv_title_LawyerDetail_share.setOnClickListener(this);
        ll_LawyerDetail_collect.setOnClickListener(this);
        rl_title_LawyerDetail_online.setOnClickListener(this);
        rl_title_LawyerDetail_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.iv_title_LawyerDetail_share:
                //分享律师
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                if (detail == null) {
                    break;
                }
                Intent intent3 = new Intent(this, ShareListActivity.class);
                // The share payload is built from the loaded avatar, name, introduction and share
                // URL, with an empty last field.
                ShareBean shareBean = new ShareBean(detail.getAvatar(), detail.getTrue_name(), detail.getIntroduce(), detail.getShare_url(), "");
                intent3.putExtra("shareBean", shareBean);
                startActivity(intent3);
                break;
            case R.id.ll_LawyerDetail_collect:
                //点击收藏
                if (detail == null) {
                    break;
                }
                // isConollect selects the request. For example, after a load with is_favorite "1"
                // it is true, so the click sends favorite_delete. Either request is skipped when
                // the lawyer's user_id is empty.
                if (!isConollect) {
                    if (!TextUtils.isEmpty(detail.getUser_id())) {
                        favorite_add(detail.getUser_id());
                    }
                } else {
                    if (!TextUtils.isEmpty(detail.getUser_id())) {
                        favorite_delete(detail.getUser_id());
                    }
                }
                break;
            case R.id.rl_title_LawyerDetail_online:
                //在线咨询
                userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                if (userInfo != null) {
                    if (detail != null) {
                        Intent intent1 = new Intent(this, ChatListActivity.class);
                        // The chat screen receives the lawyer's user_id parsed as an Integer, not
                        // as a string.
                        intent1.putExtra("chatUid", Integer.valueOf(detail.getUser_id()));
                        intent1.putExtra("chatAvatar", detail.getAvatar());
                        intent1.putExtra("othername", detail.getTrue_name());
                        startActivity(intent1);
                    }
                } else {
                    WQUtils.showToast(this, "请先登录");
                }
                break;
            case R.id.rl_title_LawyerDetail_phone:
                //电话咨询
                userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                if (userInfo != null) {
                    //用户登录了
                    if (detail == null) {
                        break;
                    }
                    // A tel_service of "0" means the service is off, and the handler has already
                    // greyed the row for that case. Any other value goes on to dialing.
                    if (detail.getTel_service().equals("0")) {
                        //此律师未开通电话咨询
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "此律师暂不提供电话联系服务", getResources().getColor(R.color.darkgray)).show();
                    } else {
                        // Below API 23, permissions are granted at install time, so the runtime
                        // check is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int i1 = ContextCompat.checkSelfPermission(this, permissions[0]);
                            if (i1 != PackageManager.PERMISSION_GRANTED) {
                                //拨打电话没有权限
                                showDialogTipUserRequestPermission();
                                // Returning leaves the dial for a later tap once the permission
                                // has been granted.
                                return;
                            }
                        }
                        //权限已满/6.0以下,手机直接去打电话
                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getMobile()));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    }
                } else {
                    WQUtils.showToast(this, "请先登录");
                }
                break;
        }

    }

    //加载律师详情
    private void getLawyerDetail(final String lawyer_id) {
        // The shared retrofitManager has its base URL switched before each call, and a new
        // ApiManagerService is built from it. This sends the request to the host set here rather
        // than one left behind by an earlier favorite call.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("lawyer_id", lawyer_id);
        // Sent with the lawyer id on every detail request.
        arrayMap.put("comment", "1");
        // The subscription is disposed on DESTROY, so a response that arrives after the activity
        // is gone is dropped. The network work runs on the io scheduler, and the callbacks run on
        // the main thread.
        apiManagerService.lawyerDetail(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<LawyerDetailResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawyerDetailResult>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<LawyerDetailResult> response) {
                        LawyerDetailResult data = response.getData();
                        if (data != null) {
                            detail = data.getLawyer();
                            // The views are not filled here. detail is stored, and message 10010
                            // makes the handler populate the screen in a later main-thread pass. A
                            // null data payload leaves the screen unfilled.
                            handler.sendEmptyMessage(10010);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * A Handler created without a Looper binds to the thread that constructs the activity, which
     * is the main thread, so handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10010) {
                if (detail != null) {
                    // When the viewed lawyer's user_id equals the logged-in user's, the
                    // online-consult section is hidden. A logged-out user always sees it.
                    if (userInfo != null && detail.getUser_id().equals(userInfo.getUser_id())) {
                        ll_title_LawyerDetail_online.setVisibility(View.GONE);
                    }
                    //加载用户头像
                    GlideUtil.getInstance().loadCircleImage(LawyerDetailActivity.this, iv_LawyerDetail_pic, detail.getAvatar());
                    //加载律师名
                    tv_LawyerDetail_name.setText("" + detail.getTrue_name());
                    //所在律所
                    tv_LawyerDetail_lawfirm.setText("所在律所：" + detail.getOrganiz_name());
                    //所在地址
                    tv_LawyerDetail_location.setText("所在城市：" + detail.getCity_name());
                    //教育信息
                    tv_LawyerDetail_education.setText("教育信息：" + detail.getEdu());
                    //律师简介
                    tv_LawyerDetail_body.setText(detail.getIntroduce());
                    //电话服务
                    if (detail.getTel_service().equals("0")) {
                        // Only the "0" case changes the background. Other values keep the layout's
                        // default.
                        rl_title_LawyerDetail_phone.setBackgroundResource(R.drawable.rect_radius_dark4);
                    }
                    //加载律师宣言
                    if (TextUtils.isEmpty(detail.getSignature())) {
                        tv_LawyerDetail_declare.setText("");
                    } else {
                        tv_LawyerDetail_declare.setText(detail.getSignature());
                    }
                    //加载收藏状态
                    if (!TextUtils.isEmpty(detail.getIs_favorite()) && detail.getIs_favorite().equals("0")) {
                        ll_LawyerDetail_collect.setImageResource(R.mipmap.sc);
                        isConollect = false;
                    } else if (!TextUtils.isEmpty(detail.getIs_favorite()) && detail.getIs_favorite().equals("1")) {
                        ll_LawyerDetail_collect.setImageResource(R.mipmap.ysc);
                        isConollect = true;
                    }
                    //性别 1：男 2：女
                    switch (detail.getSex()) {
                        case "1":
                            iv_LawyerDetail_sex.setImageResource(R.mipmap.man);
                            break;
                        case "2":
                            iv_LawyerDetail_sex.setImageResource(R.mipmap.woman);
                            break;
                        default:
                            iv_LawyerDetail_sex.setVisibility(View.GONE);
                            break;
                    }
                    //擅长领域
                    if (fieldBean != null) {
                        if (!TextUtils.isEmpty(detail.getSkill())) {
                            // Comma-separated ids are joined with "、". For example, "2,5" becomes
                            // the name at index 1, then "、", then the name at index 4. The
                            // separator is skipped after the last id.
                            if (detail.getSkill().contains(",")) {
                                String skill = "";
                                String[] split = detail.getSkill().split(",");
                                for (int i = 0; i < split.length; i++) {
                                    if (i == split.length - 1) {
                                        skill += fieldBean.get(Integer.valueOf(split[i]) - 1).getName();
                                    } else {
                                        skill += fieldBean.get(Integer.valueOf(split[i]) - 1).getName() + "、";
                                    }
                                }
                                tv_LawyerDetail_type.setText("擅长领域：" + skill);
                            } else {
                                // A single id such as "3" maps directly to the element at index 2.
                                tv_LawyerDetail_type.setText("擅长领域：" + fieldBean.get(Integer.valueOf(detail.getSkill()) - 1).getName());
                            }
                        }
                    }
                }
            }

        }
    };


    //收藏律师
    private void favorite_add(String qid) {
        // The favorite endpoints use a different host from the detail call, so the base URL is
        // switched again before the service is rebuilt.
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The type is fixed to lawyer. The pid is the lawyer's user_id taken from detail, not the
        // lawyer_id extra.
        arrayMap.put("type", "lawyer");
        arrayMap.put("pid", qid);
        apiManagerService.favorite_add(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // The icon and flag change only when errno is "0". Any other result leaves
                        // the favorite state as it was, so the next tap sends the same request
                        // again.
                        if (response != null && response.getErrno().equals("0")) {
                            ll_LawyerDetail_collect.setImageResource(R.mipmap.ysc);
                            isConollect = true;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //取消收藏律师
    private void favorite_delete(String qid) {
        // Uses the same host and parameters as favorite_add; only the service method differs.
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", "lawyer");
        arrayMap.put("pid", qid);
        apiManagerService.favorite_delete(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // On errno "0" the icon and flag return to the not-favorited state, so the
                        // next collect tap sends favorite_add.
                        if (response != null && response.getErrno().equals("0")) {
                            //取消收藏
                            ll_LawyerDetail_collect.setImageResource(R.mipmap.sc);
                            isConollect = false;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
