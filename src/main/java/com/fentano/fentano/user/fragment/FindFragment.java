/*
 * Shows a screen of six tiles, each opening a different activity. initData runs from the base
 * onCreateView after binding: it sets the title, reads the saved user, asks the server whether the
 * fifth tile's activity is open, and wires the click listener. The open check reruns each time the
 * fragment is shown again. The first tile opens the business card only for a saved user of type
 * "2" with status "1", refreshes the user from the server for any other saved user, and sends a
 * missing user to login. The fifth tile opens a web page at the URL from the last open-activity
 * response.
 */
package com.fentano.fentano.user.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.find.AllCaseActivity;
import com.fentano.fentano.user.activity.find.BusinessCardActivity;
import com.fentano.fentano.user.activity.find.CalculatorActivity;
import com.fentano.fentano.user.activity.find.ContractListActivity;
import com.fentano.fentano.user.activity.find.LawyerListActivity;
import com.fentano.fentano.user.activity.find.NoBusinessActivity;
import com.fentano.fentano.user.activity.find.WebActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.bean.OpenActivityBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.ll_find_tabOne)
    RelativeLayout ll_find_tabOne;
    @BindView(R.id.ll_find_tabTwo)
    RelativeLayout ll_find_tabTwo;
    @BindView(R.id.ll_find_tabThree)
    RelativeLayout ll_find_tabThree;
    @BindView(R.id.ll_find_tabFour)
    RelativeLayout ll_find_tabFour;
    @BindView(R.id.ll_find_tabFive)
    RelativeLayout ll_find_tabFive;
    @BindView(R.id.ll_find_tabSix)
    RelativeLayout ll_find_tabSix;

    /**
     * Saved user info; reread on each first-tile tap and replaced by getUserInfoBean with server
     * data that keeps the old token.
     */
    private RegisterBean registerBean;
    /**
     * Set from each successful open-activity response; its URL is what the fifth tile opens.
     */
    private OpenActivityBean result;

    private void initTitle() {
        tv_title_center.setText("发现");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        initTitle();
        // Initial saved user; onClick reads it again, so a value saved after the view was created
        // is still seen.
        registerBean = UserInfoUtil.getUserInfo(context);
        // The response arrives asynchronously and only toggles the fifth tile's visibility, so the
        // listeners below are wired without waiting for it.
        openActivity();
        ll_find_tabOne.setOnClickListener(this);
        ll_find_tabTwo.setOnClickListener(this);
        ll_find_tabThree.setOnClickListener(this);
        ll_find_tabFour.setOnClickListener(this);
        ll_find_tabFive.setOnClickListener(this);
        ll_find_tabSix.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_find_tabOne:
                // Rereads the saved user on each tap, since saveUserInfo can replace it after
                // initData.
                registerBean = UserInfoUtil.getUserInfo(context);
                if (registerBean != null) {
                    // A saved user of type "2" with status "1" goes straight to the business card;
                    // any other saved user triggers getUserInfoBean, which decides from fresh
                    // server data.
                    if (!TextUtils.isEmpty(registerBean.getUser_type()) && registerBean.getUser_type().equals("2") && registerBean.getStatus().equals("1")) {
                        WQUtils.startActivity(context, BusinessCardActivity.class);
                    } else {
                        getUserInfoBean();
                    }
                } else {
                    WQUtils.startActivity(context, LoginAccountActivity.class);
                }
                break;
            case R.id.ll_find_tabTwo:
                WQUtils.startActivity(context, AllCaseActivity.class);
                break;
            case R.id.ll_find_tabThree:
                WQUtils.startActivity(context, LawyerListActivity.class);
                break;
            case R.id.ll_find_tabFour:
                WQUtils.startActivity(context, ContractListActivity.class);
                break;
            case R.id.ll_find_tabFive:
                Intent intent = new Intent(context, WebActivity.class);
                // REORDER_TO_FRONT brings an existing WebActivity in the task to the front instead
                // of stacking another instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("Web_URL", result.getUrl());
                startActivity(intent);
                break;
            case R.id.ll_find_tabSix:
                WQUtils.startActivity(context, CalculatorActivity.class);
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean bHidden) {
        super.onHiddenChanged(bHidden);
        // Reruns the open check whenever the fragment becomes visible through show or hide, so the
        // fifth tile follows the current server state.
        if (!bHidden) {
            openActivity();
        }
    }

    /*
     * Shows the fifth tab only when the server reports the activity as open.
     */
    private void openActivity() {
        // Sets the base URL and rebuilds apiManagerService with the default device and version
        // headers before each request.
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        // An empty map is passed, so this call sends no parameters of its own.
        ArrayMap<String, String> map = new ArrayMap<>();
        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so no
        // callback runs after that; the request runs on the io scheduler and callbacks on the main
        // thread, where view changes must happen.
        apiManagerService.openActivity(RequestBodyUtil.getRequest(map, context)).compose(this.<Result<OpenActivityBean>>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverWrapper<Result<OpenActivityBean>>(context, this, true) {
            @Override
            public void onSuccess(Result<OpenActivityBean> response) {
                result = response.getData();
                // The tile shows only when open equals "1"; null data or any other value hides it
                // with GONE.
                if (result != null && result.getOpen().equals("1")) {
                    ll_find_tabFive.setVisibility(View.VISIBLE);
                } else {
                    ll_find_tabFive.setVisibility(View.GONE);

                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only the wrapper's default handling runs; the tile keeps whatever visibility it
                // already had.
                super.onError(e);
            }

        });
    }

    /**
     * Fetches the current user, saves it locally, and routes to the business card or the
     * no-business screen; errors and failed results open the no-business screen, while an empty
     * response opens nothing.
     */
    private void getUserInfoBean() {
        retrofitManager.setBaseUrl("https://api.account.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        apiManagerService.UserInfo(RequestBodyUtil.getRequest(map, context)).compose(this.<Result>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverWrapper<Result>(context, this, true) {
            @Override
            public void onSuccess(Result response) {
                if (response !=null && response.getData() != null) {
                    RegisterBean result = (RegisterBean) response.getData();
                    if (result != null) {
                        // registerBean is non-null here because this method is only called from
                        // the first-tile branch that checked it; copying its token keeps the login
                        // token in the newly saved record.
                        result.setToken(registerBean.getToken());
                        UserInfoUtil.saveUserInfo(result, getActivity());//----用户信息-----
                        registerBean = result;
                    }
                    // Same rule as the saved-user check in onClick: type "2" with status "1" opens
                    // the business card, anything else the no-business screen.
                    if (!TextUtils.isEmpty(result.getUser_type()) && result.getUser_type().equals("2") && result.getStatus().equals("1")) {
                        WQUtils.startActivity(context, BusinessCardActivity.class);
                    } else {
                        WQUtils.startActivity(context, NoBusinessActivity.class);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // After the wrapper's default error handling the user still lands on the
                // no-business screen, as with onFail below.
                WQUtils.startActivity(context, NoBusinessActivity.class);
            }

            @Override
            public void onFail(Result result) {
                super.onFail(result);
                WQUtils.startActivity(context, NoBusinessActivity.class);
            }
        });
    }

}
