/*
 * Draws a stroked GradientDrawable as the ImageView's background and pads the view by the stroke
 * width on every side. As a result the picture sits inside the border instead of covering it.
 */
package com.evvinia.sdkwallet.image;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * 图片外加一圈边框：边框画在控件背景上，图片缩进边框宽度
 */
public class BorderDisplayer {
	private final int borderColor;
	private final int borderWidth;

	public BorderDisplayer(int borderColor, int borderWidth) {
		this.borderColor = borderColor;
		this.borderWidth = borderWidth;
	}

	public void display(ImageView imageView) {
		GradientDrawable border = new GradientDrawable();
		border.setStroke(borderWidth, borderColor);
		imageView.setBackgroundDrawable(border);
		// This replaces any padding the view had. With borderWidth 4, the image area shrinks by 8
		// pixels in each dimension.
		imageView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
	}
}
