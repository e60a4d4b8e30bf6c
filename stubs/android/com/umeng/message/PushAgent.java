// Stand-in for Umeng push's PushAgent (com.umeng.message): no push service; the device token is made up from the app's package.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final String deviceToken;

    private PushAgent(Context context) {
        deviceToken = UUID.nameUUIDFromBytes(("push:" + context.getPackageName()).getBytes()).toString().replace("-", "");
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registration always succeeds, with the made-up token. */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public String getRegistrationId() {
        return deviceToken;
    }
}
