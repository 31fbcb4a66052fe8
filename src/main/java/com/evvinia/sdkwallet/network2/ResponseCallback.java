/*
 * Declares the hooks for one asynchronous HTTP exchange; success carries the status code and raw
 * body bytes, failure only the thrown error.
 */
package com.evvinia.sdkwallet.network2;

import org.apache.http.Header;

import java.net.URI;

/**
 * BaseAsyncClient的请求回调：请求发出前收到请求头和地址，完成后在工作线程收到应答或异常
 */
public interface ResponseCallback {

    void onHeaders(Header[] headers);

    void onUri(URI uri);

    void onSuccess(int statusCode, Header[] headers, byte[] body);

    void onFailure(Throwable error);
}
