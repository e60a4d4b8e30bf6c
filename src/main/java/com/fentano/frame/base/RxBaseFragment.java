/*
 * Fragment base that gives its screens one progress dialog. onCreate builds the dialog from the
 * layout and theme ids held by the FrameApplication. progressVisible and progressGone show and
 * dismiss it, and onDestroy dismisses it if it is still showing.
 */
package com.fentano.frame.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fentano.frame.application.FrameApplication;
import com.fentano.frame.impl.ProgressState;
import com.fentano.frame.utils.ProgressDialogUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment counterpart of RxBaseActivity: ProgressState over one dialog built in onCreate.
 */
public abstract class RxBaseFragment extends RxFragment implements ProgressState {

    private Dialog progressDialog;
    /**
     * Records whether this fragment has shown the dialog. Repeated progressVisible calls then show
     * it once, and progressGone only dismisses a dialog that was shown.
     */
    private boolean isShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the app's Application class to extend FrameApplication; otherwise
        // onCreate throws a ClassCastException.
        FrameApplication frameApplication = (FrameApplication) getActivity().getApplication();
        progressDialog = ProgressDialogUtil.getProgressDialog(getActivity(), frameApplication.getDialogRescource(), frameApplication.getDialogThemeResId());
    }

    @Override
    public void progressVisible() {
        if (null != progressDialog && !isShow) {
            progressDialog.show();
            isShow = true;
        }
    }

    @Override
    public void progressGone() {
        if (null != progressDialog && isShow) {
            progressDialog.dismiss();
            isShow = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressGone();
    }
}
