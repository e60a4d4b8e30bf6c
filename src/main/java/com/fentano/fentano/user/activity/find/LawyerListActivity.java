/*
 * Shows a paged list of lawyers or of law firms, filtered by city and field and reloaded on
 * pull-to-refresh and load-more. initView loads the field tags and user info, requests the first
 * page, prepares the sort popup and wires the listeners. Every request goes through getData, which
 * picks the endpoint from lawType. Each request stores its response in lawsResult and posts its
 * action code to handler, which updates the count line and either builds the adapter or changes
 * the shared list. City and field picks arrive in onActivityResult and type changes come from the
 * sort popup; each of these resets page_num to 1 before reloading.
 */
package com.fentano.fentano.user.activity.find;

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
import com.fentano.fentano.user.activity.common.FieldActivity;
import com.fentano.fentano.user.activity.common.PickCityActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.adapters.SearchListLawChangeAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.LawyerListBean;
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
 * Implements View.OnClickListener itself, so the back button, title, three filter bars and both
 * sort popup rows all route into one onClick switch keyed by view id.
 */
public class LawyerListActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.contract_lawyer_smartrefreshlayout)
    SmartRefreshLayout contract_lawyer_smartrefreshlayout;
    @BindView(R.id.ll_lawyer_location)
    LinearLayout ll_lawyer_location;
    @BindView(R.id.ll_lawyer_type)
    LinearLayout ll_lawyer_type;
    @BindView(R.id.ll_lawyer_sort)
    LinearLayout ll_lawyer_sort;
    @BindView(R.id.lv_lawyer_list)
    ListView lv_lawyer_list;
    @BindView(R.id.iv_base_lawyer_back)
    ImageView iv_base_lawyer_back;
    @BindView(R.id.tv_title_lawyer_search)
    TextView tv_title_lawyer_search;
    @BindView(R.id.tv_title_lawyer_center)
    TextView tv_title_lawyer_center;
    @BindView(R.id.tv_lawyer_location)
    TextView tv_lawyer_location;
    @BindView(R.id.tv_lawyer_type)
    TextView tv_lawyer_type;
    @BindView(R.id.tv_lawyer_listNum)
    TextView tv_lawyer_listNum;
    @BindView(R.id.tv_lawyer_sort)
    TextView tv_lawyer_sort;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.no_data)
    ImageView no_data;

    /**
     * Sort popup content, inflated once in initPopwindow and reused as the content of each
     * PopupWindow that setPaiXuPopuWindow builds; the popu_* fields are its children.
     */
    private View popuView_issue;
    private LinearLayout popu_text_all;
    private LinearLayout popu_text_ok;
    private ImageView popu_image_all;
    private ImageView popu_image_ok;

    /**
     * One-based page index sent with each request; refresh and every filter or type change reset
     * it to 1, load-more increments it, and a failed load-more steps it back.
     */
    private int page_num = 1;
    private int page_size = 10;
    /**
     * City code filter; while empty, the city parameter is left out of the request.
     */
    private String city = "";
    /**
     * Field id kept as a string, empty meaning all fields; onClick parses it with Integer.valueOf
     * before opening the field picker.
     */
    private String skill = "";
    /**
     * Chooses both the endpoint in getData and the adapter's row type: 1 requests through
     * getLawyerList, 2 through getLawfirmList; setPopuSelectIssue changes it.
     */
    private int lawType = 1;

    //法律机构的信息
    private LawyerListBean lawsResult;

    private RegisterBean userInfo;

    //添加的适配器
    private SearchListLawChangeAdapter adapter;

    private PopupWindow popupWindow;

    /**
     * Extra keys read from the data Intent that PickCityActivity returns.
     */
    private final String KEY_PICKED_CITY = "picked_city";

    private final String KEY_PICKED_CITY_CODE = "picked_city_code";

    private String city_name;

    private String city_code;

    //保存的集合
    private List<LawyerListBean.RowsBean> list;

    //定义handler的标示
    private Handler handler = new Handler() {

        // The handler is a field initializer, so it runs on the main thread; onSuccess posts only
        // the action code as msg.what, and each branch reads the rows and total from lawsResult.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by initView for the first load; when no list exists yet, the adapter is
                // created over the response rows with the current lawType.
                case 10010:

                    if (lawsResult != null) {
                        if(lawType == 2){
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "个律所");
                        }else{
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "位律师");
                        }
                        if (list == null) {
                            list = lawsResult.getRows();
                            adapter = new SearchListLawChangeAdapter(list,fieldBean);
                            adapter.setType(lawType);
                            lv_lawyer_list.setAdapter(adapter);
                        } else {
                            list = lawsResult.getRows();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;

                // Sent by pull-to-refresh: contents are replaced with clear then addAll so the
                // adapter, which holds this same list object, sees the new rows; before any load
                // it builds the adapter as the first load does.
                case 10011:
                    if (lawsResult != null) {
                        if(lawType == 2){
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "个律所");
                        }else{
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "位律师");
                        }
                        if (list != null) {
                            list.clear();
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            list = lawsResult.getRows();
                            adapter = new SearchListLawChangeAdapter(list,fieldBean);
                            adapter.setType(lawType);
                            lv_lawyer_list.setAdapter(adapter);
                        }
                    }
                    break;

                // Sent by load-more: the next page is appended to the shared list; if no list
                // exists yet, only the count line changes.
                case 10012:

                    if (lawsResult != null) {
                        if(lawType == 2){
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "个律所");
                        }else{
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "位律师");
                        }
                        if (list != null && lawsResult.getRows() != null) {
                            list.addAll(lawsResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

                // Sent after a city, field or type change: the same in-place replacement as a
                // refresh, plus setSelection(0) so the new result set starts at the top instead of
                // the old scroll offset.
                case 10013:
                    if (lawsResult != null) {
                        if(lawType == 2){
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "个律所");
                        }else{
                            tv_lawyer_listNum.setText("为您找到了" + lawsResult.getTotal() + "位律师");
                        }

                        if (list != null) {
                            list.clear();
                            list.addAll(lawsResult.getRows());
                            lv_lawyer_list.setSelection(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            list = lawsResult.getRows();
                            adapter = new SearchListLawChangeAdapter(list,fieldBean);
                            adapter.setType(lawType);
                            lv_lawyer_list.setAdapter(adapter);
                        }
                    }
                    break;
            }
        }

        ;
    };
    /**
     * Field tags read from local storage in initView and handed to each adapter the handler
     * creates.
     */
    private List<FieldBean> fieldBean;

    @Override
    protected int setContentView() {
        return R.layout.activity_find_lawyer_list;
    }

    @Override
    protected void initView() {
        super.initView();

        //获取本地领域标签
        fieldBean = WQUtils.getFieldBean(getApplicationContext());

        //获取用户信息
        userInfo = UserInfoUtil.getUserInfo(getApplicationContext());

        getData(10010,city,skill);

        //排序框显示
        initPopwindow();

        // initPopwindow runs first, so the popup rows exist before the sort bar's listener can
        // open them.
        mListener();

    }

    private void mListener() {

        //Item条目的点击
        lv_lawyer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断用户是否已经注册或登录
                userInfo = UserInfoUtil.getUserInfo(getApplicationContext());

                if (userInfo == null) {
                    WQUtils.startActivity(LawyerListActivity.this,
                            LoginAccountActivity.class);
                } else {
                    // Branches on the adapter's type rather than lawType; type 1 sends lawyer_id
                    // from getUser_id, type 2 sends lawfirm_id from getOffice_id, and any other
                    // type does nothing.
                    if(adapter.getType() == 1){
                        Intent intent = new Intent(LawyerListActivity.this,
                                LawyerDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("lawyer_id",
                                list.get(position).getUser_id());
                        startActivity(intent);
                    }else if(adapter.getType() == 2){
                        Intent intent = new Intent(LawyerListActivity.this,
                                LawFirmDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("lawfirm_id",
                                list.get(position).getOffice_id());
                        startActivity(intent);
                    }
                }
            }
        });

        // 下拉刷新
        contract_lawyer_smartrefreshlayout
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // A refresh always restarts from page 1; finishRefresh(2000) ends the
                        // spinner after a 2000 ms delay, independent of when the response arrives.
                        page_num = 1;
                        getData(10011,city,skill);
                        refreshlayout.finishRefresh(2000);
                    }
                });
        // 上拉加载
        contract_lawyer_smartrefreshlayout
                .setOnLoadmoreListener(new OnLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        // Loads more only while the total exceeds the rows already requested at
                        // ten per page: with total 25 and page_num 2, 25 > 20 so page 3 is
                        // fetched; at page_num 3, 25 > 30 fails and no request is sent.
                        if (lawsResult != null
                                && Integer.valueOf(lawsResult.getTotal()) > page_num * 10) {
                            page_num++;
                            getData(10012,city,skill);
                            refreshlayout.finishLoadmore(2000);
                        } else {
                            // When nothing remains, a snackbar reports that all rows are shown and
                            // the spinner is still finished.
                            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已显示全部",
                                    getResources().getColor(R.color.darkgray)).show();
                            refreshlayout.finishLoadmore(2000);
                        }
                    }
                });

        tv_title_lawyer_center.setOnClickListener(this);
        iv_base_lawyer_back.setOnClickListener(this);
        ll_lawyer_location.setOnClickListener(this);
        ll_lawyer_type.setOnClickListener(this);
        ll_lawyer_sort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_base_lawyer_back:
                this.finish();
                break;
            // Passes SearchType "firm" for type 2 and "lawyer" for any other type, so the search
            // screen matches the list being shown.
            case R.id.tv_title_lawyer_center:
                // 跳转到搜索页面
                Intent intent = new Intent(LawyerListActivity.this,
                        SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                if(lawType == 2){
                    intent.putExtra("SearchType","firm");
                }else{
                    intent.putExtra("SearchType","lawyer");
                }
                LawyerListActivity.this.startActivity(intent);
                break;
            // Each of the three filter bars checks connectivity first and only shows a snackbar
            // when there is no connection.
            case R.id.ll_lawyer_location:
                // 跳转到选择城市界面
                if (!NetStateUtil.hasNetWorkConnection(this.getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(),
                            "当前网络不可用",
                            getResources().getColor(R.color.darkgray)).show();
                } else {
                    Intent intent_pick_city = new Intent(LawyerListActivity.this,
                            PickCityActivity.class);
                    intent_pick_city.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent_pick_city,GOTOCODE_CITY);
                }
                break;
            case R.id.ll_lawyer_type:
                // 跳转到领域页面
                if (!NetStateUtil.hasNetWorkConnection(this.getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用",
                            getResources().getColor(R.color.darkgray)).show();
                } else {
                    Intent intent_pick_field = new Intent(LawyerListActivity.this,
                            FieldActivity.class);
                    intent_pick_field.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Preselects the current field in the picker only when skill parses to a
                    // positive number; an empty skill sends no extra.
                    if(!TextUtils.isEmpty(skill) && Integer.valueOf(skill) > 0){
                        intent_pick_field.putExtra("intent_pick_field",Integer.valueOf(skill));
                    }
                    startActivityForResult(intent_pick_field,GOTOCODE_FIELD);
                }

                break;
            case R.id.ll_lawyer_sort:
                // 排序的界面
                if (!NetStateUtil.hasNetWorkConnection(this.getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用",
                            getResources().getColor(R.color.darkgray)).show();
                } else {
                    setPaiXuPopuWindow(ll_lawyer_sort, popuView_issue);
                }
                break;
            // These ids belong to the sort popup rows, whose click listeners initPopwindow sets to
            // this activity.
            case R.id.popu_text_all:
                setPopuSelectIssue(1);
                break;
            case R.id.popu_text_ok:
                setPopuSelectIssue(2);
                break;
            default:
                break;

        }
    }

    /**
     * Request codes that let onActivityResult tell the field picker's result from the city
     * picker's.
     */
    private final int GOTOCODE_FIELD = 1;
    private final int GOTOCODE_CITY = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the field id and name must be non-empty or the result is ignored; id "0" clears
        // skill, so the next request omits the skill parameter and the label shows all fields.
        if(requestCode == GOTOCODE_FIELD && resultCode == RESULT_OK){
            String fieldType = data.getStringExtra("intent_pick_field");
            String fieldName = data.getStringExtra("intent_pick_field_name");

            if(!TextUtils.isEmpty(fieldType) && !TextUtils.isEmpty(fieldName)){
                if(fieldType.equals("0")){
                    skill = "";
                    tv_lawyer_type.setText("全部领域");
                }else{
                    skill = ""+fieldType;
                    tv_lawyer_type.setText(fieldName);
                }
                // Every accepted pick restarts at page 1 and reloads with the
                // replace-and-scroll-to-top action.
                page_num = 1;
                getData(10013,city,skill);
            }
        }else if(requestCode == GOTOCODE_CITY && resultCode == RESULT_OK){
            city_name = data.getStringExtra(KEY_PICKED_CITY);
            city_code = data.getStringExtra(KEY_PICKED_CITY_CODE);

            // The city code becomes the filter and only the display name is shortened: a name
            // longer than 6 characters keeps its first 6 and gains "..", so an 8-character name
            // shows 6 characters then "..".
            if(!TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(city_code)){
                city = city_code;
                if(city_name.length()>6){
                    city_name = city_name.substring(0,6)+"..";
                }
                tv_lawyer_location.setText(city_name);
                page_num = 1;
                getData(10013,city,skill);
            }
        }
    }

    /**
     * 排序的选择面板
     */
    private void initPopwindow() {
        // Inflated once with no parent; the two rows forward taps to onClick, which calls
        // setPopuSelectIssue.
        popuView_issue = LayoutInflater.from(this).inflate(R.layout.popuwindow_sort_lawyer, null);
        popu_image_all = (ImageView) popuView_issue
                .findViewById(R.id.popu_image_all);
        popu_image_ok = (ImageView) popuView_issue
                .findViewById(R.id.popu_image_ok);
        popu_text_all = (LinearLayout) popuView_issue.findViewById(R.id.popu_text_all);
        popu_text_ok = (LinearLayout) popuView_issue.findViewById(R.id.popu_text_ok);
        popu_text_all.setOnClickListener(this);
        popu_text_ok.setOnClickListener(this);
    }

    /**
     * 开启排序的popuwindow
     */
    private void setPaiXuPopuWindow(View showAsDropDownView, View popuView) {
        // Dims this activity's window to alpha 0.8 while the popup is open; the dismiss listener
        // below restores 1.
        darkenBackground(0.8f);
        // A new PopupWindow is built on each open and the field keeps only the latest, which
        // setPopuSelectIssue dismisses.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popuView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                android.R.color.transparent));
        // Anchored below the sort bar, shifted 60 px right and 10 px down.
        popupWindow.showAsDropDown(showAsDropDownView, 60, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 控制activity的透明度
     */
    private void darkenBackground(Float bgcolor) {
        // Alpha is applied to the whole window's attributes; calling with 1f returns the window to
        // full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 选择不同的类型进行排序
     */
    private void setPopuSelectIssue(int type) {

        // Both cases run the same steps with different values: toggle the check image, relabel the
        // sort bar, set lawType and the adapter type, then reload page 1.
        switch (type) {
            case 1:
                popu_image_all.setVisibility(View.VISIBLE);
                popu_image_ok.setVisibility(View.INVISIBLE);

                tv_lawyer_sort.setText("律师");

                //设置条目布局
                lawType = 1;
                // The adapter's type is switched before the request, so rows are bound with the
                // new layout as soon as data arrives. If no adapter exists yet, the one created
                // when data arrives takes lawType.
                if (adapter != null) {
                    adapter.setType(lawType);
                }

                page_num = 1;
                getData(10013,city,skill);

                break;
            case 2:

                popu_image_all.setVisibility(View.INVISIBLE);
                popu_image_ok.setVisibility(View.VISIBLE);
                tv_lawyer_sort.setText("律所");

                //设置条目布局
                lawType = 2;
                if (adapter != null) {
                    adapter.setType(lawType);
                }

                page_num = 1;
                getData(10013,city,skill);
                break;
        }
        // Dismisses the popup opened by setPaiXuPopuWindow; these rows can only be tapped while
        // that popup is showing.
        popupWindow.dismiss();
    }


    /**
     * The action code passes unchanged through the request to the handler; a lawType other than 1
     * or 2 sends no request.
     */
    private void getData(int action,String city, String skill) {
        if(lawType == 1){
            getLawyerList(action,city, skill);
        }else if (lawType == 2){
            getLawfirmList(action,city, skill);
        }
    }

    //获取律师列表列表
    private void getLawyerList(int action,String city, String skill) {
        // The base URL is set and the service rebuilt on every call, before the request is built.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));

        // page_size and page_num are always sent; city and skill are added only when non-empty, so
        // an empty filter leaves that parameter out.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page_size", ""+page_size);
        arrayMap.put("page_num", ""+page_num);
        if(!TextUtils.isEmpty(city)){
            arrayMap.put("city", city);
        }
        if(!TextUtils.isEmpty(skill)){
            arrayMap.put("skill", skill);
        }

        // Bound to the destroy event so no result reaches a destroyed activity; the network call
        // runs on the io scheduler and callbacks on the main thread, so onSuccess can touch views.
        apiManagerService.getLawyerList(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<LawyerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawyerListBean>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<LawyerListBean> response) {
                        //获取数据
                        if (response != null) {
                            lawsResult = response.getData();
                            // A total of "0" shows the empty view with the lawyer image and hides
                            // the list; no message is posted, so the list and count line keep
                            // their earlier contents while lawsResult already holds the empty
                            // result.
                            if (lawsResult != null && lawsResult.getTotal().equals("0")) {
                                rl_no_data.setVisibility(View.VISIBLE);
                                no_data.setImageResource(R.mipmap.no_lawyer);
                                contract_lawyer_smartrefreshlayout.setVisibility(View.GONE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                                contract_lawyer_smartrefreshlayout.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessage(action);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed load-more steps page_num back so the next pull requests the
                        // same page again; the other actions had already set page_num to 1.
                        if (action == 10012) {
                            page_num--;
                        }
                    }
                });
    }

    //获取律所的列表
    private void getLawfirmList(int action,String city, String skill) {
        // Builds the same request as getLawyerList but calls the firm endpoint.
        retrofitManager.setBaseUrl("https://api.bar.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page_size", ""+page_size);
        arrayMap.put("page_num", ""+page_num);
        if(!TextUtils.isEmpty(city)){
            arrayMap.put("city", city);
        }
        if(!TextUtils.isEmpty(skill)){
            arrayMap.put("skill", skill);
        }

        apiManagerService.getLawFirmList(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<LawyerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<LawyerListBean>>(this, this, true) {
                    @Override
                    public void onSuccess(Result<LawyerListBean> response) {
                        //获取数据
                        if (response != null) {
                            lawsResult = response.getData();
                            if (lawsResult != null && lawsResult.getTotal().equals("0")) {
                                rl_no_data.setVisibility(View.VISIBLE);
                                // Same empty-result handling as the lawyer list, with the law-firm
                                // image.
                                no_data.setImageResource(R.mipmap.no_lawfirm);
                                contract_lawyer_smartrefreshlayout.setVisibility(View.GONE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                                contract_lawyer_smartrefreshlayout.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessage(action);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Same rollback as the lawyer list: only a failed load-more undoes its
                        // page increment.
                        if (action == 10012) {
                            page_num--;
                        }
                    }
                });
    }
}
