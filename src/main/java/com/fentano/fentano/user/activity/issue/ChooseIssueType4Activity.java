/*
 * Lets the user pick up to three fields for a question being posted, then submits the question
 * with those fields. On start it reads the question type, title, pictures and anonymity flag from
 * the intent and the body from shared preferences, then fetches the ask configuration and fills
 * the main list with the field group matching the type. The public add and delete methods change
 * chooseType, maxNum and each item's chosen flag together, then refresh the horizontal strip of
 * picks. The title-bar right button validates the input, joins the picture URLs and calls
 * ask_question, which on success closes the earlier type screens and opens the question's detail
 * page.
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
import com.fentano.fentano.user.adapters.ChooseType4Line_Adapter;
import com.fentano.fentano.user.adapters.ChooseType4_Adapter;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:复选三级列表
 */

public class ChooseIssueType4Activity extends FentanoUserBaseActivity implements View.OnClickListener {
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
    private ChooseType4_Adapter adapter;
    private ChooseType4_Adapter searchAdapter;
    /**
     * Indices into dataList of the picked fields, in pick order. While one or two are picked it is
     * padded with -1 placeholders to three entries, so any code reading it must skip or strip the
     * -1 values.
     */
    private List<Integer> chooseType = new ArrayList<>();
    /**
     * Field group for the current issue type; null until the config request succeeds and a group
     * with the matching name is found.
     */
    private List<AskConfigs.AskConfigsFields> dataList;
    /**
     * Filtered subset of dataList holding the same item objects; created once and then cleared and
     * refilled, so searchAdapter keeps pointing at this one list.
     */
    private List<AskConfigs.AskConfigsFields> searchList;
    private ChooseType4Line_Adapter horizontalAdapter;
    /**
     * Number of real picks, from 0 to 3; unlike chooseType.size() it never counts the -1
     * placeholders.
     */
    private int maxNum = 0;
    private String issueType;
    private String issueTitle;
    private String issueBody;
    private String[] issuePic;
    private String token;
    /**
     * Comma-joined picture URLs, rebuilt on every submit tap.
     */
    private String pic = "";
    private String is_Anonymous;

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
        // The body comes from shared preferences rather than the intent; it is reset to an empty
        // string there once the question is posted.
        issueBody = SPUtil.getString(this, "IssueBody");
        issuePic = intent.getStringArrayExtra("IssuePic");
        is_Anonymous = intent.getStringExtra("Is_Anonymous");
        // Asynchronous: dataList stays null and the main list empty until the response arrives on
        // the main thread.
        getQuestionAskconfig();
        RegisterBean registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        if (registerBean != null) {
            token = registerBean.getToken();
        }
        mListener();
    }

    private void setData() {
        // Stamps each item with its own index, so items reached through the search list can be
        // mapped back to dataList positions and to the values kept in chooseType.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setAddNum(i);
        }
        // The search list's adapter is built with 2 in this argument instead of 1.
        adapter = new ChooseType4_Adapter(this, dataList, 1);
        lv_issue_chooseType3_list.setAdapter(adapter);
    }

    private void mListener() {
        tv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_issue_chooseType3_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query swaps the main list for the filtered one; clearing the box
                // shows the main list again without rebuilding the search results.
                if (s != null && s.toString().length() > 0) {
                    lv_issue_chooseType3_list.setVisibility(View.GONE);
                    lv_issue_chooseType3_search.setVisibility(View.VISIBLE);
                    searchData(s.toString());
                } else {
                    lv_issue_chooseType3_search.setVisibility(View.GONE);
                    lv_issue_chooseType3_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void searchData(String search) {
        if (searchList == null) {
            searchList = new ArrayList<>();
        } else {
            searchList.clear();
        }
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            // Case-sensitive substring match on the name; with the query "bio", an item named
            // "Biology" is not matched.
            if (dataList.get(i).getName().contains(search)) {
                searchList.add(dataList.get(i));
            }
        }
        // The adapter is built on the first search only; later searches just notify, which works
        // because searchList is always the same list object.
        if (searchAdapter == null) {
            searchAdapter = new ChooseType4_Adapter(this, searchList, 2);
            lv_issue_chooseType3_search.setAdapter(searchAdapter);
        } else searchAdapter.notifyDataSetChanged();
    }

    /**
     * Records a pick of the dataList item at position, refusing a fourth one. Because setData
     * stored each item's index as addNum, currentNum equals position. Placeholders are stripped
     * first so the new index lands right after the real picks: [4,-1,-1] becomes [4], then [4,7],
     * and setCurrentType pads it back to [4,7,-1]. With type 2 the matching search entry is also
     * marked and the search list refreshed.
     */
    public void add(int position, int type) {
        if (maxNum < 3) {
            for (int i = 0; i < chooseType.size(); i++) {
                if (chooseType.get(i) == -1) {
                    chooseType.remove(i);
                    i--;
                }
            }
            // Replaces the empty-state text with the strip of picks.
            tv_issue_chooseType3_text.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            maxNum++;
            int currentNum = dataList.get(position).getAddNum();
            chooseType.add(currentNum);
            dataList.get(currentNum).setIsChoose("1");
            adapter.notifyDataSetChanged();
            if (type == 2) {
                for (int i = 0; i < searchList.size(); i++) {
                    if (searchList.get(i).getAddNum() == position) {
                        searchList.get(i).setIsChoose("1");
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }
            setCurrentType();
        } else {
            WQUtils.showToast(this, "最多只能添加3个");
        }
    }

    /**
     * Removes the pick at slot position of chooseType, which is a slot in the horizontal strip,
     * not a dataList index. The chosen flags on dataList and on the matching search entry are
     * cleared before the slot is removed, because the dataList index is read from that slot.
     * Leftover placeholders are then stripped and setCurrentType pads again, so removing slot 0
     * from [4,7,-1] leaves [7,-1,-1].
     */
    public void delete(int position) {
        if (maxNum > 0) {
            maxNum--;
            if (searchList != null && searchList.size() > 0) {
                for (int i = 0; i < searchList.size(); i++) {
                    if (searchList.get(i).getAddNum() == chooseType.get(position)) {
                        searchList.get(i).setIsChoose(null);
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }
            dataList.get(chooseType.get(position)).setIsChoose(null);
            chooseType.remove(position);
            adapter.notifyDataSetChanged();
            for (int i = 0; i < chooseType.size(); i++) {
                if (chooseType.get(i) == -1) {
                    chooseType.remove(i);
                    i--;
                }
            }
            setCurrentType();
        }
        // Sits outside the maxNum > 0 guard, so the empty-state text comes back whenever no pick
        // remains.
        if (maxNum == 0) {
            mRecyclerView.setVisibility(View.GONE);
            tv_issue_chooseType3_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads chooseType to three entries with -1 while fewer than three are picked, then binds or
     * refreshes the horizontal strip. The layout manager and adapter are created only when maxNum
     * is 1, the first pick; later calls just notify horizontalAdapter, which was given the same
     * chooseType and dataList objects.
     */
    public void setCurrentType() {
        if (maxNum < 3) {
            switch (chooseType.size()) {
                case 1:
                    chooseType.add(-1);
                    chooseType.add(-1);
                    break;
                case 2:
                    chooseType.add(-1);
                    break;
                default:
                    break;
            }
        }
        // With no picks the size stays 0 and the strip is not touched.
        if (chooseType.size() == 3) {
            if (maxNum == 1) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                horizontalAdapter = new ChooseType4Line_Adapter(this, dataList, chooseType);
                mRecyclerView.setAdapter(horizontalAdapter);
            } else {
                horizontalAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                // The size is 0 only when nothing is picked, since placeholders are added only
                // next to at least one real pick.
                if (chooseType.size() == 0) {
                    WQUtils.showToast(this, "请选择领域");
                    return;
                } else if (TextUtils.isEmpty(token)) {
                    WQUtils.showToast(this, "请先登录");
                    return;
                } else if (TextUtils.isEmpty(issueType) || TextUtils.isEmpty(issueTitle)) {
                    // A missing type or title returns without any message.
                    return;
                } else {
                    if (TextUtils.isEmpty(issueBody)) {
                        issueBody = "";
                    }
                    // Reset on each tap so a second submit does not append to the earlier join;
                    // ["a","b","c"] becomes "a,b,c".
                    pic = "";
                    if (issuePic != null) {
                        for (int i = 0; i < issuePic.length; i++) {
                            if (i != (issuePic.length - 1)) {
                                pic = pic + issuePic[i] + ",";
                            } else {
                                pic = pic + issuePic[i];
                            }
                        }
                    }
                }
                ask_question();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the question, with the picks joined by commas into cid from their config values: picks
     * [4,7,-1] give the value of item 4, a comma, then the value of item 7. Placeholders are
     * removed from chooseType in place first, so the strip's list holds only real picks while the
     * request runs.
     */
    public void ask_question() {
        String currentType = "";
        for (int i = 0; i < chooseType.size(); i++) {
            if (chooseType.get(i) == -1) {
                chooseType.remove(i);
                i--;
            }
        }
        for (int i = 0; i < chooseType.size(); i++) {
            if (i == (chooseType.size() - 1)) {
                currentType = currentType + dataList.get((int) chooseType.get(i)).getValue();
            } else {
                currentType = currentType + dataList.get((int) chooseType.get(i)).getValue() + ",";
            }
        }
        // The base URL must be set before getRetrofit is called. It is set on every call because
        // getQuestionAskconfig points the shared retrofitManager at a different host.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("type_id", issueType);
        arrayMap.put("title", issueTitle);
        arrayMap.put("cid", currentType);
        // The empty-string prefix turns a null value into the text "null" instead of putting null
        // into the map.
        arrayMap.put("token", "" + token);
        arrayMap.put("is_anonymous", "" + is_Anonymous);
        arrayMap.put("content", "" + issueBody);
        arrayMap.put("pics", "" + pic);
        apiManagerService.ask_question(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<IssueType3>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<IssueType3>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<IssueType3> response) {
                        // Only a response that carries a question id counts as posted; otherwise
                        // the screen stays open with its placeholders still stripped.
                        if (!TextUtils.isEmpty(response.getData().getQid())) {
                            SPUtil.put(getApplication(), "IssueBody", "");

                            // Closes the earlier screens of the posting flow through their static
                            // instances before the detail page opens.
                            ChooseIssueTypeActivity.sInstance.finish();
                            ChooseIssueType2Activity.sInstance.finish();
                            Intent intent = new Intent(ChooseIssueType4Activity.this, IssueDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("Issue_no", response.getData().getQid());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // Puts back the placeholders that ask_question stripped, so the strip
                        // again has three entries and a retry starts from the same state.
                        switch (chooseType.size()) {
                            case 1:
                                chooseType.add(-1);
                                chooseType.add(-1);
                                break;
                            case 2:
                                chooseType.add(-1);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Same re-padding as onFail, for failures delivered through onError.
                        switch (chooseType.size()) {
                            case 1:
                                chooseType.add(-1);
                                chooseType.add(-1);
                                break;
                            case 2:
                                chooseType.add(-1);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Loads the ask configuration groups and keeps the fields of the group named for issueType:
     * "1" the help group, "2" the topic group, "3" the academic group. Any other type, an empty
     * response or no matching group leaves dataList null and the list empty.
     */
    private void getQuestionAskconfig() {
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        // The config request is sent with an empty parameter map.
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        apiManagerService.getQuestionAskconfig(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<List<AskConfigs>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<List<AskConfigs>>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<List<AskConfigs>> data) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            switch (issueType) {
                                case "1":
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        AskConfigs askConfigs = data.getData().get(i);
                                        if (askConfigs != null && askConfigs.getName().equals("帮助")) {
                                            // If several groups share the name, each match
                                            // replaces dataList and rebuilds the adapter, so the
                                            // last match is the one shown.
                                            dataList = data.getData().get(i).getFields();
                                            setData();
                                        }
                                    }
                                    break;
                                case "2":
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        AskConfigs askConfigs = data.getData().get(i);
                                        if (askConfigs != null && askConfigs.getName().equals("话题")) {
                                            dataList = data.getData().get(i).getFields();
                                            setData();
                                        }
                                    }
                                    break;
                                case "3":
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        AskConfigs askConfigs = data.getData().get(i);
                                        if (askConfigs != null && askConfigs.getName().equals("学术")) {
                                            dataList = data.getData().get(i).getFields();
                                            setData();
                                        }
                                    }
                                    break;
                                default:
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
