/*
 * Drives the collection request backed by a GetCollectionQuestionModelImp, using the same
 * GetCollectionContract as the other collection presenters. getCollectionAll passes the view's API
 * manager, activity and request body to the model, with this presenter as the callback.
 * getCollectionSuccess and getCollectionError hand the outcome back to the view untouched.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetCollectionContract;
import com.fentano.fentano.user.activity.me.model.GetCollectionQuestionModelImp;
import com.fentano.fentano.user.base.BasePresenter;

public class GetCollectionQuestionPresenterImp extends BasePresenter<GetCollectionContract.View> implements GetCollectionContract.Presenter {

    GetCollectionContract.View mCollectionView;
    GetCollectionContract.Model mCollectionModel;

    public GetCollectionQuestionPresenterImp(GetCollectionContract.View view) {

        this.mCollectionView = view;
        mCollectionModel = new GetCollectionQuestionModelImp();
    }

    /**
     * Each call asks the view for collectionBody again rather than caching it. Repeated calls
     * therefore reflect whatever the view returns at that time.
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
