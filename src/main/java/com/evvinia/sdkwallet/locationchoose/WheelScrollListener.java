/*
 * WheelView calls these at most once per drag: started on the first move, finished after release.
 */
package com.evvinia.sdkwallet.locationchoose;

/**
 * 滚轮开始、停止滚动
 */
public interface WheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /** 停下后选中的是 newValue 项 */
    void onScrollingFinished(WheelView wheel, int newValue);
}
