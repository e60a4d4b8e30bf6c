/*
 * Shows a splash view that fades in over two seconds and then opens either MainTabActivity or
 * GuidanceActivity, depending on the stored "noLoginFirst" flag. While the fade runs, initView
 * starts four independent requests: fields through the presenter, then contract config, city
 * config and ask config. Each success handler turns its payload into JSON with Gson and saves the
 * string in SPUtil under its own key, where later screens can read it. Every request is bound to
 * the DESTROY event, so one still pending when the splash finishes and calls finish() is disposed
 * and stores nothing. The apiManagerService field is shared state: initView creates it, and each
 * config method replaces it with a fresh instance.
 */
package com.fentano.fentano.user.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.ArrayMap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.common.contract.FieldContract;
import com.fentano.fentano.user.activity.common.presenter.FieldPresenterImp;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.AskConfigs;
import com.fentano.fentano.user.bean.CheckVersionBean;
import com.fentano.fentano.user.bean.CityDataBean;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.utils.wechat.SPUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class WelcomeActivity extends FentanoUserBaseActivity implements FieldContract.View {
    @BindView(R.id.iv_welcome)
    LinearLayout iv_welcome;

    FieldPresenterImp mFieldPresenter;
    private boolean noLoginFirst;

    @Override
    protected int setContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        // getApiManager hands the presenter whatever this field holds when it is called. The three
        // config methods below each overwrite it with a new instance built from retrofitManager.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this, "https://api.account.legalservice.example").getRetrofit(getDefaultHeader()));
        mFieldPresenter = new FieldPresenterImp(this);
        mFieldPresenter.getField();
        this.getContractConfig();
        this.getCityConfig();
        this.getQuestionAskconfig();
        // The flag is read once, before the animation starts, and onAnimationEnd uses this cached
        // value. Changing the stored flag later does not affect this splash.
        noLoginFirst = SPUtil.getBoolean(this, "noLoginFirst");
        startAnimation(iv_welcome);
    }

    private void startAnimation(LinearLayout view) {
        // Passing true makes the set share its interpolator with the alpha animation it contains.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both branches call finish(), so pressing back from the next screen does not
                // return to the splash.
                if (noLoginFirst) {
                    WQUtils.startActivity(WelcomeActivity.this, MainTabActivity.class);
                    finish();
                } else {
                    WQUtils.startActivity(WelcomeActivity.this, GuidanceActivity.class);
                    finish();
                }
            }
        });
    }

    private void isNewVersion() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // If reading the version fails, the map has no "version" entry and the request is still
        // sent.
        try {
            arrayMap.put("version", getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService.checkVersion(requestBody).
                compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CheckVersionBean>>
                        (this,this,false) {
                    @Override
                    public void onSuccess(Result response) {
                        CheckVersionBean data = (CheckVersionBean) response.getData();
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                    }
                });
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = this.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }


    @Override
    public ApiManagerService getApiManager() {
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * The field request carries no parameters of its own, only what RequestBodyUtil adds from the
     * empty map.
     */
    @Override
    public RequestBody fieldBody() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        return RequestBodyUtil.getRequest(arrayMap, this);
    }

    @Override
    public void getFieldSuccess(Result result) {
        // The payload is cast without a check, and each success overwrites the previous "Field"
        // value.
        List<FieldBean> fieldBeanList = (List<FieldBean>) result.getData();
        Gson gson = new Gson();
        String strJson = gson.toJson(fieldBeanList);
        SPUtil.put(this, "Field", strJson);
    }

    /**
     * Failures are ignored, so any "Field" JSON stored by an earlier launch stays in place.
     */
    @Override
    public void getFieldError(Throwable throwable) {

    }

    private void getContractConfig() {               //合同配置
        // Sets the base URL on the shared retrofitManager and rebuilds apiManagerService, so this
        // request and any later getApiManager call use the new instance.
        retrofitManager.setBaseUrl("https://api.account.legalservice.example");
        apiManagerService=new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        RequestBody body = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService.getContractConfig(body).
                compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<ContractConfigBean>>
                        (this,this,false) {
                    @Override
                    public void onSuccess(Result<ContractConfigBean> response) {
                        // A "全部" entry with value 0 is inserted at the front, so the stored list
                        // always starts with an all option. For example, a server list [A, B] is
                        // stored as [全部(0), A, B].
                        List<ContractConfigBean> fieldBeanList =(List<ContractConfigBean>)
                                response.getData();
                        ContractConfigBean fieldBean = new ContractConfigBean();
                        fieldBean.setTypename("全部");
                        fieldBean.setValue(0);
                        fieldBeanList.add(0,fieldBean);
                        Gson gson = new Gson();
                        String strJson = gson.toJson(fieldBeanList);
                        SPUtil.put(WelcomeActivity.this, "ContractConfig", strJson);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getCityConfig(){               //获取城市配置
        retrofitManager.setBaseUrl("https://api.account.legalservice.example");
        apiManagerService=new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        RequestBody body = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService.getCityList(body).
                compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this,this,false) {
                    @Override
                    public void onSuccess(Result result) {
                        // The whole city object is stored as one JSON string under "CityCode".
                        CityDataBean cityDataBean = (CityDataBean) result.getData();
                        Gson gson = new Gson();
                        String strJson = gson.toJson(cityDataBean);
                        SPUtil.put(WelcomeActivity.this, "CityCode", strJson);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }
    private void getQuestionAskconfig(){               //提问配置
        retrofitManager.setBaseUrl("https://api.account.legalservice.example");
        apiManagerService=new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        RequestBody body = RequestBodyUtil.getRequest(arrayMap, this);
        // Unlike the other requests, this one passes true as the third ObserverWrapper argument.
        apiManagerService.getQuestionAskconfig(body).
                compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<List<AskConfigs>>>(this,this,true) {
                    @Override
                    public void onSuccess(Result<List<AskConfigs>> data) {
                        // A null or empty list is not stored, so an earlier "AskConfig" value
                        // survives in that case.
                        if(data.getData()!=null && data.getData().size()>0){
                            Gson gson = new Gson();
                            String strJson = gson.toJson(data.getData());
                            SPUtil.put(WelcomeActivity.this, "AskConfig",strJson);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
