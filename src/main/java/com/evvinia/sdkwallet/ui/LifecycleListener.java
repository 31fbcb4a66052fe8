package com.evvinia.sdkwallet.ui;

/**
 * 生命周期监听器
 */
public interface LifecycleListener {
    /**
     * 显示对用户可见
     */
    void onShow();

    /**
     * 不可见
     */
    void onHide();
}
