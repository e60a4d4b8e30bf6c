/*
 * Requests the user's answers. The constructor pairs the given view with a new
 * GetMyAnswerModelImp. getMyAnswer gives the model the view's API manager, activity and
 * getAnswerBody, with this presenter as the callback. getAnswerSuccess and getAnswerError pass the
 * model's result or failure back to the view.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetMyAnswerContract;
import com.fentano.fentano.user.activity.me.model.GetMyAnswerModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetMyAnswerPresenterImp extends BasePresenter<GetMyAnswerContract.View> implements GetMyAnswerContract.Presenter {

    GetMyAnswerContract.View mAnswerView;
    GetMyAnswerContract.Model mAnswerModel;

    public GetMyAnswerPresenterImp(GetMyAnswerContract.View view) {

        this.mAnswerView = view;
        mAnswerModel = new GetMyAnswerModelImp();
    }

    /**
     * getAnswerBody is called on each request, so paging or filter changes the view makes between
     * calls are sent.
     */
    public void getMyAnswer() {

        mAnswerModel.getMyAnswer(mAnswerView.getApiManager(),
                mAnswerView.getBaseActivity(),
                mAnswerView.getAnswerBody(),
                this);
    }

    @Override
    public void getAnswerSuccess(Result result) {

        mAnswerView.getAnswerSuccess(result);
    }

    @Override
    public void getAnswerError(Throwable e) {

        mAnswerView.getAnswerError(e);
    }
}
