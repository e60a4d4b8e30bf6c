// Stand-in for the Sina Weibo SDK 4.x's SsoHandler (com.sina.weibo.sdk.auth.sso): no Weibo client; authorization completes as a user made up from the app key.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.UUID;

public class SsoHandler {
    private static final long EXPIRES_IN_MILLIS = 30L * 24 * 3600 * 1000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity) {
    }

    /**
     * Answers on the main thread: the same 10-digit uid every time for one app key, with a fresh
     * token; a failure when WbSdk.install has not been called.
     */
    public void authorize(final WbAuthListener listener) {
        AuthInfo info = WbSdk.getAuthInfo();
        if (info == null) {
            mainHandler.post(() -> listener.onFailure(new WbConnectErrorMessage()));
            return;
        }
        long bits = UUID.nameUUIDFromBytes(("weibo:" + info.getAppKey()).getBytes()).getMostSignificantBits() >>> 1;
        final Oauth2AccessToken token = new Oauth2AccessToken(String.valueOf(1000000000L + bits % 9000000000L),
                UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() + EXPIRES_IN_MILLIS);
        mainHandler.post(() -> listener.onSuccess(token));
    }

    /** Authorization never leaves the app, so no activity result carries one. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
