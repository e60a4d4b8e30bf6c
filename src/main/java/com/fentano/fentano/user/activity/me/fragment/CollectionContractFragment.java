/*
 * Shows the user's collected contracts as a paged list, loaded only once initData has run and the
 * tab is visible. lazyLoad resets the list and page_num, creates a presenter for this view,
 * requests the first page, then wires the refresh, load-more and row-click listeners. Results
 * arrive through getCollectionSuccess, which appends rows or shows the empty placeholder, or
 * through getCollectionError, which steps page_num back. collectionBody turns the current page
 * into request parameters, and tapping a row opens that contract's detail screen.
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
import com.fentano.fentano.user.activity.find.ContractDetailActivity;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.presenter.GetCollectionContractPresenterImp;
import com.fentano.fentano.user.adapter.CollectionContractAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionContractBean;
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
 * 收藏-合同
 */
public class CollectionContractFragment extends BaseFragment implements GetCollectionContract.View {
    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.no_data)
    ImageView no_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Replaced on every lazyLoad run; the listeners call the current instance through this field.
     */
    GetCollectionContractPresenterImp mCollectionPresenter;

    private CollectionContractAdapter adapter;
    /**
     * Rows shown by the adapter: replaced by lazyLoad, cleared on refresh, appended to on each
     * success and indexed by item clicks.
     */
    private List<CollectionContractBean.RowsBean> list;
    /**
     * Page parameters sent by collectionBody; page_num rises on load-more and falls back on
     * failure, never below 1.
     */
    private int page_size = 10;
    private int page_num = 1;
    /**
     * Latest response; load-more compares the list size with its total.
     */
    private CollectionContractBean collection;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        return view;
    }

    @Override
    public void initData() {
        // The created flag is set here rather than in initView, so lazyLoad waits until initData
        // runs.
        isCreate = true;
        lazyLoad();
    }

    //视图已创建且对用户可见时才加载数据
    private boolean isResume =false;
    private boolean isCreate = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the tab becomes visible the list is rebuilt from page 1; hiding it only clears
        // isResume.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }
    /**
     * Runs only when the view exists and the page is visible. Each run replaces the list, service,
     * presenter, adapter and listeners. page_num restarts at 1.
     */
    private void lazyLoad() {
        if (isCreate&&isResume) {
            list = new ArrayList<>();
            page_num = 1;
            apiManagerService = new ApiManagerService((RetrofitManager.getInstance(context, "https://api.account.example")).getRetrofit());
            mCollectionPresenter = new GetCollectionContractPresenterImp(this);
            // The request goes out before the adapter is set; results are appended to the list
            // created above, which the adapter wraps.
            mCollectionPresenter.getCollectionAll();
            adapter = new CollectionContractAdapter(list);
            lvCollectionList.setAdapter(adapter);
            collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    //刷新的时候显示空布局
                    if (list != null && adapter != null) {
                        // Page 1 with an emptied list, so the reloaded page replaces the old rows.
                        page_num = 1;
                        page_size = 10;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        mCollectionPresenter.getCollectionAll();
                    } else {
                        refreshlayout.finishRefresh();
                    }
                }
            });

            collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Example: a total of "12" with 10 rows held requests page 2; at 12 rows this
                    // only stops the spinner. total must parse as an integer.
                    if (list != null && collection != null && list.size() < Integer.valueOf(collection.getTotal())) {
                        page_num += 1;
                        mCollectionPresenter.getCollectionAll();
                    } else {
                        refreshlayout.finishLoadmore();
                    }
                }
            });

                //收藏合同列表点击事件
            lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes list directly; the row's id and title are passed to the
                    // detail screen.
                    String  contract_id = list.get(position).getId();
                        Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
                        intent.putExtra("contract_id", contract_id);
                        intent.putExtra("contract_name", list.get(position).getTitle());
                        startActivity(intent);
                }
            });
        }
    }
    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        // The host context must be a FentanoUserBaseActivity, or this throws ClassCastException.
        return (FentanoUserBaseActivity) context;
    }

    @Override
    public void getCollectionSuccess(Result result) {
        // One callback serves both refresh and load-more, so both spinners are stopped.
        collecttionListSmartrefreshlayout.finishRefresh();
        collecttionListSmartrefreshlayout.finishLoadmore();
        collection = (CollectionContractBean) result.getData();

        // A total of "0" shows the placeholder with the no-collected-contracts image and hides the
        // list.
        if (collection!=null&&collection.getTotal().equals("0")){
            rl_no_data.setVisibility(View.VISIBLE);
            no_data.setImageResource(R.mipmap.no_collect_contract);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            // Rows are appended; refresh has already cleared the list before page 1 arrives.
            if (collection!=null&&collection.getRows()!=null){
                list.addAll(collection.getRows());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCollectionError(Throwable e) {
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Undoes the load-more increment so the failed page is requested again next time. Example:
        // page 2 fails and page_num goes back to 1.
        if (page_num > 1) {
            page_num -= 1;
        }
        // Only parse failures show a snackbar; other errors only end the spinners as failed.
        if (e instanceof JsonParseException||e instanceof JSONException||e instanceof ParseException){
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据", getResources().getColor(R.color.darkgray)).show();
        }
    }

    @Override
    public RequestBody collectionBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Keys here are page_size and page_num; page 3 gives type=contract, page_size=10,
        // page_num=3.
        arrayMap.put("type", "contract");
        arrayMap.put("page_size", page_size + "");
        arrayMap.put("page_num", page_num + "");
        return RequestBodyUtil.getRequest(arrayMap, context);
    }
}
