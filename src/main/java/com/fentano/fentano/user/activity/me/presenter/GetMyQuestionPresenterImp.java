/*
 * Requests the user's questions. The constructor stores the view and creates a
 * GetMyQuestionModelImp. getMyQuestion gives the model the view's API manager, activity and
 * question body, with this presenter as the callback. getQuestionSuccess and getQuestionError
 * relay the result or error straight to the view.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetMyQuestionContract;
import com.fentano.fentano.user.activity.me.model.GetMyQuestionModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetMyQuestionPresenterImp extends BasePresenter<GetMyQuestionContract.View> implements GetMyQuestionContract.Presenter {

    GetMyQuestionContract.View mQuestionView;
    GetMyQuestionContract.Model mQuestionModel;

    public GetMyQuestionPresenterImp(GetMyQuestionContract.View view) {

        this.mQuestionView = view;
        mQuestionModel = new GetMyQuestionModelImp();
    }

    /**
     * The body comes from the view at call time, so any state the view sets before calling is
     * included. A null view fails here, not in the constructor.
     */
    public void getMyQuestion() {

        mQuestionModel.getMyQuestion(mQuestionView.getApiManager(),
                mQuestionView.getBaseActivity(),
                mQuestionView.getQuestionBody(),
                this);
    }

    @Override
    public void getQuestionSuccess(Result result) {

        mQuestionView.getQuestionSuccess(result);
    }

    @Override
    public void getQuestionError(Throwable e) {

        mQuestionView.getQuestionError(e);
    }
}
