// Stand-in for the Sina Weibo SDK 4.x's WbShareHandler (com.sina.weibo.sdk.share): no Weibo client; a share is done once the app is registered.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * As with the real SDK, the result comes back to the sharing activity as a new intent (its
 * onNewIntent), which the activity hands to doResultIntent.
 */
public class WbShareHandler {
    private static final String EXTRA_SHARED = "com.sina.weibo.sdk.share.shared";
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** clientOnly asks for the Weibo client, which is never installed here, so it fails. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_SHARED, registered && !clientOnly));
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_SHARED)) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_SHARED, false)) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareFail();
        }
    }
}
