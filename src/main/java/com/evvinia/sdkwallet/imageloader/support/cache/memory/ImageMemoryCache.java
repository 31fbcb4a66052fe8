package com.evvinia.sdkwallet.imageloader.support.cache.memory;

/**
 * 图片内存缓存（最近最少使用的先淘汰，大小见 ImageLoaderConfig.memoryCacheSize）
 */
public class ImageMemoryCache {
}
