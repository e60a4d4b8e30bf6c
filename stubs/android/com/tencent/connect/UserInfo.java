// Stand-in for the Tencent QQ SDK's UserInfo (com.tencent.connect): the made-up signed-in user's profile.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers on the main thread: the nickname and avatar of the token's user, or an error without a session. */
    public void getUserInfo(final IUiListener listener) {
        if (!token.isSessionValid()) {
            mainHandler.post(() -> listener.onError(new UiError(-1, "not signed in", null)));
            return;
        }
        String openId = token.getOpenId();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0)
                    .put("nickname", "QQ用户" + openId.substring(openId.length() - 6))
                    .put("figureurl_qq_1", "http://avatar.qq.example/" + openId + "/40");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onComplete(response));
    }
}
