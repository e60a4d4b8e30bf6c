/*
 * Posts the request body to ApiManagerService.collectionLawfirm and reports the outcome to a
 * GetCollectionContract presenter. The request runs on the IO scheduler, its reply is delivered on
 * the Android main thread, and the subscription ends when the activity reaches DESTROY. Results go
 * to getCollectionSuccess, and errors go to getCollectionError once the wrapper's own onError has
 * run.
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

public class GetCollectionLawfirmModelImp implements GetCollectionContract.Model {
    @Override
    public void getCollectionAll(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody collectionBody, final GetCollectionContract.Presenter presenter) {
        // This class implements the same GetCollectionContract.Model as the other collection
        // models and calls the same presenter methods. A presenter can therefore switch to this
        // endpoint without changing its callbacks.
        apiManagerService.collectionLawfirm(collectionBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CollectionQuestionBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.getCollectionSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // This call comes after super.onError, so the presenter reacts only after
                        // the wrapper's shared handling is done.
                        presenter.getCollectionError(e);
                    }
                });
    }

}
