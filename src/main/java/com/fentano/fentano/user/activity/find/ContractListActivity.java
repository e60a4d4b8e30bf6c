/*
 * Shows a paged list of contracts from a backend, filtered by a type picked in another screen and
 * ordered by a rank picked from a dropdown popup. initView loads the contract config and the user,
 * then calls getContractList. That method posts the page number, page size and any non-empty
 * filters, stores the reply in the shared result field and hands an action code to handler. The
 * handler then builds, replaces or appends rows in the adapter's list. page_num, type and rank are
 * shared state: pull-to-refresh and every type or sort change reset page_num to 1 before fetching,
 * while load-more increments it. Tapping a row opens its details for a logged-in user and the
 * login screen otherwise.
 */
package com.fentano.fentano.user.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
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
import com.fentano.fentano.user.activity.SearchActivity;
import com.fentano.fentano.user.activity.common.ContractTypeActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.adapters.SearchListContractAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.bean.ContractResult;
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 合同列表
 */
public class ContractListActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_contract_back)
    ImageView iv_base_contract_back;
    @BindView(R.id.tv_title_contract_center)
    TextView tv_title_contract_center;
    @BindView(R.id.tv_title_contract_search)
    TextView tv_title_contract_search;
    @BindView(R.id.ll_contract_type)
    LinearLayout ll_contract_type;
    @BindView(R.id.ll_contract_sort)
    LinearLayout ll_contract_sort;
    @BindView(R.id.tv_contract_listNum)
    TextView tv_contract_listNum;
    @BindView(R.id.tv_contract_type)
    TextView tv_contract_type;
    @BindView(R.id.tv_contract_sort)
    TextView tv_contract_sort;
    @BindView(R.id.contract_list_smartrefreshlayout)
    SmartRefreshLayout contract_list_smartrefreshlayout;
    @BindView(R.id.lv_contract_list)
    ListView lv_contract_list;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Rebuilt on each opening of the sort popup; setPopuSelectIssue dismisses it, so a sort choice
     * can only come after setPaiXuPopuWindow has run.
     */
    private PopupWindow popupWindow;
    private ImageView popu_image_all, popu_image_ok, popu_image_no;
    private LinearLayout popu_text_all, popu_text_ok, popu_text_no;
    private View popuView_issue;

    private SearchListContractAdapter adapter;
    private ContractResult result;
    private RegisterBean userInfo;
    /**
     * Backing list handed to the adapter; it stays null until the first successful response with a
     * non-zero total reaches the handler.
     */
    private List<ContractResult.ContractBean> list;
    private List<ContractConfigBean> contractList;

    /**
     * One-based page index sent as "pn"; with page_size 10, page 3 covers rows 21 to 30.
     */
    private int page_num = 1;
    private int page_size = 10;
    /**
     * An empty type or rank is left out of the request, so the first load is unfiltered and uses
     * the server's default order.
     */
    private String type = "";
    private String rank = "";

    /**
     * Runs synchronously from the network success callback, and the action code decides how
     * result's rows merge into the list: 10010 is the first load, 10011 replaces the rows, 10012
     * appends a page and 10013 replaces them and scrolls back to the top.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:
                    if (null != result) {
                        tv_contract_listNum.setText("为您找到了" + result.getTotal() + "份合同");
                        // The first data to arrive creates the adapter over the same list object,
                        // so later in-place changes to list show up after notifyDataSetChanged.
                        if (list == null) {
                            list = result.getRows();
                            adapter = new SearchListContractAdapter(list, contractList);
                            lv_contract_list.setAdapter(adapter);
                        } else {
                            list = result.getRows();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011://刷新
                    if (null != result) {
                        tv_contract_listNum.setText("为您找到了" + result.getTotal() + "份合同");
                        if (list == null) {
                            list = result.getRows();
                            adapter = new SearchListContractAdapter(list, contractList);
                            lv_contract_list.setAdapter(adapter);
                        } else {
                            // Clearing and refilling keeps the list instance the adapter already
                            // holds, instead of swapping in a new one it would not see.
                            list.clear();
                            list.addAll(result.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10012://上拉加载
                    if (null != result) {
                        tv_contract_listNum.setText("为您找到了" + result.getTotal() + "份合同");
                        // Appending needs an existing list; a page that arrives before any list
                        // exists is dropped, although the count text still updates.
                        if (null != list && null != result.getRows()) {
                            list.addAll(result.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10013:
                    if (null != result) {
                        tv_contract_listNum.setText("为您找到了" + result.getTotal() + "份合同");
                        if (list == null) {
                            list = result.getRows();
                            adapter = new SearchListContractAdapter(list, contractList);
                            lv_contract_list.setAdapter(adapter);
                        } else {
                            list.clear();
                            list.addAll(result.getRows());
                            // Jumps back to the first row so the replaced content is seen from its
                            // start.
                            lv_contract_list.setSelection(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.activity_find_contract_list;
    }

    private void initTitle() {
        iv_base_contract_back.setVisibility(View.VISIBLE);
        tv_title_contract_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        initPopwindow();
        mListener();
        // Loaded before the first fetch because the adapter is built with this config list when
        // data first arrives.
        contractList = WQUtils.getContractConfigBean(this);
        userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
        getContractList(10010, type, rank);
    }

    private void mListener() {
        lv_contract_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The user is read again on every tap, so a login made after this screen opened is
                // picked up.
                userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                if (null == userInfo) {
                    WQUtils.startActivity(ContractListActivity.this, LoginAccountActivity.class);
                } else {
                    Intent intent = new Intent(ContractListActivity.this, ContractDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The position indexes list directly, which holds the same rows the adapter
                    // shows.
                    intent.putExtra("contract_id", list.get(position).getId());
                    intent.putExtra("contract_name", list.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });
        contract_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1; action 10011 replaces the current rows with that
                // page.
                page_num = 1;
                getContractList(10011, type, rank);
                // The spinner stops after two seconds whether or not the request has finished.
                refreshlayout.finishRefresh(2000);
            }
        });
        contract_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Compares the server total against pages loaded times ten: with a total of 25 and
                // page_num 2, 25 > 20, so page 3 is requested; at page 3, 25 > 30 fails and the
                // "all shown" snackbar appears instead.
                if (null != result && Integer.valueOf(result.getTotal()) > page_num * 10) {
                    // Same effect as page_num++; onError rolls this back if the page fails to
                    // load.
                    page_num = ++page_num;
                    getContractList(10012, type, rank);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
        iv_base_contract_back.setOnClickListener(this);
        tv_title_contract_center.setOnClickListener(this);
        ll_contract_type.setOnClickListener(this);
        ll_contract_sort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_contract_back:
                finish();
                break;
            case R.id.tv_title_contract_center:
                Intent intent1 = new Intent(ContractListActivity.this, SearchActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent1.putExtra("SearchType", "contract");
                startActivity(intent1);
                break;
            case R.id.ll_contract_type:
                // Without a network connection, only a snackbar is shown and the type picker does
                // not open.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    //类型选择，跳转
                    Intent intent = new Intent(this, ContractTypeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Only a positive numeric type is passed as the preselected field; an empty
                    // type or "0" opens the picker with nothing chosen.
                    if (!TextUtils.isEmpty(type) && Integer.valueOf(type) > 0) {
                        intent.putExtra("intent_pick_field", Integer.valueOf(type));
                    }
                    startActivityForResult(intent, GOTOCODE_FIELD);
                }
                break;
            case R.id.ll_contract_sort:
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    //排序选择
                    setPaiXuPopuWindow(ll_contract_sort, popuView_issue);
                }
                break;
            // These three ids are the rows of the sort popup, which initPopwindow wires to this
            // same listener.
            case R.id.popu_text_all:
                setPopuSelectIssue(1);
                break;
            case R.id.popu_text_ok:
                setPopuSelectIssue(2);
                break;
            case R.id.popu_text_no:
                setPopuSelectIssue(3);
                break;
            default:
                break;
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the type picker's reply.
     */
    private final int GOTOCODE_FIELD = 0x01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTOCODE_FIELD && resultCode == Activity.RESULT_OK) {
            String fieldType = data.getStringExtra("intent_pick_field");
            String fieldName = data.getStringExtra("intent_pick_field_name");
            // Both the type and its display name must be present; otherwise the current filter and
            // rows stay unchanged.
            if (!TextUtils.isEmpty(fieldType) && !TextUtils.isEmpty(fieldName)) {
                type = fieldType;
                // Type "0" puts the default "类型" label back on the filter bar instead of the
                // picked name.
                if (type.equals("0")) {
                    tv_contract_type.setText("类型");
                } else {
                    tv_contract_type.setText("" + fieldName);
                }
                // A new filter restarts paging, and 10011 replaces the old rows.
                page_num = 1;
                getContractList(10011, type, rank);
            }
        }
    }

    private void initPopwindow() {
        //排序popuwindow
        popuView_issue = LayoutInflater.from(this).inflate(R.layout.popuwindow_sort_contract, null);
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

    //排序POPUWINDOWS
    private void setPaiXuPopuWindow(View showAsDropDownView, View popuView) {
        // Dims the activity window to 80% alpha while the popup is open; the dismiss listener
        // restores full opacity.
        darkenBackground(0.8f);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的View
        popupWindow.setContentView(popuView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // The popup gets a transparent background.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // 设置PopupWindow弹出窗体显示的位置
        popupWindow.showAsDropDown(showAsDropDownView, 70, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * bgcolor is the window alpha: 1 is opaque and smaller values fade the activity behind the
     * popup.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Each option shows its own check mark, hides the other two, sets the sort label and refetches
     * page 1 with a new rank: 1 gives rank "2" (latest), 2 gives "3" (favourites count) and 3
     * gives "4" (download count). Any other value changes nothing but still closes the popup.
     */
    private void setPopuSelectIssue(int type_pop) {
        switch (type_pop) {
            case 1:
                popu_image_all.setVisibility(View.VISIBLE);
                popu_image_ok.setVisibility(View.INVISIBLE);
                popu_image_no.setVisibility(View.INVISIBLE);
                tv_contract_sort.setText("最新");
                page_num = 1;
                rank = "2";
                getContractList(10011, type, rank);
                break;
            case 2:
                popu_image_all.setVisibility(View.INVISIBLE);
                popu_image_ok.setVisibility(View.VISIBLE);
                popu_image_no.setVisibility(View.INVISIBLE);
                tv_contract_sort.setText("收藏量");
                page_num = 1;
                rank = "3";
                getContractList(10011, type, rank);
                break;
            case 3:
                popu_image_all.setVisibility(View.INVISIBLE);
                popu_image_ok.setVisibility(View.INVISIBLE);
                popu_image_no.setVisibility(View.VISIBLE);
                tv_contract_sort.setText("下载量");
                page_num = 1;
                rank = "4";
                getContractList(10011, type, rank);
                break;
        }
        popupWindow.dismiss();
    }

    //合同列表
    private void getContractList(final int action, String type, String rank) {
        // Each call sets the base URL and builds a fresh service with the default headers before
        // sending.
        retrofitManager.setBaseUrl("https://backend.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Page size and page number travel as strings under "ps" and "pn".
        arrayMap.put("ps", page_size + "");
        arrayMap.put("pn", page_num + "");
        if (!TextUtils.isEmpty(type)) {
            arrayMap.put("type", type);
        }
        if (!TextUtils.isEmpty(rank)) {
            arrayMap.put("rank", rank);
        }
        // Remembers which page this request asked for, so the callbacks can tell whether page_num
        // has changed since.
        final int requestPage = page_num;
        apiManagerService.getContractList(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<ContractResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<ContractResult>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<ContractResult> httpResult) {
                        // Drops an outdated load-more reply: if a refresh reset page_num to 1
                        // while page 3 was loading, that page is not appended to the new rows.
                        if (action == 10012 && page_num != requestPage) {
                            return;
                        }
                        if (null != httpResult) {
                            result = httpResult.getData();
                            // A total of "0" shows the no-data panel and skips the handler, so the
                            // previous rows stay in the hidden list.
                            if (null != result && result.getTotal().equals("0")) {
                                rl_no_data.setVisibility(View.VISIBLE);
                                contract_list_smartrefreshlayout.setVisibility(View.GONE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                                contract_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                                // dispatchMessage calls handleMessage right away on this thread,
                                // without queueing, so the rows update before onSuccess returns.
                                handler.dispatchMessage(handler.obtainMessage(action));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed load-more moves page_num back, e.g. from 3 to 2, so the next
                        // pull asks for page 3 again; nothing is rolled back if paging changed
                        // meanwhile.
                        if (action == 10012 && page_num == requestPage) {
                            page_num--;
                        }
                    }
                });
    }
}
