/*
 * Initialises the app's libraries in onCreate and keeps static handles to the Application and the
 * WeChat API. Every other class reaches the context through getApp(), so onCreate must set app
 * before any code that needs it runs.
 */
package com.fenvirex.android.uncommon;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.fenvirex.android.uncommon.network.TokenInterceptor;
import com.fenvirex.android.uncommon.utils.ActivityUtils;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;

import org.litepal.LitePal;

/**
 * The shop app: sets up the network, images, toasts, the local database and WeChat before any
 * screen opens.
 */
public class BaseApplication extends Application {

    private static BaseApplication app;
    private static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: EasyHttp's setBaseUrl below reads Configure.BASE_URL, and Configure's
        // static fields call getApp() when the class loads.
        app = this;
        // Registered before anything else opens, so every activity's lifecycle events reach
        // ActivityUtils.
        registerActivityLifecycleCallbacks(ActivityUtils.getCallbacks());
        EasyHttp.init(this);
        // TokenInterceptor is added to the shared client, so it sees every EasyHttp request.
        EasyHttp.getInstance()
                .setBaseUrl(Configure.BASE_URL)
                .addInterceptor(new TokenInterceptor());
        // Fresco keeps images in Java buffers and transcodes them in Java: the app ships no native
        // image code. A host without a native library folder (Robolectric) gets no native sources.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
        ToastUtils.init(this);
        LitePal.initialize(this);
        TlWalletSdk.getInstance().initialize(this);
        // The third argument asks the SDK to check the app signature; the same app id is then
        // registered.
        iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        iwxapi.registerApp(getString(R.string.wx_app_id));
    }

    public static BaseApplication getApp() {
        return app;
    }

    public static IWXAPI getIWXApi() {
        return iwxapi;
    }

    /**
     * Logs the user out, on the main thread, which then shows the first screen.
     */
    public static void quitApp() {
        // Posts to the main looper, so this can be called from a background thread while the
        // screen start runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> AppData.quitApp(app));
    }
}
