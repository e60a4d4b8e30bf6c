/*
 * Sets out the login exchange. The View builds the login body and the Model sends it. The Model
 * reports back through the Presenter with a success Result, a Throwable, or a Result delivered as
 * a failure.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface LoginContract {

    interface View extends BaseView {

        RequestBody loginBody();

        void loginError(Throwable throwable);

        void loginSuccess(Result result);

        /**
         * Receives a Result routed through the failure path, separate from loginError, which only
         * receives thrown errors.
         */
        void loginFail(Result result);

    }

    interface Presenter {
        void loginSuccess(Result result);

        void loginError(Throwable throwable);

        void loginFail(Result result);
    }

    interface Model {

        void login(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody loginBody, Presenter presenter);

    }
}
