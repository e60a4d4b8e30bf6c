/*
 * Submits the request body to ApiManagerService.collectionQuestion and forwards the reply to a
 * GetCollectionContract presenter. Work runs on the IO scheduler, callbacks run on the Android
 * main thread, and the chain is bound to the activity so it finishes at DESTROY. A success goes to
 * getCollectionSuccess, and an error goes to getCollectionError after super.onError.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionQuestionBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetCollectionQuestionModelImp implements GetCollectionContract.Model {
    @Override
    public void getCollectionAll(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody collectionBody, final GetCollectionContract.Presenter presenter) {
        // Each call builds and subscribes a new chain, so two calls in a row produce two
        // independent deliveries to the presenter.
        apiManagerService.collectionQuestion(collectionBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CollectionQuestionBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        // The Result is handed over as received; this method does no check of its
                        // contents, so any inspection is up to the presenter.
                        presenter.getCollectionSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        presenter.getCollectionError(e);
                    }
                });
    }

}
