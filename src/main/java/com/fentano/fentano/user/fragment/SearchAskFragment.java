/*
 * Shows the results of a question search as a paged list, filtered by a category tab (type_id 1 to
 * 3) and an answer-status choice (has_answer 2, 1 or 0) picked in a sort popup. initData builds
 * the sort popup, wires listeners, registers with EventBus and selects category 1; it makes no
 * request. getSearch_ask posts the current wd, page, category and status. A success stores the
 * data in the shared result field and sends the action code to handler, which on the main thread
 * replaces the list (10010, 10011) or appends to it (10012). Tab, sort, refresh and event handlers
 * all refetch through getSearch_ask. Tab and sort choices refetch only once list exists, and code
 * 10010 is never sent from inside this class.
 */
package com.fentano.fentano.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.adapters.SearchListAdapter;
import com.fentano.fentano.user.bean.Event_msg;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.IssueList;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Also serves as the one click listener for the three category tabs, the sort trigger and the
 * three sort popup rows, all routed through a single switch in onClick.
 */
public class SearchAskFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Content of the sort popup. It is inflated once in initPopwindow and reused by every
     * setPaiXuPopuWindow call, so the check marks set in setPopuSelectIssue stay in place between
     * shows.
     */
    private View popuView_issue;
    private ImageView popu_image_all;
    private ImageView popu_image_ok;
    private ImageView popu_image_no;
    private LinearLayout popu_text_all;
    private LinearLayout popu_text_ok;
    private LinearLayout popu_text_no;


    @BindView(R.id.search_ask_list_smartrefreshlayout)
    SmartRefreshLayout search_ask_list_smartrefreshlayout;
    @BindView(R.id.lv_search_ask_list)
    ListView lv_search_ask_list;
    @BindView(R.id.tv_fragment_ask_help)
    TextView tv_fragment_ask_help;
    @BindView(R.id.tv_fragment_ask_gambit)
    TextView tv_fragment_ask_gambit;
    @BindView(R.id.tv_fragment_ask_academic)
    TextView tv_fragment_ask_academic;
    @BindView(R.id.tv_fragment_ask_sort)
    TextView tv_fragment_ask_sort;
    @BindView(R.id.ll_fragment_ask_sort)
    LinearLayout ll_fragment_ask_sort;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private SearchListAdapter adapter;
    /**
     * Built in more() and handed to the adapter only when the first list arrives, so it must exist
     * before any response is handled.
     */
    private SearchListAdapter.mCallback mCallback;
    private List<FieldBean> fieldList;
    /**
     * Data of the latest successful response, including appended pages. The handler reads its rows
     * and the load-more check reads its total.
     */
    private IssueList result;
    /**
     * Null until the first replace message. After that the same list object is cleared and
     * refilled, so the adapter keeps its reference. A non-null value is what lets tab and sort
     * changes refetch.
     */
    private List<IssueList.IssueBean> list;
    //分页的页号信息
    private int page_num = 1;
    //分页的页的大小
    private int page_size = 10;
    //搜索标签
    private String wd = "";
    //问题分类的ID
    private int type_id = 1;
    //是否全部 是否回答问题 0未回答 1已回答 2全部
    private int has_answer = 2;
    /**
     * Sort popup, replaced on each setPaiXuPopuWindow call and dismissed by setPopuSelectIssue.
     * The report popup in showPop uses a local variable instead.
     */
    private PopupWindow popupWindow;
    /**
     * Category passed to selectButtonAdapter by initData.
     */
    public int FirstInit = 1;
    private RegisterBean userInfo;

    /**
     * 添加接口问题
     */
    public void more() {
        // The adapter calls this for row i with that row's view, which becomes the anchor of the
        // report popup.
        mCallback = new SearchListAdapter.mCallback() {
            @Override
            public void more(View v, final int i) {
                showPop(v, i);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 15 coming back from request 11, the report page started in showPop, reloads
        // page 1 with the current filters.
        if (requestCode == 11 && resultCode == 15) {
            page_num = 1;
            getSearch_ask(10011, "ask", wd);
        }
    }

    //显示弹窗小图标
    private void showPop(final View v, final int i) {
        // Dims the activity window to alpha 0.8. The dismiss listener set below puts it back to 1.
        darkenBackground(0.8f);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_more, null);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants.
        final PopupWindow popupWindow = new PopupWindow(view, -1, -2);
        LinearLayout ll_popwindow_report = (LinearLayout) view.findViewById(R.id.ll_popwindow_report);
        // measure(0, 0) uses an unspecified spec, which gives the natural width. The report row is
        // kept at least 30 px narrower than that.
        view.measure(0, 0);
        ll_popwindow_report.setMinimumWidth(view.getMeasuredWidth() - 30);
        ll_popwindow_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user info is read again at click time, so a login made after the list loaded
                // is seen.
                userInfo = UserInfoUtil.getUserInfo(context);
                if (userInfo == null) {//跳转到登录页面
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    // A row whose report flag is "1" only shows a toast. Otherwise the row's
                    // report URL with the token appended opens under request code 11, and
                    // onActivityResult pairs that code with result 15.
                    if (list.get(i).getIs_reported().equals("1")) {
                        WQUtils.showToast(context, "请勿重复举报");
                    } else {
                        Intent intent = new Intent(getActivity(), RepWebActivity.class);
                        intent.putExtra("Web_URL", list.get(i).getReport_url() + "&token=" + userInfo.getToken());
                        startActivityForResult(intent, 11);
                    }
                }
                // Dismissed on every branch, which also restores the window alpha through the
                // dismiss listener.
                popupWindow.dismiss();
            }
        });
        view.measure(0, 0);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        // The popup gets a background drawable and is made outside-touchable and focusable, so a
        // touch outside it or a back press closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Centres the popup above the anchor. For example, an anchor at x 100 and 200 wide with a
        // popup 120 wide gives x = 100 + 100 - 60 = 140, and y is the anchor top minus the popup
        // height.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                (location[0] + v.getWidth() / 2) - popupWidth / 2,
                location[1] - popupHeight);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search_ask, container, false);
        return view;
    }

    @Override
    public void initData() {
        // Loaded before any response because the adapter takes it when it is created.
        fieldList = WQUtils.getFieldBean(context);
        userInfo = UserInfoUtil.getUserInfo(context);
        initPopwindow();
        mListener();
        // This only sets the tab colours and type_id. There is no request here because list is
        // still null.
        selectButtonAdapter(FirstInit);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(Event_msg event) {
        if (event != null) {
            if (event.getMessgae().equals("updata")) {
                page_num = 1;
                getSearch_ask(10011, "ask", wd);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call made in mListener during initData.
        EventBus.getDefault().unregister(this);
    }

    private void mListener() {
        // Must run before any response arrives, because the adapter captures mCallback when it is
        // built.
        more();
        EventBus.getDefault().register(this);
        lv_search_ask_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, IssueDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // position indexes the same list the adapter displays.
                intent.putExtra("Issue_no", list.get(position).getQid());
                context.startActivity(intent);
            }
        });
        //下拉刷新
        search_ask_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page_num = 1;
                getSearch_ask(10011, "ask", wd);
                // Ends the refresh indicator after 2000 ms, whatever happens to the request.
                refreshlayout.finishRefresh(2000);
            }
        });
        //上拉加载
        search_ask_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The total arrives as a string. For example, with total "25" and page_num 2, 25 >
                // 20, so page 3 is requested as an append. On page 3, 25 > 30 is false, so the
                // snackbar appears instead.
                if (result != null && Integer.valueOf(result.getTotal()) > (page_num * 10)) {
                    // page_num is raised before the request. onError lowers it again if the append
                    // fails.
                    page_num = ++page_num;
                    getSearch_ask(10012, "ask", wd);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
        tv_fragment_ask_help.setOnClickListener(this);
        tv_fragment_ask_gambit.setOnClickListener(this);
        tv_fragment_ask_academic.setOnClickListener(this);
        ll_fragment_ask_sort.setOnClickListener(this);

    }

    /**
     * 排序
     */
    private void initPopwindow() {
        // The three rows send their clicks to this fragment, so onClick handles them next to the
        // tabs. Their image views act as check marks.
        popuView_issue = LayoutInflater.from(context).inflate(R.layout.popuwindow_sort_issue, null);
        popu_image_all = (ImageView) popuView_issue.findViewById(R.id.popu_image_all);
        popu_image_ok = (ImageView) popuView_issue.findViewById(R.id.popu_image_ok);
        popu_image_no = (ImageView) popuView_issue.findViewById(R.id.popu_image_no);
        popu_text_all = (LinearLayout) popuView_issue.findViewById(R.id.popu_text_all);
        popu_text_ok = (LinearLayout) popuView_issue.findViewById(R.id.popu_text_ok);
        popu_text_no = (LinearLayout) popuView_issue.findViewById(R.id.popu_text_no);
        popu_text_all.setOnClickListener(this);
        popu_text_ok.setOnClickListener(this);
        popu_text_no.setOnClickListener(this);
    }

    /**
     * 总是弹出是在底部显示
     */
    private void setPaiXuPopuWindow(View showAsDropDownView, View popuView) {
        darkenBackground(0.8f);
        // A new window is created on each show, but it always wraps the same popuView_issue.
        // Outside touches don't close it, so a row choice in setPopuSelectIssue is what dismisses
        // it.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popuView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // Shown below the sort trigger, shifted 30 px left and 30 px down.
        popupWindow.showAsDropDown(showAsDropDownView, -30, 30);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    //背景变暗
    private void darkenBackground(Float bgcolor) {
        // Sets the whole activity window's alpha: 0.8 dims it while a popup is open and 1 restores
        // it. FLAG_DIM_BEHIND is added on every call.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Types 1, 2 and 3 map to has_answer 2 (all), 1 (answered) and 0 (unanswered), with the
     * matching check mark and label. Each refetches page 1 only when list exists. The final
     * dismiss needs popupWindow to have been set by setPaiXuPopuWindow.
     */
    private void setPopuSelectIssue(int type) {
        switch (type) {
            case 1:
                popu_image_all.setVisibility(View.VISIBLE);
                popu_image_ok.setVisibility(View.INVISIBLE);
                popu_image_no.setVisibility(View.INVISIBLE);
                tv_fragment_ask_sort.setText("全部");
                page_num = 1;
                has_answer = 2;
                if (list != null) {
                    getSearch_ask(10011, "ask", wd);
                }
                break;
            case 2:
                popu_image_all.setVisibility(View.INVISIBLE);
                popu_image_ok.setVisibility(View.VISIBLE);
                popu_image_no.setVisibility(View.INVISIBLE);
                tv_fragment_ask_sort.setText("已回答");
                page_num = 1;
                has_answer = 1;
                if (list != null) {
                    getSearch_ask(10011, "ask", wd);
                }
                break;
            case 3:
                popu_image_all.setVisibility(View.INVISIBLE);
                popu_image_ok.setVisibility(View.INVISIBLE);
                popu_image_no.setVisibility(View.VISIBLE);
                tv_fragment_ask_sort.setText("未回答");
                page_num = 1;
                has_answer = 0;
                if (list != null) {
                    getSearch_ask(10011, "ask", wd);
                }
                break;
        }
        popupWindow.dismiss();
    }

    /**
     * 按钮的适配器
     */
    public void selectButtonAdapter(int i) {
        // Updates only the tab colours, page_num and type_id; callers decide whether to fetch. rgb
        // 54 marks the selected tab and rgb 161 the others. Any value other than 1 to 3 changes
        // nothing.
        switch (i) {
            case 1:
                tv_fragment_ask_help.setTextColor(Color.rgb(54, 54, 54));
                tv_fragment_ask_gambit.setTextColor(Color.rgb(161, 161, 161));
                tv_fragment_ask_academic.setTextColor(Color.rgb(161, 161, 161));
                page_num = 1;
                type_id = 1;
                break;
            case 2:
                tv_fragment_ask_help.setTextColor(Color.rgb(161, 161, 161));
                tv_fragment_ask_gambit.setTextColor(Color.rgb(54, 54, 54));
                tv_fragment_ask_academic.setTextColor(Color.rgb(161, 161, 161));
                page_num = 1;
                type_id = 2;
                break;
            case 3:
                tv_fragment_ask_help.setTextColor(Color.rgb(161, 161, 161));
                tv_fragment_ask_gambit.setTextColor(Color.rgb(161, 161, 161));
                tv_fragment_ask_academic.setTextColor(Color.rgb(54, 54, 54));
                page_num = 1;
                type_id = 3;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Tabs refetch only after the first list has loaded. The sort trigger opens the popup, and
        // the popup rows apply an answer filter.
        switch (view.getId()) {
            case R.id.tv_fragment_ask_help:
                selectButtonAdapter(1);
                if (list != null) {
                    getSearch_ask(10011, "ask", wd);
                }
                break;
            case R.id.tv_fragment_ask_gambit:
                selectButtonAdapter(2);
                if (list != null) {
                    getSearch_ask(10011, "ask", wd);
                }
                break;
            case R.id.tv_fragment_ask_academic:
                selectButtonAdapter(3);
                if (list != null) {
                    getSearch_ask(10011, "ask", wd);
                }
                break;
            case R.id.ll_fragment_ask_sort:
                setPaiXuPopuWindow(ll_fragment_ask_sort, popuView_issue);
                break;

            case R.id.popu_text_all:
                setPopuSelectIssue(1);
                break;
            case R.id.popu_text_ok:
                setPopuSelectIssue(2);
                break;
            case R.id.popu_text_no:
                setPopuSelectIssue(3);
                break;
        }
    }

    /**
     * 获取数据
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The first replace creates the adapter and attaches it. Later replaces clear and
                // refill the same list object and then notify the adapter.
                case 10010:
                case 10011://更新界面
                    if (result != null) {
                        if (list == null) {
                            list = result.getRows();
                            adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                            lv_search_ask_list.setAdapter(adapter);
                        } else {
                            list.clear();
                            list.addAll(result.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10012://添加数据
                    // An appended page is added only once a list exists. A page that arrives
                    // before the first replace is dropped.
                    if (result != null && list != null && result.getRows() != null) {
                        list.addAll(result.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    public void getSearch_ask(final int action, String type, final String wd) {
        // The word is kept so that tab, sort, refresh and event reloads repeat the same search.
        this.wd = wd;
        // 10010 starts a new search at page 1. 10011 and 10012 use whatever page_num the caller
        // set.
        if (action == 10010) {
            page_num = 1;
        }
        // The base URL is set and the service rebuilt on every request.
        retrofitManager.setBaseUrl("https://api.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", type);
        arrayMap.put("wd", wd);
        // All parameters go as strings; page_num must already be set by the caller (1 to replace,
        // next page to append), except for a new search (10010), which starts at page 1.
        arrayMap.put("page_num", page_num + "");
        arrayMap.put("page_size", page_size + "");
        arrayMap.put("type_id", type_id + "");
        arrayMap.put("has_answer", has_answer + "");

        // The request runs on the io scheduler and delivers on the main thread. bindUntilEvent
        // drops it when the fragment is destroyed, so the callbacks never touch views after that.
        apiManagerService.getSearch_ask(RequestBodyUtil.getRequest(arrayMap, context))
                .compose(this.<Result<IssueList>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ObserverWrapper<Result<IssueList>>(context, this, true) {

                    @Override
                    public void onSuccess(Result<IssueList> response) {
                        // Overwritten on every success, appends included, so the next load-more
                        // check uses the latest total.
                        result = response.getData();
                        // A total of "0" shows the empty view and skips the handler, so old rows
                        // stay in list but hidden. A null data object takes the else branch, where
                        // the handler then ignores it.
                        if (result != null && result.getTotal().equals("0")) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            search_ask_list_smartrefreshlayout.setVisibility(View.GONE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            search_ask_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessage(action);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Undoes the load-more increment, so the next pull asks for the same page
                        // again.
                        if (action == 10012 && page_num > 1) {
                            page_num--;
                        }
                        super.onError(e);
                    }
                }
        );
    }

}
