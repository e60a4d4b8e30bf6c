/*
 * Declares the roles for fetching a QiNiu URL: the View gives the body and handles the result. The
 * Model calls through the API service and activity, reporting to the given Presenter, which also
 * declares a no-argument onNext absent from the View.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetQiNiuUrlContract {

    interface Model {
        void getQINiuUrl(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, Presenter mPresenter);
    }


    interface View extends BaseView {
        /**
         * Provides the body the Model sends for the URL request.
         */
        RequestBody getUrlBody();

        void onGetUrlSuccess(Result baseResult);

        void onGetUrlError(Throwable e);

    }

    interface Presenter {



        void onGetUrlSuccess(Result baseResult);

        void onGetUrlError(Throwable e);

        void onNext();
    }


}
