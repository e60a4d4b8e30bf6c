/*
 * Drives the home screen: a tabbed, paged list of issues with pull-to-refresh, load-more, search,
 * ask and a per-row report popup. initData loads page one, then mListener registers with EventBus
 * and wires the views. Every later reload goes through getHomeList when currentType is empty
 * (first tab) or through getHomeList_2 with the tab's type otherwise. The action code passed in
 * tells the success branches whether to rebuild, replace or append the rows. page_num, loadSeq,
 * result and list are shared between the listeners and the network callbacks, all of which run on
 * the main thread.
 */
package com.fentano.fentano.user.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.SearchActivity;
import com.fentano.fentano.user.activity.issue.ChooseIssueTypeActivity;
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
import com.fentano.library.utils.NetStateUtil;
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
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used only by the load-more check against the total. The requests send the literal "10" as
     * ps, so the two must stay equal or the check and the server will count pages differently.
     */
    private static final int page_size = 10;
    @BindView(R.id.home_tabLayout)
    TabLayout home_tabLayout;
    @BindView(R.id.ll_home_ask)
    LinearLayout ll_home_ask;
    @BindView(R.id.lv_home_list)
    ListView lv_home_list;
    @BindView(R.id.home_list_smartrefreshlayout)
    SmartRefreshLayout home_list_smartrefreshlayout;
    @BindView(R.id.tv_home_search)
    TextView tv_home_search;
    @BindView(R.id.tv_home_num)
    TextView tv_home_num;
    /**
     * Built on the first load, or on the first reload while list is still null, around that same
     * list object. Later reloads change that list in place and call notifyDataSetChanged instead
     * of building a new adapter.
     */
    private SearchListAdapter adapter;
    /**
     * Holds the last response body from either endpoint, even a null one. The load-more listener
     * reads its total, so until some request has succeeded, load-more behaves as if everything is
     * already shown.
     */
    private IssueList result;
    /**
     * Re-read from UserInfoUtil before each action that needs a login, so a login made elsewhere
     * takes effect without reloading the fragment.
     */
    private RegisterBean userInfo;
    /**
     * Rows backing the adapter. Null until the first successful load; after that, refresh and tab
     * switches clear and refill this same instance.
     */
    private List<IssueList.IssueBean> list;
    /**
     * Loaded once in initData and handed to every adapter built later, so it must be set before
     * the first response arrives.
     */
    private List<FieldBean> fieldList;
    /**
     * The 1-based page sent as pn. It is reset to 1 on refresh, tab switch, a return from the
     * report page or an update event; load-more raises it, and a failed load-more lowers it again.
     */
    private int page_num = 1;
    /**
     * Generation counter: every load except load-more increments it, while load-more captures the
     * current value. A load-more response or failure only acts while its captured value is still
     * current. Example: load-more captures 3, the user switches tab so loadSeq becomes 4, and the
     * late page is ignored without rolling back page_num.
     */
    private int loadSeq = 0;

    /**
     * Empty for the first tab, otherwise the tab's type id "1" to "3". It picks the endpoint for
     * reloads and the SearchType handed to the search screen.
     */
    private String currentType = "";//记录tablayout状态

    /**
     * Passed into every SearchListAdapter. more() sets it from mListener during initData, before
     * any response can be handled, because responses are delivered on the main thread after
     * initData returns.
     */
    private SearchListAdapter.mCallback mCallback;

    //提示信息
    private Handler handler = new Handler() {
        // Two-step hide for the count banner. Success branches post 0x2337 after 2300 ms, which
        // plays a 700 ms FlipOutX ending at 3000 ms; 0x2336 then arrives at 3000 ms and sets the
        // view GONE.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x2337://moveout
                    YoYo.with(Techniques.FlipOutX).duration(700).playOn(tv_home_num);
                    break;
                case 0x2336:
                    tv_home_num.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Only creates mCallback. The adapter calls its more() with the tapped row's view and
     * position, which opens the report popup anchored to that view.
     */
    public void more() {
        mCallback = new SearchListAdapter.mCallback() {
            @Override
            public void more(View v, int position) {
                showPop(v, position);
            }
        };
    }

    /**
     * 检测举报返回数据,刷新list
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on a return from RepWebActivity, which showPop starts with request code
        // 0x000b, and only with result code 0x000f. Page one of the current tab is fetched with
        // the refresh action so the list reflects the new report.
        if (requestCode == 0x000b && resultCode == 0x000f) {
            page_num = 1;
            if (currentType.equals("")) {
                getHomeList(0x2333, currentType);//刷新，从头开始加载
            } else {
                getHomeList_2(0x2333, currentType);//刷新，从头开始加载
            }
        }
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param bgcolor
     */
    private void darkenBackground(Float bgcolor) {
        // Changes the alpha of the whole activity window: 0.8 while the popup is open, and 1 again
        // on dismiss.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;//0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 一个自定义的布局，作为显示的内容
     *
     * @param v
     */
    private void showPop(View v, final int position) {
        //设置背景透明度
        darkenBackground(0.8f);
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_more, null);
        // A new full-width, content-height popup is built on each tap. Position is captured as
        // final so the report handler acts on the row that was tapped.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_popwindow_report = (LinearLayout) contentView.findViewById(R.id.ll_popwindow_report);
        // A zero spec is MeasureSpec UNSPECIFIED with size 0, so this measures the layout at its
        // natural size. The report row's minimum width becomes that width less 30 pixels.
        contentView.measure(0, 0);
        ll_popwindow_report.setMinimumWidth(contentView.getMeasuredWidth() - 30);//设置举报按钮最小宽度
        ll_popwindow_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time. Without a user, the login screen opens and no
                // report page is shown.
                userInfo = UserInfoUtil.getUserInfo(context);
                if (userInfo == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else {
                    // An is_reported value of "1" means the row was already reported, so only a
                    // toast is shown. Any other value opens the report page.
                    if (list.get(position).getIs_reported().equals("1")) {
                        //已经被举报过
                        WQUtils.showToast(context, "请勿重复举报");
                    } else {
                        //跳转到webview
                        Intent intent = new Intent(getActivity(), RepWebActivity.class);
                        // The token is appended with "&", so report_url must already carry a query
                        // string. The result comes back through onActivityResult with request code
                        // 0x000b.
                        intent.putExtra("Web_URL", list.get(position).getReport_url() + "&token=" + userInfo.getToken());
                        startActivityForResult(intent, 0x000b);
                    }
                }
                // Runs on every branch, which also fires the dismiss listener and restores window
                // alpha.
                popupWindow.dismiss();
            }
        });
        // 先测量才能获得弹窗宽高
        contentView.measure(0, 0);
        // Measured after the content is set up. This size feeds the position offset below.
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // 设置PopupWindow以外部分的背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With a background set, outside touches and focus let a tap outside the popup or the Back
        // key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置好参数之后再show
        v.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Centres the popup horizontally on the anchor and puts its bottom edge at the anchor's
        // top. Example: anchor at x 600, width 80, top 900, popup 300 by 120 gives x = 600 + 40 -
        // 150 = 490 and y = 900 - 120 = 780.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - popupWidth / 2, (location[1] - popupHeight));//显示在按钮正上方

        // Restores full window opacity on any dismiss, whether from the report tap, an outside
        // touch or Back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭事件
                darkenBackground(1f);
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params here.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void initData() {
        // Order matters: fieldList must exist before any adapter is built. The first load uses
        // action 0x2332, which builds a fresh adapter.
        fieldList = WQUtils.getFieldBean(context);
        userInfo = UserInfoUtil.getUserInfo(context);
        getHomeList(0x2332, currentType);
        // Registers with EventBus and wires every listener. The registration is paired with the
        // unregister in onDestroy.
        mListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus，防止内存泄漏
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch page_num and the views directly. A message of
     * "updata" reloads page one of the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(Event_msg event) {
        if (event != null && event.getMessgae().equals("updata")) {
            //刷新，从头开始加载
            page_num = 1;
            // An empty type marks the first tab, whose rows come from the home endpoint. Other
            // tabs go through the type-filtered question list.
            if (currentType.equals("")) {
                getHomeList(0x2333, currentType);//刷新，从头开始加载
            } else {
                getHomeList_2(0x2333, currentType);
            }
        }
    }

    private void mListener() {
        EventBus.getDefault().register(this);

        tv_home_search.setOnClickListener(this);
        ll_home_ask.setOnClickListener(this);
        more();

        //listview的item监听
        lv_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果已经有实例在栈中就移到前台，否则创建新实例
                Intent intent = new Intent(context, IssueDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // position indexes list directly. This holds because no header views are added to
                // the list view here.
                intent.putExtra("Issue_no", list.get(position).getQid());
                context.startActivity(intent);
            }
        });
        //刷新监听
        home_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新，从头开始加载
                page_num = 1;
                if (currentType.equals("")) {
                    getHomeList(0x2333, currentType);//刷新，从头开始加载
                } else {
                    getHomeList_2(0x2333, currentType);
                }
                // Ends the spinner after 2000 ms whatever happens to the request, since it does
                // not wait for the response.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载更多监听
        home_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //若总数大于每页显示数×页数，则page_num自增，否则提示“已显示全部”
                if (result != null && Integer.valueOf(result.getTotal()) > page_size * page_num) {
                    // More pages exist while the total exceeds page_num times page_size. Example:
                    // total 25 and page_num 2 gives 25 > 20, so page 3 is requested; at page_num
                    // 3, 25 > 30 fails and the snackbar shows. getTotal must parse as an int or
                    // Integer.valueOf throws NumberFormatException.
                    page_num = page_num + 1;
                    //加载更多
                    if (currentType.equals("")) {
                        getHomeList(0x2334, currentType);
                    } else {
                        getHomeList_2(0x2334, currentType);
                    }
                    refreshlayout.finishLoadmore(2000);
                } else {
                    // Also reached when no request has succeeded yet and result is null.
                    SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
        //TabLayout监听器
        home_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab resets to page one. Tab 0 uses the home endpoint; tabs 1 to 3 use the
                // question endpoint with a matching type id. Other positions do nothing, and
                // reselecting the current tab does not reload because onTabReselected is empty.
                switch (tab.getPosition()) {
                    case 0:
                        page_num = 1;
                        currentType = "";
                        getHomeList(0x2335, currentType);
                        break;
                    case 1:
                        page_num = 1;
                        currentType = "1";
                        getHomeList_2(0x2335, currentType);
                        break;
                    case 2:
                        page_num = 1;
                        currentType = "2";
                        getHomeList_2(0x2335, currentType);
                        break;
                    case 3:
                        page_num = 1;
                        currentType = "3";
                        getHomeList_2(0x2335, currentType);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_search:
                //搜索
                //如果已经有实例在栈中就移到前台，否则创建新实例
                Intent intent = new Intent(context, SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Maps the current tab to a SearchType. The first tab, whose type is empty, falls
                // to default and searches as "ask_1", the same as tab 1.
                switch (currentType) {
                    case "1":
                        intent.putExtra("SearchType", "ask_1");
                        break;
                    case "2":
                        intent.putExtra("SearchType", "ask_2");
                        break;
                    case "3":
                        intent.putExtra("SearchType", "ask_3");
                        break;
                    default:
                        intent.putExtra("SearchType", "ask_1");
                        break;
                }

                startActivity(intent);
                break;
            case R.id.ll_home_ask:
                // Network is checked before login, so an offline user sees the snackbar even when
                // logged out.
                if (!NetStateUtil.hasNetWorkConnection(context)) {
                    SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    //提问
                    userInfo = UserInfoUtil.getUserInfo(context);
                    // User info is re-read here so a login made after initData is seen. Without a
                    // user, the login screen opens instead of the ask flow.
                    if (userInfo == null) {
                        WQUtils.startActivity(context, LoginAccountActivity.class);
                    } else {
                        WQUtils.startActivity(context, ChooseIssueTypeActivity.class);//选择问题类型标签类型才能提交
                    }
                }
                break;
        }
    }

    private void getHomeList(int action, String type_id) {
        // Each call points the shared retrofitManager at the base URL and builds a new
        // ApiManagerService from it, calling getDefaultHeader again for every request.
        retrofitManager.setBaseUrl("https://api.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        // The body carries only pn and ps. getHomeList_2 adds its filter fields on top of these.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("pn", page_num + "");
        arrayMap.put("ps", "10");
        // Load-more keeps the current generation so that any newer first load, refresh or tab
        // switch invalidates it. Every other action starts a new generation.
        if (action != 0x2334) {
            loadSeq++;
        }
        final int seq = loadSeq;

        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so no
        // callback touches views after that. The request runs on the IO scheduler and results
        // arrive on the main thread.
        apiManagerService.getHomeData(RequestBodyUtil.getRequest(arrayMap, context))
                .compose(this.<Result<IssueList>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<IssueList>>(context, this, false) {
                    @Override
                    public void onSuccess(Result<IssueList> response) {
                        // Stored before any branch runs, even when null or from a superseded
                        // request. The load-more check therefore uses the total of whichever
                        // response arrived last.
                        result = response.getData();
                        // Callers use 0x2332 for the first load, 0x2333 for refresh, 0x2334 for
                        // load-more and 0x2335 for a tab switch. The first load replaces list and
                        // adapter outright and shows the count as new content; the other actions
                        // show the total and schedule the same hide messages.
                        if (action == 0x2332 && result != null) {
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText(result.getTotal() + "条新内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            list = result.getRows();
                            adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                            lv_home_list.setAdapter(adapter);
                        }

                        if (action == 0x2333 && result != null) {//获取刷新数据
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText("总共有" + result.getTotal() + "条内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            // Clearing and refilling in place keeps the list object the adapter
                            // holds, so notifyDataSetChanged is enough; appending without the
                            // clear would duplicate rows. A new adapter is built only if no load
                            // has filled list yet.
                            if (list != null) {//避免刷新出现重复数据
                                list.clear();
                                list.addAll(result.getRows());
                                adapter.notifyDataSetChanged();//通知adpter数据已改变
                            } else {
                                list = result.getRows();
                                adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                                lv_home_list.setAdapter(adapter);
                            }
                        }
                        if (action == 0x2334 && result != null) {//获取加载更多数据
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText("总共有" + result.getTotal() + "条内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            // Rows are appended only while the generation captured at request time
                            // is still current. Otherwise a refresh or tab switch has already
                            // replaced list. Example: page 2 of tab 1 that arrives after switching
                            // to tab 2 is discarded.
                            if (list != null && result.getRows() != null && seq == loadSeq) {
                                list.addAll(result.getRows());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //问题TabLayout点选
                        if (action == 0x2335 && result != null) {
                            // Same as refresh, plus a scroll back to the first row so the previous
                            // tab's scroll position does not carry over.
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText("总共有" + result.getTotal() + "条内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            if (list != null) {//避免刷新出现重复数据
                                list.clear();
                                list.addAll(result.getRows());
                                adapter.notifyDataSetChanged();
                                lv_home_list.setSelection(0);//回滚到最顶部
                            } else {
                                list = result.getRows();
                                adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                                lv_home_list.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Undoes the page bump from the load-more listener so the next load-more
                        // asks for the same page again, for example 3 back to 2. This is skipped
                        // after a reset, since page_num is already 1 and would otherwise drop to
                        // 0.
                        if (action == 0x2334 && seq == loadSeq) {
                            page_num = page_num - 1;
                        }
                        // The wrapper's own error handling still runs after the rollback.
                        super.onError(e);
                    }
                });
    }

    /**
     * Same flow as getHomeList, but against the question-list endpoint and filtered by type. It
     * serves tabs 1 to 3 and any reload while one of them is selected.
     */
    private void getHomeList_2(int action, String type_id) {
        retrofitManager.setBaseUrl("https://api.service.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Callers route the empty type to getHomeList, so type_id here is one of "1" to "3".
        arrayMap.put("type_id", type_id);
        arrayMap.put("rank", "2");
        arrayMap.put("pn", page_num + "");
        arrayMap.put("ps", "10");
        // Shares loadSeq with getHomeList, so a load on either endpoint invalidates a pending
        // load-more on the other.
        if (action != 0x2334) {
            loadSeq++;
        }
        final int seq = loadSeq;

        apiManagerService.getQuestionList(RequestBodyUtil.getRequest(arrayMap, context))
                .compose(this.<Result<IssueList>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<IssueList>>(context, this, false) {
                    @Override
                    public void onSuccess(Result<IssueList> response) {
                        // As in getHomeList, every response overwrites result, and its total
                        // drives the next load-more check.
                        result = response.getData();
                        if (action == 0x2332 && result != null) {
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText(result.getTotal() + "条新内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            list = result.getRows();
                            adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                            lv_home_list.setAdapter(adapter);
                        }

                        if (action == 0x2333 && result != null) {//获取刷新数据
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText("总共有" + result.getTotal() + "条内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            if (list != null) {//避免刷新出现重复数据
                                list.clear();
                                list.addAll(result.getRows());
                                adapter.notifyDataSetChanged();//通知adpter数据已改变
                            } else {
                                list = result.getRows();
                                adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                                lv_home_list.setAdapter(adapter);
                            }
                        }
                        if (action == 0x2334 && result != null) {//获取加载更多数据
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText("总共有" + result.getTotal() + "条内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            // Guarded by the shared generation, so a page from a tab the user left
                            // before it arrived is not appended.
                            if (list != null && result.getRows() != null && seq == loadSeq) {
                                list.addAll(result.getRows());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        //问题TabLayout点选
                        if (action == 0x2335 && result != null) {
                            // Tab switch: the new rows replace the previous tab's rows in place
                            // and the list scrolls to the top.
                            tv_home_num.setVisibility(View.VISIBLE);
                            tv_home_num.setText("总共有" + result.getTotal() + "条内容");
                            YoYo.with(Techniques.FlipInX).duration(700).playOn(tv_home_num);
                            handler.sendEmptyMessageDelayed(0x2337, 2300);//2.3秒后翻出
                            handler.sendEmptyMessageDelayed(0x2336, 3000);//延时3秒消失
                            if (list != null) {//避免刷新出现重复数据
                                list.clear();
                                list.addAll(result.getRows());
                                adapter.notifyDataSetChanged();
                                lv_home_list.setSelection(0);//回滚到最顶部
                            } else {
                                list = result.getRows();
                                adapter = new SearchListAdapter(list, fieldList, mCallback, context);
                                lv_home_list.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Rolled back only for the request that is still current, which keeps
                        // page_num at 1 after a reset.
                        if (action == 0x2334 && seq == loadSeq) {
                            page_num = page_num - 1;
                        }
                        super.onError(e);
                    }
                });
    }
}
