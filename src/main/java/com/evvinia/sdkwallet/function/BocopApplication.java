/*
 * Application subclass that runs SdkInitializer.init when the process starts.
 * BaseActivity2.getBocopApplication requires the app's application object to be this class or a
 * subclass.
 */
package com.evvinia.sdkwallet.function;

import android.app.Application;
import android.app.Dialog;

import com.evvinia.sdkwallet.util.SdkInitializer;

/**
 * APP入口
 */

public class BocopApplication extends Application {
    /**
     * Application的TAG标志
     */
    public static final String TAG = BocopApplication.class.getSimpleName();

    public Dialog loadingDialog = null;


    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.init(this);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }











}
