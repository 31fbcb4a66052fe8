// Stand-in for RxEasyHttp's EasyHttp (library not served): requests go through the served OkHttp 3 to the base URL.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Application sContext;
    private static EasyHttp sInstance;

    /**
     * The builder keeps OkHttp's own defaults, such as 10-second timeouts, where the library sets
     * 60-second ones.
     */
    private final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;
    private HttpUrl baseUrl;

    /** Starts a fresh configuration: no base URL, no interceptors. */
    public static void init(Application app) {
        sContext = app;
        sInstance = new EasyHttp();
    }

    public static synchronized EasyHttp getInstance() {
        if (sInstance == null) {
            sInstance = new EasyHttp();
        }
        return sInstance;
    }

    public static Context getContext() {
        // Gives null before init, where the library throws to say init must run first.
        return sContext;
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = HttpUrl.get(url);
        return this;
    }

    public EasyHttp addInterceptor(Interceptor interceptor) {
        okHttpBuilder.addInterceptor(interceptor);
        okHttpClient = null;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        EasyHttp http = getInstance();
        if (http.okHttpClient == null) {
            http.okHttpClient = http.okHttpBuilder.build();
        }
        return http.okHttpClient;
    }

    public static HttpUrl getBaseUrl() {
        return getInstance().baseUrl;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
