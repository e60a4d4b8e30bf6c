/*
 * Runs the collection request for one screen. The constructor stores the view and builds a
 * GetCollectionContractModelImp. getCollectionAll hands that model the view's API manager,
 * activity and request body, along with this presenter as the callback. The two callback methods
 * pass the model's result or error to the view unchanged.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.model.GetCollectionContractModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetCollectionContractPresenterImp extends BasePresenter<GetCollectionContract.View> implements GetCollectionContract.Presenter {

    GetCollectionContract.View mCollectionView;
    GetCollectionContract.Model mCollectionModel;

    public GetCollectionContractPresenterImp(GetCollectionContract.View view) {
        this.mCollectionView =  view;
        mCollectionModel = new GetCollectionContractModelImp();
    }

    /**
     * The body is read from the view on every call, so any change the view makes to it before a
     * repeat call is sent. A null view passed to the constructor would fail here with a
     * NullPointerException.
     */
    public void getCollectionAll() {

        mCollectionModel.getCollectionAll(mCollectionView.getApiManager(),
                mCollectionView.getBaseActivity(),
                mCollectionView.collectionBody(),
                this);
    }

    @Override
    public void getCollectionSuccess(Result result) {

        mCollectionView.getCollectionSuccess(result);
    }

    @Override
    public void getCollectionError(Throwable e) {

        mCollectionView.getCollectionError(e);
    }
}
