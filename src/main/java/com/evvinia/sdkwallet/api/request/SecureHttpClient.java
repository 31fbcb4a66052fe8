/*
 * Process-wide client that posts a request body to the root path of the configured server,
 * attaching caller headers plus a session header. Null header values are sent as empty strings.
 * The session id is the only shared state: it is read and written under the instance lock and
 * created on the first send when empty, so callers never have to set one first.
 */
package com.evvinia.sdkwallet.api.request;

import android.content.Context;

import com.evvinia.sdkwallet.crypto.ServerConfig;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

/**
 * 钱包服务的HTTP客户端：把WalletApi组好的报文连同路由等请求头发往钱包服务，并保持会话号。
 * <p>会话号随每个请求以请求头 X-APSession 上送；还没有会话号时在首个请求前生成一个，服务端在
 * 用户校验/注册时把它和用户关联。SessionCache持久化它，下次启动时经setSessionId恢复。
 */
public class SecureHttpClient {
    public static final String SESSION_HEADER = "X-APSession";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SecureHttpClient instance;
    private String sessionId = "";

    private SecureHttpClient() {
    }

    public static SecureHttpClient getInstance() {
        if (instance == null) {
            synchronized (SecureHttpClient.class) {
                if (instance == null) {
                    instance = new SecureHttpClient();
                }
            }
        }
        return instance;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        // Null is stored as empty, so the next sendRequest generates a fresh id instead of
        // throwing.
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    /**
     * 以表单字段params发送报文（POST），应答在主线程交给handler；请求以context为标签，可用
     * OkHttp3Utils.cancelTag(context)取消
     */
    public void sendRequest(Context context, Map<String, String> headers, RequestParams body, ActionResponseHandler handler) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.add(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        synchronized (this) {
            // Generation and use happen in one lock, so concurrent first requests share a single
            // id: a random UUID with hyphens removed, 32 hex characters.
            if (sessionId.isEmpty()) {
                sessionId = UUID.randomUUID().toString().replace("-", "");
            }
            builder.add(SESSION_HEADER, sessionId);
        }
        try {
            OkHttp3Utils.sendOkHttpPost(ServerConfig.getServerUrl() + "/", builder.build(), body.toString(), "POST",
                    context, handler);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure goes to the same handler with code 9999 and no headers or body.
            handler.onFailure(9999, null, null, e);
        }
    }
}
