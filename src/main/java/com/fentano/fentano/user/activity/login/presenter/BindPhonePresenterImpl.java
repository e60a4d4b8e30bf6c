/*
 * Runs the phone binding request. bindMobile gathers the API manager, host activity and body from
 * the view. It hands them, with this presenter as the callback, to a BindPhoneModelImpl, and the
 * model's success Result or error Throwable goes straight back to the same view.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.BindPhoneContract;
import com.fentano.fentano.user.activity.login.model.BindPhoneModelImpl;
import com.fentano.fentano.user.base.BasePresenter;

public class BindPhonePresenterImpl extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter{

    BindPhoneContract.Model mBindModel;
    BindPhoneContract.View mBindView;

    public BindPhonePresenterImpl(BindPhoneContract.View mBindView) {
        this.mBindView = mBindView;
        mBindModel = new BindPhoneModelImpl();
    }

    public void bindMobile() {
        // The body is read from the view at the moment this runs, so it carries whatever the view
        // holds when bindMobile is called.
        mBindModel.bindMobile(mBindView.getApiManager(), mBindView.getBaseActivity(), mBindView.bindBody(), this);
    }

    @Override
    public void bindSuccess(Result result) {
        mBindView.bindSuccess(result);
    }

    @Override
    public void bindError(Throwable e) {
        mBindView.bindError(e);
    }
}
