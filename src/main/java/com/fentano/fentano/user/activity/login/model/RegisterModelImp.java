/*
 * Submits a registration request and reports to a RegisterContract.Presenter. The stream is bound
 * to the activity until DESTROY, subscribed on an io thread and observed on the main thread. A
 * successful Result<RegisterBean> goes to registerSuccess and a Throwable goes to registerError. A
 * failed Result is left to ObserverWrapper.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.RegisterContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class RegisterModelImp implements RegisterContract.Model {

    @Override
    public void register(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody requestBody, final RegisterContract.Presenter presenter) {
        // bindUntilEvent fixes the element type to Result<RegisterBean> and ends the stream once
        // the activity is destroyed.
        apiManagerService.register(requestBody).compose(activity.<Result<RegisterBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<RegisterBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result<RegisterBean> response) {
                        presenter.registerSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs before registerError receives the
                        // Throwable.
                        super.onError(e);
                        presenter.registerError(e);
                    }
                });
    }
}
