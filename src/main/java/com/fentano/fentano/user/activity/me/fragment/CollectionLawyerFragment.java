/*
 * Shows the user's saved lawyers in a paged, pull-to-refresh list and acts as the view for
 * GetCollectionContract. Loading waits until initView has inflated the layout and
 * setUserVisibleHint reports the page as visible. lazyLoad then creates the API service,
 * presenter, list and adapter and asks for page 1. getCollectionSuccess appends rows or shows a
 * placeholder, and getCollectionError restores the page number. collectionBody gives each request
 * its type, page size and page number, and page_num and list are shared by the listeners and these
 * callbacks.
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
import com.fentano.fentano.user.activity.find.LawyerDetailActivity;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.presenter.GetCollectionLawyerPresenterImp;
import com.fentano.fentano.user.adapter.CollectionLawyerAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionLawyerBean;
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

public class CollectionLawyerFragment extends BaseFragment implements GetCollectionContract.View {
    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    GetCollectionLawyerPresenterImp mCollectionPresenter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.no_data)
    ImageView no_data;

    /**
     * The adapter shows this list. Callbacks append to it in place, and each lazyLoad gives it a
     * new instance.
     */
    private List<CollectionLawyerBean.RowsBean> list;
    private CollectionLawyerAdapter adapter;
    /**
     * Most recent response. Load-more compares the list size against its total.
     */
    private CollectionLawyerBean collection;

    private int page_size = 10;    //加载的条目数
    /**
     * Set to 1 on refresh, raised by load-more and lowered on error, but never below 1.
     */
    private int page_num = 1;   //页码
    private boolean isResume = false;
    /**
     * Both flags must be true before lazyLoad does anything.
     */
    private boolean isCreate = false;

    @Override
    public View initView(LayoutInflater mInflater, ViewGroup container) {
        // 加载fragment页面
        View v = mInflater.inflate(R.layout.fragment_collection_list, container, false);
        // The view now exists, so a visibility change or initData may start loading.
        isCreate = true;
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible again, the state is rebuilt and reloaded from page 1.
        if (isVisibleToUser) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }

    @Override
    public void initData() {
        // Handles the case where the page became visible before the view was inflated.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isResume && isCreate) {
            // Must be assigned before the presenter requests data, since getApiManager hands out
            // this field.
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.account.example").getRetrofit());
            mCollectionPresenter = new GetCollectionLawyerPresenterImp(CollectionLawyerFragment.this);
            page_num = 1;
            mCollectionPresenter.getCollectionAll();

            // Assigned after the request is sent. getCollectionSuccess appends to this list, so it
            // must exist before that callback runs.
            list = new ArrayList<>();
            adapter = new CollectionLawyerAdapter(list);
            lvCollectionList.setAdapter(adapter);

            collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (list != null && adapter != null) {
                        page_num = 1;
                        page_size = 10;
                        // Emptying first means the refreshed page 1 lands in an empty list, and
                        // the notify clears the old rows from the screen at once.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mCollectionPresenter.getCollectionAll();

                    } else {
                        // Without list or adapter there is nothing to reload, so the spinner is
                        // simply stopped.
                        refreshlayout.finishRefresh();
                    }
                }
            });
            collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Total is parsed from a string. For example, with total "15" and size 10, a
                    // list of 10 requests page 2, and at 15 load-more only finishes.
                    if (list != null && collection != null && list.size() < Integer.valueOf(collection.getTotal())) {
                        page_num++;
                        mCollectionPresenter.getCollectionAll();
                    } else {
                        refreshlayout.finishLoadmore();
                    }
                }
            });

            lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), LawyerDetailActivity.class);
                    // Brings an existing detail activity to the front instead of stacking a new
                    // one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Position is taken as an index into the backing list, and the row's user id
                    // is sent as "lawyer_id".
                    intent.putExtra("lawyer_id",list.get(position).getUser_id());
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public ApiManagerService getApiManager() {
        // Null until lazyLoad has built it.
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        // The host activity must be a FentanoUserBaseActivity, or this cast throws
        // ClassCastException.
        return (FentanoUserBaseActivity) context;
    }

    @Override
    public void getCollectionSuccess(Result result) {
        // Both indicators are finished, whichever gesture triggered the request.
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        collection = (CollectionLawyerBean) result.getData();
        // A total of "0" swaps the list for the no-collected-lawyer image. Otherwise the list is
        // shown and any returned rows are appended.
        if (collection != null && collection.getTotal().equals("0")) {
            rl_no_data.setVisibility(View.VISIBLE);
            no_data.setImageResource(R.mipmap.no_collect_lawyer);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            if (collection != null && collection.getRows() != null) {
                list.addAll(collection.getRows());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCollectionError(Throwable e) {
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Restores the page that load-more advanced, so retrying fetches it again. For example, a
        // failed page 2 returns page_num to 1.
        if (page_num > 1) {
            page_num--;
        }
        // Only JSON or parse failures show the "no data" snackbar. Other errors end silently after
        // the indicators stop.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据", getResources().getColor(R.color.darkgray)).show();
        }

    }

    @Override
    public RequestBody collectionBody() {
        // page_num and page_size are read when this is called, so the request reflects the latest
        // increment or rollback.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "lawyer");
        map.put("page_size", page_size + "");
        map.put("page_num", page_num + "");
        return RequestBodyUtil.getRequest(map, context);
    }


}
