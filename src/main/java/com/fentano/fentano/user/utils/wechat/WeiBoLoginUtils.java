/*
 * Fetches a Weibo user profile over HTTP with OkHttp and reports the result to a
 * WeiboGetInfoCallBack. The Handler is created in the constructor, so the callbacks run on the
 * thread that built this object, which must have a Looper. The request itself runs on an OkHttp
 * background thread.
 */
package com.fentano.fentano.user.utils.wechat;

import android.os.Handler;
import android.util.Log;

import com.fentano.frame.okhttp.RetrofitManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeiBoLoginUtils  {
    private final OkHttpClient client = new OkHttpClient();
    WeiBoLoginUtils.WeiboGetInfoCallBack weiboGetInfoCallBack;
    Handler mHandler;
    public interface WeiboGetInfoCallBack{
        public void getWeiboInfoSuccess(String response);
        public void getWeiboInfoFail();
    }
    public WeiBoLoginUtils(WeiboGetInfoCallBack weiboGetInfoCallBack){
        this.weiboGetInfoCallBack = weiboGetInfoCallBack;
        mHandler = new Handler();
    }

    public void getUserInfo(String access_token,String uid) {
        // Token and uid go into the query string, and the URL is passed through
        // RetrofitManager.serverUrl before the request is built.
        String url = "https://api.weibo.com/2/users/show.json?" + "access_token=" + access_token + "&uid=" + uid;
        Request request = new Request.Builder()
                .url(RetrofitManager.serverUrl(url))
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        weiboGetInfoCallBack.getWeiboInfoFail();

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("wwqq","getUserInfo - onResponse");
                if (response.code()==200){
                    // The body is read on the OkHttp thread because string() does blocking I/O;
                    // only the finished text is posted to the Handler.
                    final String body = response.body().string();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            weiboGetInfoCallBack.getWeiboInfoSuccess(body);
                        }
                    });
                }else {
                    // Any status other than 200 closes the body unread and reports failure, the
                    // same as a network error.
                    response.body().close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            weiboGetInfoCallBack.getWeiboInfoFail();
                        }
                    });
                }
            }
        });
    }

}
