/*
 * Shows contract search results in a pull-to-refresh list, one page at a time, and switches to an
 * empty-state view when a search finds nothing. getSearch_Contract posts the search term, type and
 * page number to the search endpoint. Its success callback stores the response in contractResult
 * and sends the action code to the handler: 10010 for a new search, 10011 for a refresh, 10012 for
 * load-more. The handler then replaces or appends rows in the list behind the adapter. The refresh
 * and load-more listeners adjust page_num and call getSearch_Contract again, reusing the term from
 * the last call.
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
import com.fentano.fentano.user.activity.find.ContractDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.adapters.SearchListContractAdapter;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.bean.ContractResult;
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
 * 合同搜索结果列表
 */
public class SearchContractFragment extends BaseFragment {

    @BindView(R.id.search_list_smartrefreshlayout)
    SmartRefreshLayout search_list_smartrefreshlayout;
    @BindView(R.id.lv_search_list)
    ListView lv_search_list;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    /**
     * Once set, this one list instance backs the adapter, because the handler only assigns it
     * while it is null. Later results are copied into it rather than swapped in.
     */
    private List<ContractResult.ContractBean> list;// 列表对象
    private SearchListContractAdapter adapter;
    /**
     * Holds the latest response, since every successful call overwrites it. Load-more reads its
     * total to decide whether another page exists.
     */
    private ContractResult contractResult;
    private RegisterBean userInfo;
    /**
     * Read once in initData and handed to each adapter the handler creates.
     */
    private List<ContractConfigBean> contractList;

    /**
     * This is sent as a string. Pull-to-refresh and a new search (10010) reset it to 1;
     * getSearch_Contract sends whatever value it holds.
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
        contractList=WQUtils.getContractConfigBean(context);
        // Login is checked on every tap instead of being cached, so signing in from the login
        // screen takes effect on the next tap.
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
                    Intent intent = new Intent(context, ContractDetailActivity.class);
                    // Moves an existing detail activity in the task to the front instead of
                    // starting another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("contract_id", list.get(position).getId());//合同id
                    intent.putExtra("contract_name", list.get(position).getTitle());//合同name
                    startActivity(intent);
                }

            }
        });

        search_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据 请求第一页数据
                page_num = 1;
                getSearch_Contract(10011, "contract",wd);
                // Ends the refresh indicator after 2000 ms without waiting for the request to
                // return.
                refreshlayout.finishRefresh(2000);
            }
        });
        search_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载下一页数据
                if (contractResult != null && Integer.valueOf(contractResult.getTotal()) > (page_num * 10)) {
                    // Incremented before the request so the new page number is sent. onError steps
                    // it back if the load fails.
                    page_num++;
                    getSearch_Contract(10012, "contract",wd);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
    }

    public void getSearch_Contract(final int action, String type,String wd) {
        // Stores the term so later refresh and load-more calls repeat the same search.
        this.wd=wd;
        if (action == 10010) {
            page_num = 1;
        }
        // The base URL is set and the service is rebuilt on every call, before the request body is
        // built.
        retrofitManager.setBaseUrl("https://api.search.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("type", type);//contract 合同 firm 律所
        parameters.put("wd", wd);//搜索词
        parameters.put("page_num", page_num + "");
        parameters.put("page_size", page_size + "");
        apiManagerService.getSearch_contract(RequestBodyUtil.getRequest(parameters,
                context))
                .compose(this.<Result<ContractResult>>bindUntilEvent
                        (FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<ContractResult>>(
                        context, this, true) {
                    @Override
                    public void onSuccess(Result<ContractResult> response) {
                        contractResult = response.getData();
                        // A total of "0" shows the empty view. Any other response, including one
                        // with null data, shows the list and forwards the action; the handler then
                        // skips a null result.
                        if (contractResult != null && contractResult.getTotal().equals("0")) {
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
                        // Undoes the page_num++ from a failed load-more, so the next load-more
                        // asks for the same page again; for example, 2 falls back to 1.
                        if (action == 10012 && page_num > 1) {
                            page_num--;
                        }
                    }
                });
    }

    /**
     * Applies the latest contractResult according to the action code sent from onSuccess.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:// 重新加载  查询到数据后加载数据避免为null会空指针
                    if (contractResult != null) {
                        // The first result adopts the response's row list as list and builds the
                        // adapter on it. Later results clear that list and copy the new rows in,
                        // so the adapter keeps the same backing list.
                        if (list == null) {
                            list = contractResult.getRows();
                            adapter = new SearchListContractAdapter(list, contractList);
                            lv_search_list.setAdapter(adapter);
                        } else {
                            list.clear();
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011:// 刷新加载   查询到数据
                    // Same effect as 10010, with the two branches in reverse order.
                    if (contractResult != null) {
                        if (list != null) {
                            list.clear();
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            //list 尚未初始化时创建适配器
                            list = contractResult.getRows();
                            adapter = new SearchListContractAdapter(list, contractList);
                            lv_search_list.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012:// 加载更多   查询到数据
                    // Appends the new page after the rows already shown. If no list exists yet,
                    // the page is dropped.
                    if (contractResult != null && list != null && contractResult.getRows() != null) {
                        list.addAll(contractResult.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
