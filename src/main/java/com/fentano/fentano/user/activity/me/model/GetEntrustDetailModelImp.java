/*
 * Sends the request body to ApiManagerService.getEntrustDetail and reports back to a
 * GetEntrustDetailContract presenter. The request is subscribed on the IO scheduler and observed
 * on the Android main thread. It is bound to the activity's DESTROY event so no callback arrives
 * after teardown. Success goes to onGetEntrustDetailSuccess, and failure goes to
 * onGetEntrustDetailError after the wrapper's own handling.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetEntrustDetailContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CollectionQuestionBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * @Description : 查询 获取委托详情  Model回调
 */
public class GetEntrustDetailModelImp implements GetEntrustDetailContract.Model {

    @Override
    public void getEntrustDetail(ApiManagerService apiManagerService, FentanoUserBaseActivity activity,
                                 RequestBody entrustBody, final GetEntrustDetailContract.Presenter presenter) {
        // The call returns immediately and the outcome arrives later on the main thread through
        // one of the two presenter methods below. If the activity is destroyed first, the stream
        // is ended and neither method is called.
        apiManagerService.getEntrustDetail(entrustBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CollectionQuestionBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.onGetEntrustDetailSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base wrapper processes the error first, then the presenter is
                        // notified with the same Throwable.
                        super.onError(e);
                        presenter.onGetEntrustDetailError(e);
                    }
                });
    }
}
