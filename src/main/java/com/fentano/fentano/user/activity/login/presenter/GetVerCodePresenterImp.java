/*
 * Sends the getVerCode request. The API manager, host activity and body come from the view and are
 * passed, with this presenter as the callback, to a GetVerCodeModelImp; its success Result or
 * error Throwable is forwarded unchanged to the view.
 */
package com.fentano.fentano.user.activity.login.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.login.contract.GetVerCodeContract;
import com.fentano.fentano.user.activity.login.model.GetVerCodeModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetVerCodePresenterImp extends BasePresenter<GetVerCodeContract.View> implements GetVerCodeContract.Presenter {

    GetVerCodeContract.View mGetCodeView;
    GetVerCodeContract.Model mGetCodeModel;

    public GetVerCodePresenterImp(GetVerCodeContract.View mGetCodeView) {
        this.mGetCodeView = mGetCodeView;
        mGetCodeModel = new GetVerCodeModelImp();
    }

    public void getVerCode() {
        // The model receives this presenter rather than the view, so its results come back through
        // onGetCodeSuccess or onGetCodeError here before reaching the view.
        mGetCodeModel.getVerCode(mGetCodeView.getApiManager(), mGetCodeView.getBaseActivity(), mGetCodeView.getCodeBody(), this);
    }

    @Override
    public void onGetCodeSuccess(Result result) {
        mGetCodeView.onGetCodeSuccess(result);
    }

    @Override
    public void onGetCodeError(Throwable e) {
        mGetCodeView.onGetCodeError(e);
    }
}
