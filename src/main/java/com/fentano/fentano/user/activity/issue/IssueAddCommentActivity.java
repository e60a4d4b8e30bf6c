/*
 * Lets a signed-in user reply to a comment in a question thread, optionally anonymously, with text
 * only. initView reads the thread, owner and reply-target data from the Intent and shows the
 * target's name in the hint. The publish button validates the input in onClick, and take_comment
 * posts it and closes the screen with RESULT_OK on success. Intent extras and the switch state
 * flow into fields that take_comment reads when it builds the request.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.GetIpAdress;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.library.utils.NetStateUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class IssueAddCommentActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_issue_addAsk_body)
    EditText et_issue_addAsk_body;
    @BindView(R.id.sw_chooseType2_cryptonym)
    Switch sw_chooseType2_cryptonym;
    /**
     * Set by the switch listener; is_anonymous is derived from it only when publish is tapped.
     */
    private boolean isCryptonym;
    private String is_anonymous = "0";

    private void initTitle() {
        tv_title_center.setText("评论");
        tv_title_right.setText("发布");
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    /**
     * Intent extras; only qid is checked before posting, so missing ones reach the request as
     * null.
     */
    private String byName;
    private String qid;
    private String uid;
    private String u_name;
    private String cuid;
    private String cuname;

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_addcomment;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        Intent intent = getIntent();
        byName = intent.getStringExtra("byName");
        qid = intent.getStringExtra("QID");
        uid = intent.getStringExtra("UID");
        u_name = intent.getStringExtra("U_NAME");
        cuid = intent.getStringExtra("Cuid");
        cuname = intent.getStringExtra("Cuname");
        replyed_id = intent.getStringExtra("Replyed_id");
        ipAddress = GetIpAdress.getIPAddress(this);
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        // byName is concatenated into the hint, so a missing extra shows as the text "null".
        et_issue_addAsk_body.setHint("@" + byName + ":" + "写评论...");
        mListener();
    }

    private void mListener() {
        sw_chooseType2_cryptonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开启
                    isCryptonym = true;
                } else {
                    //关闭
                    isCryptonym = false;
                }
            }
        });
        et_issue_addAsk_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolors the publish text only; clicks are still accepted, so onClick re-checks
                // the trimmed text.
                if (s.length() > 0) {
                    tv_title_right.setTextColor(Color.rgb(255, 198, 0));
                } else {
                    tv_title_right.setTextColor(Color.rgb(127, 127, 127));
                }
            }
        });
        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Checks run in order: network, trimmed text, thread id, login token. Each stops
                // at its first failure with a message.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                commentContent = et_issue_addAsk_body.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    WQUtils.showToast(IssueAddCommentActivity.this, "请输入评论内容");
                    return;
                }
                if (TextUtils.isEmpty(qid)) {
                    WQUtils.showToast(IssueAddCommentActivity.this, "该问题不存在");
                    return;
                }
                if (TextUtils.isEmpty(registerBean.getToken())) {
                    WQUtils.showToast(IssueAddCommentActivity.this, "请先登录");
                    return;
                }
                // The flag string is fixed here at tap time from the switch state.
                if (isCryptonym) {
                    is_anonymous = "1";
                } else {
                    is_anonymous = "0";
                }
                // There are no pictures on this screen, so the post goes out at once.
                take_comment(registerBean.getToken(), commentContent);
                break;
        }
    }

    private void take_comment(String token, String content) {
        // Points the shared retrofitManager at the forum host and builds a new service from it
        // with the default headers before each post.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id", qid);
        arrayMap.put("token", token);
        arrayMap.put("owner_uid", uid);
        arrayMap.put("owner_name", u_name);
        arrayMap.put("ip", ipAddress);
        arrayMap.put("content", content);
        arrayMap.put("is_anonymous", is_anonymous);
        // The reply target goes out as cuid, the displayed byName as cuname, plus replyed_id; no
        // title or pics are sent from this screen.
        arrayMap.put("cuid", cuid);
        arrayMap.put("cuname", byName);
        arrayMap.put("replyed_id", replyed_id);

        // Runs on an IO thread, reports on the main thread and is dropped if the activity is
        // destroyed first. Only errno "0" shows a toast, returns RESULT_OK and finishes; any other
        // reply leaves the text in place for another try.
        apiManagerService.take_comment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, IssueAddCommentActivity.this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response != null && response.getErrno().equals("0")) {
                            WQUtils.showToast(IssueAddCommentActivity.this, "评论成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Read by take_comment: replyed_id and ipAddress are set in initView, and commentContent in
     * onClick.
     */
    private String replyed_id;
    private String ipAddress;
    private String commentContent;
    private RegisterBean registerBean;

}
