/*
 * Declares the roles for loading the user's comments: the View supplies the body and handles
 * success or error. The Model runs the call through the API service and host activity and reports
 * back to the Presenter it receives.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetMyCommentContract {
    interface Model {
        void getMyComment(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, Presenter mPresenter);
    }

    interface View extends BaseView {
        void getCommentSuccess(Result baseResult);

        void getCommentError(Throwable e);

        /**
         * Provides the body the Model sends for the comment list.
         */
        RequestBody getCommentBody();
    }

    interface Presenter {
        void getCommentSuccess(Result baseResult);

        void getCommentError(Throwable e);
    }
}
