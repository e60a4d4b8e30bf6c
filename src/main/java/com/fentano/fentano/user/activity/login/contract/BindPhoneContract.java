/*
 * Sets out the phone-binding exchange: the View builds the request body, the Model sends it, and
 * the Model reports back through the Presenter with either a Result or a Throwable.
 */
package com.fentano.fentano.user.activity.login.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface BindPhoneContract {

    interface View extends BaseView{

        void bindError(Throwable e);

        void bindSuccess(Result result);

        /**
         * Supplies the body the Model sends, so the request content is decided on the View side.
         */
        RequestBody bindBody();
    }

    interface Presenter{

        void bindSuccess(Result result);

        void bindError(Throwable e);
    }

    interface Model{

        void bindMobile(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);

    }
}
