/*
 * Fetches a URL for the view through a GetQiNiuUrlModelImpl. getQiNiuUrl and onNext both issue the
 * same model call with the view's API manager, activity and a freshly read getUrlBody, passing
 * this presenter as the callback. Either route therefore delivers its outcome through
 * onGetUrlSuccess or onGetUrlError.
 */
package com.fentano.fentano.user.activity.me.presenter;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.activity.me.contract.GetQiNiuUrlContract;
import com.fentano.fentano.user.activity.me.model.GetQiNiuUrlModelImpl;
import com.fentano.fentano.user.base.BasePresenter;

public class GetQiNiuUrlPresenterImpl extends BasePresenter<GetQiNiuUrlContract.View> implements GetQiNiuUrlContract.Presenter {

    GetQiNiuUrlContract.View mUrlView;
    GetQiNiuUrlContract.Model mUrlModel;

    public GetQiNiuUrlPresenterImpl(GetQiNiuUrlContract.View view) {

        this.mUrlView = view;
        mUrlModel = new GetQiNiuUrlModelImpl();
    }

    public void getQiNiuUrl() {

        mUrlModel.getQINiuUrl(mUrlView.getApiManager(), mUrlView.getBaseActivity(), mUrlView.getUrlBody(), this);
    }

    @Override
    public void onGetUrlSuccess(Result result) {

        mUrlView.onGetUrlSuccess(result);
    }

    @Override
    public void onGetUrlError(Throwable e) {

        mUrlView.onGetUrlError(e);
    }

    /**
     * Repeats exactly the request made by getQiNiuUrl. Because the body is re-read from the view,
     * a new body set by the view before onNext is what gets sent.
     */
    @Override
    public void onNext() {

        mUrlModel.getQINiuUrl(mUrlView.getApiManager(), mUrlView.getBaseActivity(), mUrlView.getUrlBody(), this);
    }
}
