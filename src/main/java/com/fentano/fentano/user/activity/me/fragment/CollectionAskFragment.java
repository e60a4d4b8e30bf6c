/*
 * Shows the user's collected questions as a paged list that loads only once its view exists and
 * the tab is visible. lazyLoad resets the list and page_num, creates a presenter for this view and
 * requests the first page. Results arrive through getCollectionSuccess, which appends rows or
 * shows an empty placeholder, or through getCollectionError, which steps the page back.
 * Pull-to-refresh reloads page 1, and load-more advances page_num while fewer rows than the
 * reported total are held. collectionBody turns the current page into request parameters, and each
 * row's more action opens a report popup.
 */
package com.fentano.fentano.user.activity.me.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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

import butterknife.BindView;

import com.google.gson.JsonParseException;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.issue.IssueDetailActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.presenter.GetCollectionQuestionPresenterImp;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.adapter.CollectionQuestionAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionQuestionBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.fragment.BaseFragment;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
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
 * 收藏-问答
 */
public class CollectionAskFragment extends BaseFragment implements GetCollectionContract.View {
    @BindView(R.id.lv_collection_list)
    ListView lvCollectionList;
    @BindView(R.id.collecttion_list_smartrefreshlayout)
    SmartRefreshLayout collecttionListSmartrefreshlayout;
    @BindView(R.id.no_data)
    ImageView no_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Recreated on every lazyLoad run; the refresh and load-more listeners call whichever instance
     * this field holds at that moment.
     */
    GetCollectionQuestionPresenterImp mCollectionPresenter;

    private CollectionQuestionAdapter adapter;
    /**
     * Built by more() and handed to each new adapter, so a row's more action reaches showPop.
     */
    private CollectionQuestionAdapter.mCallback mCallback;
    /**
     * Rows shown by the adapter: lazyLoad replaces it, refresh clears it and each success appends
     * one page. ListView positions and the popup's position index into it.
     */
    private List<CollectionQuestionBean.RowsBean> list;
    /**
     * Sent by collectionBody; refresh sets it back to 10.
     */
    private int page_size = 10;
    /**
     * Starts at 1, rises on load-more and falls back when a page fails, never below 1.
     */
    private int page_num = 1;
    /**
     * Latest response, kept so load-more can compare the list size with its total.
     */
    private CollectionQuestionBean collection;

    /**
     * Loaded in initData and re-read on each report click, so a login made after the fragment
     * opened is seen there.
     */
    private RegisterBean userInfo;
    /**
     * Must run before the adapter is built, because the adapter receives mCallback when it is
     * constructed. The callback's id argument is passed to showPop as the row position.
     */
    public void more(){

        mCallback = new CollectionQuestionAdapter.mCallback() {

            @Override
            public void more(View v,int id) {
                showPop(v,id);
            }
        };
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        // Here the view counts as created as soon as it is inflated; lazyLoad needs both this flag
        // and visibility.
        isCreate = true;
        return view;
    }

    @Override
    public void initData() {
        userInfo = UserInfoUtil.getUserInfo(context);
        // Does nothing unless the tab is already visible; otherwise setUserVisibleHint starts the
        // load later.
        lazyLoad();
    }

    //视图已创建且对用户可见时才加载数据
    private boolean isResume =false;
    private boolean isCreate = false;

    /**
     * Each time the tab becomes visible, lazyLoad runs again with a new list and page_num back
     * at 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isResume = true;
            lazyLoad();
        } else {
            isResume = false;
        }
    }

    private void lazyLoad() {
        // Both flags are required: the bound views are used below, and loading is held back for
        // tabs the user cannot see.
        if (isResume&&isCreate) {
            list = new ArrayList<>();
            page_num = 1;
            apiManagerService = new ApiManagerService((RetrofitManager.getInstance(context, "https://api.account.example")).getRetrofit());
            mCollectionPresenter = new GetCollectionQuestionPresenterImp(this);
            // The request goes out before the adapter is built; rows are appended to the list
            // created just above, which the adapter below wraps.
            mCollectionPresenter.getCollectionAll();
            more();
            adapter = new CollectionQuestionAdapter(list, mCallback,context);
            lvCollectionList.setAdapter(adapter);
            //刷新，重新加载
            mListener();
        }
    }

    /**
     * 下拉刷新,上拉加载事件
     */
    private void mListener() {
        //下拉刷新
        collecttionListSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新的时候显示空布局
                if (list != null && adapter != null) {
                    // Back to page 1 with an emptied list, so the reloaded page replaces the old
                    // rows instead of following them.
                    page_num = 1;
                    page_size = 10;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mCollectionPresenter.getCollectionAll();
                } else {
                    // With no list or adapter there is nothing to reload, so only the spinner is
                    // stopped.
                    refreshlayout.finishRefresh();
                }
            }
        });

        //上拉加载
        collecttionListSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: a total of "25" with 20 rows held requests page 3; at 25 rows this only
                // stops the spinner. total must parse as an integer.
                if (list != null && collection != null && list.size() < Integer.valueOf(collection.getTotal())) {
                    page_num += 1;
                    mCollectionPresenter.getCollectionAll();
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
        });

        //收藏问答列表点击事件
        lvCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, IssueDetailActivity.class);
                // Brings an existing IssueDetailActivity to the front instead of stacking a second
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // position indexes list directly; the question is passed on by its qid.
                intent.putExtra("Issue_no", list.get(position).getQid());
                context.startActivity(intent);

            }
        });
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
        collection = (CollectionQuestionBean) result.getData();

        // A total of "0" swaps the list for the placeholder showing the no-collected-questions
        // image.
        if (collection!=null&&collection.getTotal().equals("0")){
            rl_no_data.setVisibility(View.VISIBLE);
            no_data.setImageResource(R.mipmap.no_collect_ask);
            collecttionListSmartrefreshlayout.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            collecttionListSmartrefreshlayout.setVisibility(View.VISIBLE);
            // Rows are appended, not replaced; refresh has already cleared the list before page 1
            // arrives.
            if (collection!=null&&collection.getRows()!=null){
                list.addAll(collection.getRows());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCollectionError(Throwable e) {
        // false marks the refresh or load as failed.
        collecttionListSmartrefreshlayout.finishRefresh(false);
        collecttionListSmartrefreshlayout.finishLoadmore(false);
        // Undoes the load-more increment, so the next pull asks for the same page again. Example:
        // page 3 fails, page_num returns to 2, and the next load-more requests 3 again.
        if (page_num > 1) {
            page_num -= 1;
        }
        // Only parse failures show the snackbar; other errors just end the spinners as failed.
        if (e instanceof JsonParseException||e instanceof JSONException||e instanceof ParseException){
            SnackBarUtil.shortSnackbar(getActivity().getWindow().getDecorView(), "暂无数据", getResources().getColor(R.color.darkgray)).show();
        }
    }

    @Override
    public RequestBody collectionBody() {
        // Keys here are ps and pn; for page 2 the map holds type=question, ps=10, pn=2.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", "question");
        arrayMap.put("ps", page_size + "");
        arrayMap.put("pn", page_num + "");
        return RequestBodyUtil.getRequest(arrayMap, context);
    }

    //刷新数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the report page started from showPop; result 15 triggers a reload from
        // page 1, which only runs while the tab is visible.
        if (requestCode==11&&resultCode==15){
            lazyLoad();
        }
    }

    /**
     * 改变背景透明度
     *
     * @param bgcolor
     */
    private void darkenBackground(Float bgcolor) {
        // Writes the alpha into the host activity's window attributes; FLAG_DIM_BEHIND is added
        // and setAttributes applies the change.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * position is a list index from the adapter callback. The window is dimmed to 0.8 while the
     * popup shows and set back to 1 by the dismiss listener.
     */
    private void showPop(View v, final int position) {
        darkenBackground(0.8f);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_more, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_popwindow_report = (LinearLayout) view.findViewById(R.id.ll_popwindow_report);

        ll_popwindow_report.setMinimumWidth(view.getMeasuredWidth()-30);

        ll_popwindow_report.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Re-read on each click so the check reflects the current login state.
                userInfo = UserInfoUtil.getUserInfo(context);
                Intent intent;
                if (userInfo == null) {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                } else if (list.get(position).getIs_reported().equals("1")){
                    WQUtils.showToast(context,"请勿重复举报");
                } else {
                    intent = new Intent(getActivity(), RepWebActivity.class);
                    // The user's token is appended to the report URL as another query parameter;
                    // request code 11 is matched in onActivityResult.
                    intent.putExtra("Web_URL", list.get(position).getReport_url()+"&token="+userInfo.getToken());
                    startActivityForResult(intent, 11);
                }
                // The popup closes on every branch, which also restores the background through the
                // dismiss listener.
                popupWindow.dismiss();
            }
        });
                // Measuring with unspecified specs gives the popup's natural size before it is
                // shown, which the centring below needs.
                view.measure(0, 0);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Centred horizontally on the anchor and placed just above it. Example: an anchor at
        // x=100, 40 wide, and a popup 200 wide give x=20; an anchor top of 500 and a popup 80 high
        // give y=420.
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
}
