/*
 * Hands each download that a WebView starts to whatever app handles a plain view of its URL.
 */
package com.evvinia.sdkwallet.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统（浏览器或下载程序）打开
 */
public class DownloadHandler implements DownloadListener {
    private final Activity activity;

    public DownloadHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Only the URL is used; the user agent, content disposition, MIME type and length are
            // dropped.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no app to take the link, nothing opens and only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
