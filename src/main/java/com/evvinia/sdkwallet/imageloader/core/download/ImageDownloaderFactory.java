/*
 * Immutable pair of connect and read timeouts in milliseconds, fixed at construction. Values are
 * stored without range checks.
 */
package com.evvinia.sdkwallet.imageloader.core.download;

import android.content.Context;

/**
 * 图片下载的连接、读取超时（毫秒）
 */
public class ImageDownloaderFactory {
	public final int connectTimeout;
	public final int readTimeout;

	public ImageDownloaderFactory(Context context, int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}
}
