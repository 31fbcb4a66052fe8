/*
 * Keeps an activity's layout above the soft keyboard by resizing the content frame's first child
 * to the visible window height. assistActivity creates an instance that registers a global-layout
 * listener. On each layout pass the listener compares the visible frame height with the last one
 * seen; when it has changed, it sets the child's height and requests a new layout.
 */
package com.evvinia.sdkwallet.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决输入法弹出时挡住输入框的问题
 */

public class AdjustResizer {

    private View contentView;
    private int previousHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * Must run after the activity's layout is set, because the content frame needs a first child
     * with FrameLayout layout params.
     */
    private AdjustResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        AdjustResizer.this.onLayoutChanged();
                    }
                });
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView
                .getLayoutParams();
    }

    private void onLayoutChanged() {
        int height = visibleFrameHeight();
        if (height != this.previousHeight) {
            int eh = this.contentView.getRootView().getHeight();
            // rh is the height hidden by the keyboard. With a root of 2000 and a visible height of
            // 1200, rh is 800, which exceeds 2000/4 = 500, so the height becomes 1200. A visible
            // height of 1900 gives rh 100 and restores the full 2000.
            int rh = eh - height;
            if (rh > eh / 4)
                this.contentLayoutParams.height = (eh - rh);
            else
                this.contentLayoutParams.height = eh;
            this.contentView.requestLayout();
            // previousHeight starts at 0, so the first layout pass always applies a height.
            this.previousHeight = height;
        }
    }

    public static void assistActivity(Activity activity) {
        new AdjustResizer(activity);
    }

    private int visibleFrameHeight() {
        Rect frame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }
}
