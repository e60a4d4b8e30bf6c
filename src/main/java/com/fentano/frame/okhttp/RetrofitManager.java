package com.fentano.frame.okhttp;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances (Gson bodies, RxJava2 calls) on one base url. Each getInstance call
 * gives its own manager, so a held manager keeps its url until setBaseUrl changes it.
 */
public class RetrofitManager {

    // One client for all managers, so they share its connection pool and threads.
    private static final OkHttpClient client = new OkHttpClient();
    private String baseUrl;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static RetrofitManager getInstance(Context context, String baseUrl) {
        return new RetrofitManager(baseUrl);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Retrofit getRetrofit() {
        return build(client);
    }

    /**
     * Every request of the returned Retrofit carries the given headers.
     */
    public Retrofit getRetrofit(final Map<String, String> headers) {
        return build(client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            }
        }).build());
    }

    private Retrofit build(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The system property fentano.server (e.g. http://127.0.0.1:8080), when set, replaces the
     * scheme, host and port of the url; the path is kept.
     */
    public static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("fentano.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
    }
}
