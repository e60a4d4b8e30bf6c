/*
 * Sets out the password reset. The View supplies the body and the Model sends it through reSetPwd.
 * The Model then hands the Presenter either the Result or the Throwable.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface ResetPwdContract {

    interface Model {
        void reSetPwd(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);
    }

    interface Presenter {
        void resetSuccess(Result result);

        void resetError(Throwable throwable);
    }

    interface View extends BaseView {
        /**
         * Provides the body sent by Model.reSetPwd, so the request content comes from the View.
         */
        RequestBody resetBody();

        void resetSuccess(Result result);

        void resetError(Throwable throwable);
    }

}
