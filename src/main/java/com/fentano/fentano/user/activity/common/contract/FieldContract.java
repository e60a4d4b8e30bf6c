/*
 * Defines the roles for loading the field list. The Model sends the View's fieldBody through
 * ApiManagerService for the given activity and reports to a Presenter, which passes
 * getFieldSuccess or getFieldError on to the View.
 */
package com.fentano.fentano.user.activity.common.contract;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.base.BaseView;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.rest.ApiManagerService;

import okhttp3.RequestBody;

public interface FieldContract {

    interface View extends BaseView{
        void getFieldSuccess(Result result);
        void getFieldError(Throwable throwable);
        RequestBody fieldBody();
    }

    interface Presenter{
        void getFieldSuccess(Result result);
        void getFieldError(Throwable throwable);
    }

    interface Model{
        void getField(ApiManagerService apiManagerService, FentanoUserBaseActivity activity, RequestBody requestBody, Presenter presenter);
    }
}
