/*
 * Sends the request body to ApiManagerService.getMyComment and forwards the outcome to a
 * GetMyCommentContract presenter. Work is subscribed on the IO scheduler and results are observed
 * on the Android main thread. The chain is bound to the activity's DESTROY event.
 * getCommentSuccess gets the Result, and getCommentError gets any Throwable after the wrapper has
 * handled it.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetMyCommentContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetMyCommentModelImp implements GetMyCommentContract.Model {

    @Override
    public void getMyComment(ApiManagerService apiManagerService, FentanoUserBaseActivity activity,
                             RequestBody getCommentBody, final GetMyCommentContract.Presenter presenter) {
        // Binding to DESTROY ends the stream when the activity is torn down, so the presenter is
        // not called back for a screen that no longer exists.
        apiManagerService.getMyComment(getCommentBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getCommentSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Calling super.onError first keeps the wrapper's common error handling in
                        // effect before the presenter reacts.
                        super.onError(e);
                        presenter.getCommentError(e);
                    }
                });
    }

}
