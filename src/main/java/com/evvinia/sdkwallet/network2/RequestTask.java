/*
 * Runnable that runs one HTTP request synchronously on whichever thread runs it, normally a pool
 * thread. It reads the whole response body and reports it to the ResponseCallback. Every status
 * code, including errors, goes to onSuccess; only thrown exceptions go to onFailure.
 */
package com.evvinia.sdkwallet.network2;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 在线程池中执行一个请求，并把结果交给回调
 */
public class RequestTask implements Runnable {
    private final DefaultHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseCallback callback;

    public RequestTask(DefaultHttpClient client, HttpContext context, HttpUriRequest request, ResponseCallback callback) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpResponse response = client.execute(request, context);
            // A response with no entity is reported as an empty array rather than null, so
            // callbacks can always read body.length.
            byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
            // Non-2xx statuses also arrive here; this class does not check the status code.
            callback.onSuccess(response.getStatusLine().getStatusCode(), response.getAllHeaders(), body);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
