/*
 * Requests the city list through ApiManagerService.getCityList and reports the outcome to the
 * presenter passed in. The request runs on an IO thread and its callbacks arrive on the main
 * thread. The stream is tied to the activity's lifecycle, so it ends when the activity is
 * destroyed.
 */
package com.fentano.fentano.user.activity.common.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.common.contract.CityContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class CityModelImp implements CityContract.Model {

    @Override
    public void getCity(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, final CityContract.Presenter presenter) {
        Observable<Result> activityObservable = apiManagerService.getCityList(requestBody);
        // With bindUntilEvent(DESTROY), no presenter callback runs once the activity is destroyed.
        // observeOn puts the callbacks on the main thread, so the view may update widgets
        // directly.
        activityObservable.compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity,activity,true) {
                    @Override
                    public void onSuccess(Result response) {
                        presenter.getCitySuccess(response);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's shared error handling runs first, and only then is the
                        // presenter told, so the view's getCityError follows it.
                        super.onError(e);
                        presenter.getCityError(e);
                    }
                });
    }
    }
