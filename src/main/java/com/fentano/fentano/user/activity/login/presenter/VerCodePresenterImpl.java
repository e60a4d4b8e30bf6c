/*
 * Runs the verCode request. The API manager, host activity and body come from the view and are
 * passed, with this presenter as the callback, to a VerCodeModelImpl. That model's success Result
 * or error Throwable is then forwarded unchanged to the view.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.VerCodeContract;
import com.fentano.fentano.user.activity.login.model.VerCodeModelImpl;
import com.fentano.fentano.user.base.BasePresenter;

public class VerCodePresenterImpl extends BasePresenter<VerCodeContract.View> implements VerCodeContract.Presenter {

    VerCodeContract.View mVerCodeView;
    VerCodeContract.Model mVerCodeModel;

    public VerCodePresenterImpl(VerCodeContract.View mVerCodeView) {
        this.mVerCodeView = mVerCodeView;
        mVerCodeModel = new VerCodeModelImpl();
    }

    public void verCode() {
        // verCodeBody is read at call time, so it reflects the view's current input.
        mVerCodeModel.verCode(mVerCodeView.getApiManager(), mVerCodeView.getBaseActivity(), mVerCodeView.verCodeBody(), this);
    }

    @Override
    public void onVerCodeSuccess(Result result) {
        mVerCodeView.onVerCodeSuccess(result);
    }

    @Override
    public void onVerCodeError(Throwable e) {
        mVerCodeView.onVerCodeError(e);
    }
}
