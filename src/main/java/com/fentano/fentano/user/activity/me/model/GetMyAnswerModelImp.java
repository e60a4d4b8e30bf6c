/*
 * Passes the request body to ApiManagerService.getMyAnswer and sends the reply to a
 * GetMyAnswerContract presenter. The call is subscribed on the IO scheduler and observed on the
 * Android main thread. It is bound to the activity so it stops at DESTROY. Success reaches
 * getAnswerSuccess, and failure reaches getAnswerError after the wrapper's own onError.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetMyAnswerContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetMyAnswerModelImp implements GetMyAnswerContract.Model {

    @Override
    public void getMyAnswer(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody mAnswerBody, final GetMyAnswerContract.Presenter presenter) {

        // Nothing is cached between calls; each invocation subscribes a new request whose single
        // outcome is delivered to the presenter.
        apiManagerService.getMyAnswer(mAnswerBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getAnswerSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's own onError runs before the presenter's, so both the
                        // shared and screen-specific handling apply to the error.
                        super.onError(e);
                        presenter.getAnswerError(e);
                    }
                });
    }

}
