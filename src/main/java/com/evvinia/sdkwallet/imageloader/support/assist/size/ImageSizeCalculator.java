package com.evvinia.sdkwallet.imageloader.support.assist.size;

/**
 * 解码尺寸按显示控件的大小计算
 */
public class ImageSizeCalculator {
}
