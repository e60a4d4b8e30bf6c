/*
 * Shows a paged list of comments for one thread in a pull-to-refresh list, and lets the user open
 * a screen to post a new comment. Every load goes through getComment. It sends thread_id, reply_id
 * and the current page to the server and stores the reply in contractResult. Unless the total is
 * "0", it then posts its action code to the handler, which fills or extends the shared list and
 * notifies the adapter: codes 10010 and 10011 replace the rows, and 10012 appends them. Coming
 * back from the post screen with RESULT_OK reloads page one.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.IssueCommentListAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CommentList;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentListActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.comment_list_smartrefreshlayout)
    SmartRefreshLayout comment_list_smartrefreshlayout;
    @BindView(R.id.lv_comment_list)
    ListView lv_comment_list;

    /**
     * Latest server reply. The load-more listener reads its total and the handler reads its rows,
     * and getComment sets it before it sends any handler message.
     */
    private CommentList contractResult;
    /**
     * Backing list shared with the adapter; after the first load it is changed in place, so the
     * adapter sees new rows without being replaced.
     */
    private List<CommentList.CommentBean> list;
    private IssueCommentListAdapter adapter;

    //评论的问题thread_id
    private String thread_id;
    //回复评论的 reply_id
    private String reply_id;
    //发表回复时所用参数
    private String name;
    /**
     * These values are only passed on to the add-comment screen and are not sent in the list
     * request.
     */
    private String qid;
    private String uid;
    private String u_name;
    private String cuid;
    private String cuname;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * 1-based page index sent as pn; with page_size 10, page 3 asks for rows 21 to 30.
     */
    private int page_num = 1;
    private int page_size = 10;

    @Override
    protected int setContentView() {
        return R.layout.activity_comment_list;
    }

    private void initTitle() {
        //标题栏
        tv_title_center.setText("评论");
        tv_title_right.setText("发布评论");
        tv_title_right.setTextColor(Color.rgb(255, 198, 0));
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    /**
     * Reads all ids from the launching intent. A first load runs only when thread_id is non-empty,
     * but the listeners are attached either way.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitle();
        Intent intent = getIntent();
        thread_id = intent.getStringExtra("Thread_id");
        reply_id = intent.getStringExtra("Reply_id");
        name = intent.getStringExtra("byName");
        qid = intent.getStringExtra("QID");
        uid = intent.getStringExtra("UID");
        u_name = intent.getStringExtra("U_NAME");
        cuid = intent.getStringExtra("Cuid");
        cuname = intent.getStringExtra("Cuname");
        if (!TextUtils.isEmpty(thread_id)) {
            getComment(10010);
        }
        mListener();
    }

    private void mListener() {
        comment_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page one and uses code 10011, so the handler replaces rows
                // instead of appending. The indicator closes after 2000 ms whether or not the
                // request has finished.
                page_num = 1;
                getComment(10011);
                refreshlayout.finishRefresh(2000);
            }
        });
        comment_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // More pages exist only when the server total exceeds the rows already requested.
                // With total "25" and page_num 2, 25 > 20, so page 3 is fetched; at page 3, 25 >
                // 30 fails and the all-shown snackbar appears instead.
                if (contractResult != null && Integer.valueOf(contractResult.getTotal()) > page_num * page_size) {
                    page_num = ++page_num;
                    getComment(10012);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }

        });
        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back://返回
                // Finishes with RESULT_OK, the same result the back key gives in onKeyDown.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_title_right://发布评论
                // REORDER_TO_FRONT brings an existing add-comment screen forward instead of
                // stacking a new one; request code 1 is what onActivityResult checks.
                Intent intent = new Intent(this, IssueAddCommentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("QID", qid);
                intent.putExtra("UID", uid);
                intent.putExtra("U_NAME", u_name);
                intent.putExtra("byName", name);
                intent.putExtra("Cuid", cuid);
                intent.putExtra("Cuname", cuname);
                //回复评论的 reply_id
                intent.putExtra("Replyed_id", reply_id);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post triggers a reload. page_num is reset first so page one is
        // fetched, and code 10011 replaces the rows.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            page_num = 1;
            getComment(10011);
        }
    }

    /**
     * Applies contractResult to the list on the main thread; msg.what is the action code that was
     * passed to getComment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010://初次获取评论
                    if (contractResult != null) {
                        // The first time, the rows list from the reply becomes the adapter's
                        // backing list directly; later loads copy into it instead.
                        if (list == null) {
                            list = contractResult.getRows();
                            adapter = new IssueCommentListAdapter(CommentListActivity.this, list);
                            lv_comment_list.setAdapter(adapter);
                        } else {
                            list.clear();
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011://刷新数据
                    if (contractResult != null) {
                        if (list != null) {
                            list.clear();
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            list = contractResult.getRows();
                            adapter = new IssueCommentListAdapter(CommentListActivity.this, list);
                            lv_comment_list.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012://加载更多
                    // Appending needs an existing list and adapter, so a load-more result that
                    // arrives before any first load is dropped.
                    if (contractResult != null && list != null && contractResult.getRows() != null) {
                        list.addAll(contractResult.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private void getComment(final int action) {
        // The base URL and service are rebuilt on each call, using the default headers from the
        // base activity.
        retrofitManager.setBaseUrl("https://api.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id", thread_id);//评论的问题thread_id
        arrayMap.put("reply_id", reply_id);//回复评论的 reply_id
        arrayMap.put("pn", "" + page_num);//页面
        arrayMap.put("ps", "" + page_size);//页面大小
        // The request runs on the io scheduler and delivers on the main thread. It is disposed on
        // DESTROY, so no callback touches views after the activity is gone.
        apiManagerService.getComment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<CommentList>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CommentList>>(this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        contractResult = (CommentList) response.getData();
                        // A total of "0" shows the no-data layer and skips the handler, so any
                        // earlier rows stay in the list but hidden. A null reply still posts the
                        // action, and the handler ignores it.
                        if (contractResult != null && contractResult.getTotal().equals("0")) {//当返回数据list为空则显示无数据层
                            rl_no_data.setVisibility(View.VISIBLE);
                            comment_list_smartrefreshlayout.setVisibility(View.GONE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            comment_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessage(action);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed load-more rolls page_num back so the next attempt asks for the
                        // same page; for example, a failure on page 3 returns it to 2.
                        if (action == 10012) {
                            page_num--;
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of a back press, ignoring auto-repeat, and finishes with
        // RESULT_OK like the title back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
