/*
 * Loads user info. The constructor stores the view and creates a GetUserInfoModelImpl. getUserInfo
 * passes the view's API manager, activity and getUserInfoBody to the model, with this presenter as
 * the callback. The success and error methods hand the model's Result or Throwable straight to the
 * view.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetUserInfoContract;
import com.fentano.fentano.user.activity.me.model.GetUserInfoModelImpl;
import com.fentano.fentano.user.base.BasePresenter;

public class GetUserInfoPresenterImpl extends BasePresenter<GetUserInfoContract.View> implements GetUserInfoContract.Presenter {

    GetUserInfoContract.View mInfoView;
    GetUserInfoContract.Model mInfoModel;

    public GetUserInfoPresenterImpl(GetUserInfoContract.View view) {

        this.mInfoView = view;
        mInfoModel = new GetUserInfoModelImpl();
    }

    /**
     * The body is obtained from the view on each call, so the view controls what is requested
     * every time.
     */
    public void getUserInfo() {

        mInfoModel.getUserInfo(mInfoView.getApiManager(), mInfoView.getBaseActivity(), mInfoView.getUserInfoBody(), this);
    }

    @Override
    public void getUserInfoSuccess(Result result) {

        mInfoView.getUserInfoSuccess(result);
    }

    @Override
    public void getUserInfoError(Throwable e) {

        mInfoView.getUserInfoError(e);
    }
}
