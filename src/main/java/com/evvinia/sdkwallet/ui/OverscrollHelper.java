/*
 * Turns a content view's non-touch overscroll into a scroll of the PullToRefreshBase container;
 * touch-driven and horizontal scrolls are ignored.
 */
package com.evvinia.sdkwallet.ui;

/**
 * 内容视图滚过边缘时（非手指拖动，如快速滑动），让外层视图按越界的距离露出头部或底部再弹回
 */
public final class OverscrollHelper {

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    boolean isTouchEvent) {
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        if (isTouchEvent || view.getPullToRefreshScrollDirection() != PullToRefreshBase.Orientation.VERTICAL) {
            return;
        }
        // With scrollRange 500, scrollY 480 and deltaY 40, newScroll is 520 and the footer shows
        // 20 px; with scrollY 0 and deltaY -30, the header shows 30 px.
        int newScroll = deltaY + scrollY;
        PullToRefreshBase.Mode mode = view.getMode();
        if (newScroll < 0 && mode.showHeaderLoadingLayout()) {
            view.overScrollBy(newScroll);
        } else if (newScroll > scrollRange && mode.showFooterLoadingLayout()) {
            view.overScrollBy(newScroll - scrollRange);
        } else {
            view.overScrollBy(0);
        }
    }
}
