package com.fentano.fentano.user.utils;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Base64;

import com.fentano.fentano.user.bean.RegisterBean;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON bodies of the REST calls and signs the websocket frames.
 */
public class RequestBodyUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The map as a JSON body. When a user is logged in and the map has no "token", the stored
     * user's token is added. The caller's map is not changed.
     */
    public static RequestBody getRequest(ArrayMap<String, String> params, Context context) {
        ArrayMap<String, String> map = new ArrayMap<>(params);
        RegisterBean user = UserInfoUtil.getUserInfo(context);
        if (user != null && !map.containsKey("token")) {
            map.put("token", user.getToken());
        }
        return RequestBody.create(JSON, new Gson().toJson(map));
    }

    /**
     * Body of the request for another user's public info (user_id, field). Built like getRequest,
     * so the asker's token goes along too.
     */
    public static RequestBody getRequest2(ArrayMap<String, String> params, Context context) {
        return getRequest(params, context);
    }

    /**
     * MD5 (hex) of the key=value pairs sorted by key and joined with "&".
     */
    public static String getSign2(ArrayMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decodes a Base64 string to UTF-8 text.
     */
    public static String getFromBase64(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), UTF_8);
    }
}
