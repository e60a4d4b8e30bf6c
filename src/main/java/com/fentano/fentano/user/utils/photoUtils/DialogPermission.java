/*
 * Builds and immediately shows an AlertDialog with the caller's message. The cancel button only
 * closes the dialog, and the settings button opens this app's system details page, where the user
 * can grant the permission.
 */
package com.fentano.fentano.user.utils.photoUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains a denied permission and offers the app's settings page. Shown on construction.
 */
public class DialogPermission {

    public DialogPermission(final Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: Uri built from the context's package name selects this
                        // app's page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
