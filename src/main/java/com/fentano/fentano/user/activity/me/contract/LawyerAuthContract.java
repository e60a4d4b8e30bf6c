/*
 * Declares the roles for submitting a lawyer authentication: the View supplies the body and reacts
 * to the result. The Model's body parameter is named updateInfoBody, and the Model reports success
 * or failure to the Presenter it receives.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface LawyerAuthContract {
    interface Model {

        void lawyerAuth(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody updateInfoBody, Presenter mPresenter);


    }

    interface View extends BaseView {
        void onLawyerAuthSuccess(Result baseResult);

        void onLawyerAuthError(Throwable e);

        /**
         * Provides the body that the Model receives as its updateInfoBody argument.
         */
        RequestBody getLawyerAuthBody();

    }
    interface Presenter {

        void onLawyerAuthSuccess(Result baseResult);

        void onLawyerAuthError(Throwable e);
    }
}
