/*
 * Sets out the mobile-number check. The View builds the request body and the Model sends it. The
 * Presenter then receives one of three outcomes: success, a thrown error, or a Result reported as
 * a failure.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface CheckMobileContract {

    interface View extends BaseView{

        RequestBody checkBody();

        void checkSuccess(Result result);

        void checkError(Throwable throwable);

        /**
         * Carries a Result delivered through the observer's failure path, kept apart from
         * checkError, which receives a Throwable.
         */
        void checkFail(Result result);

    }

    interface Presenter{

        void checkSuccess(Result result);

        void checkError(Throwable throwable);

        void checkFail(Result result);
    }

    interface Model{

        void checkMobile(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody body, Presenter presenter);
    }

}
