/*
 * Shows the user's published entrust orders as a paged, pull-to-refresh list, and loads them only
 * once the view is built and the fragment is visible. initData and setUserVisibleHint each set one
 * flag and call lazyLoad, which goes ahead only when both are set. It then creates the presenter,
 * the API service, the list and the adapter, and requests page 1. Rows arrive through
 * getEntrustSuccess, which appends them, while getEntrustError undoes a failed page step. Refresh
 * reloads from page 1, load more requests the next page while rows remain, and a tap opens that
 * order's detail screen.
 */
package com.fentano.fentano.user.activity.me.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.JsonParseException;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.me.MePublishEntrustDetailActivity;
import com.fentano.fentano.user.activity.me.contract.GetEntrustContract;
import com.fentano.fentano.user.activity.me.presenter.GetEntrustPresenterImp;
import com.fentano.fentano.user.adapter.EntrustListAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.EntrustAllBean;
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
 * 我的委托
 */
public class EntrustPublishFragment extends BaseFragment implements GetEntrustContract.View {
    /**
     * Sent as the tag field of every request in entrustBody, next to the fixed type delegation.
     */
    String entrustTag = "publish";
    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    /**
     * Backing rows for the adapter: a new list is made on each lazyLoad, success appends to it and
     * refresh clears it.
     */
    private List<EntrustAllBean.RowsBean> list;
    private EntrustListAdapter adapter;
    /**
     * Last page response, null until the first success; its total decides whether load more sends
     * another request.
     */
    private EntrustAllBean entrustAllBean;
    private GetEntrustPresenterImp mEntrustPresenter;
    /**
     * Paging state read by entrustBody; page_num starts at 1, rises by one per load more and falls
     * back by one when that page fails.
     */
    private int page_size = 10;
    private int page_num = 1;
    private Intent intent;
    private String order_no;
    /**
     * isResume tracks visibility and isCreate tracks whether initData has run; lazyLoad needs both
     * to be true.
     */
    private boolean isResume = false;
    private boolean isCreate = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_entrust_list, container, false);
        return view;
    }

    @Override
    public void initData() {
        // Marks the view as ready; if the fragment is already visible this starts the first load,
        // otherwise setUserVisibleHint will.
        isCreate = true;
        lazyLoad();
    }

    private void lazyLoad() {
        // Whichever of initData and becoming visible happens second performs the load, and the
        // full setup below runs again each later time the fragment becomes visible.
        if (!isCreate || !isResume) {
            return;
        }
        mEntrustPresenter = new GetEntrustPresenterImp(this);
        // Resets paging so the first request asks for page 1.
        page_num = 1;
        // Stored in the field that getApiManager returns.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.account.example").getRetrofit());
        mEntrustPresenter.getEntrustAll();
        // A new list and adapter are installed each time, so rows from an earlier load are
        // dropped; getEntrustSuccess appends into this list.
        list = new ArrayList<>();
        adapter = new EntrustListAdapter(list);
        lvCollectionList.setAdapter(adapter);
        // Listeners are attached after the adapter, so the item click handler reads the same list
        // the adapter shows.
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
        // Only a visible fragment loads; hiding clears the flag, so initData on its own will not
        // start a request.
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
                // Refresh restarts at page 1 and empties the list first, so the new response is
                // not appended after old rows; before lazyLoad has run, list and adapter are null
                // and it only ends the animation.
                if (list != null && adapter != null) {
                    page_num = 1;
                    page_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mEntrustPresenter.getEntrustAll();
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more requests the next page only while fewer rows are shown than the parsed
                // total; e.g. total 23 with 20 rows moves page_num from 2 to 3, while 23 of 23
                // only ends the animation.
                if (list != null && entrustAllBean != null && list.size() < Integer.valueOf(entrustAllBean.getTotal())) {
                    page_num++;
                    mEntrustPresenter.getEntrustAll();
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
        });

        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on this list, so position maps straight to a row.
                EntrustAllBean.RowsBean rowsBean = list.get(position);
                if (rowsBean != null) {
                    order_no = rowsBean.getOrder_no();
                    // The order number reaches the detail screen as the order_no extra.
                    intent = new Intent(context, MePublishEntrustDetailActivity.class);
                    intent.putExtra("order_no", order_no);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a FentanoUserBaseActivity.
        return (FentanoUserBaseActivity) context;
    }

    @Override
    public void getEntrustSuccess(Result result) {
        // Both animations are ended because the same callback serves the first load, refresh and
        // load more.
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        entrustAllBean = (EntrustAllBean) result.getData();
        // A total of "0" shows the empty-state layout and hides the list; any other total, or a
        // null response, keeps the list visible and appends whatever rows came back.
        if (entrustAllBean != null && entrustAllBean.getTotal().equals("0")) {
            rl_no_data.setVisibility(View.VISIBLE);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            if (entrustAllBean != null && entrustAllBean.getRows() != null) {
                list.addAll(entrustAllBean.getRows());
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void getEntrustError(Throwable e) {
        // Passing false ends both animations as failed.
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Undoes the load-more increment so the next attempt asks for the same page again; page 1
        // stays at 1.
        if (page_num > 1) {
            page_num--;
        }
        // Only parse failures show the no-data snackbar; other errors only stop the animations.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据",
                    getResources().getColor(R.color.darkgray)).show();
        }

    }

    @Override
    public RequestBody entrustBody() {
        // Form fields for the request; e.g. the first load sends type delegation, tag publish,
        // page_size 10 and page_num 1, which RequestBodyUtil turns into the request body.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", "delegation");
        arrayMap.put("tag", entrustTag);
        arrayMap.put("page_size", "" + page_size);
        arrayMap.put("page_num", "" + page_num);
        return RequestBodyUtil.getRequest(arrayMap, context);

    }
}
