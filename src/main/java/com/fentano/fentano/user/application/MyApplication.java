/*
 * Sets the base frame's shared settings, creates the WeChat API and QQ clients and registers for
 * push at startup. Through lifecycle callbacks it keeps a list of every activity created and not
 * yet destroyed. The static finish helpers work on that list, so they rely on onCreate having
 * registered the callbacks and on getInstance returning this class. It also holds a list of
 * checked paths and a count that other screens read and write.
 */
package com.fentano.fentano.user.application;

import android.app.Activity;
import android.os.Bundle;

import com.fentano.fentano.user.R;
import com.fentano.frame.application.FrameApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: frame settings, the WeChat, QQ and push clients, the open activities, and
 * the image paths picked for a question.
 */
public class MyApplication extends FrameApplication {

    public static PushAgent mPushAgent;
    /**
     * Stays null until push registration succeeds; a failure leaves it null because onFailure does
     * nothing.
     */
    public static String mDeviceToken;
    public static IWXAPI mWxApi;
    public Tencent mTencent;
    public List<String> checkedList = new ArrayList<>();
    private int default_checked_counts;
    /**
     * Kept in creation order, so the last entry is the newest activity still alive.
     */
    private final List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return (MyApplication) FrameApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These frame fields are assigned after super.onCreate, so anything the parent's onCreate
        // does with them sees their earlier values.
        sharePreferenceName = "fentano_user";
        dialogRescource = R.layout.dialog_progress;
        dialogThemeResId = R.style.MyDialog;
        snackbarTextColor = android.R.color.white;
        snackbarBackgroundColor = R.color.darkgray;
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mPushAgent = PushAgent.getInstance(this);
        // register reports back through this callback, and mDeviceToken is only filled in
        // onSuccess.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                mDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing here drops activities that close on their own, not through
                // finishActivity.
                activityList.remove(activity);
            }
        });
    }

    /**
     * Finishes the given activity; callers pass a screen's static instance, null when it never
     * opened.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            // onActivityDestroyed repeats this removal later. Doing it now means a
            // finishCurrentActivity call right after sees the next activity, since finish does not
            // destroy at once.
            getInstance().activityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes the most recently created activity that is still open.
     */
    public static void finishCurrentActivity() {
        List<Activity> activities = getInstance().activityList;
        // An empty list does nothing; with three activities open, the one at index 2 is finished.
        if (!activities.isEmpty()) {
            finishActivity(activities.get(activities.size() - 1));
        }
    }

    public int getDefault_checked_counts() {
        return default_checked_counts;
    }

    public void setDefault_checked_counts(int default_checked_counts) {
        this.default_checked_counts = default_checked_counts;
    }
}
