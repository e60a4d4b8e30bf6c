/*
 * Sets out the token request. The View supplies the body and the Model performs the call. The
 * Model passes either the Result or the Throwable to the Presenter, whose two callbacks mirror the
 * View's.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetQiNiuTokenContract {

    interface Model {

        void getQiNiuToken(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);

    }

    interface View extends BaseView {

        /**
         * Builds the body that Model.getQiNiuToken sends, so the request content comes from the
         * View.
         */
        RequestBody qiNiuTokenBody();

        void onGetTokenSuccess(Result result);

        void onGetTokenError(Throwable throwable);

    }

    interface Presenter{

        void onGetTokenSuccess(Result result);

        void onGetTokenError(Throwable throwable);

    }
}
