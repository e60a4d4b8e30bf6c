/*
 * Requests a verification code and reports the outcome to a GetVerCodeContract.Presenter passed in
 * as codePresenter. The call runs on an io thread and is observed on the main thread. The activity
 * binding ends it at DESTROY. Success and error are forwarded, and a failed Result is left to
 * ObserverWrapper.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.GetVerCodeContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetVerCodeModelImp implements GetVerCodeContract.Model {

    @Override
    public void getVerCode(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody requestBody, final GetVerCodeContract.Presenter codePresenter) {
        // bindUntilEvent stops delivery once the activity is destroyed, so codePresenter gets no
        // late callbacks.
        apiManagerService.getVerificationCode(requestBody).compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result response) {
                        codePresenter.onGetCodeSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper handles the error first; codePresenter then receives the
                        // same Throwable.
                        super.onError(e);
                        codePresenter.onGetCodeError(e);
                    }
                });
    }
}
