/*
 * Sends the request body to ApiManagerService.updateUserInfo and reports the outcome to an
 * UpdateInfoContract presenter. The request is subscribed on the IO scheduler and observed on the
 * Android main thread. It is bound to the activity so callbacks stop at DESTROY. updateInfoSuccess
 * receives the Result, and updateInfoError receives any error after the wrapper's own handling.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.UpdateInfoContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 功能描述:修改个人信息
 **/

public class UpdateInfoModelImpl implements UpdateInfoContract.Model {
    @Override
    public void updateInfo(ApiManagerService mApiService, FentanoUserBaseActivity mContext, RequestBody body,
                           final UpdateInfoContract.Presenter mPresenter) {
        // Each call subscribes a new request; repeated calls are not merged, and each one reports
        // to the presenter separately.
        mApiService.updateUserInfo(body).compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(mContext, mContext, true) {
                    @Override
                    public void onSuccess(Result body) {
                        mPresenter.updateInfoSuccess(body);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The base handling runs first, then the presenter gets the same
                        // Throwable.
                        super.onError(e);
                        mPresenter.updateInfoError(e);
                    }
                });
    }

}
