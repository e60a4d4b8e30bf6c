/*
 * Sends a password reset request and reports to a ResetPwdContract.Presenter. The request runs on
 * an io thread, is observed on the main thread and stops when the activity is destroyed. Success
 * goes to resetSuccess and a thrown error goes to resetError. A failed Result stays with
 * ObserverWrapper.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.ResetPwdContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class ResetPwdModelImp implements ResetPwdContract.Model {

    @Override
    public void reSetPwd(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody requestBody, final ResetPwdContract.Presenter presenter) {
        // The result is read on the main thread, and bindUntilEvent stops delivery after DESTROY.
        apiManagerService.resetPassword(requestBody)
                .compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result response) {
                        presenter.resetSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError comes first so ObserverWrapper handles the error before
                        // resetError is called.
                        super.onError(e);
                        presenter.resetError(e);
                    }
                });
    }

}
