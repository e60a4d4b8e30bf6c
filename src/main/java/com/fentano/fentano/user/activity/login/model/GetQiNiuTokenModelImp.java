/*
 * Requests an upload token and hands the outcome to a GetQiNiuTokenContract.Presenter. The call is
 * composed with the activity's DESTROY binding, runs on an io thread and is observed on the main
 * thread. ObserverWrapper's success hook passes the Result on, and the overridden onError passes
 * the Throwable on.
 */
package com.fentano.fentano.user.activity.login.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetQiNiuTokenModelImp implements GetQiNiuTokenContract.Model {


    @Override
    public void getQiNiuToken(ApiManagerService apiManagerService, final FentanoUserBaseActivity activity, RequestBody requestBody, final GetQiNiuTokenContract.Presenter presenter) {
        // The typed Result<QiNiuTokenBean> is fixed by bindUntilEvent, and the stream is cut off
        // once the activity is destroyed.
        apiManagerService.getQiNiuToken(requestBody).compose(activity.<Result<QiNiuTokenBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<QiNiuTokenBean>>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result response) {
                        presenter.onGetTokenSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError keeps ObserverWrapper's default error handling; the
                        // presenter is called only after it.
                        super.onError(e);
                        presenter.onGetTokenError(e);
                    }
                });
    }


}
