/*
 * Shows the user's saved law firms in a paged, pull-to-refresh list and serves as the view side of
 * GetCollectionContract. Loading waits until the view has been inflated (initView) and the page is
 * visible (setUserVisibleHint). lazyLoad then builds the API service, presenter, list and adapter,
 * and asks for page 1. Results come back through getCollectionSuccess, which appends rows or shows
 * an empty placeholder, and through getCollectionError, which rolls back the page number.
 * collectionBody supplies type, page size and page number for each request, and page_num and list
 * are shared between the listeners and these callbacks.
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
import com.fentano.fentano.user.activity.find.LawFirmDetailActivity;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.presenter.GetCollectionLawfirmPresenterImp;
import com.fentano.fentano.user.adapter.CollectionLawfirmAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionLawfirmBean;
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

public class CollectionLawFirmFragment extends BaseFragment implements GetCollectionContract.View {
    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    GetCollectionLawfirmPresenterImp mCollectionPresenter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.no_data)
    ImageView no_data;
    /**
     * Backing data for the adapter. Rows are appended in place so that notifyDataSetChanged shows
     * them, and lazyLoad replaces this list each time it runs.
     */
    private List<CollectionLawfirmBean.RowsBean> list;
    private CollectionLawfirmAdapter adapter;
    /**
     * Latest page response. Its total is what load-more compares the list size against.
     */
    private CollectionLawfirmBean collection;
    private int page_size = 10;    //加载的条目数
    /**
     * Starts at 1 and is reset to 1 on refresh. Load-more raises it, and an error lowers it again,
     * but never below 1.
     */
    private int page_num = 1;   //页码
    private boolean isResume = false;
    /**
     * lazyLoad needs both flags to be true, so the view must exist and the page must be visible
     * before anything is requested.
     */
    private boolean isCreate = false;

    @Override
    public View initView(LayoutInflater mInflater, ViewGroup container) {
        // 加载fragment页面
        View v = mInflater.inflate(R.layout.fragment_collection_list, container, false);
        // Marks the view as ready, so a later visibility change or initData can start loading.
        isCreate = true;
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible again reruns lazyLoad, which rebuilds the state and reloads from page
        // 1.
        if (isVisibleToUser) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }

    @Override
    public void initData() {
        // Covers the order where the visibility hint arrived before the view existed, because
        // isCreate was still false at that point.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isResume && isCreate) {
            isCreate = true;
            list = new ArrayList<>();
            page_num = 1;
            // getApiManager returns this field, so it must be set before the presenter's first
            // request.
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(context, "https://api.account.example").getRetrofit());
            mCollectionPresenter = new GetCollectionLawfirmPresenterImp(CollectionLawFirmFragment.this);
            mCollectionPresenter.getCollectionAll();
            // The adapter wraps the same list instance that the callbacks append to and the click
            // listener indexes.
            adapter = new CollectionLawfirmAdapter(list);
            lvCollectionList.setAdapter(adapter);
            collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (list != null && adapter != null) {
                        page_num = 1;
                        page_size = 10;
                        // The list is cleared before the request so that the page-1 response is
                        // appended to an empty list. Notifying right away stops the ListView from
                        // showing stale rows meanwhile.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mCollectionPresenter.getCollectionAll();

                    } else {
                        // Nothing to reload, so the refresh indicator is stopped directly.
                        refreshlayout.finishRefresh();
                    }
                }
            });
            collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Total arrives as a string. For example, with total "23" and page size 10,
                    // sizes 10 and 20 lead to requests for pages 2 and 3, and at 23 load-more just
                    // finishes.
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
                    Intent intent = new Intent(getActivity(), LawFirmDetailActivity.class);
                    // If a detail activity is already in the task, it is brought to the front
                    // instead of a new one being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Position indexes the backing list directly, and the office id is sent under
                    // the "lawfirm_id" key.
                    intent.putExtra("lawfirm_id",list.get(position).getOffice_id());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        // Stays null until lazyLoad has run.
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
        // Both indicators are stopped because this callback cannot tell whether a refresh or a
        // load-more started the request.
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        collection = (CollectionLawfirmBean) result.getData();
        // A total of "0" hides the list and shows the no-collection image. Any other total shows
        // the list and appends whatever rows came back.
        if (collection != null && collection.getTotal().equals("0")) {
            rl_no_data.setVisibility(View.VISIBLE);
            no_data.setImageResource(R.mipmap.no_collect_lawfirm);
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
        // Undoes the load-more increment so the next attempt asks for the same page. For example,
        // a failed page 3 sets page_num back to 2, while page 1 stays 1.
        if (page_num > 1) {
            page_num--;
        }
        // Only parse failures show the short "no data" snackbar. Other errors just stop the
        // indicators.
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据", getResources().getColor(R.color.darkgray)).show();
        }

    }

    @Override
    public RequestBody collectionBody() {
        // Values are read at call time, so the request carries the latest page_num after an
        // increment or rollback.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "lawfirm");
        map.put("page_size", page_size + "");
        map.put("page_num", page_num + "");
        return RequestBodyUtil.getRequest(map, context);
    }
}
