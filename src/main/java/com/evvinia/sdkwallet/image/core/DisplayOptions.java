/*
 * Per-request image settings that ImageLoader.displayImage reads. The fields are package-private
 * so only that package reads them. The nested builder mutates a single instance and build returns
 * that same object each time, so builder calls made after build still change options already
 * handed out.
 */
package com.evvinia.sdkwallet.image.core;

import android.graphics.Bitmap;

import com.evvinia.sdkwallet.image.BorderDisplayer;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;

/**
 * 单次显示图片的选项，由 DisplayOptionsBuilder 生成
 */
public class DisplayOptions {
	/**
	 * Resource ids where 0 means none. ImageLoader skips the placeholder and error image when they
	 * are 0, but passes emptyUriImage to setImageResource even when it is 0.
	 */
	int loadingImage;
	int emptyUriImage;
	int failImage;
	boolean cacheInMemory;
	boolean cacheOnDisk;
	/**
	 * Only EXACTLY_STRETCHED changes the Glide request. NONE leaves Glide's own downsampling in
	 * place.
	 */
	ImageScaleType2 scaleType = ImageScaleType2.NONE;
	/**
	 * ImageLoader maps only RGB_565 to PREFER_RGB_565. Every other config, including this default,
	 * becomes PREFER_ARGB_8888.
	 */
	Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	boolean considerExifParams;
	/**
	 * When non-null, ImageLoader applies it to the ImageView before loading, even for an empty
	 * uri.
	 */
	BorderDisplayer displayer;

	public static class DisplayOptionsBuilder {
		private final DisplayOptions options = new DisplayOptions();

		public DisplayOptionsBuilder showImageOnLoading(int resId) {
			options.loadingImage = resId;
			return this;
		}

		public DisplayOptionsBuilder showImageForEmptyUri(int resId) {
			options.emptyUriImage = resId;
			return this;
		}

		public DisplayOptionsBuilder showImageOnFail(int resId) {
			options.failImage = resId;
			return this;
		}

		public DisplayOptionsBuilder cacheInMemory(boolean cache) {
			options.cacheInMemory = cache;
			return this;
		}

		public DisplayOptionsBuilder cacheOnDisk(boolean cache) {
			options.cacheOnDisk = cache;
			return this;
		}

		public DisplayOptionsBuilder imageScaleType(ImageScaleType2 scaleType) {
			options.scaleType = scaleType;
			return this;
		}

		public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
			options.bitmapConfig = config;
			return this;
		}

		/**
		 * 按照片的 EXIF 方向旋转
		 */
		public DisplayOptionsBuilder considerExifParams(boolean consider) {
			options.considerExifParams = consider;
			return this;
		}

		public DisplayOptionsBuilder displayer(BorderDisplayer displayer) {
			options.displayer = displayer;
			return this;
		}

		/**
		 * Returns the builder's single instance rather than a copy.
		 */
		public DisplayOptions build() {
			return options;
		}
	}
}
