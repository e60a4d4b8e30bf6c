/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more, and opens a
 * matching screen when a message is tapped. initView registers the activity as both refresh
 * listeners and then calls onRefresh to load the first page. onRefresh and onLoadmore both go
 * through getSystemMsg, passing a page number and an action flag: 0 replaces the list and 1
 * appends to it. The success callback stores the page number, switches between the list and the
 * empty view, and turns load-more off once every message is shown. Taps from either adapter
 * callback go to click, which chooses a screen from the message's link, type and JSON params.
 */
package com.fentano.fentano.user.activity.msg;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.find.WebActivity;
import com.fentano.fentano.user.activity.issue.IssueAskListActivity;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.me.MePublishEntrustDetailActivity;
import com.fentano.fentano.user.adapter.SystemMessageListAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.bean.SystemMsgResult;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed as the listener to both the adapter callbacks and the refresh layout, so
 * every tap and refresh gesture lands in the methods below.
 */
public class SystemMessageListActivity extends FentanoUserBaseActivity implements SystemMessageListAdapter.OnClickListener, SystemMessageListAdapter.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.system_message_list_recycleview)
    RecyclerView mRecycleView;

    @BindView(R.id.iv_base_activity_back)
    ImageView ivBaseActivityBack;

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private SystemMessageListAdapter mAdapter;

    LinearLayoutManager mLayoutManager;
    /**
     * 1-based number of the page last loaded. onRefresh resets it to 1 and onLoadmore
     * requests the next page, which is stored once it loads.
     */
    private int pageNum = 1;


    @Override
    protected void initView() {
        super.initView();
        tvTitleCenter.setText("系统消息");
        ivBaseActivityBack.setVisibility(View.VISIBLE);
        ivBaseActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A vertical, non-reversed layout shows rows in the order the server returns them.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecycleView.setItemAnimator(itemAnimator);
        // The decoration only calls the default getItemOffsets, so rows get no extra spacing.
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

        });

        // The listeners are set before the first onRefresh, so the first load runs the same
        // page-1, action-0 path as a pull-to-refresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        onRefresh(refreshLayout);
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_system_message_list;
    }


    @Override
    public void onItemClick(View view, int position) {
        click(position);
    }


    @Override
    public void onClick(View view, int position) {
        click(position);

    }

    /**
     * The position indexes the adapter's data list. Until the first successful load creates
     * mAdapter, taps do nothing.
     */
    private void click(int position) {

        if (mAdapter != null) {
            SystemMessageBean systemMessageBean = mAdapter.getDataList().get(position);

            // A non-empty link takes priority over the type and opens the in-app web page with
            // that URL.
            if (!StringUtil.isEmpty(systemMessageBean.getLink())) {
                Intent i = new Intent(SystemMessageListActivity.this, WebActivity.class);
                i.putExtra("Web_URL",systemMessageBean.getLink());
                SystemMessageListActivity.this.startActivity(i);
            } else {
                if (TextUtils.isEmpty(systemMessageBean.getLink())) {
                    String params = systemMessageBean.getParams();
                    // For delegation messages, params must be JSON holding order_no. If params is
                    // empty nothing opens, and a parse error or missing key is only printed.
                    if ("delegation".equals(systemMessageBean.getType())) { //委托
                        if (!TextUtils.isEmpty(params)) {
                            try {
                                JSONObject job = new JSONObject(params);
                                String order_no = (String) job.get("order_no");
                                Intent intent = new Intent(SystemMessageListActivity.this, MePublishEntrustDetailActivity.class);
                                intent.putExtra("order_no", order_no);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("question".equals(systemMessageBean.getType())) { //问题
                        if (!TextUtils.isEmpty(params)) {
                            try {
                                JSONObject job = new JSONObject(params);
                                String thread_id = (String) job.get("thread_id");
                                Intent intent = new Intent(SystemMessageListActivity.this, IssueDetailActivity.class);
                                // REORDER_TO_FRONT brings an existing IssueDetailActivity instance
                                // to the front instead of stacking a second copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("Issue_no", thread_id);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("comment".equals(systemMessageBean.getType())) {    //评论

                        // This branch parses params with no emptiness check. An empty string
                        // throws JSONException, which is caught, so nothing opens.
                        try {
                            JSONObject job = new JSONObject(params);
                            // Prefixing "" turns is_comment into a string, so a JSON number 1 and
                            // a string "1" both match. A value of 1 opens the ask list. A value of
                            // 0 opens the comment list, which also gets reply_id. Any other value
                            // opens nothing.
                            if (("" + job.get("is_comment")).equals("1")) {
                                Intent intent = new Intent(SystemMessageListActivity.this, IssueAskListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("QID",(String)job.get("thread_id"));
                                intent.putExtra("UID",(String)job.get("owner_uid"));
                                intent.putExtra("U_NAME",(String)job.get("owner_name"));
                                startActivity(intent);
                            } else if (("" + job.get("is_comment")).equals("0")) {
                                Intent intent = new Intent(SystemMessageListActivity.this, IssueCommentListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("Thread_id", (String) job.get("thread_id"));
                                intent.putExtra("Reply_id", (String) job.get("reply_id"));
                                intent.putExtra("UID", (String) job.get("owner_uid"));
                                intent.putExtra("U_NAME", (String) job.get("owner_name"));
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Every other type opens the plain text detail screen, which reads the
                        // bean back from the "systemMessage" extra.
                        Intent i = new Intent(SystemMessageListActivity.this, TextMsgDetailActivity.class);
                        i.putExtra("systemMessage", systemMessageBean);
                        startActivity(i);
                    }

                }
            }
        }
    }

    /**
     * Requests one page of messages; action 0 replaces the list and any other value appends to it.
     * showProgress and refreshLayout go to ObserverWrapper. For example, a load-more after page 2
     * sends page_num "3" with page_size "10".
     */
    private void getSystemMsg(final boolean showProgress, final SmartRefreshLayout refreshLayout, final int pageNum, final int action) {
        Gson gson = new Gson();

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_size", "10");
        map.put("page_num", pageNum + "");
        map.put("u", "1");
        RequestBody requestBody = RequestBodyUtil.getRequest(map, this);

        Logger.i(gson.toJson(map));

        // A new service is built for each request with the default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.example").getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so the
        // callback cannot touch views after that. The request runs on the io scheduler and the
        // result is handled on the main thread.
        apiManagerService.systemMsg(requestBody)
                .compose(this.<Result<SystemMsgResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<SystemMsgResult>>(this, this, showProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result<SystemMsgResult> response) {
                        SystemMsgResult systemMsgResult = response.getData();
                        // On null data the method returns before storing the page number, so the
                        // next load-more asks for the same page again.
                        if (systemMsgResult == null) {
                            return;
                        }
                        // The page counter moves forward only after data arrives. onLoadmore
                        // depends on this to compute the next page.
                        SystemMessageListActivity.this.pageNum = pageNum;
                        // A total of 0 shows the empty view and hides the refresh layout, list
                        // included.
                        if (systemMsgResult != null && systemMsgResult.getTotal() == 0) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Action 0 makes a new adapter from this page's rows and drops the old
                            // list. The append path uses the mAdapter that an earlier action-0
                            // success created.
                            if (action == 0) {
                                mAdapter = new SystemMessageListAdapter(systemMsgResult.getRows(), SystemMessageListActivity.this);
                                mRecycleView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(SystemMessageListActivity.this);
                                mAdapter.setClickListener(SystemMessageListActivity.this);
                            } else {
                                mAdapter.getDataList().addAll(systemMsgResult.getRows());
                                mAdapter.notifyDataSetChanged();
                            }

                            if (mAdapter != null) {
                                // With a total of 25, the list holds 20 items after page 2, so
                                // load-more stays on. After page 3 it holds 25, which is at least
                                // 25, so load-more is turned off.
                                if (mAdapter.getItemCount() >= systemMsgResult.getTotal()) {
                                    refreshLayout.setEnableLoadmore(false);
                                } else {
                                    refreshLayout.setEnableLoadmore(true);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page number is reset before the call, so a pull-to-refresh always requests page 1
        // with action 0. The refreshLayout field is used, not the callback parameter.
        this.pageNum = 1;
        getSystemMsg(false, refreshLayout, pageNum, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum is not changed here. It becomes pageNum + 1 only when the success callback
        // stores it.
        getSystemMsg(false, refreshLayout, pageNum + 1, 1);
    }

}
