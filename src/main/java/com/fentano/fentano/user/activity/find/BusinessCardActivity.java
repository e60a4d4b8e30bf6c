/*
 * Shows the signed-in user's own lawyer card. initView reads the stored user info and the field
 * list, and only when a user id is found does it request that lawyer's detail over the network. A
 * successful response is stored in detail, and a message is posted to the Handler. handleMessage
 * then fills the card views from detail and uses fieldBean, through showSkill, to turn skill ids
 * into tag names. The share row reads the same detail, so it does nothing until a request has
 * succeeded.
 */
package com.fentano.fentano.user.activity.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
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

public class BusinessCardActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_base_activity_backround)
    RelativeLayout rl_base_activity_backround;
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.iv_businessCard_pic)
    ImageView iv_businessCard_pic;
    @BindView(R.id.iv_businessCard_sex)
    ImageView iv_businessCard_sex;
    @BindView(R.id.tv_businessCard_name)
    TextView tv_businessCard_name;
    @BindView(R.id.tv_businessCard_lawfirm)
    TextView tv_businessCard_lawfirm;
    @BindView(R.id.tv_businessCard_location)
    TextView tv_businessCard_location;
    @BindView(R.id.tv_businessCard_education)
    TextView tv_businessCard_education;
    @BindView(R.id.tv_businessCard_body)
    TextView tv_businessCard_body;

    @BindView(R.id.rl_businessCard_share) //分享
    RelativeLayout rl_businessCard_share;

    @BindView(R.id.tv_businessCard_type1)
    TextView tv_businessCard_type1;
    @BindView(R.id.tv_businessCard_type2)
    TextView tv_businessCard_type2;
    @BindView(R.id.tv_businessCard_type3)
    TextView tv_businessCard_type3;

    /**
     * Taken from the stored user id. It stays null when there is no user info, and then no request
     * is sent.
     */
    private String lawyer_id;
    /**
     * Lookup list for skill ids. It may be null, so the handler checks it before calling
     * showSkill.
     */
    private List<FieldBean> fieldBean;
    private RegisterBean registerBean;
    /**
     * Stays null until onSuccess stores the response. The share click and the handler both test it
     * before reading it.
     */
    private LawyerDetail detail;

    private void initTitle() {
        tv_title_center.setText("我的名片");
        tv_title_right.setVisibility(View.GONE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_find_businesscard;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        mListener();

        // User info and fieldBean are both read before the request starts, so fieldBean is ready
        // when the async response reaches the handler.
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        fieldBean = WQUtils.getFieldBean(getApplicationContext());
        if (registerBean != null) {
            lawyer_id = registerBean.getUser_id();
        }
        // A null or empty id skips the request, and the card keeps whatever the layout shows by
        // default.
        if (!TextUtils.isEmpty(lawyer_id)) {
            getLawyerDetail(lawyer_id);
        }
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
        rl_businessCard_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.rl_businessCard_share:
                // The network check comes first: when offline it shows a snackbar and returns.
                // When online but detail is still null, because the request has not finished or
                // has failed, the click does nothing.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                } else if (detail != null) {
                    Intent intent = new Intent(this, ShareListActivity.class);
                    // The share payload is built from the avatar, name, introduction and share URL
                    // of the loaded detail.
                    ShareBean shareBean = new ShareBean(detail.getAvatar(), detail.getTrue_name(), detail.getIntroduce(), detail.getShare_url(), "");
                    intent.putExtra("shareBean", shareBean);
                    startActivity(intent);
                }
                break;
        }
    }

    //通过律师ID获取律师信息
    private void getLawyerDetail(String lawyer_id) {
        // The base URL is set and the service is rebuilt on every call, so this request always
        // goes to this host with the default headers.
        retrofitManager.setBaseUrl("https://api.cardservice.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("lawyer_id", lawyer_id);
        map.put("comment", "1");
        // RequestBodyUtil turns the map into the request body. bindUntilEvent disposes the
        // subscription on DESTROY, so the callbacks never touch views of a destroyed activity. The
        // call runs on the io scheduler, and its results arrive on the main thread.
        apiManagerService.lawyerDetail(RequestBodyUtil.getRequest(map, this))
                .compose(this.<Result<LawyerDetailResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawyerDetailResult>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<LawyerDetailResult> response) {
                        // When data is null, detail is left unchanged and no message is sent, so
                        // the views are not filled.
                        LawyerDetailResult data = response.getData();
                        if (data != null) {
                            detail = data.getLawyer();
                            // handleMessage only acts when msg.what is 10010, so this code and the
                            // check there must change together.
                            handler.sendEmptyMessage(10010);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only delegates to ObserverWrapper, so detail stays null after a failed
                        // request.
                        super.onError(e);
                    }
                });
    }

    /**
     * Converts a 1-based id to a list index: "3" gives index 2, and the view shows
     * fieldBean.get(2). Integer.parseInt does not trim, so an entry with a space, such as " 5"
     * split from "2, 5", fails to parse and is skipped. The tag is made visible only when a name
     * is actually set.
     */
    private void showSkill(TextView view, String id) {
        int index;
        try {
            index = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            return;
        }
        // fieldBean must not be null here. The handler's null check is the only thing that ensures
        // this.
        if (index >= 0 && index < fieldBean.size()) {
            view.setVisibility(View.VISIBLE);
            view.setText(fieldBean.get(index).getName());
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. That is the main
     * thread, because field initializers run while the activity is being constructed there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10010) {
                if (detail != null) {
                    GlideUtil.getInstance().loadCircleImage(BusinessCardActivity.this, iv_businessCard_pic, detail.getAvatar());
                    // Concatenating with "" turns each value into text, and a null value shows as
                    // the word null. The introduction below is set directly, and a TextView shows
                    // null as empty text.
                    tv_businessCard_name.setText(detail.getTrue_name() + "");
                    tv_businessCard_lawfirm.setText(detail.getOrganiz_name() + "");
                    tv_businessCard_location.setText(detail.getCity_name() + "");
                    tv_businessCard_education.setText(detail.getEdu() + "");
                    tv_businessCard_body.setText(detail.getIntroduce());

                    // A null sex is mapped to "" because a switch on a null String throws
                    // NullPointerException. Any value other than "1" or "2" hides the icon.
                    switch (detail.getSex() == null ? "" : detail.getSex()) {
                        case "1":
                            iv_businessCard_sex.setImageResource(R.mipmap.man);
                            break;
                        case "2":
                            iv_businessCard_sex.setImageResource(R.mipmap.woman);
                            break;
                        default:
                            iv_businessCard_sex.setVisibility(View.GONE);
                            break;
                    }

                    // Skills are comma-separated 1-based indexes into fieldBean. For example,
                    // "2,5" shows fieldBean.get(1) and fieldBean.get(4). An entry that is not a
                    // number, or lies outside 1..size, leaves its tag unset.
                    if (fieldBean != null && !TextUtils.isEmpty(detail.getSkill())) {
                        // Without a comma, the whole string is treated as a single id.
                        if (detail.getSkill().contains(",")) {
                            String[] skill = detail.getSkill().split(",");
                            // Only two or three entries fill tags. "1,2,3,4" shows none, and "1,"
                            // splits to one entry and also shows none.
                            if (skill.length == 2) { //两个
                                showSkill(tv_businessCard_type1, skill[0]);
                                showSkill(tv_businessCard_type2, skill[1]);
                            } else if (skill.length == 3) {
                                showSkill(tv_businessCard_type1, skill[0]);
                                showSkill(tv_businessCard_type2, skill[1]);
                                showSkill(tv_businessCard_type3, skill[2]);
                            }

                        } else {
                            showSkill(tv_businessCard_type1, detail.getSkill());
                        }
                    }

                }

            }
        }
    };
}
