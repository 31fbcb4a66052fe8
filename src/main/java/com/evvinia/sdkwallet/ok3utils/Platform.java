/*
 * Holds one shared Platform whose defaultCallbackExecutor posts every submitted Runnable to a
 * Handler on the main Looper, so callbacks run on the UI thread.
 */
package com.evvinia.sdkwallet.ok3utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 运行平台：应答回调交给主线程执行
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        return new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
