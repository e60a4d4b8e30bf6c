// Stand-in for the Tencent QQ SDK's Tencent (com.tencent.tauth): no QQ client; sign-in completes as a user made up from the app id and the phone's QQ account, shares report done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Results go to the listener passed in, on the main thread. */
public class Tencent {
    private static final long EXPIRES_IN = 90L * 24 * 3600;
    private static final Map<String, Tencent> instances = new HashMap<>();
    private static String account = "qq";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    /**
     * Signs the phone's QQ account out and another in, as a user does in the QQ client (a test's
     * own QQ user): the sessions of the old account end.
     */
    public static synchronized void switchAccount(String name) {
        account = name;
        for (Tencent tencent : instances.values()) {
            tencent.logout(null);
        }
    }

    /** The same openid every time for one app id and QQ account, with a fresh access token. */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = UUID.nameUUIDFromBytes(("qq:" + token.getAppId() + ":" + account).getBytes()).toString();
        complete(listener, "openid", hex(openId), "access_token", hex(UUID.randomUUID().toString()), "expires_in", EXPIRES_IN);
        return 0;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, null);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    /** No QQ activity is ever started, so no activity result carries a response: always false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String hex(String uuid) {
        return uuid.replace("-", "").toUpperCase(Locale.US);
    }

    /** Posts onComplete with a JSONObject of "ret": 0 and the given name, value pairs. */
    private void complete(final IUiListener listener, Object... namesAndValues) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            for (int i = 0; i < namesAndValues.length; i += 2) {
                response.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        mainHandler.post(() -> listener.onComplete(response));
    }
}
