/*
 * Sends the given request body to ApiManagerService.collectionContract and passes the reply to a
 * GetCollectionContract presenter. The call is subscribed on the IO scheduler and observed on the
 * Android main thread. It is bound to the activity so it stops at DESTROY. Success reaches
 * getCollectionSuccess, and failure reaches getCollectionError after the wrapper's own error
 * handling.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionContractBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetCollectionContractModelImp implements GetCollectionContract.Model {
    @Override
    public void getCollectionAll(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody collectionBody, final GetCollectionContract.Presenter presenter) {
        // The method returns before any reply arrives, so callers get results only through the
        // presenter callbacks; none of them fire once the activity has been destroyed.
        apiManagerService.collectionContract(collectionBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CollectionContractBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getCollectionSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs first and the presenter is told
                        // second, so both react to each failure that reaches this observer.
                        super.onError(e);
                        presenter.getCollectionError(e);
                    }
                });
    }

}
