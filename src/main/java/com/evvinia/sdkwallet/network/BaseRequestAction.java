/*
 * Adapter between request senders and ResponseListener: it forwards the start and finish
 * notifications to onStart and onFinish, and leaves every listener method to subclasses.
 */
package com.evvinia.sdkwallet.network;

import com.evvinia.sdkwallet.network.listener.ResponseListener;

/**
 * 请求动作：发送方在请求发出前调用notifyStart，在应答交付后调用notifyFinish
 */
public abstract class BaseRequestAction implements ResponseListener {

    public void notifyStart() {
        onStart();
    }

    public void notifyFinish() {
        onFinish();
    }
}
