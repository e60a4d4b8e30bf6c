/*
 * Declares the roles for updating the user's info: the View provides the body and shows the
 * outcome. The Model sends it through the API service and host activity and reports success or
 * error to the Presenter argument.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface UpdateInfoContract {
    interface Model {
        void updateInfo(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, Presenter mPresenter);
    }

    interface View extends BaseView {
        /**
         * Provides the body the Model sends for the update.
         */
        RequestBody getUpdateBody();

        void updateInfoSuccess(Result baseResult);

        void updateInfoError(Throwable e);


    }




    interface Presenter {
        void updateInfoSuccess(Result baseResult);

        void updateInfoError(Throwable e);
    }
}
