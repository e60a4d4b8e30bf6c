/*
 * Sends an order-close request. The constructor builds a GetOrderCloseModelImp for the given view.
 * getOrderClose hands the model the view's API manager, activity and orderCloseBody, together with
 * this presenter. orderCloseSuccess and orderCloseError pass the model's reply back to the view
 * without change.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetOrderCloseContract;
import com.fentano.fentano.user.activity.me.model.GetOrderCloseModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetOrderClosePresenterImp extends BasePresenter<GetOrderCloseContract.View> implements GetOrderCloseContract.Presenter {

    GetOrderCloseContract.View mCloseView;
    GetOrderCloseContract.Model mCloseModel;

    public GetOrderClosePresenterImp(GetOrderCloseContract.View view) {

        this.mCloseView = view;
        mCloseModel = new GetOrderCloseModelImp();
    }

    /**
     * The view must be able to supply orderCloseBody when this runs, since the body is read at
     * that moment.
     */
    public void getOrderClose() {

        mCloseModel.getOrderClose(mCloseView.getApiManager(),
                mCloseView.getBaseActivity(),
                mCloseView.orderCloseBody(),
                this);
    }

    @Override
    public void orderCloseSuccess(Result result) {

        mCloseView.orderCloseSuccess(result);
    }

    @Override
    public void orderCloseError(Throwable e) {

        mCloseView.orderCloseError(e);
    }
}
