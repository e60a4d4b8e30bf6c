/*
 * Keeps one boolean in the private permission_mark preferences, reached through the MyApplication
 * instance so callers pass no Context. It reads false until setHasShowCamera stores a value.
 */
package com.fentano.fentano.user.utils.photoUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentano.fentano.user.application.MyApplication;

/**
 * Whether the camera permission explanation has been shown once.
 */
public class SharedPreferenceMark {

    private static final String NAME = "permission_mark";
    private static final String KEY_HAS_SHOW_CAMERA = "hasShowCamera";

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getHasShowCamera() {
        return getPreferences().getBoolean(KEY_HAS_SHOW_CAMERA, false);
    }

    public static void setHasShowCamera(boolean hasShow) {
        // apply writes to disk in the background, but a following getHasShowCamera already sees
        // the new value in memory.
        getPreferences().edit().putBoolean(KEY_HAS_SHOW_CAMERA, hasShow).apply();
    }
}
