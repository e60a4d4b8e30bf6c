/*
 * Sets out registration. The View supplies the body and the Model submits it. The Model reports
 * either the Result or the Throwable to the Presenter, whose callbacks share their names with the
 * View's.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface RegisterContract {

    interface Model {

        void register(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);

    }

    interface Presenter {

        void registerSuccess(Result result);

        void registerError(Throwable throwable);

    }

    interface View extends BaseView {

        /**
         * Builds the body handed to Model.register, so the View owns what is submitted.
         */
        RequestBody registerBody();

        void registerSuccess(Result result);

        void registerError(Throwable throwable);

    }

}
