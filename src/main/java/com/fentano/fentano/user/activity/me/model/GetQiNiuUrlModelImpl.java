/*
 * Sends the request body to ApiManagerService.getQiNiuImgUrl and reports to a GetQiNiuUrlContract
 * presenter. The request runs on the IO scheduler, and callbacks run on the Android main thread
 * until the activity reaches DESTROY. Success is reported through onGetUrlSuccess, which both the
 * onSuccess and onNext overrides call. Failure goes to onGetUrlError after the wrapper's own
 * handling.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetQiNiuUrlContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.QiNiuPicBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetQiNiuUrlModelImpl implements GetQiNiuUrlContract.Model {
    @Override
    public void getQINiuUrl(ApiManagerService mApiService, FentanoUserBaseActivity mContext, RequestBody body, final GetQiNiuUrlContract.Presenter mPresenter) {
        // Unlike the sibling models, this observer is typed with Result<QiNiuPicBean>, which
        // matches the parameter type of the onNext override below.
        mApiService.getQiNiuImgUrl(body).compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<QiNiuPicBean>>(mContext, mContext, true) {
                    @Override
                    public void onSuccess(Result body) {
                        mPresenter.onGetUrlSuccess(body);
                    }

                    // Every emitted result goes straight to the presenter
                    @Override
                    public void onNext(Result<QiNiuPicBean> value) {
                        // This override replaces the wrapper's onNext without calling super, so
                        // any per-value handling the wrapper does in onNext does not run here.
                        mPresenter.onGetUrlSuccess(value);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs first, then onGetUrlError is called
                        // with the same Throwable.
                        super.onError(e);
                        mPresenter.onGetUrlError(e);
                    }
                });
    }
}
