/*
 * Shows the details of one case, fetched by the order number passed in the launching intent, and
 * lets a signed-in user claim it. initView loads the cached field and city lists and the stored
 * user, then starts the detail request. On success the request stores the CaseDetail in
 * lawCaseResult and posts a message to handler, which fills the body text and turns the case's
 * category and city codes into display names. Tapping the claim row checks the network and the
 * user before calling getOrder, whose result dialog either opens a chat with the case's buyer or
 * closes the screen. Both requests rebuild apiManagerService the same way and stop delivering when
 * the activity is destroyed.
 */
package com.fentano.fentano.user.activity.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CaseDetail;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.SelfDialog;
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
 * Acts as its own click listener, so the back icon and the claim row share one onClick that
 * switches on the view id.
 */
public class CaseDetailActivity  extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.tv_find_caseDetail_type1)
    TextView tv_find_caseDetail_type1;
    @BindView(R.id.tv_find_caseDetail_type2)
    TextView tv_find_caseDetail_type2;
    @BindView(R.id.tv_find_caseDetail_body)
    TextView tv_find_caseDetail_body;
    @BindView(R.id.rl_find_caseDetail_getCase)
    RelativeLayout rl_find_caseDetail_getCase;
    /**
     * Read from the intent extra "order_no". It is null when that extra is absent; then no detail
     * is loaded, and the TextUtils.isEmpty check in onClick keeps getOrder from running.
     */
    private String order_no;
    /**
     * 案件详情bean
     */
    private CaseDetail lawCaseResult;
    /**
     * 领域接口
     */
    private List<FieldBean> list;
    /**
     * 城市接口
     */
    private List<CityListBean> cityConfigBean;
    /**
     * 注册bean
     */
    private RegisterBean registerBean;
    @Override
    protected int setContentView() {
        return R.layout.activity_find_case_detial;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // Both lookup tables are filled here, before the request starts, so handler has them when
        // the response arrives.
        list = WQUtils.getFieldBean(this);
        cityConfigBean = WQUtils.getCityConfigBean(this).getAll();
        // Used by the detail callback to compare buyer ids. It is null when no user is stored, and
        // then the claim row stays visible.
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        Log.e("PRE", "" + cityConfigBean.get(2).getCity());
        order_no = getIntent().getStringExtra("order_no");
        // Without an order number no request is made, and the views keep whatever text the layout
        // gives them.
        if (order_no != null) {
            getCaseDetail(order_no);//获取对应案件详情
        }
        mListener();
    }
    /**
     * 内部通用监听
     */
    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
        rl_find_caseDetail_getCase.setOnClickListener(this);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        tv_title_center.setText("案源详情");
        tv_title_right.setVisibility(View.GONE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:    //返回关闭当前页面
                finish();
                break;
            case R.id.rl_find_caseDetail_getCase:    //接单
                if (NetStateUtil.hasNetWorkConnection(getApplication())) {
                    // The user is read again on each tap, so a login made on another screen after
                    // initView is picked up.
                    registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
                    if (registerBean != null) {
                        // Only a user whose type equals "2" goes on to claim; every other type is
                        // sent to NoBusinessActivity instead.
                        if (registerBean.getUser_type().equals("2")) {
                            // A null or empty order number makes the tap do nothing, with no
                            // message shown.
                            if (!TextUtils.isEmpty(order_no)) {
                                getOrder(order_no);
                            }
                        } else {
                            WQUtils.startActivity(this, NoBusinessActivity.class);
                        }
                    } else {
                        WQUtils.startActivity(this, LoginAccountActivity.class);
                        return;
                    }
                } else {
                    // When offline, only a snackbar is shown and no request is sent.
                    SnackBarUtil.shortSnackbar(this.getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                }
                break;
        }
    }
    /**
     * 获取案件详情
     */
    private void getCaseDetail(String id) {
        // Each request sets the base URL and builds a new ApiManagerService with the default
        // headers, replacing the shared field; getOrder does the same.
        retrofitManager.setBaseUrl("https://api.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("order_no", id);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
        // callbacks never reach dead views. The request runs on the io scheduler and the callbacks
        // run on the main thread.
        apiManagerService.caseDetail(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<CaseDetail>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CaseDetail>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<CaseDetail> response) {
                        lawCaseResult = response.getData();
                        // The message code must match the case in handler. The texts are filled on
                        // a later turn of the main loop, while the row visibility below is changed
                        // at once.
                        handler.sendEmptyMessage(10010);
                        if (lawCaseResult != null && registerBean != null) {
                            // Hides the claim row when the case's buyer id, compared as a string,
                            // equals the signed-in user's id.
                            if (lawCaseResult.getBuyer_user_id().equals(registerBean.getUser_id())) {
                                rl_find_caseDetail_getCase.setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * 抢单接口
     */
    private void getOrder(String order_no){
        retrofitManager.setBaseUrl("https://api.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("order_no",order_no);
        apiManagerService.getOrder(RequestBodyUtil.getRequest(map,this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this,this,true){
                    @Override
                    public void onSuccess(Result response) {
                        if (response != null) {
                            // An errno of "0" means the claim succeeded; any other errno shows the
                            // "taken or cancelled" dialog. A null response shows nothing.
                            if (response.getErrno().equals("0")) {
                                final SelfDialog dialog=new SelfDialog(CaseDetailActivity.this);
                                dialog.setMessage("恭喜您，接单成功！");
                                dialog.setYesOnclickListener("确定", 1, new SelfDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        // If the detail never loaded, there is no buyer to open a
                                        // chat with, so the page just closes.
                                        if (lawCaseResult == null) {
                                            finish();
                                            return;
                                        }
                                        if (registerBean != null) {
                                            Intent intent = new Intent(CaseDetailActivity.this, ChatListActivity.class);
                                            // The chat is opened with the case's buyer: the string
                                            // id is parsed into an Integer, and the avatar and
                                            // name are passed with it.
                                            intent.putExtra("chatUid", Integer.valueOf(lawCaseResult.getBuyer_user_id()));
                                            intent.putExtra("chatAvatar", lawCaseResult.getBuyer_user_avatar());
                                            intent.putExtra("othername", lawCaseResult.getBuyer_user_name());
                                            startActivity(intent);
                                            // Finishing after startActivity means pressing back in
                                            // the chat skips this page.
                                            finish();
                                        } else {
                                            // With no stored user, the login screen opens over
                                            // this page, which is not finished.
                                            WQUtils.startActivity(CaseDetailActivity.this, LoginAccountActivity.class);
                                        }
                                    }
                                });
                                // Closing with X only closes the page and never opens the chat.
                                dialog.setonXOnclickListener(new SelfDialog.onXOnclickListener() {
                                    @Override
                                    public void onX() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                final SelfDialog dialog=new SelfDialog(CaseDetailActivity.this);
                                dialog.setMessage("抱歉，订单已被抢或已取消");
                                // Both buttons of the failure dialog finish the page, so the claim
                                // cannot be retried from here.
                                dialog.setYesOnclickListener("确定", 2, new SelfDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.setonXOnclickListener(new SelfDialog.onXOnclickListener() {
                                    @Override
                                    public void onX() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        final SelfDialog dialog=new SelfDialog(CaseDetailActivity.this);
                        dialog.setMessage("抱歉，订单已被抢或已取消");
                        dialog.setYesOnclickListener("确定", 2, new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setonXOnclickListener(new SelfDialog.onXOnclickListener() {
                            @Override
                            public void onX() {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                });
    }
    /**
     * 获取数据
     */
    private Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that builds the
        // activity, so handleMessage runs on the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:
                    if (lawCaseResult != null) {
                        // lawCaseResult is the field set in the detail callback; a null result
                        // leaves every view unchanged.
                        tv_find_caseDetail_body.setText(lawCaseResult.getDesc());
                        // The first FieldBean whose value, turned into a string, equals cid names
                        // type1; for example, cid "5" matches value 5. With no match the label
                        // keeps its old text.
                        for (int i = 0; i < list.size(); i++) {
                            if (lawCaseResult.getCid().equals("" + list.get(i).getValue())) {
                                tv_find_caseDetail_type1.setText(list.get(i).getName());
                                break;
                            }
                        }
                        // The city code is matched against each CityListBean code in order, and
                        // the first match sets the type2 label.
                        for (int i = 0; i < cityConfigBean.size(); i++) {
                            if (lawCaseResult.getCity().equals(cityConfigBean.get(i).getCode())) {
                                tv_find_caseDetail_type2.setText("" + cityConfigBean.get(i).getCity());
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };
}
