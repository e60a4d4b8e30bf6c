/*
 * Sends the login request and reports to a LoginContract.Presenter. The call runs on an io thread,
 * is observed on the main thread and is cut off when the activity is destroyed. All three
 * ObserverWrapper outcomes are forwarded: success to loginSuccess, a Throwable to loginError, and
 * a failed Result to loginFail.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.LoginContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class LoginModelImp implements LoginContract.Model {


    @Override
    public void login(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody loginBody, final LoginContract.Presenter presenter) {
        // bindUntilEvent ties the request to the activity, so no presenter method runs after
        // DESTROY.
        apiManagerService.login(loginBody).compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result response) {
                        presenter.loginSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError runs before the presenter call, so the wrapper's handling
                        // always precedes loginError.
                        super.onError(e);
                        presenter.loginError(e);
                    }

                    @Override
                    public void onFail(Result result) {
                        // The wrapper's failure handling runs first; the presenter then gets the
                        // same Result through loginFail.
                        super.onFail(result);
                        presenter.loginFail(result);
                    }

                });

    }
}
