/*
 * ImageLoader acts only on EXACTLY_STRETCHED, which it maps to Glide's FIT_CENTER downsampling.
 */
package com.evvinia.sdkwallet.image.core.option;

/**
 * 解码尺寸：原样，或按显示控件的大小精确拉伸
 */
public enum ImageScaleType2 {
	NONE, EXACTLY_STRETCHED
}
