/*
 * Gives each screen fragment a shared view lifecycle. onCreateView stores the host activity as
 * context and gets a RetrofitManager. It then asks the subclass for its view through initView,
 * binds annotated fields with ButterKnife, and only then calls initData, so initData can use bound
 * views and retrofitManager. getDefaultHeader supplies device and app-version headers for building
 * Retrofit, and onDestroy releases the bindings.
 */
package com.fentano.fentano.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentano.frame.base.RxBaseFragment;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.utils.Util;
import com.fentano.fentano.user.rest.ApiManagerService;

public abstract class BaseFragment extends RxBaseFragment {
    protected Unbinder unbinder;
    public Context context;
    protected RetrofitManager retrofitManager;
    protected ApiManagerService apiManagerService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getActivity();
        retrofitManager = RetrofitManager.getInstance(context, "https://api.account.example");
        View view = initView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        initData();
        Log.e("onCreateView", "fragment-- onCreateView");
        return view;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    protected ArrayMap<String, String> getDefaultHeader() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("device", "android");
        map.put("version", Util.getVersion(context));
        return map;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            // Hiding the menu also hides the root view with GONE, and showing it restores VISIBLE;
            // before onCreateView getView is null, so nothing changes then.
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy", "fragment-- onDestroy");
        // unbinder stays null if onCreateView never ran, so the check skips unbinding in that
        // case.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

}
