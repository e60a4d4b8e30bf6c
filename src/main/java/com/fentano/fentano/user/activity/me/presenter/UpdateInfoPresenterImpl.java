/*
 * Sends an info update. The constructor stores the view and creates an UpdateInfoModelImpl.
 * updateInfo gives the model the view's API manager, activity and getUpdateBody, with this
 * presenter as the callback. updateInfoSuccess and updateInfoError pass whatever the model reports
 * back to the view as is.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.UpdateInfoContract;
import com.fentano.fentano.user.activity.me.model.UpdateInfoModelImpl;
import com.fentano.fentano.user.base.BasePresenter;

public class UpdateInfoPresenterImpl extends BasePresenter<UpdateInfoContract.View> implements UpdateInfoContract.Presenter {

    UpdateInfoContract.View mUpdateView;
    UpdateInfoContract.Model mUpdateModel;

    public UpdateInfoPresenterImpl(UpdateInfoContract.View view) {

        this.mUpdateView = view;
        mUpdateModel = new UpdateInfoModelImpl();
    }

    /**
     * The update body is read from the view at call time, so edits the view makes before calling
     * are included.
     */
    public void updateInfo() {

        mUpdateModel.updateInfo(mUpdateView.getApiManager(), mUpdateView.getBaseActivity(), mUpdateView.getUpdateBody(), this);
    }

    @Override
    public void updateInfoSuccess(Result result) {

        mUpdateView.updateInfoSuccess(result);
    }

    @Override
    public void updateInfoError(Throwable e) {

        mUpdateView.updateInfoError(e);
    }
}
