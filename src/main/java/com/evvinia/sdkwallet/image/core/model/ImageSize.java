/*
 * Immutable width and height in pixels, set once in the constructor. There is no range check, so
 * zero or negative values are kept as given.
 */
package com.evvinia.sdkwallet.image.core.model;

/**
 * 图片宽高（像素）
 */
public class ImageSize {
	private final int width;
	private final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
