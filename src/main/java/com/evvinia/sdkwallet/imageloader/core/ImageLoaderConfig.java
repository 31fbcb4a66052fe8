/*
 * Global image-loading settings assembled through the nested Builder and handed to
 * ImageLoader.init. The builder creates one config up front, each setter mutates it, and build
 * returns that same object. ImageLoader.init reads context, memoryCacheSize, diskCacheLimit and
 * diskCache from it.
 */
package com.evvinia.sdkwallet.imageloader.core;

import android.content.Context;

import com.evvinia.sdkwallet.imageloader.core.download.ImageDownloaderFactory;
import com.evvinia.sdkwallet.imageloader.support.assist.size.ImageSizeCalculator;
import com.evvinia.sdkwallet.imageloader.support.cache.disk.ImageDiskCache;
import com.evvinia.sdkwallet.imageloader.support.cache.memory.ImageMemoryCache;

/**
 * 图片加载的全局配置（image.core.ImageLoader.init 读取缓存设置）
 */
public class ImageLoaderConfig {
	/**
	 * The field is final and set in the private constructor, so a config can only be obtained
	 * through the Builder.
	 */
	public final Context context;
	public int threadPoolSize;
	public int displayThreadCount;
	public int maxImageCount;
	public boolean keepAspectRatio;
	/**
	 * Bytes. The default 0, or anything below 1, keeps Glide's default memory cache.
	 */
	public int memoryCacheSize;
	/**
	 * Megabytes. A value of 0 or below becomes 100 MB, and the limit matters only when diskCache
	 * is also set.
	 */
	public int diskCacheLimit;
	public ImageSizeCalculator sizeCalculator;
	public ImageMemoryCache memoryCache;
	/**
	 * Its directory's absolute path becomes Glide's disk cache location. Left null, Glide's
	 * default disk cache is kept.
	 */
	public ImageDiskCache diskCache;
	public ImageDownloaderFactory imageDownloader;

	private ImageLoaderConfig(Context context) {
		// The application context is preferred so a long-lived global config does not hold on to
		// an Activity. The given context is used when getApplicationContext returns null.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static class Builder {
		private final ImageLoaderConfig config;

		public Builder(Context context) {
			config = new ImageLoaderConfig(context);
		}

		public Builder threadPoolSize(int size) {
			config.threadPoolSize = size;
			return this;
		}

		public Builder displayThreadCount(int count) {
			config.displayThreadCount = count;
			return this;
		}

		public Builder maxImageCount(int count) {
			config.maxImageCount = count;
			return this;
		}

		public Builder sizeCalculator(ImageSizeCalculator calculator) {
			config.sizeCalculator = calculator;
			return this;
		}

		/**
		 * Takes no argument, so once called the builder cannot switch the flag back off.
		 */
		public Builder keepAspectRatio() {
			config.keepAspectRatio = true;
			return this;
		}

		/**
		 * 内存缓存上限（字节）
		 */
		public Builder memoryCacheSize(int bytes) {
			config.memoryCacheSize = bytes;
			return this;
		}

		public Builder memoryCache(ImageMemoryCache cache) {
			config.memoryCache = cache;
			return this;
		}

		/**
		 * 磁盘缓存上限（MB）
		 */
		public Builder diskCacheLimit(int megabytes) {
			config.diskCacheLimit = megabytes;
			return this;
		}

		public Builder diskCache(ImageDiskCache cache) {
			config.diskCache = cache;
			return this;
		}

		public Builder imageDownloader(ImageDownloaderFactory downloader) {
			config.imageDownloader = downloader;
			return this;
		}

		/**
		 * Returns the same instance the setters wrote to, not a copy.
		 */
		public ImageLoaderConfig build() {
			return config;
		}
	}
}
