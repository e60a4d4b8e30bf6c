/*
 * Shows the user's own questions as a paged, pull-to-refresh list, and loads them only after the
 * view is built and the fragment is visible. initData and setUserVisibleHint each set one flag,
 * and lazyLoad proceeds only when both are set. It then resets paging, builds the list, API
 * service, presenter and adapter, and requests the first page. getQuestionSuccess either shows an
 * empty-state image or appends rows, and getQuestionError rolls back a failed page step. Tapping a
 * row opens the issue detail screen for that question.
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
import com.fentano.fentano.user.activity.me.contract.GetMyQuestionContract;
import com.fentano.fentano.user.activity.me.presenter.GetMyQuestionPresenterImp;
import com.fentano.fentano.user.adapter.MyQuestionAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.MyQuestionBean;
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

/**
 * 我的问题
 */
public class QuestionFragment extends BaseFragment implements GetMyQuestionContract.View {
    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.no_data)
    ImageView no_data;
    /**
     * Created anew in each lazyLoad; the refresh and load-more listeners call it.
     */
    GetMyQuestionPresenterImp mQuestionPresenter;
    /**
     * Backing rows for the adapter, cleared on refresh and appended to on success.
     */
    private List<MyQuestionBean.RowsBean> list;
    private MyQuestionAdapter adapter;
    /**
     * Most recent response, null until the first success; its total limits load more.
     */
    private MyQuestionBean questionBean;
    /**
     * Sent as ps and pn by getQuestionBody; pn goes up on load more and back down when that page
     * fails.
     */
    private int page_size = 10;
    private int page_num = 1;
    /**
     * lazyLoad needs both flags: isResume for visibility and isCreate for a finished initData.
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
        // If the fragment is already visible this call loads the data; otherwise the later
        // visibility callback does.
        isCreate = true;
        lazyLoad();
    }

    private void lazyLoad() {
        // The second of the two triggers performs the load, and every later return to visibility
        // rebuilds everything below.
        if (!isCreate || !isResume) {
            return;
        }
        page_num = 1;
        // A new list drops rows from any earlier load.
        list = new ArrayList<>();
        // This is the service that getApiManager returns.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.account.example").getRetrofit());
        mQuestionPresenter = new GetMyQuestionPresenterImp(this);
        mQuestionPresenter.getMyQuestion();
        // The adapter wraps the same list that getQuestionSuccess fills.
        adapter = new MyQuestionAdapter(list);
        lvCollectionList.setAdapter(adapter);
        mListener();
    }

    /**
     * 用户是否能看见该fragment
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding clears the flag, so no load starts while the fragment is not visible.
        if (isVisibleToUser) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }

    private void mListener() {

        collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1 and empties the list before reloading; before the
                // first lazyLoad there is nothing to reload, so it only ends the animation.
                if (list != null && adapter != null) {
                    page_num = 1;
                    page_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mQuestionPresenter.getMyQuestion();
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is requested only while shown rows are below the parsed total;
                // e.g. 10 of 14 rows moves pn from 1 to 2, while 14 of 14 just ends the animation.
                if (list != null && questionBean != null && list.size() < Integer.valueOf(questionBean.getTotal())) {
                    page_num++;
                    mQuestionPresenter.getMyQuestion();
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
        });
        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, IssueDetailActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing IssueDetailActivity in the
                // task to the front instead of starting another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The question's qid is passed as the Issue_no extra.
                intent.putExtra("Issue_no", list.get(position).getQid());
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
        // Throws ClassCastException unless the host activity is a FentanoUserBaseActivity.
        return (FentanoUserBaseActivity) context;
    }


    @Override
    public void getQuestionSuccess(Result result) {
        // The same callback serves the first load, refresh and load more, so both animations are
        // ended.
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        questionBean = (MyQuestionBean) result.getData();
        // A total of "0" shows the empty-state view with the no-questions image and hides the
        // list; otherwise, including a null response, the list stays visible and any returned rows
        // are appended.
        if (questionBean != null && questionBean.getTotal().equals("0")) {
            rl_no_data.setVisibility(View.VISIBLE);
            no_data.setImageResource(R.mipmap.no_me_ask);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            if (questionBean != null && questionBean.getRows() != null) {
                list.addAll(questionBean.getRows());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getQuestionError(Throwable e) {
        // false marks both animations as failed.
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Steps pn back so retrying load more asks for the page that failed; page 1 is never
        // lowered.
        if (page_num > 1) {
            page_num--;
        }
        // Only JSON or parse errors show the no-data snackbar.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据",
                    getResources().getColor(R.color.darkgray)).show();
        }

    }

    @Override
    public RequestBody getQuestionBody() {
        // Fields are named ps and pn here; e.g. the first load sends ps 10 and pn 1.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("ps", "" + page_size);
        arrayMap.put("pn", "" + page_num);
        return RequestBodyUtil.getRequest(arrayMap, context);

    }

}
