/*
 * Apache HttpClient retry policy consulted after an IOException during execution. It retries only
 * errors not in its excluded list, up to a count limit, pausing on the calling thread before each
 * retry.
 */
package com.evvinia.sdkwallet.network2;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * 网络异常时重试：最多maxRetries次，每次间隔sleepMillis；超时、未知主机和SSL错误不重试
 */
public class RetryHandler implements HttpRequestRetryHandler {
    private final int maxRetries;
    private final int sleepMillis;

    public RetryHandler(int maxRetries, int sleepMillis) {
        this.maxRetries = maxRetries;
        this.sleepMillis = sleepMillis;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts attempts already made, so with maxRetries 3 the counts 1 to 3
        // retry and count 4 stops: at most 4 attempts. InterruptedIOException also covers socket
        // and connect timeouts.
        if (executionCount > maxRetries || exception instanceof InterruptedIOException
                || exception instanceof UnknownHostException || exception instanceof SSLException) {
            return false;
        }
        try {
            // The pause blocks the thread executing the request, so each retry adds sleepMillis to
            // the call's total time.
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by sleep so the caller can still see the
            // cancellation, and gives up retrying.
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }
}
