/*
 * Sets out checking a verification code. The View supplies the body and the Model submits it. The
 * Presenter receives either the Result or the Throwable through callbacks that match the View's.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface VerCodeContract {

    interface Model {

        void verCode(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);

    }

    interface Presenter {

        void onVerCodeSuccess(Result result);

        void onVerCodeError(Throwable throwable);

    }

    interface View extends BaseView {

        /**
         * Builds the body passed to Model.verCode, so the View decides which code is checked.
         */
        RequestBody verCodeBody();

        void onVerCodeSuccess(Result result);

        void onVerCodeError(Throwable throwable);

    }
}
