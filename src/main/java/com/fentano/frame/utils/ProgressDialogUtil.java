package com.fentano.frame.utils;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialogUtil {

    /**
     * Builds, but does not show, a dialog with the given layout and theme.
     */
    public static Dialog getProgressDialog(Context context, int layoutResId, int themeResId) {
        Dialog dialog = new Dialog(context, themeResId);
        dialog.setContentView(layoutResId);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
