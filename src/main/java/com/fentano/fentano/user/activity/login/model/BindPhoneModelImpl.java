/*
 * Sends the phone-binding request and reports its outcome to a BindPhoneContract.Presenter. The
 * call is tied to the activity's lifecycle and runs on an io thread. Its result is observed on the
 * main thread, where ObserverWrapper's success hook and the overridden onError forward to the
 * presenter. Nothing is returned, so the presenter callbacks are the only way the result comes
 * back.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.BindPhoneContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class BindPhoneModelImpl implements BindPhoneContract.Model {

    @Override
    public void bindMobile(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody body, final BindPhoneContract.Presenter presenter) {
        // bindUntilEvent ends the stream once the activity reaches DESTROY, so a response arriving
        // after that is not delivered to the presenter.
        apiManagerService.bindMobile(body).compose(activity.<Result<RegisterBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<RegisterBean>>(activity,activity,true) {
                    @Override
                    public void onSuccess(Result<RegisterBean> registerBeanResult) {
                        presenter.bindSuccess(registerBeanResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError runs first, so ObserverWrapper's own error handling
                        // happens before the presenter is told; this class has no onFail override,
                        // so a failed Result is not forwarded by it.
                        super.onError(e);
                        presenter.bindError(e);
                    }

                });


    }

}
