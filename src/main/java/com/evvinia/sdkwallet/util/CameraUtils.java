/*
 * Picks a camera preview size from a list by aspect ratio. Sizes are ordered by width and then
 * height, so the largest match wins.
 */
package com.evvinia.sdkwallet.util;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

	public static class SizeComparator implements Comparator {
		public int compareSizes(Camera.Size a, Camera.Size b) {
			if (a.width < b.width || (a.width == b.width && a.height < b.height))
				return -1;
			if (a.width == b.width && a.height == b.height)
				return 0;
			return 1;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
		}
	};

	public static Camera.Size findPreviewSize(List<Camera.Size> sizes, float ratio) {
		// Sorts the caller's list in place, ascending by width and then by height.
		Collections.sort(sizes, new SizeComparator());
		Camera.Size previewSize = null;
		for (Camera.Size size : sizes) {
			float sizeRatio = (float) size.width / size.height;

			float diff = sizeRatio - ratio;
			// Only an exact float match counts. Later entries overwrite earlier ones, so the
			// largest match is kept: ratio 4/3f with 640x480 and 1280x960 gives 1280x960.
			if (diff == 0) {
				previewSize = size;
			}
		}

		if (previewSize == null) {
			for (Camera.Size size : sizes) {
				float sizeRatio = (float) size.width / size.height;
				// Fallback: the largest size whose width divided by height is exactly 0.75, such
				// as 480x640. If neither pass finds a size, null is returned.
				if (sizeRatio == 0.75f) {
					previewSize = size;
				}
			}
		}

		return previewSize;
	}

}
