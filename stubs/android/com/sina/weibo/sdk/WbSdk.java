// Stand-in for the Sina Weibo SDK 4.x's WbSdk (com.sina.weibo.sdk): holds the app's AuthInfo.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** Null until install is called. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
