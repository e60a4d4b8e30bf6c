/*
 * Runs registration. register gathers the API manager, host activity and body from the view and
 * passes them, with this presenter as the callback, to a RegisterModelImp. Its success Result or
 * error Throwable is relayed to the view.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.RegisterContract;
import com.fentano.fentano.user.activity.login.model.RegisterModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class RegisterPresenterImp extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    RegisterContract.View mRegisterView;
    RegisterContract.Model mRegisterModel;

    /**
     * A fresh model is created for each presenter, so nothing is shared between register screens.
     */
    public RegisterPresenterImp(RegisterContract.View mRegisterView) {
        this.mRegisterView = mRegisterView;
        mRegisterModel = new RegisterModelImp();
    }

    public void register() {
        mRegisterModel.register(mRegisterView.getApiManager(), mRegisterView.getBaseActivity(), mRegisterView.registerBody(), this);
    }

    @Override
    public void registerSuccess(Result result) {
        mRegisterView.registerSuccess(result);
    }

    @Override
    public void registerError(Throwable throwable) {
        mRegisterView.registerError(throwable);
    }
}
