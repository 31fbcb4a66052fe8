/*
 * Web screen: initData finds the WebView, turns on JavaScript and DOM storage, and loads the URL,
 * while Back walks the page history before leaving.
 */
package com.fenvirex.android.uncommon.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen that shows the page of its intent's "url" extra in the layout's WebView.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView;

    /**
     * The id of the layout's WebView.
     */
    protected abstract int getWebViewId();

    @Override
    protected void initData() {
        webView = findViewById(getWebViewId());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressedSupport() {
        // The null check covers Back pressed before initData has run.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
}
