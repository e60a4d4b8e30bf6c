/*
 * Loads the entrust list for a view. It builds a GetEntrustModelImp at construction, and
 * getEntrustAll sends the view's API manager, activity and entrustBody to it, together with this
 * presenter. getEntrustSuccess and getEntrustError relay the model's answer back to the view as
 * is.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetEntrustContract;
import com.fentano.fentano.user.activity.me.model.GetEntrustModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetEntrustPresenterImp extends BasePresenter<GetEntrustContract.View> implements GetEntrustContract.Presenter {

    GetEntrustContract.View mEntrustView;
    GetEntrustContract.Model mEntrustModel;

    public GetEntrustPresenterImp(GetEntrustContract.View view) {

        this.mEntrustView = view;
        mEntrustModel = new GetEntrustModelImp();
    }

    /**
     * Passing this presenter as the last argument is how the model's outcome reaches the view's
     * success or error handler.
     */
    public void getEntrustAll() {

        mEntrustModel.getEntrustAll(mEntrustView.getApiManager(),
                mEntrustView.getBaseActivity(),
                mEntrustView.entrustBody(),
                this);
    }

    @Override
    public void getEntrustSuccess(Result result) {

        mEntrustView.getEntrustSuccess(result);
    }

    @Override
    public void getEntrustError(Throwable e) {

        mEntrustView.getEntrustError(e);
    }
}
