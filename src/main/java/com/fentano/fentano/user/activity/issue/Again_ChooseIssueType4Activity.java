/*
 * Lets the user pick up to three fields for a question being edited and then sends the edit to the
 * server. On start, initView reads the question from the launching Intent and from SPUtil, loads
 * the field config, and passes the group matching issueType to setData. setData numbers the
 * entries and preselects those named in the "type" extra. add and delete keep maxNum and
 * chooseType in step, padding chooseType with -1 to three slots for the horizontal list. onClick
 * validates the input, joins the picture URLs and calls ask_question, which posts the edit and, on
 * success, clears the saved body, finishes the earlier screen and posts an "edit" event.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.Again_ChooseType4Line_Adapter;
import com.fentano.fentano.user.adapters.Again_ChooseType4_Adapter;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.AskConfigs;
import com.fentano.fentano.user.bean.Event_msg;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑提问：选择问题所属领域并提交
 */
public class Again_ChooseIssueType4Activity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_base_activity_back)
    TextView tv_base_activity_back;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.tv_issue_chooseType3_search)
    EditText tv_issue_chooseType3_search;
    @BindView(R.id.tv_issue_chooseType3_text)
    TextView tv_issue_chooseType3_text;
    @BindView(R.id.lv_issue_chooseType3_horizontalList)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_issue_chooseType3_list)
    ListView lv_issue_chooseType3_list;
    @BindView(R.id.lv_issue_chooseType3_search)
    ListView lv_issue_chooseType3_search;
    /**
     * Picks the field group to load: "1", "2" or "3"; any other value leaves dataList null.
     */
    private String issueType;
    private String issueTitle;
    private String issueBody;
    /**
     * Joined into pic as a comma-separated string when the question is submitted.
     */
    private String[] issuePic;
    private String is_Anonymous;
    /**
     * qid names the question being edited; type holds the names of earlier chosen fields, matched
     * by substring in setData.
     */
    private String token, qid, type;
    private Again_ChooseType4_Adapter adapter;
    /**
     * Fields of the loaded group; after setData each entry's addNum equals its index, so a
     * chooseType value can index this list directly.
     */
    private List<AskConfigs.AskConfigsFields> dataList;
    private Again_ChooseType4Line_Adapter horizontalAdapter;
    private Again_ChooseType4_Adapter searchAdapter;
    /**
     * Holds the same entry objects as dataList, so setIsChoose on one entry is seen through both
     * lists.
     */
    private List<AskConfigs.AskConfigsFields> searchList;
    //选择的领域,未满3个时用-1补位
    private List<Integer> chooseType = new ArrayList<>();

    /**
     * Counts real selections, 0 to 3, while chooseType.size() can be larger because of the -1
     * padding.
     */
    private int maxNum = 0;//当前已添加个数
    private String pic = "";

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_choosetype4;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        issueType = intent.getStringExtra("IssueType");
        issueTitle = intent.getStringExtra("IssueTitle");
        // The body comes from SPUtil rather than the Intent and is reset to "" after a successful
        // edit.
        issueBody = SPUtil.getString(this, "IssueBody");
        issuePic = intent.getStringArrayExtra("IssuePic");
        is_Anonymous = intent.getStringExtra("Is_Anonymous");
        qid = intent.getStringExtra("qid");
        type = intent.getStringExtra("type");

        // The response is delivered on the main thread only after initView returns, so token and
        // the listeners are already set when setData runs.
        getQuestionAskconfig();
        RegisterBean registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        // token stays null without stored user info, and onClick then asks the user to log in.
        if (registerBean != null) token = registerBean.getToken();
        mListener();
    }

    private void setData() {
        //给数据添加一个序列号id
        for (int i = 0; i < dataList.size(); i++) {
            // Example: the third entry gets addNum 2, so a chooseType value of 2 means
            // dataList.get(2).
            dataList.get(i).setAddNum(i);
        }

        adapter = new Again_ChooseType4_Adapter(this, dataList, 1);
        lv_issue_chooseType3_list.setAdapter(adapter);

        // Preselection uses a substring match: type "A,B" selects the entries named "A" and "B";
        // add stops at three and shows a toast for any further match.
        if(! TextUtils.isEmpty(type)){
            for(int i=0; i<dataList.size(); i++){
                if(type.contains(dataList.get(i).getName())){
                    // Mode 1 leaves searchList alone; it may still be null at this point.
                    add(dataList.get(i).getAddNum(), 1);
                }
            }
        }
    }

    private void mListener() {
        tv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);

        tv_issue_chooseType3_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text swaps in the filtered list and rebuilds it on each edit;
                // clearing the text restores the full list.
                if (editable != null && editable.toString().length() > 0) {
                    lv_issue_chooseType3_list.setVisibility(View.GONE);
                    lv_issue_chooseType3_search.setVisibility(View.VISIBLE);
                    searchData(editable.toString());
                } else {
                    lv_issue_chooseType3_search.setVisibility(View.GONE);
                    lv_issue_chooseType3_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void searchData(String search) {
        // The same list instance is reused so the searchAdapter, created once over it, picks up
        // new results through notifyDataSetChanged.
        if (searchList == null) {
            searchList = new ArrayList<>();
        } else {
            searchList.clear();
        }
        // Typing before the config has loaded gives an empty result instead of failing.
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (dataList.get(i).getName().contains(search)) {
                searchList.add(dataList.get(i));
            }
        }
        if (searchAdapter == null) {
            searchAdapter = new Again_ChooseType4_Adapter(this, searchList, 2);
            lv_issue_chooseType3_search.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 添加选中的分类
     *
     * @param position 数据的序列号
     * @param type     1为原列表，2为搜索列表
     */
    public void add(int position, int type) {
        // The -1 padding is removed first so the new value lands right after the real selections;
        // setCurrentType then pads the list again.
        if (maxNum < 3) {
            //在去掉空的东西
            for (int i = 0; i < chooseType.size(); i++) {
                if (chooseType.get(i) == -1) {
                    chooseType.remove(i);
                    i--;
                }
            }
            tv_issue_chooseType3_text.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            maxNum++;
            // Since addNum equals the index, currentNum equals position.
            int currentNum = dataList.get(position).getAddNum();
            chooseType.add(currentNum);
            dataList.get(currentNum).setIsChoose("1");
            adapter.notifyDataSetChanged();

            //在搜索列表中添加时，同步更新搜索数据
            if (type == 2) {
                for (int i = 0; i < searchList.size(); i++) {
                    if (searchList.get(i).getAddNum() == position)
                        searchList.get(i).setIsChoose("1");
                }
                searchAdapter.notifyDataSetChanged();
            }
            setCurrentType();
        } else {
            WQUtils.showToast(this, "最多只能添加3个");
        }
    }

    /**
     * 删除选中的分类
     */
    public void delete(int position) {
        // Here position is a slot index in chooseType, not an addNum.
        if (maxNum > 0) {
            maxNum--;
            //先处理searchList数据
            if (searchList != null && searchList.size() > 0) {
                for (int i = 0; i < searchList.size(); i++) {
                    if (searchList.get(i).getAddNum() == chooseType.get(position))
                        searchList.get(i).setIsChoose(null);
                }
                searchAdapter.notifyDataSetChanged();
            }
            // The entry's flag is cleared before its slot is removed, because the slot's value is
            // needed to find the entry.
            dataList.get(chooseType.get(position)).setIsChoose(null);
            chooseType.remove(position);
            adapter.notifyDataSetChanged();
            //去掉空的数据
            for (int i = 0; i < chooseType.size(); i++) {
                if (chooseType.get(i) == -1) {
                    chooseType.remove(i);
                    i--;
                }
            }
            setCurrentType();
        }
        if (maxNum == 0) {
            mRecyclerView.setVisibility(View.GONE);
            tv_issue_chooseType3_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变数据，当前添加的个数未达到3个时，添加-1
     */
    public void setCurrentType() {
        // Pads to exactly three slots while fewer than three are chosen; an empty list is left
        // empty and not shown.
        if (maxNum < 3) {
            switch (chooseType.size()) {
                case 2:
                    chooseType.add(-1);
                    break;
                case 1:
                    chooseType.add(-1);
                    chooseType.add(-1);
                    break;
            }
        }
        if (chooseType.size() == 3) {
            // Whenever exactly one field is selected, a new horizontal layout manager and adapter
            // are installed; later calls with more selections only refresh that adapter.
            if (maxNum == 1) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                horizontalAdapter = new Again_ChooseType4Line_Adapter(this, dataList, chooseType);
                mRecyclerView.setAdapter(horizontalAdapter);
            } else {
                horizontalAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // An empty chooseType means nothing is selected, because padding exists only when
                // at least one field is chosen.
                if (chooseType.size() == 0) {
                    WQUtils.showToast(this, "请选择领域");
                } else if (TextUtils.isEmpty(token)) {
                    WQUtils.showToast(this, "请先登录");
                } else if (!TextUtils.isEmpty(issueType) && !TextUtils.isEmpty(issueTitle)) {
                    //防止空指针
                    if (TextUtils.isEmpty(issueBody)) issueBody = "";
                    //将数组变为字符串
                    pic = "";
                    // Example: ["a","b","c"] becomes "a,b,c"; a null or empty array leaves pic as
                    // "".
                    if (issuePic != null) {
                        for (int i = 0; i < issuePic.length; i++) {
                            if (i != (issuePic.length - 1))
                                pic += issuePic[i] + ",";
                            else
                                pic += issuePic[i];
                        }
                    }
                    ask_question();
                }
                break;
            case R.id.tv_base_activity_back:
                finish();
                break;
        }
    }

    //编辑提问
    public void ask_question() {
        // Removes the padding from chooseType itself, then joins getValue of each selection in the
        // order chosen. Example: [4,7] gives "v4,v7", where v4 and v7 are the values of entries 4
        // and 7.
        String currentType = "";
        //在去掉空的东西
        for (int i = 0; i < chooseType.size(); i++) {
            if (chooseType.get(i) == -1) {
                chooseType.remove(i);
                i--;
            }
        }
        for (int i = 0; i < chooseType.size(); i++) {
            if (i == (chooseType.size() - 1)) {
                currentType += dataList.get(chooseType.get(i)).getValue();
            } else {
                currentType += dataList.get(chooseType.get(i)).getValue() + ",";
            }
        }

        // retrofitManager is shared with getQuestionAskconfig, so the service is rebuilt after
        // each setBaseUrl to use the current base URL.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("qid", qid);
        arrayMap.put("type_id", issueType);
        arrayMap.put("title", issueTitle);
        arrayMap.put("cid", currentType);
        // Concatenating with "" sends the text "null" for any of these values that is null.
        arrayMap.put("token", "" + token);
        arrayMap.put("is_anonymous", "" + is_Anonymous);
        arrayMap.put("content", "" + issueBody);//问题内容
        arrayMap.put("pics", "" + pic);//问题图片，以英文“,”分隔
        // The subscription is disposed when the activity is destroyed; the network call runs on
        // the io scheduler and the callbacks run on the main thread.
        apiManagerService.editQuestion(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response != null) {
                            // Only errno "0" counts as success; a non-null response with any other
                            // errno is ignored here.
                            if (response.getErrno().equals("0")) {//请求成功
                                //清除问题内容
                                SPUtil.put(getApplication(), "IssueBody", "");
                                WQUtils.showToast(Again_ChooseIssueType4Activity.this, "编辑成功");
                                MyApplication.getInstance().checkedList.clear();
                                // Finishes the earlier screen held in sInstance, so that screen is
                                // gone when this one closes.
                                Again_ChooseIssueType2Activity.sInstance.finish();
                                EventBus.getDefault().post(new Event_msg("edit"));
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        //添加-1的空内容
                        switch (chooseType.size()) {
                            case 2:
                                chooseType.add(-1);
                                break;
                            case 1:
                                chooseType.add(-1);
                                chooseType.add(-1);
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        //添加-1的空内容
                        switch (chooseType.size()) {
                            case 2:
                                chooseType.add(-1);
                                break;
                            case 1:
                                chooseType.add(-1);
                                chooseType.add(-1);
                                break;
                        }
                    }
                });
    }

    /**
     * 问答获取归属领域
     */
    private void getQuestionAskconfig() {
        // The config request goes to a different base URL and sends an empty parameter map.
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        apiManagerService.getQuestionAskconfig(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<List<AskConfigs>>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<List<AskConfigs>> data) {
                        // The group is picked by name for each issueType: "1" uses 帮助, "2" uses 话题
                        // and "3" uses 学术. If several groups share that name, setData runs for
                        // each one and the last match stays in dataList.
                        if (data.getData() != null && data.getData().size() > 0)
                            switch (issueType) {
                                case "1":
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        AskConfigs askConfigs = data.getData().get(i);
                                        if (askConfigs != null)
                                            if (askConfigs.getName().equals("帮助")) {

                                                dataList = data.getData().get(i).getFields();
                                                setData();
                                            }
                                    }
                                    break;
                                case "2":
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        AskConfigs askConfigs = data.getData().get(i);
                                        if (askConfigs != null)
                                            if (askConfigs.getName().equals("话题")) {

                                                dataList = data.getData().get(i).getFields();
                                                setData();
                                            }
                                    }
                                    break;
                                case "3":
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        AskConfigs askConfigs = data.getData().get(i);
                                        if (askConfigs != null)
                                            if (askConfigs.getName().equals("学术")) {

                                                dataList = data.getData().get(i).getFields();
                                                setData();
                                            }
                                    }
                                    break;
                                default:
                                    break;
                            }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
