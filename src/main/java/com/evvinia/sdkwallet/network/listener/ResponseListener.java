/*
 * Callback contract for one network request: a success or failure outcome, start and finish
 * notifications, and a message string that the listener stores and returns.
 */
package com.evvinia.sdkwallet.network.listener;

import org.apache.http.Header;

/**
 * 网络请求应答监听
 */
public interface ResponseListener {

    /** 收到HTTP应答 */
    void onSuccess(int statusCode, Header[] headers, String responseString);

    /** 请求失败（网络异常、超时、取消） */
    void onFailure(int statusCode, Header[] headers, String responseString, Throwable t);

    /** 请求开始 */
    void onStart();

    /** 请求结束 */
    void onFinish();

    /** 请求提示语 */
    String getMessage();

    /**
     * Sets the text that getMessage returns.
     */
    void setMessage(String message);
}
