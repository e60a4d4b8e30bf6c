/*
 * Calls ApiManagerService.orderClose with the given body and reports to a GetOrderCloseContract
 * presenter. The request runs on the IO scheduler and its callbacks on the Android main thread,
 * bound to the activity so they stop at DESTROY. orderCloseSuccess receives the Result, and
 * orderCloseError receives any failure after super.onError.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetOrderCloseContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetOrderCloseModelImp implements GetOrderCloseContract.Model {
    @Override
    public void getOrderClose(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody travelBody, final GetOrderCloseContract.Presenter presenter) {
        // The travelBody parameter is what is sent to orderClose. The method returns at once, and
        // the presenter learns the outcome later on the main thread.
        apiManagerService.orderClose(travelBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.orderCloseSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's own error handling runs first, before orderCloseError.
                        super.onError(e);
                        presenter.orderCloseError(e);
                    }
                });
    }

}
