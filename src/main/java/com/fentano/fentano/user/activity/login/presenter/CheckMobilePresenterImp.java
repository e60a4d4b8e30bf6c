/*
 * Runs the mobile number check. checkMobile pulls the API manager, host activity and body from the
 * view and passes them, with this presenter as the callback, to a CheckMobileModelImp. The model
 * answers through checkSuccess, checkFail or checkError, and each is forwarded unchanged to the
 * same view. The first two carry a Result and the last a Throwable, so the view must tell a failed
 * Result apart from a thrown error.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.CheckMobileContract;
import com.fentano.fentano.user.activity.login.model.CheckMobileModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class CheckMobilePresenterImp extends BasePresenter<CheckMobileContract.View> implements CheckMobileContract.Presenter{

    CheckMobileContract.View mCheckView;
    CheckMobileContract.Model mCheckModel;

    public CheckMobilePresenterImp(CheckMobileContract.View mCheckView) {
        this.mCheckView = mCheckView;
        mCheckModel = new CheckMobileModelImp();
    }

    @Override
    public void checkSuccess(Result result) {
        mCheckView.checkSuccess(result);
    }

    @Override
    public void checkError(Throwable e) {
        mCheckView.checkError(e);
    }

    @Override
    public void checkFail(Result result) {
        mCheckView.checkFail(result);
    }

    public void checkMobile() {
        mCheckModel.checkMobile(mCheckView.getApiManager(),mCheckView.getBaseActivity(),
                mCheckView.checkBody(), this);
    }
}
