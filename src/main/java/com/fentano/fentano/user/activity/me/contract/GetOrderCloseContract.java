/*
 * Declares the roles for closing an order: the View builds the request body and reacts to success
 * or error. The Model sends the request through the API service and host activity and reports to
 * the Presenter it is handed.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetOrderCloseContract {

    interface Model {
        void getOrderClose(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, Presenter mPresenter);
    }

    interface View extends BaseView {
        void orderCloseSuccess(Result baseResult);

        void orderCloseError(Throwable e);

        /**
         * Provides the body the Model sends for the close request.
         */
        RequestBody orderCloseBody();
    }

    interface Presenter {
        void orderCloseSuccess(Result baseResult);

        void orderCloseError(Throwable e);
    }
}
