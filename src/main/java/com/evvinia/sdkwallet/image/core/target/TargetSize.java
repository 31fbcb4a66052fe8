/*
 * Implementations decide the numbers. This contract only exposes the two pixel getters.
 */
package com.evvinia.sdkwallet.image.core.target;

/**
 * 显示目标要求的宽高（像素）；不大于 0 的一边表示不限定，用默认值
 */
public interface TargetSize {
	int getWidth();

	int getHeight();
}
