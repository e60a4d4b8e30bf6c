/*
 * Shows a paged list of cases fetched from the server, filtered by an optional city code and field
 * id. Every fetch goes through getIssueList, which posts a page request and, on success, stores
 * the response in result and sends the caller's action code to handler. Handler then replaces,
 * appends to or builds the list and adapter on the main thread. Each trigger (first load, refresh,
 * load more, filter change, restart) sets the shared page_num, city and cid before calling
 * getIssueList, and requestSeq makes only the newest request's reply count.
 */
package com.fentano.fentano.user.activity.find;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.FieldActivity;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.issue.IssueEntrustActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.adapters.AllCaseListAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.AllCase;
import com.fentano.fentano.user.bean.CityDataBean;
import com.fentano.fentano.user.bean.FieldBean;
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

public class AllCaseActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.ll_allCase_location)
    LinearLayout ll_allCase_location;
    @BindView(R.id.ll_allCase_type)
    LinearLayout ll_allCase_type;
    @BindView(R.id.tv_allCase_location)
    TextView tv_allCase_location;
    @BindView(R.id.tv_allCase_type)
    TextView tv_allCase_type;

    @BindView(R.id.allCase_list_smartrefreshlayout)
    SmartRefreshLayout allCase_list_smartrefreshlayout;
    @BindView(R.id.lv_allCase_list)
    ListView lv_allCase_list;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Last successful response body; load-more reads its total and handler reads its rows, so it
     * is set before the action message is sent.
     */
    private AllCase result;
    private AllCaseListAdapter adapter;
    /**
     * Rows shown by the list; once the adapter exists, the refresh and filter cases change this
     * same list object in place so the adapter sees the new rows.
     */
    private List<AllCase.CaseBean> list;
    /**
     * Page index starting at 1; refresh, restart and filter changes reset it to 1, and load-more
     * raises it.
     */
    private int page_num = 1;
    private int page_size = 10;
    /**
     * Incremented for every request; a callback whose captured seq no longer matches belongs to an
     * older request and is ignored.
     */
    private int requestSeq = 0;
    /**
     * Empty means no filter, because getIssueList leaves out the key for an empty city or cid.
     */
    private String city = "";
    private String cid = "";

    private RegisterBean userInfo;
    private List<FieldBean> fieldBean;
    private CityDataBean cityConfigBean;

    private void initTitle() {
        tv_title_right.setVisibility(View.VISIBLE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_find_allcase;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        mListener();

        // Loaded before the first request because the handler passes these to the adapter when it
        // builds it.
        fieldBean = WQUtils.getFieldBean(getApplicationContext());
        cityConfigBean = WQUtils.getCityConfigBean(getApplicationContext());
        userInfo = UserInfoUtil.getUserInfo(getApplicationContext());

        // First load asks for page 1 with no city or field filter.
        getIssueList(10010, city, cid);
    }

    private void mListener() {
        lv_allCase_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllCaseActivity.this, CaseDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Position indexes list directly, matching the rows the adapter was given.
                intent.putExtra("order_no", list.get(position).getOrder_no());
                startActivity(intent);
            }
        });
        allCase_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 so the handler's 10011 case replaces the rows
                // instead of appending.
                page_num = 1;
                getIssueList(10011, city, cid);
                // The indicator closes after a fixed 2000 ms delay, not when the request returns.
                refreshlayout.finishRefresh(2000);
            }
        });
        allCase_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // More pages exist while total exceeds the rows already requested: with total 25
                // and page_num 2, 25 > 20, so page 3 is fetched; with page_num 3, 25 > 30 is false
                // and the snackbar shows instead. Total arrives as a string and is parsed here.
                if (result != null && Integer.valueOf(result.getTotal()) > page_num * 10) {
                    // Net effect is page_num + 1; onError takes it back down if this load-more
                    // fails.
                    page_num = ++page_num;
                    getIssueList(10012, city, cid);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });

        iv_base_activity_back.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        ll_allCase_location.setOnClickListener(this);
        ll_allCase_type.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen reloads page 1 with the current filters, and the 10011 path
        // replaces the rows in place.
        super.onRestart();
        page_num = 1;
        getIssueList(10011, city, cid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Each click that opens another network-backed screen checks connectivity first
                // and shows a snackbar instead when offline.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                // User info is read again because a login may have happened since initView; a null
                // result sends the user to the login screen first.
                userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                if (null == userInfo) {
                    WQUtils.startActivity(this, LoginAccountActivity.class);
                } else {
                    WQUtils.startActivity(this, IssueEntrustActivity.class);
                }
                break;
            case R.id.ll_allCase_location:
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                Intent intent1 = new Intent(this, PickCityActivity.class);
                startActivityForResult(intent1, GOTOCODE_CITY);
                break;
            case R.id.ll_allCase_type:
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                    return;
                }
                Intent intent2 = new Intent(this, FieldActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Only a positive field id is passed on for preselection; an empty cid or "0" (all
                // fields) sends no extra.
                if (!TextUtils.isEmpty(cid) && Integer.valueOf(cid) > 0) {
                    intent2.putExtra("intent_pick_field", Integer.valueOf(cid));
                }
                startActivityForResult(intent2, GOTOCODE_FIELD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, and data is read without a null check.
        if (requestCode == GOTOCODE_FIELD && resultCode == RESULT_OK) {
            String fieldType = data.getStringExtra("intent_pick_field");
            String fieldName = data.getStringExtra("intent_pick_field_name");
            // Both extras must be present; otherwise the pick is ignored and nothing reloads.
            if (!TextUtils.isEmpty(fieldType) && !TextUtils.isEmpty(fieldName)) {
                cid = fieldType;
                // "0" is the all-fields choice, so the label shows fixed text instead of the
                // picked name.
                if (cid.equals("0")) {
                    tv_allCase_type.setText("全部领域");
                } else {
                    tv_allCase_type.setText("" + fieldName);
                }
                page_num = 1;
                // Filter changes use 10013, which also scrolls the list back to the top.
                getIssueList(10013, city, cid);
            }
        } else if (requestCode == GOTOCODE_CITY && resultCode == RESULT_OK) {
            String cityname = data.getStringExtra(KEY_PICKED_CITY);
            if (!TextUtils.isEmpty(cityname)) {
                // Long names are cut to six characters plus "..", so an eight-character name shows
                // its first six characters followed by "..".
                if (cityname.length() > 6) {
                    cityname = cityname.substring(0, 6) + "..";
                }
                tv_allCase_location.setText(cityname);
                page_num = 1;
                // The filter uses the picked city code, not the shown name; if that extra is
                // missing, city becomes null and getIssueList leaves it out.
                city = data.getStringExtra(KEY_PICKED_CITY_CODE);
                getIssueList(10013, city, cid);
            }
        }
    }

    // 10010: first load, 10011: pull-to-refresh, 10012: load more, 10013: filter changed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created on the main thread, so this runs there and reads the shared
            // result field set just before the message was sent.
            switch (msg.what) {
                case 10010:
                    // First load builds the adapter when no list exists yet.
                    if (null != result) {
                        if (null == list) {
                            list = result.getRows();
                            adapter = new AllCaseListAdapter(list, fieldBean, cityConfigBean.getAll());
                            lv_allCase_list.setAdapter(adapter);
                        } else {
                            list = result.getRows();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011:
                    if (null != result) {
                        if (null != list) {
                            // Clear then addAll keeps the list object the adapter was built with,
                            // so notifyDataSetChanged shows the new rows.
                            list.clear();
                            list.addAll(result.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            // If a refresh returns before any list exists, the adapter is built
                            // here as in the first load.
                            list = result.getRows();
                            adapter = new AllCaseListAdapter(list, fieldBean, cityConfigBean.getAll());
                            lv_allCase_list.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012:
                    // Load-more appends the page's rows to the end; without an existing list it
                    // does nothing.
                    if (null != result && null != list && null != result.getRows()) {
                        list.addAll(result.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 10013:
                    if (null != result) {
                        if (null != list) {
                            list.clear();
                            list.addAll(result.getRows());
                            // Jumps back to the first row because the filter produced a new result
                            // set.
                            lv_allCase_list.setSelection(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            list = result.getRows();
                            adapter = new AllCaseListAdapter(list, fieldBean, cityConfigBean.getAll());
                            lv_allCase_list.setAdapter(adapter);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void getIssueList(final int action, String city, String cid) {
        // Captured for this call; both callbacks compare it with requestSeq to detect a newer
        // request.
        final int seq = ++requestSeq;
        retrofitManager.setBaseUrl("https://api.service.example");
        // A new service is built on every call from the shared retrofitManager, using the default
        // headers.
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Paging values are sent as strings; city and cid are added only when non-empty.
        arrayMap.put("page_size", page_size + "");
        arrayMap.put("page_num", page_num + "");
        if (!TextUtils.isEmpty(city)) {
            arrayMap.put("city", city);
        }
        if (!TextUtils.isEmpty(cid)) {
            arrayMap.put("cid", cid);
        }
        // The request runs on the io scheduler, results come back on the main thread, and the
        // subscription is disposed when the activity is destroyed.
        apiManagerService.getLawCase(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<AllCase>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<AllCase> response) {
                        // Drops replies from older requests, for example a refresh answered after
                        // a later filter change.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (response != null) {
                            result = response.getData();
                            // A total of "0" shows the no-data view and hides the list without
                            // touching list or adapter; otherwise the list is shown and the action
                            // goes to handler, which also covers a null result.
                            if (result != null&&result.getTotal().equals("0")) {
                                rl_no_data.setVisibility(View.VISIBLE);
                                allCase_list_smartrefreshlayout.setVisibility(View.GONE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                                allCase_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessage(action);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Undoes the load-more increment so the same page is asked for next time,
                        // but only when this is still the latest request.
                        if (action == 10012 && seq == requestSeq) {
                            page_num--;
                        }
                    }
                });
    }

    /**
     * Request codes tell onActivityResult which picker returned; the two string keys name the
     * extras read from the city picker's result.
     */
    private final int GOTOCODE_FIELD = 1;
    private final int GOTOCODE_CITY = 2;
    private final String KEY_PICKED_CITY = "picked_city";
    private final String KEY_PICKED_CITY_CODE = "picked_city_code";
}
