/*
 * Shows one delegation order, looked up by the order_no passed in the launching Intent, and lets
 * the user chat with, dial or cancel on the other party. initView points apiManagerService at the
 * detail host and requests the detail; onGetEntrustDetailSuccess fills the views and sets
 * isOrderAccept and isOpenMobile, which the click handler then reads. A cancel tap switches
 * apiManagerService to a second host and sends the close request; orderCloseSuccess switches back
 * and reloads the detail, so the screen redraws from the new state. Dialing uses the CALL_PHONE
 * runtime permission flow, with dialogs leading to a request or to the app settings page.
 */
package com.fentano.fentano.user.activity.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.me.contract.GetEntrustDetailContract;
import com.fentano.fentano.user.activity.me.contract.GetOrderCloseContract;
import com.fentano.fentano.user.activity.me.presenter.GetEntrustDetailPresenterImp;
import com.fentano.fentano.user.activity.me.presenter.GetOrderClosePresenterImp;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.bean.EntrustDetailBean;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.CircleImageView;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;

import okhttp3.RequestBody;

public class MePublishEntrustDetailActivity extends FentanoUserBaseActivity implements GetEntrustDetailContract.View, GetOrderCloseContract.View {

    @BindView(R.id.iv_base_activity_back)
    ImageView ivBaseActivityBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    private Intent intent;  //intent获取发送过来的数据
    private String order_no;  // 订单编号
    @BindView(R.id.entrust_desc)
    TextView entrustDesc;
    @BindView(R.id.entrust_no)
    TextView entrustNo;
    @BindView(R.id.entrust_mobile)
    LinearLayout entrustMobile;
    @BindView(R.id.entrust_online)
    LinearLayout entrustOnline;
    @BindView(R.id.entrust_rl_accept)
    RelativeLayout entrustRlAccept;
    @BindView(R.id.entrust_linear_accept)
    LinearLayout entrustLinearAccept;
    GetEntrustDetailPresenterImp mEntrustDetailPresenter;   //委托详情presenter
    @BindView(R.id.lawyer_icon)
    CircleImageView lawyerIcon;
    @BindView(R.id.lawyer_name)
    TextView lawyerName;
    @BindView(R.id.lawyer_firm)
    TextView lawyerFirm;
    @BindView(R.id.lawyer_info)
    LinearLayout lawyerInfo;
    @BindView(R.id.entrust_info)
    TextView entrustInfo;
    private EntrustDetailBean entrustDetail;
    @BindView(R.id.entrust_cancel)
    TextView entrustCancel;
    @BindView(R.id.detail_linear)
    LinearLayout detailLinear;
    @BindView(R.id.entrust_accept_online)
    LinearLayout entrustAcceptOnline;
    @BindView(R.id.entrust_accept_mobile)
    LinearLayout entrustAcceptMobile;
    @BindView(R.id.entrust_button)
    Button entrustButton;

    /**
     * Created in initView together with the detail presenter; it is used only from the two cancel
     * click cases.
     */
    GetOrderClosePresenterImp mOrderClosePresenter;

    /**
     * Holds a single permission, so index 0 is used for both the self check and the rationale
     * check.
     */
    String[] permissions = {Manifest.permission.CALL_PHONE};

    /**
     * Set to false in states 2 and 10 and to true in state 3. Other states leave the previous
     * value in place.
     */
    private boolean isOrderAccept = false;

    /**
     * Starts true and is changed only when seller_tel_service is exactly 1 or 0, so any other
     * value keeps the previous setting.
     */
    private boolean isOpenMobile = true;

    /**
     * Holds only the go-to-settings dialog; the first permission explanation dialog is not kept.
     */
    private AlertDialog dialog;

    /**
     * Keeps the number last passed to the dialer; it is overwritten on every successful dial tap.
     */
    private String mobile = "";

    @Override
    protected int setContentView() {
        return R.layout.activity_me_user_entrust_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBaseActivityBack.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("委托详情");
        intent = getIntent();
        if (intent != null){
            order_no = intent.getStringExtra("order_no");
        }
        // The detail request goes through whatever getApiManager returns, so this assignment has
        // to come before getEntrustDetail on the next line.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit());
        mEntrustDetailPresenter = new GetEntrustDetailPresenterImp(this);
        mOrderClosePresenter = new GetOrderClosePresenterImp(this);
        // Nothing is drawn from the order until this request succeeds, and entrustDetail stays
        // null until then, which is why several click cases check it first.
        mEntrustDetailPresenter.getEntrustDetail();
    }

    @OnClick({R.id.iv_base_activity_back, R.id.entrust_online, R.id.entrust_mobile,
            R.id.entrust_cancel, R.id.entrust_button, R.id.entrust_accept_online,
            R.id.entrust_accept_mobile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.entrust_online:
                // Opens a chat with the seller (the lawyer). The seller's string user id is parsed
                // to an Integer extra, and a non-numeric id makes Integer.valueOf throw
                // NumberFormatException.
                if (entrustDetail != null){
                    Intent intent = new Intent(this, ChatListActivity.class);
                    intent.putExtra("chatUid", Integer.valueOf(entrustDetail.getSeller_user_id()));
                    intent.putExtra("chatAvatar", entrustDetail.getSeller_avatar());
                    intent.putExtra("othername", entrustDetail.getSeller_user_name());
                    startActivity(intent);
                }
                break;
            case R.id.entrust_mobile:
                // A tap that arrives before the detail has loaded does nothing.
                if (entrustDetail == null) break;
                if (isOpenMobile) {
                    // Runtime permissions exist from API 23 onward. Below that, the else branch
                    // dials directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i = ContextCompat.checkSelfPermission(this, permissions[0]);
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            // The dial is not retried after the permission is granted, so the user
                            // has to tap again.
                            showDialogTipUserRequestPermission();
                        } else {
                            mobile = entrustDetail.getSeller_mobile();
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        mobile = entrustDetail.getSeller_mobile();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else {
                    // Reached when seller_tel_service was 0 in the last loaded detail.
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "此律师暂不提供电话联系服务",
                            getResources().getColor(R.color.darkgray)).show();
                }
                break;
            case R.id.entrust_cancel:  //取消委托
                // entrust_cancel acts only while isOrderAccept is false and entrust_button only
                // while it is true, so for a given state at most one of the two can send the
                // close.
                if (!isOrderAccept) {
                    // Closing goes to a different host from the detail lookup; orderCloseSuccess
                    // switches back before reloading.
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.bar.example").getRetrofit());
                    mOrderClosePresenter.getOrderClose();
                }
                break;
            case R.id.entrust_button: //取消委托
                if (isOrderAccept) {
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.bar.example").getRetrofit());
                    mOrderClosePresenter.getOrderClose();
                }
                break;
            case R.id.entrust_accept_online:
                // Mirror of the seller chat case, aimed at the buyer. It is used from the accept
                // panel, which is shown only to the seller.
                if (entrustDetail != null){
                    Intent intent = new Intent(this, ChatListActivity.class);
                    intent.putExtra("chatUid", Integer.valueOf(entrustDetail.getBuyer_user_id()));
                    intent.putExtra("chatAvatar", entrustDetail.getBuyer_avatar());
                    intent.putExtra("othername", entrustDetail.getBuyer_user_name());
                    startActivity(intent);
                }
                break;
            case R.id.entrust_accept_mobile:
                // An empty or null buyer mobile makes the tap do nothing. Otherwise the same
                // permission and dial flow runs as for the seller number.
                if (!TextUtils.isEmpty(entrustDetail.getBuyer_mobile())) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i = ContextCompat.checkSelfPermission(this, permissions[0]);
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            showDialogTipUserRequestPermission();
                        } else {
                            mobile = entrustDetail.getBuyer_mobile();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        mobile = entrustDetail.getBuyer_mobile();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return MePublishEntrustDetailActivity.this;
    }

    @Override
    public void onGetEntrustDetailSuccess(Result result) {
        entrustDetail = (EntrustDetailBean) result.getData();
        if (entrustDetail != null){
            entrustDesc.setText(entrustDetail.getDesc());
            // The accept panel starts hidden on every load and is reopened only in the seller
            // branch, so a reload after a role or state change does not leave it showing.
            entrustLinearAccept.setVisibility(View.GONE);
            lawyerName.setText(entrustDetail.getSeller_user_name());
            GlideUtil.getInstance().loadImage(MePublishEntrustDetailActivity.this, lawyerIcon, entrustDetail.getSeller_avatar(), true);
            lawyerFirm.setText(entrustDetail.getOrganiz_name());
            entrustNo.setText("委托编号： "+entrustDetail.getOrder_no());
            // Both user ids must be non-empty before they are compared with the current user's id;
            // otherwise the role and state sections are skipped.
            if (!TextUtils.isEmpty(entrustDetail.getSeller_user_id()) && !TextUtils.isEmpty(entrustDetail.getBuyer_user_id())){
                List<CityListBean> all = WQUtils.getCityConfigBean(MePublishEntrustDetailActivity.this).getAll();
                String cityName = "";
                // Linear scan of the city list for the detail's city code. The last match wins,
                // and cityName stays empty when no code matches.
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getCode().equals(entrustDetail.getCity())) {
                        cityName = all.get(i).getCity();
                    }
                }
                // The current user is the buyer, who sees the seller's contact options and a
                // cancel control.
                if (entrustDetail.getBuyer_user_id().equals(UserInfoUtil.getUserInfo(MePublishEntrustDetailActivity.this).getUser_id())){
                    // A value of 1 enables dialing with the normal background, and 0 disables it
                    // with the gray one.
                    if (1 == entrustDetail.getSeller_tel_service()){
                        entrustMobile.setBackground(getResources().getDrawable(R.drawable.bg_entrust_contract));
                        isOpenMobile = true;
                    }else if (entrustDetail.getSeller_tel_service() == 0){
                        entrustMobile.setBackground(getResources().getDrawable(R.drawable.bg_entrust_contract_gray));
                        isOpenMobile = false;
                    }
                    if ("2".equals(entrustDetail.getState())){ //待受理
                        isOrderAccept = false;
                        entrustRlAccept.setVisibility(View.GONE);
                        entrustCancel.setVisibility(View.VISIBLE);
                        // The info line reads city · field · 发布于 day · state label. The field name
                        // comes from list index cid − 1, so a cid of "3" reads entry 2, and a cid
                        // of 0 or one past the list size throws.
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "待受理");
                    }else if ("3".equals(entrustDetail.getState())){ //进行中
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "进行中");
                        isOrderAccept = true;
                        entrustRlAccept.setVisibility(View.VISIBLE);
                        entrustCancel.setVisibility(View.GONE);
                    }else if ("10".equals(entrustDetail.getState())){ // 取消
                        isOrderAccept = false;
                        entrustRlAccept.setVisibility(View.GONE);
                        entrustCancel.setVisibility(View.GONE);
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "已取消");
                    }else if ("4".equals(entrustDetail.getState()) || "5".equals(entrustDetail.getState()) || "8".equals(entrustDetail.getState())){ //已结束
                        entrustCancel.setVisibility(View.GONE);
                        entrustRlAccept.setVisibility(View.GONE);
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "已结束");
                    }
                }else if (entrustDetail.getSeller_user_id().equals(UserInfoUtil.getUserInfo(MePublishEntrustDetailActivity.this).getUser_id())){
                    entrustLinearAccept.setVisibility(View.VISIBLE);
                    entrustDesc.setText(entrustDetail.getDesc());
                    entrustNo.setText("委托编号："+entrustDetail.getOrder_no());
                    if ("2".equals(entrustDetail.getState())){ //待受理
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "待受理");
                    }else if ("3".equals(entrustDetail.getState())){ //进行中
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "进行中");
                    }else if ("10".equals(entrustDetail.getState())){ // 取消
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "已取消");
                    }else if ("4".equals(entrustDetail.getState()) || "5".equals(entrustDetail.getState()) || "8".equals(entrustDetail.getState())){ //已结束
                        // Only state 8 hides the accept panel again; in states 4 and 5 the seller
                        // can still reach the buyer.
                        if ("8".equals(entrustDetail.getState())) {
                            entrustLinearAccept.setVisibility(View.GONE);
                        }
                        entrustCancel.setVisibility(View.GONE);
                        entrustRlAccept.setVisibility(View.GONE);
                        entrustInfo.setText(cityName + " · " + ((FieldBean) WQUtils.getFieldBean(MePublishEntrustDetailActivity.this).get(Integer.valueOf(entrustDetail.getCid()) - 1)).getName() + " · 发布于" + CommonUtils.getDayTime(entrustDetail.getCreate_time()) + " · " + "已结束");
                    }
                }
            }

        }
    }

    @Override
    public void onGetEntrustDetailError(Throwable throwable) {

    }

    @Override
    public RequestBody entrustDetailBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", "delegation");
        arrayMap.put("order_no", order_no);
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void orderCloseSuccess(Result result) {
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit());
        mEntrustDetailPresenter.getEntrustDetail();
    }

    @Override
    public void orderCloseError(Throwable throwable) {

    }

    @Override
    public RequestBody orderCloseBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("order_no", order_no);
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    /**
     * Not cancelable, so the user must pick a button. Only the positive button starts the system
     * permission request.
     */
    private void showDialogTipUserRequestPermission() {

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

    private void startRequestPermission() {
        // The request code 321 must match the check in onRequestPermissionsResult, or the result
        // would be ignored.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which happens when the request is interrupted, is ignored.
        if (requestCode == 321 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选禁止后不再询问
                    boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                    // A denial with no rationale to show is treated as a permanent refusal, and
                    // the only path left is the settings screen.
                    if (!b) {
                        //后不再询问后的操作logic
                        showDialogTipUserGoToAppSettting();
                    }
                } else {
                    // Granting only shows a toast; the pending dial is not resumed.
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {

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
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Opens this app's system details page by building a package URI from getPackageName().
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
}
