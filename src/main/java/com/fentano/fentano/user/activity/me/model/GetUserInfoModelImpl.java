/*
 * Passes the request body to ApiManagerService.UserInfo and sends the response to a
 * GetUserInfoContract presenter. The call is subscribed on the IO scheduler and observed on the
 * Android main thread. It is bound to the activity so it ends at DESTROY. Success reaches
 * getUserInfoSuccess, and failure reaches getUserInfoError after the wrapper's own onError.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetUserInfoContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetUserInfoModelImpl implements GetUserInfoContract.Model {
    @Override
    public void getUserInfo(ApiManagerService mApiService, FentanoUserBaseActivity mContext, RequestBody body, final GetUserInfoContract.Presenter mPresenter) {
        // The same activity serves as the lifecycle owner and as the first two wrapper arguments,
        // so the activity passed in must be alive when this is called.
        mApiService.UserInfo(body).compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(mContext, mContext, true) {
                    @Override
                    public void onSuccess(Result body) {
                        mPresenter.getUserInfoSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError runs before the presenter callback, so the wrapper's
                        // handling always precedes getUserInfoError.
                        super.onError(e);
                        mPresenter.getUserInfoError(e);
                    }
                });

    }
}
