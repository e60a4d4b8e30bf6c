/*
 * Calls ApiManagerService.entrustAll with the request body and passes the response to a
 * GetEntrustContract presenter. The request runs on the IO scheduler and the callbacks run on the
 * Android main thread. The subscription is bound to the activity so it ends at DESTROY.
 * getEntrustSuccess receives the Result, and getEntrustError receives any failure after the
 * wrapper's own onError.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetEntrustContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * @Description : 查询 查询所有委托 Model回调
 */
public class GetEntrustModelImp implements GetEntrustContract.Model {

    @Override
    public void getEntrustAll(ApiManagerService apiManagerService, FentanoUserBaseActivity activity,
                              RequestBody entrustBody, final GetEntrustContract.Presenter presenter) {
        // The wrapper is typed with a raw Result, so no payload type is fixed here; the presenter
        // must interpret the body's contents itself.
        apiManagerService.entrustAll(entrustBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getEntrustSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The super call comes first, so the wrapper's shared error handling is
                        // not skipped when the presenter is notified.
                        super.onError(e);
                        presenter.getEntrustError(e);
                    }
                });
    }
}
