/*
 * Lets the user pick a city from a server-supplied, letter-indexed list or by typing a search
 * term, and returns its name and code under KEY_PICKED_CITY and KEY_PICKED_CITY_CODE. initData
 * asks CityPresenterImp for cities and builds both adapters. getCitySuccess fills mAllCities and
 * mHotCities, which the city adapter shares, and only then attaches that adapter to the list. A
 * text watcher runs searchCity over mAllCities and shows either the result list or the empty view.
 * onLayoutChange treats a large change in the root view's height as the soft keyboard opening or
 * closing, and posts a message so the handler fades the side letter bar out or in.
 */
package com.fentano.fentano.user.activity.common;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.contract.CityContract;
import com.fentano.fentano.user.activity.common.pickcity.CityListAdapter;
import com.fentano.fentano.user.activity.common.pickcity.ResultListAdapter;
import com.fentano.fentano.user.activity.common.pickcity.SideLetterBar;
import com.fentano.fentano.user.activity.common.presenter.CityPresenterImp;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CityDataBean;
import com.fentano.fentano.user.bean.CityListBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 城市选择界面
 */
public class PickCityActivity extends FentanoUserBaseActivity implements CityContract.View, View.OnLayoutChangeListener {

    @BindView(R.id.et_search)EditText searchBox;
    @BindView(R.id.iv_search_clear)TextView clearBtn;
    ImageView backBtn;
    @BindView(R.id.listview_all_city)ListView mListView;
    @BindView(R.id.tv_letter_overlay)TextView overlay;
    @BindView(R.id.side_letter_bar)SideLetterBar mLetterBar;
    @BindView(R.id.listview_search_result)ListView mResultListView;
    @BindView(R.id.ll_pick_ctiy)
    LinearLayout activityRootView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    private List<CityListBean> mAllCities;
    private List<CityListBean> mHotCities;
    private CityListAdapter mCityAdapter;
    private ResultListAdapter mResultAdapter;

    @BindView(R.id.text_content)
    TextView mText_content;

    private String classPath;

    public static final String KEY_PICKED_CITY = "picked_city";
    public static final String KEY_PICKED_CITY_CODE= "picked_city_code";

    private CityPresenterImp presenter;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Created on the main thread with its default looper, so the fade animations run on the UI
     * thread. The bar fades out over 100 ms and back in over 500 ms.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 112: 软键盘弹起，隐藏字母栏；113: 软键盘收起，显示字母栏
            if (msg.what==112){
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLetterBar,"alpha",1.0f, 0.0f);
                animator.setDuration(100);
                animator.start();
            }else if(msg.what==113){
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLetterBar,"alpha",0.0f, 1.0f);
                animator.setDuration(500);
                animator.start();
            }
        }
    };


    @Override
    protected int setContentView() {
        return R.layout.activity_pick_city;
    }

    @Override
    protected void initView() {
        super.initView();
        // Forces the window to fill the screen in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        apiManagerService=new ApiManagerService(RetrofitManager.getInstance(this,
                "https://api.account.example").getRetrofit(getDefaultHeader()));
        presenter=new CityPresenterImp(this);
        mAllCities 	= 	new 	ArrayList<>();
        mHotCities	=	new 	ArrayList<>();
        // initData runs before the listeners below because it creates mResultAdapter, which the
        // search watcher and mResultListView rely on.
        initData();

        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void 	onLetterChanged(String letter) {
                // The city adapter maps the letter to a list row, so the bar can only jump once
                // city data has arrived.
                int pos = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(pos);
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void 	beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void 	onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void 	afterTextChanged(Editable s) {
                String keyword 	= 	s.toString();
                // An empty box hides both the results and the empty view, so the full city list
                // shows again.
                if (TextUtils.isEmpty(keyword)) {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                }else{
                    mResultListView.setVisibility(View.VISIBLE);
                    List<CityListBean> result = searchCity(keyword);
                    // When nothing matches, the empty view is shown and the result adapter keeps
                    // its previous rows.
                    if(result == null || result.size() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(result);
                    }
                }
            }
        });

        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(mResultAdapter.getItem(position));
            }
        });
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
        activityRootView.addOnLayoutChangeListener(this);//添加layout大小发生改变监听器
        Intent intent=getIntent();
        if (intent!=null){
            classPath=intent.getStringExtra("ClassPath");
        }
    }

    /**
     * Returns an empty list for an empty keyword. The loop starts at 1, so entry 0 of mAllCities
     * is never searched. A city matches when its initial is non-empty and either the initial
     * contains the keyword ignoring case, or the name contains the keyword exactly. Matches are
     * copied into new beans and then sorted by the first letter of the initial.
     */
    public List<CityListBean> searchCity(String keyword){
        List<CityListBean> result = new ArrayList<>();
        if(!TextUtils.isEmpty(keyword)){
            for (int i=1;i<mAllCities.size();i++){
                String name = mAllCities.get(i).getCity();
                String phoneticize = mAllCities.get(i).getInitial();
                if(!TextUtils.isEmpty(phoneticize) && (phoneticize.toLowerCase().contains(keyword.toLowerCase()) || name.contains(keyword))){
                    CityListBean cityListBean = new CityListBean();
                    cityListBean.setCity(name);
                    cityListBean.setCode(mAllCities.get(i).getCode());
                    cityListBean.setInitial(phoneticize);
                    result.add(cityListBean);
                }
            }
        }
        // The empty-initial filter above guarantees the comparator's substring(0, 1) has a
        // character to take. The sort is stable, so cities with the same first letter keep their
        // list order.
        Collections.sort(result, new CityComparator());
        return result;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom means the view has not been laid out yet, so such changes are ignored.
        // Example: a screen height of 1920 gives keyHeight 640. A bottom dropping from 1800 to
        // 1000 (800 pixels) posts 112, rising back posts 113, and a 300-pixel change posts
        // nothing.
        if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
            handler.sendEmptyMessage(112);
        }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
            handler.sendEmptyMessage(113);
        }
    }


    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    private void initData() {
        presenter.getCity();
        // The adapter holds the two lists that getCitySuccess fills later; it is attached to
        // mListView only there.
        mCityAdapter = new CityListAdapter(this, mAllCities, mHotCities);

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityListBean cityListBean) {
                back(cityListBean);
            }

            @Override
            public void onLocateClick() {
                mCityAdapter.updateLocateState(111, null);

            }
        });

        // Starts with no data; changeData supplies rows on each search that finds matches.
        mResultAdapter = new ResultListAdapter(this, null);// 搜索结果的适配器
    }

    /**
     * A null city closes the screen without a result, which the caller sees as cancelled.
     */
    private void back(CityListBean city) {
        if (city != null) {
            Intent data = new Intent();
            data.putExtra(KEY_PICKED_CITY, city.getCity());
            data.putExtra(KEY_PICKED_CITY_CODE, city.getCode());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @OnClick(2131624446)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_clear:
                finish();
                break;
        }
    }


    @Override
    public void getCitySuccess(Result result) {
        if (result!=null){
            CityDataBean cityDataBean= (CityDataBean) result.getData();
            mAllCities.addAll(cityDataBean.getAll());
            mHotCities.addAll(cityDataBean.getHot());
            // Unless the caller passed "IssueEntrust", a country-wide entry with code "0" and
            // initial "Q" goes in at index 1, leaving index 0 in place. This needs at least one
            // city already in the list. Because searchCity starts at 1, this entry can be found by
            // search while index 0 cannot.
            if (TextUtils.isEmpty(classPath) || !classPath.equals("IssueEntrust")) {
                CityListBean cityListBean = new CityListBean();
                cityListBean.setCity("全国");
                cityListBean.setCode("0");
                cityListBean.setInitial("Q");
                mAllCities.add(1, cityListBean);
            }
            // The adapter is attached only now that data exists, then refreshed with the filled
            // lists.
            mListView.setAdapter(mCityAdapter);
            mCityAdapter.refreshData(mAllCities,mHotCities);
            mCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCityError(Throwable throwable) {

    }

    @Override
    public RequestBody cityBody() {
        // Request body built from an empty parameter map.
        ArrayMap<String,String> arrayMap=new ArrayMap<>();
        return RequestBodyUtil.getRequest(arrayMap,this);
    }

    /**
     * Orders by the first character of the initial only, compared by char code, so uppercase
     * letters sort before lowercase ones and later characters are ignored.
     */
    private class CityComparator implements Comparator<CityListBean> {
        @Override
        public int compare(CityListBean lhs, CityListBean rhs) {
            String a =lhs.getInitial().substring(0, 1);
            String b = rhs.getInitial().substring(0, 1);
            return a.compareTo(b);// compareTo比较的是字符的编码值
        }
    }

}
