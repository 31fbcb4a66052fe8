/*
 * Declaration order fixes ordinal() and values(): fitCenter is 0 and centerCrop is 1.
 */
package com.fenvirex.android.uncommon.model;

/**
 * How FrescoUtil.loadImageGif fits an image into its view.
 */
public enum ImageScaleType {
    fitCenter, centerCrop
}
