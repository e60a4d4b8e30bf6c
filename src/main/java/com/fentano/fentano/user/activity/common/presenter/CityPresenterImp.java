/*
 * Connects the city view to CityModelImp, which is created in the constructor. getCity reads the
 * API manager, activity and request body from the view at call time and passes itself to the model
 * as the callback. Success and error then come back through this presenter to the view.
 */
package com.fentano.fentano.user.activity.common.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.common.contract.CityContract;
import com.fentano.fentano.user.activity.common.model.CityModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class CityPresenterImp extends BasePresenter<CityContract.View> implements CityContract.Presenter {

    CityContract.View mCityView;
    CityContract.Model mCityModel;

    public CityPresenterImp(CityContract.View view) {
        this.mCityView = view;
        this.mCityModel = new CityModelImp();
    }

    public void getCity(){
        // Each call starts a new request; nothing here prevents overlapping calls.
        mCityModel.getCity(mCityView.getApiManager(),mCityView.getBaseActivity(),mCityView.cityBody(),this);
    }
    @Override
    public void getCitySuccess(Result result) {
        mCityView.getCitySuccess(result);
    }

    @Override
    public void getCityError(Throwable throwable) {
        mCityView.getCityError(throwable);
    }
}
