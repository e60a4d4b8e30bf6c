package com.fentano.fentano.user.utils.wechat;

import okhttp3.Call;

/**
 * WeChat login. The authorization itself is sent by LoginAccountActivity through
 * MyApplication.mWxApi; WXEntryActivity stores the returned code under SPUtil "WXcode".
 */
public class WeixinLogin {

    /**
     * Result of fetching the WeChat user info over OkHttp.
     */
    public interface WXGetInfoCallBack {
        void getWXInfoSuccess(String response);

        void getWXInfoFail(Call call);
    }
}
