/*
 * Shows the user's own comments as a paged list with pull-to-refresh and load-more, fetched
 * through GetMyCommentPresenterImp once the fragment is both created and visible. lazyLoad sets up
 * the list, presenter, adapter and listeners, and the listeners move page_num before calling the
 * presenter. getCommentSuccess appends the returned rows, while getCommentError rolls the page
 * back. getCommentBody reads page_size and page_num when called, so they must be set before each
 * request. Tapping a row opens either a comment thread or a question screen, chosen by the row's
 * is_comment flag.
 */
package com.fentano.fentano.user.activity.me.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.JsonParseException;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.IssueAskListActivity;
import com.fentano.fentano.user.activity.issue.IssueCommentListActivity;
import com.fentano.fentano.user.activity.me.contract.GetMyCommentContract;
import com.fentano.fentano.user.activity.me.presenter.GetMyCommentPresenterImp;
import com.fentano.fentano.user.adapter.MyCommentAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.MyCommentBean;
import com.fentano.fentano.user.fragment.BaseFragment;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;

public class CommentFragment extends BaseFragment implements GetMyCommentContract.View {

    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.no_data)
    ImageView no_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    /**
     * Rows of every page loaded so far, in arrival order; created in lazyLoad and passed to the
     * adapter, so it stays null until the fragment has been both created and shown.
     */
    private List<MyCommentBean.RowsBean> list;
    private MyCommentAdapter adapter;

    GetMyCommentPresenterImp mCommentPresenter;

    //分页详情
    private int page_size = 10;
    /**
     * Page to request, starting at 1: load-more raises it before asking, refresh and lazyLoad put
     * it back to 1, and a failed request lowers it again.
     */
    private int page_num = 1;
    private MyCommentBean commentBean;
    /**
     * lazyLoad acts only when both this flag (true while the fragment is the visible page) and
     * isCreate (set once initData runs) are true, whichever arrives second.
     */
    private boolean isResume = false;
    private boolean isCreate = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        return view;
    }

    @Override
    public void initData() {
        isCreate = true;
        lazyLoad();
    }

    /**
     * setUserVisibleHint can fire before or after initData, so both call here and the flags
     * decide. Each time the fragment becomes visible again after creation it starts over with a
     * fresh list, presenter, adapter and listeners, and asks for page 1.
     */
    private void lazyLoad() {
        if(isCreate && isResume) {
            list = new ArrayList<>();
            page_num = 1;
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.service.example").getRetrofit());
            mCommentPresenter = new GetMyCommentPresenterImp(this);
            mCommentPresenter.getMyComment();
            adapter = new MyCommentAdapter(list);
            lvCollectionList.setAdapter(adapter);
            mListener();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if ( isVisibleToUser ) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }

    //刷新监听
    private void mListener() {
        //下拉刷新
        collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Before lazyLoad has run there is nothing to reload, so the spinner is just
                // closed.
                if (list == null || adapter == null) {
                    refreshlayout.finishRefresh();
                } else {
                    // Rows are cleared and the adapter redrawn before the request, so old rows are
                    // not shown next to the fresh page 1.
                    page_num = 1;
                    page_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mCommentPresenter.getMyComment();
                }
            }
        });
        //上拉加载
        collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Stops when no response has arrived yet or all rows are held; total arrives as a
                // string. Example: total "25" with pages of 10 loads pages 2 and 3, after which 25
                // >= 25 ends loading.
                if ((list == null || commentBean == null)||
                        (list.size() >= Integer.valueOf(commentBean.getTotal()))) {
                    refreshlayout.finishLoadmore();  //全部加载完成
                } else {
                    ++page_num;
                    mCommentPresenter.getMyComment();
                }
            }
        });

        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyCommentBean.RowsBean rowsBean = list.get(position);
                // is_comment "0" opens the comment list for the thread, passing parent_id as the
                // reply id; any other value opens the question screen keyed by the same thread id.
                if (rowsBean != null && rowsBean.getIs_comment().equals("0")) {
                    Intent intent = new Intent(context, IssueCommentListActivity.class);
                    // REORDER_TO_FRONT brings an already running instance of the target activity
                    // forward instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("Thread_id", rowsBean.getThread_id());
                    intent.putExtra("Reply_id", rowsBean.getParent_id());
                    intent.putExtra("UID", rowsBean.getOwner_uid());
                    intent.putExtra("U_NAME", rowsBean.getOwner_name());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, IssueAskListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("QID", rowsBean.getThread_id());
                    intent.putExtra("UID", rowsBean.getOwner_uid());
                    intent.putExtra("U_NAME", rowsBean.getOwner_name());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ApiManagerService getApiManager() {
        return this.apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        // Callers get a ClassCastException unless the host context is a FentanoUserBaseActivity.
        return (FentanoUserBaseActivity) context;
    }

    @Override
    public void getCommentSuccess(Result result) {
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        commentBean = (MyCommentBean) result.getData();
        // A total of "0" swaps the list for the empty-state image; a null response falls to the
        // else branch and only shows the list again.
        if (commentBean!=null && commentBean.getTotal().equals("0")){
            rl_no_data.setVisibility(View.VISIBLE);
            no_data.setImageResource(R.mipmap.no_msg);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            if (commentBean == null || commentBean.getRows() == null){
                return;
            }else {
                // Rows are appended, not replaced, so page 3 lands after pages 1 and 2.
                list.addAll(commentBean.getRows());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCommentError(Throwable throwable) {
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Undoing the load-more increment makes the next pull ask for the same page: page 3 fails,
        // page_num goes back to 2, and the next load-more asks for 3 again. Page 1 is never
        // lowered.
        if (page_num > 1) {
            --page_num;
        }
        // Only parsing failures show the short snackbar; other errors just close the spinners as
        // failed.
        if (throwable instanceof JsonParseException ||
                throwable instanceof JSONException ||
                throwable instanceof ParseException) {
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据",
                    getResources().getColor(R.color.darkgray)).show();
        }
    }

    /**
     * Built from the current fields, so with page_num 3 the map is type "2", ps "10", pn "3".
     */
    @Override
    public RequestBody getCommentBody() {
        ArrayMap<String,String> arrayMap=new ArrayMap<>();
        arrayMap.put("type","2");
        arrayMap.put("ps",page_size+"");
        arrayMap.put("pn",page_num+"");
        return RequestBodyUtil.getRequest(arrayMap,context);
    }

}
