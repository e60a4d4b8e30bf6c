/*
 * Runs the password reset. resetPwd gathers the API manager, host activity and body from the view
 * and hands them, with this presenter as the callback, to a ResetPwdModelImp, whose results reach
 * the view through resetSuccess or resetError.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.ResetPwdContract;
import com.fentano.fentano.user.activity.login.model.ResetPwdModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class ResetPwdPresenterImp extends BasePresenter<ResetPwdContract.View> implements ResetPwdContract.Presenter {

    ResetPwdContract.View mResetView;
    ResetPwdContract.Model mResetModel;

    public ResetPwdPresenterImp(ResetPwdContract.View mResetView) {
        this.mResetView = mResetView;
        mResetModel = new ResetPwdModelImp();
    }

    public void resetPwd() {
        // The model's method is spelled reSetPwd, unlike this presenter's resetPwd, so a search
        // for one name misses the other.
        mResetModel.reSetPwd(mResetView.getApiManager(), mResetView.getBaseActivity(), mResetView.resetBody(), this);
    }

    @Override
    public void resetSuccess(Result result) {
        mResetView.resetSuccess(result);
    }

    @Override
    public void resetError(Throwable throwable) {
        mResetView.resetError(throwable);
    }
}
