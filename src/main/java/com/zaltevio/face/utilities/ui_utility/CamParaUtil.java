/*
 * Picks a camera picture or preview size from a supported-size list. It prefers the widest size
 * that is inside a width range and within 0.03 of a requested width/height ratio. If none fits, it
 * falls back to the widest in-range size, and then to the widest size overall. One shared instance
 * is created lazily by getInstance.
 */
package com.zaltevio.face.utilities.ui_utility;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CamParaUtil {

	private CameraSizeComparator sizeComparator = new CameraSizeComparator();
	private static CamParaUtil myCamPara = null;

	private CamParaUtil() {

	}

	public static CamParaUtil getInstance() {
		if (myCamPara == null) {
			myCamPara = new CamParaUtil();
			return myCamPara;
		} else {
			return myCamPara;
		}
	}

	/**
	 * The tolerance is inclusive. For example, with f1 = 1.333 a 1280x960 size (ratio 1.333)
	 * matches, while 1280x720 (ratio 1.778, delta 0.444) does not.
	 */
	public boolean equalHWRate(Camera.Size size, float f1) {
		float tmp = (float) size.width / (float) size.height;
        float delta = tmp - f1;
        if(Math.abs(delta) <= 0.03){
            return true;
        }else {
            return false;
        }
	}

	/**
	 * Sorts and reverses the caller's list in place, so the caller sees it reordered widest first.
	 */
	public Camera.Size getPropPictureSize(List<Camera.Size> list, float th, int minWidth, int maxWidth) {
		// Largest sizes first
		Collections.sort(list, sizeComparator);
		Collections.reverse(list);

		int i = 0;
		for (Camera.Size s : list) {
			if ((s.width >= minWidth && s.width <= maxWidth) && equalHWRate(s, th)) {
				break;
			}
			i++;
		}
		// i equals the list size only when no size passed both the width and ratio tests.
		if (i == list.size()) {
			int closetIndex = 0;
			for(Camera.Size s : list) {
			   if(s.width >= minWidth && s.width <= maxWidth) {
			       closetIndex = list.indexOf(s);
			       break;
               }
            }
			i = closetIndex;
		}
		// If no size is in range, i falls back to 0, the widest supported size.
		Camera.Size size = list.get(i);
		return size;
	}

	/**
	 * Same selection as getPropPictureSize, applied to preview sizes; it also reorders the
	 * caller's list.
	 */
	public Camera.Size getPropPreviewSize(List<Camera.Size> list, float th, int minWidth, int maxWidth) {
		// Largest sizes first
		Collections.sort(list, sizeComparator);
		Collections.reverse(list);

		int i = 0;
		for (Camera.Size s : list) {
			if ((s.width >= minWidth && s.width <= maxWidth) && equalHWRate(s, th)) {
				break;
			}
			i++;
		}
        if (i == list.size()) {
            int closetIndex = 0;
            for(Camera.Size s : list) {
                if(s.width >= minWidth && s.width <= maxWidth) {
                    closetIndex = list.indexOf(s);
                    break;
                }
            }
            i = closetIndex;
        }
        Camera.Size size = list.get(i);
        return size;
	}

	public void printSupportFocusMode(Camera.Parameters parameters) {
		List<String> focusModes = parameters.getSupportedFocusModes();
		for (String mode : focusModes) {
		}
	}

	public void printSupportPictureSize(Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size s = sizes.get(i);
		}
	}

	public void printSupportPreviewSize(Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size s = sizes.get(i);
		}
	}

	/**
	 * Compares by width alone, so sizes with equal width count as equal. Because the sort is
	 * stable and the list is then reversed, such sizes end up in the opposite of their original
	 * order.
	 */
	public class CameraSizeComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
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
