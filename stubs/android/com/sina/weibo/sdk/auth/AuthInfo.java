// Stand-in for the Sina Weibo SDK 4.x's AuthInfo (com.sina.weibo.sdk.auth).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    /** The redirect URL and scope matter only to Weibo's own servers, which the stand-in never asks. */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
