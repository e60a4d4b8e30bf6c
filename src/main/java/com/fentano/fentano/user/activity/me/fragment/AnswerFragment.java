/*
 * Shows the user's own answers as a paged list with pull-to-refresh and load-more, opening the
 * answer's thread when a row is tapped. Loading waits until the fragment is both created and
 * visible; then it builds a fresh list, presenter and adapter and asks for page 1. getAnswerBody
 * reads the page fields at call time, so they are set before each fetch. Replies arrive in
 * getAnswerSuccess, which appends rows to the shared list, or getAnswerError, which rolls the page
 * back; a total of zero switches to the empty-state view.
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
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.me.contract.GetMyAnswerContract;
import com.fentano.fentano.user.activity.me.presenter.GetMyAnswerPresenterImp;
import com.fentano.fentano.user.adapter.MyAnswerAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.MyAnswerBean;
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

public class AnswerFragment extends BaseFragment implements GetMyAnswerContract.View {

    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.no_data)
    ImageView no_data;
    private MyAnswerAdapter adapter;
    /**
     * One list instance shared with the adapter; rows from every page are appended here, so its
     * size is the number loaded so far.
     */
    private List<MyAnswerBean.RowsBean> list;
    /**
     * Rows per page, sent as "ps"; a refresh resets it to 10.
     */
    private int page_size = 10;
    /**
     * Page number starting at 1, sent as "pn"; it is raised before a load-more fetch and lowered
     * again if that fetch fails.
     */
    private int page_num = 1;
    /**
     * Last successful response; its total decides whether load-more may fetch another page.
     */
    private MyAnswerBean answerBean;
    GetMyAnswerPresenterImp mAnswerPresenter;
    /**
     * isResume follows visibility, and isCreate is set once initData runs; lazyLoad needs both, so
     * whichever event comes second triggers the first fetch.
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
     * Runs again every time the fragment becomes visible after creation, so each return discards
     * loaded rows and restarts at page 1 with a new presenter and adapter, and the listeners are
     * registered again.
     */
    private void lazyLoad() {
        if (isCreate && isResume) {
            // Created before the fetch so a reply has a list to append to; the adapter below wraps
            // this same instance.
            list = new ArrayList<>();
            page_num = 1;

            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.account.example").getRetrofit());
            mAnswerPresenter = new GetMyAnswerPresenterImp(this);
            mAnswerPresenter.getMyAnswer();
            adapter = new MyAnswerAdapter(list);
            //设置适配器
            lvCollectionList.setAdapter(adapter);
            mListener();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }

    private void mListener() {
        //下拉刷新
        collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Before the first lazyLoad these are null, so the spinner is just stopped instead
                // of fetching.
                if (list != null && adapter != null) {
                    page_num = 1;
                    page_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mAnswerPresenter.getMyAnswer();
                } else {
                    refreshlayout.finishRefresh();//传入false表示刷新失败
                }

            }
        });
//上拉加载
        collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with total "23" and 20 rows loaded, 20 < 23, so page 3 is requested;
                // once 23 rows are loaded the check fails and load-more simply ends.
                // Integer.valueOf throws NumberFormatException if total is not numeric.
                if (list != null && answerBean != null && list.size() < Integer.valueOf(answerBean.getTotal())) {
                    // Incremented before the call because getAnswerBody reads page_num when the
                    // request is built.
                    page_num++;
                    mAnswerPresenter.getMyAnswer();
                } else {
                    refreshlayout.finishLoadmore();//传入false表示加载失败
                }
            }
        });
        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, IssueDetailActivity.class);
                //已存在的activity移到前台
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The row's thread id is passed to the detail screen under the "Issue_no" extra.
                intent.putExtra("Issue_no", list.get(position).getThread_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        // Casts the host context, so the fragment must sit in a FentanoUserBaseActivity or this
        // throws ClassCastException.
        return (FentanoUserBaseActivity) context;
    }

    @Override
    public void getAnswerSuccess(Result baseResult) {
        // Both indicators are ended because the same callback serves refresh and load-more.
        collecttionListSmartrefreshlayout.finishRefresh();//传入false表示刷新失败
        collecttionListSmartrefreshlayout.finishLoadmore();
        // If data is null, the views and list stay as they were.
        if (baseResult.getData() != null) {
            answerBean = (MyAnswerBean) baseResult.getData();
            // A total of "0" swaps the list for the empty-state image; any other total, even with
            // null rows, shows the list.
            if (answerBean != null && answerBean.getTotal().equals("0")) {
                rl_no_data.setVisibility(View.VISIBLE);
                no_data.setImageResource(R.mipmap.no_msg);
                collecttionListSmartrefreshlayout.setVisibility(View.GONE);
            } else {
                rl_no_data.setVisibility(View.GONE);
                collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
                if (answerBean != null && answerBean.getRows() != null) {
                    // Appends rather than replaces; refresh clears the list first, so page 1 after
                    // a refresh starts from empty.
                    list.addAll(answerBean.getRows());
                    adapter.notifyDataSetChanged();


                }
            }
        }

    }

    @Override
    public void getAnswerError(Throwable e) {
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Undoes the load-more increment so the next pull asks for the same page again; for
        // example, a failed page 3 leaves page_num at 2. Page 1 is never lowered.
        if (page_num > 1) {
            page_num--;
        }
        // Only parse failures show the short snackbar; other errors just end the indicators.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            int colors = getResources().getColor(R.color.darkgray);
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据", colors).show();

        }
    }

    @Override
    public RequestBody getAnswerBody() {
        // Sends "type" fixed at "1" plus page size and page number as strings, so the second page
        // gives ps "10" and pn "2".
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("type", "1");
        arrayMap.put("ps", page_size + "");
        arrayMap.put("pn", page_num + "");
        return RequestBodyUtil.getRequest(arrayMap, context);
    }
}
