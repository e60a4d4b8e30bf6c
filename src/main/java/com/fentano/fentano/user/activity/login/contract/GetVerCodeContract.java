/*
 * Sets out the request for a verification code. The View supplies the body and the Model sends it.
 * The Presenter is then handed either the Result or the Throwable through callbacks named like the
 * View's own.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetVerCodeContract {

    interface Model {

        void getVerCode(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);

    }

    interface Presenter {

        void onGetCodeSuccess(Result result);

        void onGetCodeError(Throwable throwable);

    }

    interface View extends BaseView {

        /**
         * Provides the body passed to Model.getVerCode, so the View decides what is requested.
         */
        RequestBody getCodeBody();

        void onGetCodeSuccess(Result result);

        void onGetCodeError(Throwable throwable);

    }
}
