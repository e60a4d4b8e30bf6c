/*
 * Third step of asking a question: fetches the ask configuration, picks the config group that
 * matches the issue type passed in, and shows its displayable fields as tappable tags. Pressing
 * the right title button posts the question, with the chosen field's numeric value sent as cid.
 * initView reads the extras and the stored body, starts the config request, reads the login token
 * and then wires the listeners. A tag tap records only the field name, and the numeric value is
 * looked up in fieldBean at submit time. On success the two earlier step screens are closed
 * through their static instances and the detail screen opens.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.AskConfigs;
import com.fentano.fentano.user.bean.IssueType3;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseIssueType3Activity extends FentanoUserBaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_base_activity_back)
    TextView tv_base_activity_back;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;

    /**
     * Names of the displayed fields, in tag order, so a tag position indexes straight into this
     * list.
     */
    private List<String> list_value;
    /**
     * Value of the chosen field; stays 0 until a tapped name is matched on submit, and 0 is
     * treated as no selection.
     */
    private int currentType;
    private String token;
    /**
     * Name of the last tapped tag; a later tap overwrites it.
     */
    private String currentType_name;

    private String issueType;
    private String issueTitle;
    private String issueBody;
    private String[] issuePic;
    private String is_Anonymous;
    /**
     * Picture paths joined with commas, rebuilt on each submit.
     */
    private String pic = "";

    /**
     * Every field of the matched config, hidden ones included; set only when at least one field is
     * displayed, so while null the submit lookup is skipped and the zero check stops it.
     */
    private List<AskConfigs.AskConfigsFields> fieldBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_choosetype3;
    }

    @Override
    protected void initView() {
        super.initView();

        Intent intent = getIntent();
        issueType = intent.getStringExtra("IssueType");
        issueTitle = intent.getStringExtra("IssueTitle");
        // The body is read from shared preferences under "IssueBody", not from the intent.
        issueBody = SPUtil.getString(this.getApplication(), "IssueBody");
        issuePic = intent.getStringArrayExtra("IssuePic");
        is_Anonymous = intent.getStringExtra("Is_Anonymous");

        // The request is asynchronous, so the tags appear only after the response; the tap
        // listener reads list_value only when a tag is tapped.
        getQuestionAskconfig();

        RegisterBean registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        if(registerBean != null) {
            token = registerBean.getToken();
        }
        mListener();
    }

    /**
     * Keeps fields whose display flag is "1", in order: fields A("1"), B("0"), C("1") give tags A
     * and C. If none qualify, the adapter and fieldBean are left unchanged.
     */
    private void setData(List<AskConfigs.AskConfigsFields> fb) {

        // only fields flagged for display become tags
        list_value = new ArrayList<>();
        for (int i = 0 ; i < fb.size() ;i++) {
            if (fb.get(i).getDisplay().equals("1")) {
                list_value.add(fb.get(i).getName());
            }
        }

        if (list_value != null && list_value.size() > 0) {
            fieldBean = fb;
            final LayoutInflater mInflater = LayoutInflater.from(this);

            id_flowlayout.setAdapter(new TagAdapter<String>(list_value) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_text,
                            id_flowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    private void mListener() {
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions match list_value because the adapter was built from that same list.
                currentType_name = list_value.get(position);
                return true;
            }
        });
        tv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:

                // Matches the tapped name against all fields, hidden ones too; if a name repeats,
                // the last match wins. Example: tapped "X" whose value is "12" sets currentType to
                // 12.
                if (fieldBean != null) {
                    for (int i = 0; i < fieldBean.size() ; i++) {
                        if (!TextUtils.isEmpty(currentType_name)) {
                            if (fieldBean.get(i).getName().equals(currentType_name)) {
                                currentType = Integer.valueOf(fieldBean.get(i).getValue());
                            }
                        }
                    }
                }

                if (currentType == 0) {
                    WQUtils.showToast(this, "请选择领域");
                   return;
                }
                Log.e("wwqq", "" + currentType);

                if (TextUtils.isEmpty(token)) {
                    WQUtils.showToast(this,"请先登录");
                    return;
                }

                // If the type or title is empty, nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(issueType) && !TextUtils.isEmpty(issueTitle)) {
                    if (TextUtils.isEmpty(issueBody)) {
                        issueBody = "";
                    }
                    // join picture paths with commas
                    pic = "";
                    if (issuePic != null) {
                        for (int i = 0; i < issuePic.length; i++) {
                            if (i != issuePic.length -1) {
                                pic += issuePic[i] + ",";
                            } else {
                                pic += issuePic[i];
                            }
                        }
                    }
                    ask_question();
                }

                break;
        }
    }

    /**
     * Points the shared retrofitManager at the question host and rebuilds apiManagerService,
     * because getQuestionAskconfig points them at a different host. Values joined with "" turn
     * null into the text "null", so a missing Is_Anonymous extra is sent as "null".
     */
    public void ask_question() {
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> parms = new ArrayMap<>();
        parms.put("type_id", issueType);
        parms.put("title", issueTitle);
        parms.put("cid", currentType + "");
        parms.put("token", token + "");
        parms.put("is_anonymous", is_Anonymous + "");
        parms.put("content", issueBody + "");
        parms.put("pics", pic + "");
        // The call runs on the io scheduler, its result arrives on the main thread, and it is
        // disposed when the activity is destroyed.
        apiManagerService.ask_question(RequestBodyUtil.getRequest(parms,this))
                .compose(this.<Result<IssueType3>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<IssueType3>>(this,this,true){
                    @Override
                    public void onSuccess(final Result<IssueType3> response) {
                        // Only a non-empty qid moves on: it closes both earlier steps, opens the
                        // detail screen with the qid as "Issue_no", and finishes this screen. An
                        // empty qid leaves the user here.
                        if (!TextUtils.isEmpty(response.getData().getQid())) {
                            ChooseIssueTypeActivity.sInstance.finish();
                            ChooseIssueType2Activity.sInstance.finish();
                            Intent intent = new Intent(ChooseIssueType3Activity.this,IssueDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("Issue_no",response.getData().getQid());
                            startActivity(intent);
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
     * Sends an empty parameter map; the response is a list of config groups, each with its own
     * fields.
     */
    private void getQuestionAskconfig() {
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> parms = new ArrayMap<>();
        apiManagerService.getQuestionAskconfig(RequestBodyUtil.getRequest(parms, this))
                .compose(this.<Result<List<AskConfigs>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<List<AskConfigs>>>(ChooseIssueType3Activity.this, this, true) {
                    @Override
                    public void onSuccess(Result<List<AskConfigs>> response) {
                        if (response.getData() != null && response.getData().size() > 0){
                            // Each of the types "1", "2" and "3" selects the group whose name is
                            // tied to it; any other type shows no tags. Every matching group calls
                            // setData, so if several match, the last one sets the tags.
                            switch (issueType) {
                                case "1":
                                    for (int i = 0 ; i < response.getData().size(); i++) {
                                        AskConfigs ac = response.getData().get(i);
                                        if (ac != null && ac.getName().equals("帮助")) {
                                            setData(response.getData().get(i).getFields());
                                        }
                                    }
                                    break;
                                case "2":
                                    for (int i = 0 ; i < response.getData().size(); i++) {
                                        AskConfigs ac = response.getData().get(i);
                                        if (ac != null && ac.getName().equals("话题")) {
                                            setData(response.getData().get(i).getFields());
                                        }
                                    }
                                    break;
                                case "3":
                                    for (int i = 0 ; i < response.getData().size(); i++) {
                                        AskConfigs ac = response.getData().get(i);
                                        if (ac != null && ac.getName().equals("学术")) {
                                            setData(response.getData().get(i).getFields());
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
