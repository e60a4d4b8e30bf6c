/*
 * Runs login. login gathers the API manager, host activity and body from the view and passes them,
 * with this presenter as the callback, to a LoginModelImp. Replies arrive as loginSuccess or
 * loginFail with a Result, or as loginError with a Throwable, and each is forwarded unchanged to
 * the view.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.LoginContract;
import com.fentano.fentano.user.activity.login.model.LoginModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class LoginPresenterImp extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    LoginContract.View mLoginView;
    LoginContract.Model mLoginModel;

    public LoginPresenterImp(LoginContract.View mLoginView) {
        this.mLoginView = mLoginView;
        mLoginModel = new LoginModelImp();
    }

    public void login() {
        mLoginModel.login(mLoginView.getApiManager(), mLoginView.getBaseActivity(), mLoginView.loginBody(), this);
    }

    @Override
    public void loginSuccess(Result result) {
        mLoginView.loginSuccess(result);
    }

    @Override
    public void loginFail(Result result) {
        mLoginView.loginFail(result);
    }

    @Override
    public void loginError(Throwable e) {
        mLoginView.loginError(e);
    }
}
