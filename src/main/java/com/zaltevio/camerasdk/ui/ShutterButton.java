/*
 * Reports a press and its release to the listener as focus on and off, and a click as the shot.
 * With no listener, or while the button is disabled, touches go only to the plain button handling.
 */
package com.zaltevio.camerasdk.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Button;

/** The shutter: pressing focuses, releasing over the button shoots. */
public class ShutterButton extends Button {
    public interface OnShutterButtonListener {
        void onShutterButtonFocus(boolean pressed);

        void onShutterButtonClick();
    }

    private OnShutterButtonListener listener;
    /**
     * True between the touch going down and its release or cancel; PreviewUi.isShutterPressed
     * reads it.
     */
    private boolean pressedDown;

    public ShutterButton(Context context) {
        super(context);
        setText("拍照");
    }

    public void setOnShutterButtonListener(OnShutterButtonListener listener) {
        this.listener = listener;
    }

    public boolean isShutterPressed() {
        return pressedDown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedDown = true;
            listener.onShutterButtonFocus(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedDown = false;
            listener.onShutterButtonFocus(false);
        }
        // The plain handling still runs, and on a release over the button it calls performClick,
        // which reports the shot.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The button's own click handling runs first. The shot is reported only when enabled and a
        // listener is set, so a direct performClick also shoots, without any focus call.
        boolean handled = super.performClick();
        if (listener != null && isEnabled()) {
            listener.onShutterButtonClick();
        }
        return handled;
    }
}
