/*
 * Defines the three roles for loading the city list. The View supplies the request body and
 * receives the outcome, the Model runs the request, and the Presenter passes the Model's success
 * or error back to the View.
 */
package com.fentano.fentano.user.activity.common.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface CityContract {

    interface View extends BaseView{
        void getCitySuccess(Result result);
        void getCityError(Throwable throwable);
        RequestBody cityBody();
    }

    interface Presenter{
        void getCitySuccess(Result result);
        void getCityError(Throwable throwable);
    }

    interface Model{
        void getCity(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);
    }
}
