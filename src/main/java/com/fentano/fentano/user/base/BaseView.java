package com.fentano.fentano.user.base;

import com.fentano.fentano.user.rest.ApiManagerService;

/**
 * Implementers expose the shared API service and their hosting FentanoUserBaseActivity.
 */
public interface BaseView {

    /*****
     * 接口服务
     *
     * @return ApiManagerService
     */
    ApiManagerService getApiManager();

    /**
     * BaseActivity
     *
     * @return FentanoUserBaseActivity
     */
    FentanoUserBaseActivity getBaseActivity();


}
