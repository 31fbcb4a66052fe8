/*
 * Holds one face rectangle; the public field starts null until it is set.
 */
package com.zaltevio.face.utilities.algorithms;

import android.graphics.Rect;

/** A face found on an image. */
public class DetectedRect {
    public Rect rect;
}
