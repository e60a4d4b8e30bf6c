/*
 * Requests the user's comments. A GetMyCommentModelImp is created in the constructor. getMyComment
 * passes it the view's API manager, base activity and comment body, plus this presenter so the
 * model can report back. The success and error handlers forward the model's outcome to the view
 * unchanged.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetMyCommentContract;
import com.fentano.fentano.user.activity.me.model.GetMyCommentModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetMyCommentPresenterImp extends BasePresenter<GetMyCommentContract.View> implements GetMyCommentContract.Presenter {

    GetMyCommentContract.View mCommentView;
    GetMyCommentContract.Model mCommentModel;

    public GetMyCommentPresenterImp(GetMyCommentContract.View view) {

        this.mCommentView = view;
        mCommentModel = new GetMyCommentModelImp();
    }

    /**
     * The comment body is read fresh from the view on every call rather than stored in the
     * presenter.
     */
    public void getMyComment() {

        mCommentModel.getMyComment(mCommentView.getApiManager(),
                mCommentView.getBaseActivity(),
                mCommentView.getCommentBody(),
                this);
    }

    @Override
    public void getCommentSuccess(Result result) {

        mCommentView.getCommentSuccess(result);
    }

    @Override
    public void getCommentError(Throwable e) {

        mCommentView.getCommentError(e);
    }
}
