/*
 * Shows entrust orders requested with tag "accept" as a paged list with pull-to-refresh and
 * load-more, fetched through GetEntrustPresenterImp once the fragment is both created and visible.
 * lazyLoad sets up the presenter, list, adapter and listeners, and the listeners move page_num
 * before calling the presenter. getEntrustSuccess appends rows and getEntrustError rolls the page
 * back. entrustBody reads entrustTag, page_size and page_num when called, so they must be set
 * before each request. Tapping a row opens the detail screen for that row's order number.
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

public class EntrustAcceptFragment extends BaseFragment implements GetEntrustContract.View {

    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    private List<EntrustAllBean.RowsBean> list;
    private EntrustListAdapter adapter;

    /**
     * Sent as the tag value in every body built by entrustBody.
     */
    String entrustTag = "accept";//已承接
    private GetEntrustPresenterImp mEntrustPresenter;

    //分页详情
    private int page_size = 10;
    /**
     * Page to request, starting at 1: load-more raises it, refresh and lazyLoad reset it to 1, and
     * a failed request lowers it again.
     */
    private int page_num = 1;
    /**
     * Last response; its total is what load-more compares against the rows already held.
     */
    private EntrustAllBean entrustAllBean;
    /**
     * lazyLoad acts only when this flag (true while the fragment is the visible page) and isCreate
     * (set in initData) are both true, whichever arrives second.
     */
    private boolean isResume = false;
    private boolean isCreate = false;

    /**
     * Overwritten on each row tap and used only to fill the detail intent.
     */
    private String order_no;
    private Intent intent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_entrust_list, container, false);
        return view;
    }

    @Override
    public void initData() {
        isCreate = true;
        lazyLoad();
    }

    /**
     * Each time the fragment becomes visible again after creation it starts over: new presenter
     * and service, page 1 requested, and a fresh list and adapter with re-attached listeners.
     */
    private void lazyLoad() {
        if(isCreate && isResume) {
            //发起请求
            mEntrustPresenter = new GetEntrustPresenterImp(this);
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.service.example").getRetrofit());
            page_num = 1;
            mEntrustPresenter.getEntrustAll();
            list = new ArrayList<>();
            //设置数据
            adapter = new EntrustListAdapter(list);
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
                    // Rows are cleared and the adapter redrawn before the request so the fresh
                    // page 1 is not shown after old rows.
                    page_num = 1;
                    page_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mEntrustPresenter.getEntrustAll();
                }
            }
        });
        //上拉加载
        collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Stops when no response has arrived or all rows are held; total is a string.
                // Example: total "12" with pages of 10 loads page 2 once, then 12 >= 12 ends
                // loading.
                if ((list == null || entrustAllBean == null)||
                        (list.size() >= Integer.valueOf(entrustAllBean.getTotal()))) {
                    refreshlayout.finishLoadmore();  //全部加载完成
                } else {
                    ++page_num;
                    mEntrustPresenter.getEntrustAll();
                }
            }
        });

        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntrustAllBean.RowsBean rowsBean = list.get(position);
                // Taps on a null row do nothing.
                if (rowsBean!=null){
                    order_no = rowsBean.getOrder_no();
                    intent = new Intent(context,MePublishEntrustDetailActivity.class);
                    intent.putExtra("order_no",order_no);
                    startActivity(intent);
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
        return (FentanoUserBaseActivity) context;
    }

    @Override
    public void getEntrustSuccess(Result result) {
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        entrustAllBean = (EntrustAllBean) result.getData();
        // A total of "0" shows the empty-state area instead of the list; a null response takes the
        // else branch and only shows the list.
        if (entrustAllBean!=null && entrustAllBean.getTotal().equals("0")){
            //把no_data区域显示在上层
            rl_no_data.setVisibility(View.VISIBLE);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            if (entrustAllBean == null || entrustAllBean.getRows() == null){
                return;
            }else {
                // Rows are appended after earlier pages, not replaced.
                list.addAll(entrustAllBean.getRows());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getEntrustError(Throwable throwable) {
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Undoing the load-more increment lets the next pull retry the same page: page 2 fails,
        // page_num returns to 1, and the next load-more asks for 2 again.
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

    @Override
    public RequestBody entrustBody() {
        ArrayMap<String,String> arrayMap=new ArrayMap<>();
        arrayMap.put("type","delegation");//请求方式
        arrayMap.put("tag",entrustTag);//tag编码
        arrayMap.put("page_size",page_size+"");
        arrayMap.put("page_num",page_num+"");
        return RequestBodyUtil.getRequest(arrayMap,context);
    }

}
