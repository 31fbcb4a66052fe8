/*
 * Applies a fixed set of settings and a logging WebViewClient to the given WebView, then returns
 * that same instance. It enables JavaScript, DOM storage, a database stored in the app-private
 * "database" directory, file access and geolocation. It disables zoom and the cache load mode, and
 * it accepts cookies, including third-party cookies on API 21 and above.
 */
package com.evvinia.sdkwallet.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvinia.sdkwallet.util.Logger;

public class WebViewConfigurator {
    private static String TAG = WebViewConfigurator.class.getSimpleName();

    public static WebView configure(Context act, WebView web) {
        //初始化WebView
        WebSettings settings = web.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // The directory comes from the application context, so the path does not depend on the
        // activity passed in.
        settings.setDatabasePath(act.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 处理webview 的编码，中文乱码
        settings.setDefaultTextEncodingName("UTF-8");
        // 处理缓存
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every page load come from the network, whatever the app-cache flag
        // above says.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().setAcceptCookie(true);

        //5.0添加如下代码Android5.0版本开始CookieManager支持第三方cookie,需要同步设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(web, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an HTTPS page load some HTTP subresources, as the WebView's
            // own rules decide.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The call exists only from API 16, hence the guard; on older versions the setting is
            // left at its default.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug(TAG, "==================webview url ---> "+ url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load, and nothing here lets the user proceed.
                handler.cancel();// 证书校验失败时不继续加载
                Logger.debug(TAG, "https证书校验失败，已取消加载");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(TAG, "++++++++++++++++++webview url ---> "+ url);
                // The super call returns false, so the WebView loads every URL itself, and this
                // override only logs. Only the String-URL form of the method is overridden.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        return  web;
    }
}
