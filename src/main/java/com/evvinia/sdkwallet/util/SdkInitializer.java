/*
 * Stores the application context and initialises PrefUtil with it; init must run before PrefUtil
 * or getContext is used.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;

/**
 * SDK 启动时的初始化：保存应用 Context，供无 Context 的静态工具（PrefUtil）使用。
 */
public class SdkInitializer {

    private static Context appContext;

    public static void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PrefUtil.init(appContext);
    }

    public static Context getContext() {
        return appContext;
    }
}
