/*
 * Submits lawyer authentication. The constructor pairs the view with a new LawyerAuthModelImp.
 * lawyerAuth passes the model the view's API manager, activity and getLawyerAuthBody, plus this
 * presenter. onLawyerAuthSuccess and onLawyerAuthError then forward the model's outcome to the
 * view unchanged.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.LawyerAuthContract;
import com.fentano.fentano.user.activity.me.model.LawyerAuthModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class LawyerAuthPresenterImp extends BasePresenter<LawyerAuthContract.View> implements LawyerAuthContract.Presenter {

    LawyerAuthContract.View mLawyerView;
    LawyerAuthContract.Model mLawyerModel;

    public LawyerAuthPresenterImp(LawyerAuthContract.View view) {

        this.mLawyerView = view;
        mLawyerModel = new LawyerAuthModelImp();
    }

    /**
     * The view must have its auth body ready before this call, because getLawyerAuthBody is read
     * right here.
     */
    public void lawyerAuth() {

        mLawyerModel.lawyerAuth(mLawyerView.getApiManager(), mLawyerView.getBaseActivity(), mLawyerView.getLawyerAuthBody(), this);
    }

    @Override
    public void onLawyerAuthSuccess(Result result) {

        mLawyerView.onLawyerAuthSuccess(result);
    }

    @Override
    public void onLawyerAuthError(Throwable e) {

        mLawyerView.onLawyerAuthError(e);
    }
}
