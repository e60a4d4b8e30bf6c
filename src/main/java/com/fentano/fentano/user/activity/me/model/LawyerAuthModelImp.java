/*
 * Submits the request body to ApiManagerService.lawyerAuth and reports back to a
 * LawyerAuthContract presenter. The call runs on the IO scheduler, and the callbacks arrive on the
 * Android main thread. The chain is bound to the activity's DESTROY event. A success goes to
 * onLawyerAuthSuccess, and a failure goes to onLawyerAuthError after the base wrapper's handling.
 */
package com.fentano.fentano.user.activity.me.model;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.LawyerAuthContract;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * @Description : 实名认证模块  Model实现类
 */
public class LawyerAuthModelImp implements LawyerAuthContract.Model {

    @Override
    public void lawyerAuth(ApiManagerService apiManagerService, FentanoUserBaseActivity activity,
                           RequestBody authBody, final LawyerAuthContract.Presenter presenter) {
        // The method returns before the server answers. If the activity is destroyed first, the
        // stream is ended and neither presenter method is called.
        apiManagerService.lawyerAuth(authBody).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(activity, activity, true) {
                    @Override
                    public void onSuccess(Result body) {
                        presenter.onLawyerAuthSuccess(body);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The wrapper's error handling runs first, so the presenter reacts after
                        // the shared handling rather than instead of it.
                        super.onError(e);
                        presenter.onLawyerAuthError(e);
                    }
                });
    }
}
