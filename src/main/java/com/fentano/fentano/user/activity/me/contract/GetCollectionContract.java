/*
 * Declares the three roles for loading a collection list: the View builds the request body and
 * shows the result. The Model runs the call with the API service and host activity and reports the
 * outcome to the Presenter it is given.
 */
package com.fentano.fentano.user.activity.me.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface GetCollectionContract {

    interface Model {
        void getCollectionAll(ApiManagerService apiManagerService, FentanoUserBaseActivity mFentanoUserBaseActivity, RequestBody requestBody, Presenter mPresenter);
    }

    interface View extends BaseView {
        void getCollectionSuccess(Result baseResult);

        void getCollectionError(Throwable e);

        /**
         * Called to get the body for each request, so it should reflect the current query state at
         * that moment.
         */
        RequestBody collectionBody();
    }

    interface Presenter {
        void getCollectionSuccess(Result baseResult);

        void getCollectionError(Throwable e);
    }
}
