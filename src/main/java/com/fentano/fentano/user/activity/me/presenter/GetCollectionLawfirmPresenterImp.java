/*
 * Follows the same contract as the other collection presenters but builds a
 * GetCollectionLawfirmModelImp, so a GetCollectionContract.View can use it without changes.
 * getCollectionAll sends the view's API manager, activity and collectionBody to the model, with
 * this presenter as the callback. The success and error methods pass what comes back directly to
 * the view.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.model.GetCollectionLawfirmModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetCollectionLawfirmPresenterImp extends BasePresenter<GetCollectionContract.View> implements GetCollectionContract.Presenter {

    GetCollectionContract.View mCollectionView;
    GetCollectionContract.Model mCollectionModel;

    public GetCollectionLawfirmPresenterImp(GetCollectionContract.View view) {

        this.mCollectionView = view;
        mCollectionModel = new GetCollectionLawfirmModelImp();
    }

    /**
     * Passing this presenter is what connects the model's reply to the view. The body is fetched
     * fresh on each call, so the current state of the view is what gets sent.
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
