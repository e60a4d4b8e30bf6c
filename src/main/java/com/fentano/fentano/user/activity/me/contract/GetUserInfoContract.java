/*
 * Declares the roles for loading the user's info: the View builds the body and displays success or
 * error. The Model performs the call with the API service and host activity and passes the result
 * to the Presenter argument.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetUserInfoContract {


    interface Model {

        void getUserInfo(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, Presenter mPresenter);

    }

    interface View extends BaseView {

        void getUserInfoSuccess(Result baseResult);

        void getUserInfoError(Throwable e);

        /**
         * Provides the body the Model sends for the info request.
         */
        RequestBody getUserInfoBody();
    }


    interface Presenter {

        void getUserInfoSuccess(Result baseResult);

        void getUserInfoError(Throwable e);


    }
}
