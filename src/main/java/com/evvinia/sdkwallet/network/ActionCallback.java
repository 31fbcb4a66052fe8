package com.evvinia.sdkwallet.network;

import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 网络请求回调
 */
public interface ActionCallback {

    /**
     * 动作请求完成时被调用
     *
     * @param data 交易结果返回的json对象
     * @param tag  传递给客户端的用来标识不同请求
     */
    public void onActionCompleted(RequestParams data, String tag);

    /**
     * 请求如果发生异常则自动调用
     *
     * @param error 交易结果返回的json对象
     * @param tag   传递给客户端的用来标识不同请求
     */
    public void onActionFailed(RequestParams error, String tag);

    /**
     * 开启请求前
     */
    public void onStartReq();

    /**
     * 完成请求后
     */
    public void onFinishReq();

}
