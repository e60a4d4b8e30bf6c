/*
 * Connects the field view to FieldModelImp, which it creates itself in the constructor. getField
 * reads the API manager, activity and field body from the view when called, so the view must be
 * ready by then. The model's callbacks come back through this presenter to the view's
 * getFieldSuccess or getFieldError.
 */
package com.fentano.fentano.user.activity.common.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.common.contract.FieldContract;
import com.fentano.fentano.user.activity.common.model.FieldModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class FieldPresenterImp extends BasePresenter<FieldContract.View> implements FieldContract.Presenter {

    FieldContract.View mFieldView;
    FieldContract.Model mFieldModel;

    public FieldPresenterImp(FieldContract.View view) {
        this.mFieldView = view;
        this.mFieldModel = new FieldModelImp();
    }

    public void getField(){
        mFieldModel.getField(mFieldView.getApiManager(),mFieldView.getBaseActivity(),mFieldView.fieldBody(),this);
    }

    @Override
    public void getFieldSuccess(Result result) {
        mFieldView.getFieldSuccess(result);
    }

    @Override
    public void getFieldError(Throwable throwable) {
        mFieldView.getFieldError(throwable);
    }
}
