/*
 * Sends form-encoded POST requests through one shared OkHttpClient and hands each result back to
 * an ActionResponseHandler on the executor from getDelivery. initClient builds the singleton
 * lazily with double-checked locking. getInstance is initClient(null), so whichever call runs
 * first decides which client is used. sendOkHttpPost calls handler.notifyStart on the caller's
 * thread and then enqueues the call. On OkHttp's callback thread, the success path reads the body
 * and headers and the failure path maps the error; each path then posts onSuccess or onFailure
 * followed by notifyFinish. cancelTag cancels calls by request tag, and those calls then reach the
 * handler as a "Canceled!" failure.
 */
package com.evvinia.sdkwallet.ok3utils;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * OkHttp3
 */
public class OkHttp3Utils {

    /**
     * Volatile is needed for the double-checked locking in initClient, so other threads never see
     * a partly constructed instance.
     */
    private volatile static OkHttp3Utils mInstance;//单例引用
    private OkHttpClient mOkHttpClient;//okHttpClient 实例
    private Platform mPlatform;//获取当前运行的系统平台

    /**
     * 构造方法
     *
     * @param okHttpClient
     */
    public OkHttp3Utils(OkHttpClient okHttpClient) {
        // A null argument means a default-configured OkHttpClient is used.
        if (okHttpClient == null) {
            //创建一个OkHttpClient
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
        //初始化平台
        mPlatform = Platform.get();

    }

    /**
     * 获取单例引用
     *
     * @return
     */
    public static OkHttp3Utils getInstance() {
        // Once an instance exists, a later initClient call with a custom client is ignored and the
        // existing instance is returned.
        return initClient(null);
    }

    /**
     * 初始化OkHttpClient
     *
     * @param okHttpClient
     * @return
     */
    public static OkHttp3Utils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttp3Utils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttp3Utils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * A null map yields a null array, not an empty one. The order of the entries follows the map's
     * iteration order, which for the HashMap built in sendSuccessResultCallback is unspecified.
     */
    private static Header[] map2headerArray(Map<String, String> map) {
        Header[] headerArr = null;
        if (map != null) {
            headerArr = new Header[map.size()];
            int index = 0;
            for (Map.Entry<String, String> m : map.entrySet()) {
                headerArr[index++] = new BasicHeader(m.getKey(), m.getValue());
            }
        }
        return headerArr;
    }

    /**
     * Every failure, whether a cancellation, a network error or a read error, reaches the handler
     * with the fixed code 9999, null headers and the fixed message. The real exception is passed
     * only as the last argument.
     */
    private static void sendFailResultCallback(final ActionResponseHandler handler, final Exception e) {
        if (handler == null) return;
        OkHttp3Utils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(9999, null, "后台系统异常[9999]", e);
                handler.notifyFinish();
            }
        });
    }

    public static class METHOD {
        public static final String HEAD = "HEAD";
        public static final String DELETE="DELETE";
        public static final String PUT="PUT";
        public static final String PATCH="PATCH";
    }

    /**
     * 以POST表单方式发送请求
     *
     * @param url
     * @param headers
     * @param params
     * @param method
     * @param tag
     */
    public static void sendOkHttpPost(String url, Headers headers, String params, String method, Object tag, final ActionResponseHandler handler) throws UnsupportedEncodingException {

        // The whole params string becomes the value of a single form field named "params", which
        // form encoding then URL-encodes.
        FormBody requestBody =  new FormBody.Builder().add("params", params).build();

        // 构造请求
        final Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(requestBody)
                .tag(tag)
                .build();

        Call call = OkHttp3Utils.getInstance().getOkHttpClient().newCall(request);

        handler.notifyStart();
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                //如果调用的cancel方法，。则会返回此错
                if (call.isCanceled()) {
                    // A call cancelled through cancelTag is reported with a generic "Canceled!"
                    // exception instead of OkHttp's own error.
                    OkHttp3Utils.sendFailResultCallback(handler, new IOException("Canceled!"));
                } else {
                    OkHttp3Utils.sendFailResultCallback(handler, e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response has arrived is still reported as a
                    // failure, and its body is never read.
                    if (call.isCanceled()) {
                        OkHttp3Utils.sendFailResultCallback(handler, new IOException("Canceled!"));
                    } else {
                        OkHttp3Utils.sendSuccessResultCallback(call, response, handler);
                    }
                } catch (Exception e) {
                    // Errors thrown while reading the body in sendSuccessResultCallback end up
                    // here and are reported as a failure.
                    OkHttp3Utils.sendFailResultCallback(handler, e);
                } finally {
                    // The body is closed on every path, including cancellation, where it was never
                    // consumed.
                    if (response.body() != null) {
                         response.body().close();
                    }
                }
            }
        });
    }

    /**
     * 发送成功回调接口
     *
     * @param call
     * @param response
     * @param handler
     */
    private static void sendSuccessResultCallback(Call call, Response response, final ActionResponseHandler handler) throws IOException {
        if (handler == null) return;
        // The body must be read fully on OkHttp's thread before work moves to the delivery
        // executor, because the finally block in onResponse closes it right after this method
        // returns.
        final String responseData = response.body().string();
        Headers responseHeaders = response.headers();
        final Map<String, String> map = new HashMap<String, String>();
        // Repeated header names keep only their last value, because put overwrites. For example,
        // two Set-Cookie headers leave only the second one in the map.
        for (int i = 0; i < responseHeaders.size(); i++) {
            map.put(responseHeaders.name(i), responseHeaders.value(i));
        }
        OkHttp3Utils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(response.code(), map2headerArray(map), responseData);
                handler.notifyFinish();
            }
        });
    }

    /**
     * 根据Tag取消请求
     *
     * @param tag
     */
    public void cancelTag(Object tag) {
        // Both running and queued calls are scanned. The tag must be non-null, because equals is
        // called on it; requests built without a tag never match.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 获取回调执行器
     *
     * @return
     */
    public Executor getDelivery() {
        // The Platform from the constructor decides which thread the handler callbacks run on.
        return mPlatform.defaultCallbackExecutor();
    }

    /**
     * 获取OkHttpClient
     *
     * @return
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
