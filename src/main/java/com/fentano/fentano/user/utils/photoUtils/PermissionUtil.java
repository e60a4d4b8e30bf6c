package com.fentano.fentano.user.utils.photoUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * Request code of the camera request; the activities handle it in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0;

    /**
     * True when the camera may be used. Otherwise asks for it (request code 0) and returns false.
     */
    public static boolean hasCameraPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
