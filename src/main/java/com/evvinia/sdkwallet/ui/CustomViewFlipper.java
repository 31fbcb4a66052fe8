/*
 * ViewFlipper that stops its parent from intercepting horizontal drags and reports each flip to a
 * listener. dispatchTouchEvent records the raw press point; each move compares its distance from
 * that point, and interception is blocked while the horizontal distance exceeds both 3 px and the
 * vertical distance, and allowed otherwise. Lifting the finger allows interception again. showNext
 * and showPrevious call the listener after the flip.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class CustomViewFlipper extends ViewFlipper {

    /**
     * Callbacks run after the flip, so the flipper already shows the new child.
     */
    public interface OnFlipListener {
        void onPrevious(CustomViewFlipper flipper);

        void onNext(CustomViewFlipper flipper);
    }

    private OnFlipListener flipListener;
    private float downX = 0, downY = 0;
    /**
     * A fixed 3 raw pixels, not scaled for density: a move of 10 px across and 4 px down blocks
     * the parent, while 2 px across does not.
     */
    private float touchSlop = 3;

    public CustomViewFlipper(Context context) {
        super(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean hasFlipListener() {
        return flipListener != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时坐标
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                compute(event.getRawX(), event.getRawY(), downX, downY);
                break;
            case MotionEvent.ACTION_UP:
                // Allowing interception again on release stops a blocked parent from staying
                // blocked into the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Events always continue to ViewFlipper's own dispatch, whatever the parent is allowed.
        return super.dispatchTouchEvent(event);
    }

    private void compute(float xNow, float yNow, float xLast, float yLast) {
        // 判断是否是滑动且当前左右滑动
        float x = Math.abs(xLast - xNow);
        float y = Math.abs(yLast - yNow);
        if (x > touchSlop && x > y) {
            // 不允许父控件拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // 允许父控件拦截
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    public void setOnFlipListener(OnFlipListener listener) {
        flipListener = listener;
    }

    @Override
    public void showNext() {
        // ViewFlipper's automatic flipping also goes through showNext, so the listener fires for
        // those flips too.
        super.showNext();
        if (hasFlipListener()) {
            flipListener.onNext(this);
        }
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        if (hasFlipListener()) {
            flipListener.onPrevious(this);
        }
    }
}
