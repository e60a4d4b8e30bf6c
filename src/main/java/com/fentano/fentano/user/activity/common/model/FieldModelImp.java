/*
 * Requests the field list through ApiManagerService.getLawyerField and forwards the outcome to a
 * FieldContract presenter. The work runs on an IO thread and the callbacks arrive on the main
 * thread. The subscription is bound to the activity and ends when the activity is destroyed, so a
 * late response cannot reach a destroyed screen.
 */
package com.fentano.fentano.user.activity.common.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.common.contract.FieldContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class FieldModelImp implements FieldContract.Model{

    @Override
    public void getField(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, final FieldContract.Presenter presenter) {
        Observable<Result> activityObservable = apiManagerService.getLawyerField(requestBody);
        activityObservable.compose(activity.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity,activity,false) {
                    @Override
                    public void onSuccess(Result response) {
                        presenter.getFieldSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError runs the wrapper's shared error handling before the
                        // presenter hears of the failure.
                        super.onError(e);
                        presenter.getFieldError(e);
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);

                    }
                });
    }
}
