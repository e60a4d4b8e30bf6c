/*
 * Shows law firm search results in a pull-to-refresh list, one page at a time, with an empty-state
 * view when a search finds nothing. getSearch_LawFirm sends the term, type "firm" and page number.
 * Its success callback stores lawsResult and passes the action code to the handler, which rebuilds
 * the list for 10010 and 10011 or appends to it for 10012. The refresh and load-more listeners
 * move page_num and repeat the search with the stored term. A failed load-more restores page_num
 * only while it still equals the page that request sent.
 */
package com.fentano.fentano.user.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.find.LawFirmDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.adapters.SearchListLawFirmAdapter;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.LawsFirmResult;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 律所搜索结果列表
 */
public class SearchLawFirmFragment extends BaseFragment {

    @BindView(R.id.search_list_smartrefreshlayout)
    SmartRefreshLayout search_list_smartrefreshlayout;
    @BindView(R.id.lv_search_list)
    ListView lv_search_list;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    /**
     * Backs the adapter once assigned. The handler copies later results into this same instance
     * instead of replacing it.
     */
    private List<LawsFirmResult.LawsFirm> list;// 列表对象
    private SearchListLawFirmAdapter adapter;
    /**
     * Overwritten by each successful response. Load-more compares its total against the pages
     * already requested.
     */
    private LawsFirmResult lawsResult;
    private RegisterBean userInfo;
    /**
     * Loaded once in initData and passed to every adapter the handler builds.
     */
    private List<FieldBean> fieldList;

    /**
     * This is sent as a string. Pull-to-refresh and a new search (10010) reset it to 1;
     * getSearch_LawFirm sends the current value.
     */
    private int page_num = 1;// 默认从第一页数据开始
    private int page_size = 10;// 每页条数
    private String wd="";//搜索词
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        return view;
    }

    @Override
    public void initData() {
        fieldList = WQUtils.getFieldBean(context);
        // The user is looked up on each tap, so an unauthenticated tap opens the login screen and
        // a later tap opens the detail.
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否已经登录，没有登录先去登录，登录之后再进入详情
                userInfo = UserInfoUtil.getUserInfo(context);
                if (userInfo == null) {
                    //未登录
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    //已登录
                    Intent intent = new Intent(context, LawFirmDetailActivity.class);
                    // Reorders an existing detail activity to the front rather than stacking a new
                    // one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lawfirm_id", list.get(position).getOffice_id());
                    startActivity(intent);
                }

            }
        });

        search_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据 请求第一页数据
                page_num = 1;
                getSearch_LawFirm(10011, "firm", wd);
                // Stops the refresh animation after 2000 ms, independent of when the response
                // arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        search_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载下一页数据
                if (lawsResult != null && Integer.valueOf(lawsResult.getTotal()) > (page_num * 10)) {
                    page_num++;
                    getSearch_LawFirm(10012, "firm", wd);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
    }

    public void getSearch_LawFirm(final int action, String type, String wd) {
        // Keeps the term for the refresh and load-more listeners, which pass the stored wd back
        // in.
        this.wd=wd;
        if (action == 10010) {
            page_num = 1;
        }
        // The service is rebuilt against this base URL on every search.
        retrofitManager.setBaseUrl("https://api.search.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("type", type);//contract 合同 firm 律所
        parameters.put("wd", wd);//搜索词
        // Captures the page sent with this request so onError can tell whether page_num has moved
        // since.
        final int requestedPage = page_num;
        parameters.put("page_num", page_num + "");
        parameters.put("page_size", page_size + "");
        apiManagerService.getSearch_lawfirm(RequestBodyUtil.getRequest(parameters,
                context))
                .compose(this.<Result<LawsFirmResult>>bindUntilEvent
                        (FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawsFirmResult>>(
                        context, this, true) {
                    @Override
                    public void onSuccess(Result<LawsFirmResult> response) {
                        lawsResult = response.getData();
                        // Only a total of "0" shows the empty view. Null data still shows the
                        // list, and the handler then does nothing.
                        if (lawsResult != null && lawsResult.getTotal().equals("0")) {
                            //暂无数据
                            rl_no_data.setVisibility(View.VISIBLE);
                            search_list_smartrefreshlayout.setVisibility(View.GONE);
                        } else {
                            //展示数据
                            rl_no_data.setVisibility(View.GONE);
                            search_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessage(action);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Rolls back a failed load-more only if nothing has changed page_num
                        // since. Example: page 2 is sent and fails while page_num is still 2, so
                        // it returns to 1. If a refresh has already reset it to 1, 1 differs from
                        // 2 and it is left alone.
                        if (action == 10012 && page_num == requestedPage) {
                            page_num--;
                        }
                    }
                });
    }

    /**
     * Turns the action code from onSuccess into a list update using the current lawsResult.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:// 重新加载  查询到数据后加载数据避免为null会空指针
                    if (lawsResult != null) {
                        // The first result hands the response's rows to a new adapter. Later
                        // searches clear and refill that same list, then notify the adapter.
                        if (list == null) {
                            list = lawsResult.getRows();
                            adapter = new SearchListLawFirmAdapter(list, fieldList);
                            lv_search_list.setAdapter(adapter);
                        } else {
                            list.clear();
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011:// 刷新加载   查询到数据
                    if (lawsResult != null) {
                        // Mirrors 10010: refill the existing list, or create the adapter if no
                        // result has been shown yet.
                        if (list != null) {
                            list.clear();
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            //list 尚未初始化时创建适配器
                            list = lawsResult.getRows();
                            adapter = new SearchListLawFirmAdapter(list, fieldList);
                            lv_search_list.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012:// 加载更多   查询到数据
                    // Adds the next page to the end of the shown rows. Nothing happens if no list
                    // exists yet or the page has no rows.
                    if (lawsResult != null && list != null && lawsResult.getRows() != null) {
                        list.addAll(lawsResult.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
