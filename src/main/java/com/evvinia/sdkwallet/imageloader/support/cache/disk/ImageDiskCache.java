/*
 * Immutable holder of a cache directory. ImageLoader.init uses the directory's absolute path for
 * Glide's disk cache.
 */
package com.evvinia.sdkwallet.imageloader.support.cache.disk;

import java.io.File;

/**
 * 图片磁盘缓存的目录
 */
public class ImageDiskCache {
	private final File directory;

	public ImageDiskCache(File directory) {
		this.directory = directory;
	}

	public File getDirectory() {
		return directory;
	}
}
