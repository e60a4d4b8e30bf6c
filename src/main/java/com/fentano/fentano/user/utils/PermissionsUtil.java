/*
 * Requests, in a single system dialog under request code 1, only those of the given permissions
 * that are not yet granted. When every permission is already held it does nothing; otherwise the
 * outcome arrives in the Activity's onRequestPermissionsResult.
 */
package com.fentano.fentano.user.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * Request code of this request; 0 is left to the camera request of photoUtils.PermissionUtil.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * 申请尚未获得的权限
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Skipping the call when nothing is missing avoids showing a request with no permissions.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }
}
