/*
 * Lazily created singleton over Glide. On its first call, init builds Glide's memory and disk
 * caches from an ImageLoaderConfig and initializes Glide. For each call, displayImage turns a
 * DisplayOptions into Glide RequestOptions and handles an empty uri itself, without starting a
 * load.
 */
package com.evvinia.sdkwallet.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.imageloader.core.ImageLoaderConfig;

/**
 * 网络图片加载：下载、缓存与解码交给 Glide，选项来自 DisplayOptions，缓存大小来自 ImageLoaderConfig。
 */
public class ImageLoader {
	public static final String TAG = "ImageLoader";
	/**
	 * The field is volatile so the double-checked locking in getInstance never hands another
	 * thread a partly constructed object.
	 */
	private static volatile ImageLoader instance;
	private ImageLoaderConfig config;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * 按配置设置 Glide 的内存缓存与磁盘缓存；只在第一次调用时生效
	 */
	public synchronized void init(ImageLoaderConfig config) {
		// A non-null config marks Glide as already set up, so later configs are ignored even if
		// they differ. A null argument passes this check and then fails on config.memoryCacheSize.
		if (this.config != null) {
			return;
		}
		this.config = config;
		GlideBuilder builder = new GlideBuilder();
		// A size of 0 or below leaves Glide's default memory cache.
		if (config.memoryCacheSize > 0) {
			builder.setMemoryCache(new LruResourceCache(config.memoryCacheSize));
		}
		if (config.diskCache != null) {
			// diskCacheLimit is in megabytes, and 0 or below falls back to 100. For example, 50
			// gives 50*1024*1024 = 52,428,800 bytes. The 1024L factors make the product a long, so
			// large limits do not overflow int.
			long limit = (config.diskCacheLimit > 0 ? config.diskCacheLimit : 100) * 1024L * 1024L;
			builder.setDiskCache(new DiskLruCacheFactory(config.diskCache.getDirectory().getAbsolutePath(), limit));
		}
		// Uses the config's context, which ImageLoaderConfig already swapped for the application
		// context when one exists.
		Glide.init(config.context, builder);
	}

	/**
	 * 地址为空时显示 emptyUri 图，加载中显示 loading 图，失败显示 fail 图
	 */
	public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
		if (options == null) {
			// With null options the defaults apply: memory cache skipped, no disk cache,
			// ARGB_8888, and no placeholder or error image.
			options = new DisplayOptions();
		}
		if (options.displayer != null) {
			options.displayer.display(imageView);
		}
		Context context = imageView.getContext();
		if (TextUtils.isEmpty(uri)) {
			// Clearing cancels any pending Glide load for this view, so a slower earlier request
			// cannot later overwrite the empty-uri image.
			Glide.with(context).clear(imageView);
			imageView.setImageResource(options.emptyUriImage);
			return;
		}
		// skipMemoryCache is the negation of cacheInMemory, so a default DisplayOptions bypasses
		// the memory cache. AUTOMATIC lets Glide choose what to store on disk.
		RequestOptions request = new RequestOptions()
				.skipMemoryCache(!options.cacheInMemory)
				.diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
				.format(options.bitmapConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
		if (options.loadingImage != 0) {
			request = request.placeholder(options.loadingImage);
		}
		if (options.failImage != 0) {
			request = request.error(options.failImage);
		}
		if (options.scaleType == ImageScaleType2.EXACTLY_STRETCHED) {
			request = request.downsample(DownsampleStrategy.FIT_CENTER);
		}
		Glide.with(context).load(uri).apply(request).into(imageView);
	}
}
