/*
 * Shares the collection contract with the sibling presenters and differs only in building a
 * GetCollectionLawyerModelImp. A call to getCollectionAll collects the API manager, activity and
 * body from the view and hands them to the model together with this presenter. The model's success
 * or error is then relayed to the view.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.model.GetCollectionLawyerModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetCollectionLawyerPresenterImp extends BasePresenter<GetCollectionContract.View> implements GetCollectionContract.Presenter {

    GetCollectionContract.View mCollectionView;
    GetCollectionContract.Model mCollectionModel;

    public GetCollectionLawyerPresenterImp(GetCollectionContract.View view) {

        this.mCollectionView = view;
        mCollectionModel = new GetCollectionLawyerModelImp();
    }

    /**
     * The constructor must have run first, since it sets both fields used here. The body comes
     * from the view at the moment of the call.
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
