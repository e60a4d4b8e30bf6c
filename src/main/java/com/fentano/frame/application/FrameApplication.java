package com.fentano.frame.application;

import android.app.Application;

/**
 * Application base of the frame. The app's Application fills the fields in its onCreate: the name of
 * the SharedPreference file, the progress dialog layout and theme, and the snackbar colour ids.
 */
public class FrameApplication extends Application {

    private static FrameApplication instance;
    public String sharePreferenceName;
    protected int dialogRescource;
    protected int dialogThemeResId;
    protected int snackbarTextColor;
    protected int snackbarBackgroundColor;

    public static FrameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getSharePreferenceName() {
        return sharePreferenceName;
    }

    public int getDialogRescource() {
        return dialogRescource;
    }

    public int getDialogThemeResId() {
        return dialogThemeResId;
    }

    public int getSnackbarTextColor() {
        return snackbarTextColor;
    }

    public int getSnackbarBackgroundColor() {
        return snackbarBackgroundColor;
    }
}
