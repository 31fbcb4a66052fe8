/*
 * Chooses camera preview and picture sizes from a device's supported Camera.Size list. Most
 * selectors first sort the caller's list in place by ascending width with CameraSizeComparator.
 * They then scan for the first size whose width is above, or within, a limit and whose
 * width-to-height ratio is within 0.2 of a target, as checked by equalRate. getOptimalPreviewSize
 * does not sort; it matches ratio within 0.1 and the closest height instead. One shared instance
 * is created lazily by getInstance.
 */
package com.calvonix.util;

import android.hardware.Camera;
import android.hardware.Camera.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CbsrCamParaUtil {

	private static final String tag = "authen";

	private static CbsrCamParaUtil myCamPara = null;
	private CameraSizeComparator sizeComparator = new CameraSizeComparator();

	/**
	 * default constructor
	 */
	private CbsrCamParaUtil() {
	}

	public static CbsrCamParaUtil getInstance() {
		if (myCamPara == null) {
			myCamPara = new CbsrCamParaUtil();
			return myCamPara;
		} else {
			return myCamPara;
		}
	}

	// 判断camera中的Si是否等于需要的rate,rate代表宽和高的比
	public boolean equalRate(Size s, float rate) {
		// Example: 640x480 gives 1.333, within 0.2 of 1.33, so true; 1280x720 gives 1.778, so
		// false.
		float r = (float) (s.width) / (float) (s.height);
		if (Math.abs(r - rate) <= 0.2) {
			return true;
		} else {
			return false;
		}
	}

	public Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;// 什么比例
		if (sizes == null)
			return null;

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		// Try to find an size match aspect ratio and size
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			// Keeps the size whose height is nearest h, and on a tie the earlier size wins. For
			// w=1280 and h=720, 1920x1080 (diff 360) loses to 1280x720 (diff 0).
			if (Math.abs(size.height - h) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - h);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - h) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}
		return optimalSize;
	}

	// 在现有的Camera参数中找到质量最高的图片尺寸
	public Size getPictureSize(List<Size> list, int th_height) {
		Collections.sort(list, sizeComparator);
		int height = 0;
		for (Size s : list) {
			height++;
			if (s.width > th_height && equalRate(s, 1.33f)) {
				break;
			}
		}
		// height ends one past the matching index, so subtracting 1 gives the first size wider
		// than th_height with a ratio near 1.33. If nothing matches, height equals the list size
		// and the widest size is returned.
		height = height - 1;
		return list.get(height);

	}

	// 设置拍照 图片
	public Size getPictureSize(List<Size> list, int th_height, int minWidth,
			float f) {
		Collections.sort(list, sizeComparator);
		for (Size s : list) {
			// The list is sorted by ascending width, so this returns the narrowest size in
			// [minWidth, th_height] that matches ratio f.
			if (s.width <= th_height && s.width >= minWidth && equalRate(s, f))
				return s;
		}
		// 没有符合比例的尺寸时，取不超过th_height且宽高均为20倍数的最大尺寸
		Size s1 = list.get(0);
		for (Size s2 : list) {
			// If no size qualifies, s1 stays list.get(0), the narrowest size.
			if (s2.width <= th_height && s1.width < s2.width
					&& s2.width % 20 == 0 && s2.height % 20 == 0)
				s1 = s2;
		}
		return s1;
	}

	// 设置预览的尺寸
	public Size getPreviewSize(List<Size> list, int th_height) {
		Collections.sort(list, sizeComparator);
		int height = 0;
		for (Size s : list) {
			height++;
			if (s.width > th_height && equalRate(s, 1.33f)) {
				LogUtils.d(tag, "活体最终设置预览尺寸:" + "w = " + s.width + "h = "
						+ s.height);
				break;
			}
		}
		height = height - 1;

		return list.get(height);
	}

	public Size getPreviewSizeOfToCapture(List<Size> list, int th_height) {
		Collections.sort(list, sizeComparator);
		int height = 0;
		for (Size s : list) {
			height++;
			// Same scan as getPreviewSize, but with a target ratio of 1.58.
			if (s.width > th_height && equalRate(s, 1.58f)) {
				LogUtils.d(tag, "最终设置预览尺寸:" + "w = " + s.width + "h = "
						+ s.height);
				break;
			}
		}
		height = height - 1;

		return list.get(height);
	}

	public static class CameraSizeComparator implements
			Comparator<Camera.Size> {
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			// Orders by width only. Sizes of equal width compare as 0, so the stable
			// Collections.sort keeps their original relative order.
			if (lhs.width == rhs.width) {
				return 0;
			} else if (lhs.width > rhs.width) {
				return 1;
			} else {
				return -1;
			}
		}

	}

}
