/*
 * Declares the roles for fetching one entrust's detail: the View provides the body and handles the
 * result. The Model performs the request via the API service and activity, then reports back to
 * the Presenter argument through its success or error method.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetEntrustDetailContract {
    interface Model {
        void getEntrustDetail(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, GetEntrustDetailContract.Presenter mPresenter);
    }

    interface View extends BaseView {
        void onGetEntrustDetailSuccess(Result baseResult);

        void onGetEntrustDetailError(Throwable e);

        /**
         * Provides the body for the detail request, so it carries whatever identifies the entrust
         * to load.
         */
        RequestBody entrustDetailBody();

    }

    interface Presenter {
        void onGetEntrustDetailSuccess(Result baseResult);

        void onGetEntrustDetailError(Throwable e);
    }
}
