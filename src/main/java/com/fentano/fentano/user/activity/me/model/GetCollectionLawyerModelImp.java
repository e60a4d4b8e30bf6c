/*
 * Calls ApiManagerService.collectionLawyer with the supplied body and hands the result to a
 * GetCollectionContract presenter. The network work is subscribed on the IO scheduler and observed
 * on the Android main thread. Binding to the activity's DESTROY event stops delivery after the
 * screen is gone. Success and failure map to getCollectionSuccess and getCollectionError.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionLawyerBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetCollectionLawyerModelImp implements GetCollectionContract.Model {
    @Override
    public void getCollectionAll(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody collectionBody, final GetCollectionContract.Presenter presenter) {
        // subscribeOn moves the request onto the IO pool and observeOn brings the callbacks back
        // to the main thread, so presenter methods can update views directly.
        apiManagerService.collectionLawyer(collectionBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CollectionLawyerBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getCollectionSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper handles the error before the presenter hears about it; this
                        // order is the same in every model here.
                        super.onError(e);
                        presenter.getCollectionError(e);
                    }
                });
    }

}
