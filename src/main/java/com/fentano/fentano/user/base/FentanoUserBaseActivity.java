package com.fentano.fentano.user.base;

import android.util.ArrayMap;

import butterknife.ButterKnife;

import com.fentano.frame.base.RxBaseActivity;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.utils.Util;
import com.fentano.fentano.user.rest.ApiManagerService;

/**
 * Base of the app's screens. Subclasses call super.initView() first: it binds their views and
 * gives them a RetrofitManager, which they point at a host with setBaseUrl.
 */
public abstract class FentanoUserBaseActivity extends RxBaseActivity {

    protected RetrofitManager retrofitManager;
    protected ApiManagerService apiManagerService;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        retrofitManager = RetrofitManager.getInstance(this, "https://api.account.example");
    }

    protected ArrayMap<String, String> getDefaultHeader() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("device", "android");
        map.put("version", Util.getVersion(this));
        return map;
    }
}
