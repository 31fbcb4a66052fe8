/*
 * Computes decode sample sizes and scale factors for fitting an image into a target size under
 * FIT_INSIDE or CROP rules. A static initializer caches the GPU's maximum texture edge, never
 * below 2048, and calculateTextureSampleSize uses it. The other methods are plain arithmetic on
 * ImageSize values and keep no state.
 */
package com.evvinia.sdkwallet.image.util;

import android.opengl.GLES10;

import com.evvinia.sdkwallet.image.core.model.ImageSize;
import com.evvinia.sdkwallet.image.core.model.ScaleType;
import com.evvinia.sdkwallet.image.core.target.TargetSize;

public final class BitmapSampler {
	private static ImageSize maxSize;
	
    static {
    	// Runs once on class load; taking the max with 2048 means a GL result below 2048, such as
    	// 0, still gives a 2048-pixel square limit.
    	int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    	int maxDimension = Math.max(maxTextureSize[0], 2048);
    	maxSize = new ImageSize(maxDimension, maxDimension);
    }

	/**
	 * Takes the ceiling of each side's ratio to the limit, and the larger one wins, with no
	 * rounding to a power of two: 5000x3000 against 2048 gives ceil(2.44)=3 and ceil(1.46)=2, so
	 * 3.
	 */
	public static int calculateTextureSampleSize(ImageSize ori) {
		int oriWidth = ori.getWidth();
		int oriHeight = ori.getHeight();
		int maxTextureWidth = maxSize.getWidth();
		int maxTextureHeight = maxSize.getHeight();
		int widthScale = (int) Math.ceil((float) oriWidth
				/ maxTextureWidth);
		int heightScale = (int) Math.ceil((float) oriHeight
				/ maxTextureHeight);
		return Math.max(widthScale, heightScale);
	}
	
	public static int calculateInSampleSize(ImageSize ori, ImageSize target, ScaleType scaleType, boolean considerMaxTextureSize) {
		int oriWidth = ori.getWidth();
		int oriHeight = ori.getHeight();
		int targetWidth = target.getWidth();
		int targetHeight = target.getHeight();
		// Target dimensions must be non-zero, since these integer divisions throw
		// ArithmeticException on zero.
		int widthDiff = oriWidth / targetWidth;
		int heightDiff = oriHeight / targetHeight;

		int inSampleSize = 1;
		switch (scaleType) {
		case FIT_INSIDE:
			// The copy is halved one step ahead of the sample size, so the loop stops at the
			// smallest power of two whose sampled image is under twice the target on both sides:
			// 4000x3000 into 1000x1000 goes 2000x1500, then 1000x750 (2), then 500x375 (4), and
			// returns 4.
			if (considerMaxTextureSize) {
				oriWidth /= 2;
				oriHeight /= 2;
				while (oriWidth >= targetWidth || oriHeight >= targetHeight) {
					oriWidth /=2;
					oriHeight /=2;
					inSampleSize*=2;
				}
			} else {
				// Uses plain integer ratios, not powers of two: 4000x3000 into 1000x1000 gives
				// max(4, 3) = 4 here, and min = 3 under CROP.
				inSampleSize = Math.max(widthDiff, heightDiff);
			}
			break;
		case CROP:
			// Finds the largest power of two whose halved width and height both stay at or above
			// the target, so the crop still covers it: 4000x3000 into 1000x1000 reaches 2 at
			// 2000x1500, then 750 < 1000 breaks.
			if (considerMaxTextureSize) {
				do {
					oriWidth /= 2;
					if (oriWidth < targetWidth) {
						break;
					}
					oriHeight /= 2;
					if (oriHeight < targetHeight) {
						break;
					}
					inSampleSize *= 2;
				} while (true);
			} else {
				inSampleSize = Math.min(widthDiff, heightDiff);
			}
			break;
		}

		// An image smaller than the target gives a ratio of 0, which is clamped here to 1.
		if (inSampleSize < 1) {
			inSampleSize = 1;
		}

		return inSampleSize;
	}

	/**
	 * Each axis falls back on its own when the requested value is zero or negative: 0x300 against
	 * a 720x1280 default gives 720x300.
	 */
	public static ImageSize resolveTargetSize(TargetSize userTarget, ImageSize defaultTarget) {
		int width = userTarget.getWidth();
		if (width <= 0) {
			width = defaultTarget.getWidth();
		}
		int height = userTarget.getHeight();
		if (height <= 0) {
			height = defaultTarget.getHeight();
		}
		return new ImageSize(width, height);
	}

	public static float calculateScaleFactor(ImageSize ori, ImageSize target,
			ScaleType scaleType, boolean considerMaxTextureSize) {
		float scaleFactor = 1.0F;
		int newTargetWidth;
		int newTargetHeight;
		int oriWidth = ori.getWidth();
		int oriHeight = ori.getHeight();
		int targetWidth = target.getWidth();
		int targetHeight = target.getHeight();
		float widthDiff = (float) oriWidth / targetWidth;
		float heightDiff = (float) oriHeight / targetHeight;

		// FIT_INSIDE matches the side with the larger ratio and CROP the side with the smaller
		// one, and the other side keeps the aspect ratio: 4000x3000 into 1000x1000 under
		// FIT_INSIDE gives 1000x750.
		if ((scaleType == ScaleType.FIT_INSIDE && widthDiff >= heightDiff)
				|| (scaleType == ScaleType.CROP && widthDiff < heightDiff)) {
			newTargetWidth = targetWidth;
			newTargetHeight = (int) (oriHeight / widthDiff);
		} else {
			newTargetWidth = (int) (oriWidth / heightDiff);
			newTargetHeight = targetHeight;
		}

		boolean upscaling = true;
		// Without the flag, a factor is returned only when both new sides are below the original,
		// for example 1000/4000 = 0.25, so it never enlarges; with the flag, any size except one
		// that matches an original side returns the ratio, which may exceed 1.
		if (considerMaxTextureSize) {
			if (newTargetWidth == oriWidth || newTargetHeight == oriHeight) {
				upscaling = false;
			}
		} else {
			if (newTargetWidth >= oriWidth || newTargetHeight >= oriHeight) {
				upscaling = false;
			}
		}
		if (upscaling) {
			scaleFactor = (float)newTargetWidth / oriWidth;
		}

		return scaleFactor;
	}
}
