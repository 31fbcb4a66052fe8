/*
 * A row whose content is scrolled left with scrollTo to reveal a button area holderWidthDp dp
 * wide. It doesn't read touches itself: the owner must forward each event of a gesture to
 * handleTouch, starting with ACTION_DOWN, which sets the reference positions. Moves report
 * SLIDE_STATUS_START_SCROLL. On release the row snaps open and reports SLIDE_STATUS_ON, or snaps
 * closed and reports SLIDE_STATUS_OFF; reset closes without reporting.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 左滑露出右侧按钮的行：内容向左最多滑动 holderWidth（dp），松手时过半即展开，否则收回。
 */
public class SlideLinearLayout extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideStateChangedListener {
        void onSlideStateChanged(View view, int state);
    }

    private OnSlideStateChangedListener listener;
    /**
     * Width of the revealed area in dp, converted to pixels by holderWidth on each use.
     */
    private int holderWidthDp = 120;
    /**
     * lastX is the previous event's X, used for the step-by-step scroll; downX is where the
     * gesture began.
     */
    private float lastX, downX;

    public SlideLinearLayout(Context context) {
        super(context);
    }

    public SlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideStateChangedListener listener) {
        this.listener = listener;
    }

    public void setmHolderWidth(int dp) {
        holderWidthDp = dp;
    }

    private int holderWidth() {
        // For example, 120 dp at density 2.0 gives 240 px.
        return Math.round(holderWidthDp * getResources().getDisplayMetrics().density);
    }

    /** 收起，不通知 */
    public void reset() {
        scrollTo(0, 0);
    }

    public void close() {
        scrollTo(0, 0);
        notifyState(SLIDE_STATUS_OFF);
    }

    public void handleTouch(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving left lowers x, so lastX - x is positive and the scroll grows; scrollX 50,
                // lastX 300 and x 280 give 70.
                int scroll = (int) (getScrollX() + lastX - x);
                // Clamped between 0 (closed) and the full holder width, so the content can't move
                // right of its rest position or past the buttons.
                scrollTo(Math.max(0, Math.min(holderWidth(), scroll)), 0);
                lastX = x;
                // Reported on every move that ends away from the starting X, so a listener may
                // receive this state many times in one gesture.
                if (Math.abs(x - downX) > 0) {
                    notifyState(SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The snap threshold is half the holder: with 240 px, a release at 121 px opens
                // and a release at 120 px closes.
                if (getScrollX() > holderWidth() / 2) {
                    scrollTo(holderWidth(), 0);
                    notifyState(SLIDE_STATUS_ON);
                } else {
                    close();
                }
                break;
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onSlideStateChanged(this, state);
        }
    }
}
