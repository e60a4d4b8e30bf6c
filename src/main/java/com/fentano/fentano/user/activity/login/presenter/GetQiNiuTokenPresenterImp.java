/*
 * Fetches a token for the view. getQiNiuToken gathers the API manager, host activity and body from
 * the view and passes them, with this presenter as the callback, to a GetQiNiuTokenModelImp. That
 * model reports through onGetTokenSuccess with a Result or through onGetTokenError with a
 * Throwable.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.model.GetQiNiuTokenModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetQiNiuTokenPresenterImp extends BasePresenter<GetQiNiuTokenContract.View> implements GetQiNiuTokenContract.Presenter{

    GetQiNiuTokenContract.View mQiNiuView;
    GetQiNiuTokenContract.Model mQiNiuModel;

    /**
     * The view given here is both where every request input is read and where every forwarded
     * callback lands.
     */
    public GetQiNiuTokenPresenterImp(GetQiNiuTokenContract.View mQiNiuView) {
        this.mQiNiuView = mQiNiuView;
        mQiNiuModel = new GetQiNiuTokenModelImp();
    }

    public void getQiNiuToken() {
        mQiNiuModel.getQiNiuToken(mQiNiuView.getApiManager(), mQiNiuView.getBaseActivity(),
                mQiNiuView.qiNiuTokenBody(), this);
    }

    @Override
    public void onGetTokenSuccess(Result result) {
        mQiNiuView.onGetTokenSuccess(result);
    }

    @Override
    public void onGetTokenError(Throwable e) {
        mQiNiuView.onGetTokenError(e);
    }
}
