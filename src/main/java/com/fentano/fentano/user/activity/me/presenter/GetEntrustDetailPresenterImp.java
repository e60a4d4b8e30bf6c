/*
 * Fetches entrust detail for a view. The constructor keeps the view and creates a
 * GetEntrustDetailModelImp. getEntrustDetail passes the view's API manager, base activity and
 * entrustDetailBody to the model, supplying this presenter as the callback. The two on-methods
 * forward the model's Result or Throwable to the matching view methods without touching them.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetEntrustDetailContract;
import com.fentano.fentano.user.activity.me.model.GetEntrustDetailModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetEntrustDetailPresenterImp extends BasePresenter<GetEntrustDetailContract.View> implements GetEntrustDetailContract.Presenter {

    GetEntrustDetailContract.View mDetailView;
    GetEntrustDetailContract.Model mDetailModel;

    public GetEntrustDetailPresenterImp(GetEntrustDetailContract.View view) {

        this.mDetailView = view;
        mDetailModel = new GetEntrustDetailModelImp();
    }

    /**
     * The request body is taken from the view at call time, so it must be ready before this method
     * is invoked.
     */
    public void getEntrustDetail() {

        mDetailModel.getEntrustDetail(mDetailView.getApiManager(), mDetailView.getBaseActivity(), mDetailView.entrustDetailBody(), this);
    }

    @Override
    public void onGetEntrustDetailSuccess(Result result) {

        mDetailView.onGetEntrustDetailSuccess(result);
    }

    @Override
    public void onGetEntrustDetailError(Throwable e) {

        mDetailView.onGetEntrustDetailError(e);
    }
}
