/*
 * Posts the request body to ApiManagerService.getMyQuestion and returns the result to a
 * GetMyQuestionContract presenter. The request is subscribed on the IO scheduler and observed on
 * the Android main thread. It is bound to the activity so it stops at DESTROY. Success goes to
 * getQuestionSuccess, and failure goes to getQuestionError after the base wrapper's handling.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetMyQuestionContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetMyQuestionModelImp implements GetMyQuestionContract.Model {
    @Override
    public void getMyQuestion(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody mAnswerBody, final GetMyQuestionContract.Presenter presenter) {
        // The body is passed straight through unchanged; building its contents is left to the
        // caller.
        apiManagerService.getMyQuestion(mAnswerBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getQuestionSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs first and the presenter is notified
                        // second; keep this order if more handling is added.
                        super.onError(e);
                        presenter.getQuestionError(e);
                    }
                });
    }

}
