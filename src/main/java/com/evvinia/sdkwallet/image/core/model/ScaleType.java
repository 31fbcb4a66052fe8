/*
 * The enum carries names only, and no behaviour is attached to either constant.
 */
package com.evvinia.sdkwallet.image.core.model;

/**
 * 缩放方式：完整放进目标区域，或铺满后裁剪
 */
public enum ScaleType {
	FIT_INSIDE, CROP
}
