/*
 * WheelView calls these synchronously, on the thread that handles its touches.
 */
package com.evvinia.sdkwallet.locationchoose;

/**
 * 滚轮的选中项变化
 */
public interface WheelChangeListener {

    /** 滚动中，显示的内容变了 */
    void onWheelUpdated(WheelView wheel);

    void onItemSelected(WheelView wheel, int newValue);
}
