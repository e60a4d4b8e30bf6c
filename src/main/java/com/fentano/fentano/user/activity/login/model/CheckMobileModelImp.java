/*
 * Asks the server whether a mobile number is registered and reports the answer to a
 * CheckMobileContract.Presenter. The request runs on an io thread, is observed on the main thread
 * and ends when the activity is destroyed. Each of ObserverWrapper's three outcomes (success,
 * error, fail) is forwarded to the matching presenter method.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.CheckMobileContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class CheckMobileModelImp implements CheckMobileContract.Model {


    @Override
    public void checkMobile(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody body, final CheckMobileContract.Presenter presenter) {
        // Composing with bindUntilEvent ends the subscription at DESTROY, so no presenter call
        // happens after that event.
        apiManagerService.checkMobileRegister(body).compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result response) {
                        presenter.checkSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs before the presenter sees the
                        // Throwable; dropping the super call would skip it.
                        super.onError(e);
                        presenter.checkError(e);
                    }

                    @Override
                    public void onFail(Result result) {
                        // Unlike most sibling models, failures are forwarded here, so the
                        // presenter can react to a failed Result as well as a thrown error.
                        super.onFail(result);
                        presenter.checkFail(result);
                    }

                });

    }

}
