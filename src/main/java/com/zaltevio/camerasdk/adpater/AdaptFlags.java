/*
 * Process-wide flag, set by AdaptManager.checkAdaptVersion and never cleared here.
 */
package com.zaltevio.camerasdk.adpater;

/** Whether this process has already checked the device adaptations. */
public class AdaptFlags {
    public static boolean adaptVersionChecked = false;
}
