/*
 * Defines one operation that maps a Bitmap to a resulting Bitmap.
 */
package com.evvinia.sdkwallet.image.transform;

import android.graphics.Bitmap;

public interface BitmapTransform {
	public Bitmap transform(Bitmap bitmap);
}
