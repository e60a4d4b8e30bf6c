/*
 * Submits a verification code for checking and reports to a VerCodeContract.Presenter passed in as
 * codePresenter. The call runs on an io thread and is observed on the main thread. It is bound to
 * the activity until DESTROY. Success and error are forwarded, and no onFail override is present.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.VerCodeContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class VerCodeModelImpl implements VerCodeContract.Model {


    @Override
    public void verCode(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody requestBody, final VerCodeContract.Presenter codePresenter) {
        // bindUntilEvent ends the stream at DESTROY, so codePresenter is not called after the
        // activity is gone.
        apiManagerService.verificationCode(requestBody).compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result response) {
                        codePresenter.onVerCodeSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs first, then onVerCodeError receives
                        // the same Throwable.
                        super.onError(e);
                        codePresenter.onVerCodeError(e);
                    }
                });
    }
}
