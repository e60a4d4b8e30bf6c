/*
 * Shows paged lawyer search results in a pull-to-refresh list and opens a lawyer's detail screen
 * on tap. getSearch_Lawyer posts the type, keyword, page number and page size to the search API
 * and stores the reply in lawsResult. It then either shows the empty view or sends its action code
 * to handler, which replaces or appends the list rows. page_num and wd are shared between the
 * request method and the refresh and load-more listeners, so both gestures reuse the keyword of
 * the last search.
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
import com.fentano.fentano.user.activity.find.LawyerDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.adapters.SearchListLawAdapter;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.LawsResult;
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

public class SearchLawyerFragment extends BaseFragment {

    @BindView(R.id.search_list_smartrefreshlayout)
    SmartRefreshLayout search_list_smartrefreshlayout;
    @BindView(R.id.lv_search_list)
    ListView lv_search_list;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Holds the rows shown by the adapter; the adapter is built on this same list object, so rows
     * are changed in place and the adapter is then notified.
     */
    private List<LawsResult.LawsBean> list;
    private SearchListLawAdapter adapter;
    private List<FieldBean> fieldList;
    private RegisterBean userInfo;
    /**
     * One-based page sent with each request. It is reset to 1 by a new search or a refresh, raised
     * before a load-more, and lowered again if that load-more fails.
     */
    private int page_num = 1;
    private int page_size = 10;
    /**
     * Keyword of the last search, kept so that pull-to-refresh and load-more repeat it.
     */
    private String wd = "";
    /**
     * Last response body. handler reads its rows, and load-more reads its total to decide whether
     * another page exists.
     */
    private LawsResult lawsResult;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        return view;
    }

    @Override
    public void initData() {
        fieldList = WQUtils.getFieldBean(context);
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The login check is made on every tap, so a user who logs in later reaches the
                // detail screen without the list being rebuilt.
                userInfo = UserInfoUtil.getUserInfo(context);
                if (userInfo == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    Intent intent = new Intent(context, LawyerDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lawyer_id", list.get(position).getUser_id());
                    startActivity(intent);
                }
            }
        });
        search_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override

            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1, and handler case 10011 replaces the rows
                // rather than appending to them.
                page_num = 1;
                getSearch_Lawyer(10011, "lawyer", wd);
                // The spinner is closed after a fixed delay, not when the response arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        search_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The total arrives as a string. Example: with a total of "25", page 2 loaded
                // gives 25 > 20, so page 3 is requested; at page 3, 25 > 30 is false, so the
                // snackbar is shown instead.
                if (lawsResult != null && Integer.valueOf(lawsResult.getTotal()) > page_num * 10) {
                    page_num++;
                    getSearch_Lawyer(10012, "lawyer", wd);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(SearchLawyerFragment.this.getActivity().getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
    }

    /**
     * Receives the action code as msg.what and applies lawsResult to the list: 10010 (new search)
     * and 10011 replace the rows, while 10012 appends them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:
                    if (lawsResult != null) {
                        // The first result creates the adapter; later results reuse it.
                        if (list == null) {
                            list = lawsResult.getRows();
                            adapter = new SearchListLawAdapter(list, fieldList);
                            lv_search_list.setAdapter(adapter);
                        } else {
                            list.clear();
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011://下拉刷新
                    if (lawsResult != null) {
                        if (list != null) {
                            list.clear();
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            list = lawsResult.getRows();
                            adapter = new SearchListLawAdapter(list, fieldList);
                            lv_search_list.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012://上拉加载
                    if (lawsResult != null) {
                        // Appending needs an existing list, so a load-more that arrives before any
                        // first page is dropped.
                        if (list != null && lawsResult.getRows() != null) {
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * action picks how the reply is applied (10010 new search, 10011 refresh, 10012 load more),
     * and only 10010 resets the page here.
     */
    public void getSearch_Lawyer(int action, String type, String wd) {
        this.wd = wd;
        if (action == 10010) {
            page_num = 1;
        }
        retrofitManager.setBaseUrl("https://api.service.example");
        // The service is rebuilt on each call with the current default headers.
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", type);
        arrayMap.put("wd", wd);
        arrayMap.put("page_num", page_num + "");
        arrayMap.put("page_size", page_size + "");
        // The request is cancelled when the fragment is destroyed, runs on an IO thread, and its
        // callbacks run on the main thread.
        apiManagerService.getSearch_lawyer(RequestBodyUtil.getRequest(arrayMap, context))
                .compose(this.<Result<LawsResult>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawsResult>>(context, this, true) {
                    @Override
                    public void onSuccess(Result<LawsResult> response) {
                        lawsResult = response.getData();
                        // A total of "0" shows the no-data view and sends no message, so the old
                        // rows stay in the hidden list.
                        if (lawsResult != null && lawsResult.getTotal().equals("0")) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            search_list_smartrefreshlayout.setVisibility(View.GONE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            search_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                            // Passes the action code on to handler, which updates the rows.
                            handler.sendEmptyMessage(action);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Undoes the page increment made before the failed load-more, so the next
                        // attempt asks for the same page again.
                        if (action == 10012) {
                            page_num--;
                        }
                        super.onError(e);
                    }
                });

    }

}
