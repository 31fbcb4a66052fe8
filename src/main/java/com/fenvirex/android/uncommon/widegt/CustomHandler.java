/*
 * Forwards each handled Message to a HandleCallback, but only while the object given at
 * construction is still reachable through a weak reference; once it has been collected, messages
 * are dropped silently.
 */
package com.fenvirex.android.uncommon.widegt;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CustomHandler<T> extends Handler {

    private HandleCallback handleCallback;
    private WeakReference<T> weakReference;

    public CustomHandler(T t, HandleCallback handleCallback) {
        weakReference = new WeakReference<>(t);
        this.handleCallback = handleCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null result means the referent was garbage-collected, so the callback is skipped for
        // this message.
        T t = weakReference.get();
        if (t != null) {
            if (handleCallback != null) {
                handleCallback.handleMsg(msg);
            }
        }
    }

    public interface HandleCallback {
        void handleMsg(Message msg);
    }
}
