/*
 * Runs a small focus state machine for still capture. The module reports shutter press and
 * release, snaps, taps and autofocus results; the manager answers through FocusListener, asking it
 * to focus, cancel, capture or push parameters, and keeps the touch areas and the AE/AWB lock that
 * the module reads back. State goes from IDLE to FOCUSING on an autofocus call and to SUCCESS or
 * FAIL on its result. A snap during focusing becomes FOCUSING_SNAP_ON_FINISH, so the capture waits
 * for the result. The Handler on the given looper runs the delayed reset of a touch focus.
 */
package com.zaltevio.camerasdk;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.zaltevio.camerasdk.adpater.AdaptDecider;
import com.zaltevio.camerasdk.data.Choices;
import com.zaltevio.camerasdk.ui.PreviewUi;
import com.zaltevio.camerasdk.utils.CameraUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus for a capture: a half-press focuses, a shot waits for focusing to end, and a tap focuses
 * and meters on the tapped spot for three seconds. Continuous and fixed focus modes shoot at once.
 */
public class FocusManager {

    /** What the focus manager asks of the camera module. */
    public interface FocusListener {
        void autoFocus();

        void cancelAutoFocus();

        boolean capture();

        void startFaceDetection();

        void stopFaceDetection();

        void setFocusParameters();
    }

    /**
     * SUCCESS and FAIL both mean focusing has ended and a capture may go ahead.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FAIL = 4;
    /**
     * Milliseconds a touch focus is kept before its areas are cleared and autofocus is cancelled.
     */
    private static final int RESET_TOUCH_FOCUS_DELAY = 3000;

    /**
     * Preferred focus modes in order; getFocusMode picks the first one the device supports.
     */
    private final String[] defaultFocusModes;
    private final FocusListener listener;
    /**
     * The reset runnable runs on the thread of the looper given to the constructor.
     */
    private final Handler handler;
    private Camera.Parameters parameters;
    private boolean mirror;
    private int displayOrientation;
    private int previewWidth;
    private int previewHeight;
    private int state = STATE_IDLE;
    /**
     * Gates snaps and taps; it is true only between onPreviewStarted and onPreviewStopped.
     */
    private boolean previewStarted;
    private boolean aeAwbLock;
    /**
     * When set, this mode wins over every other rule in getFocusMode.
     */
    private String overrideMode;
    /**
     * Null unless a tap set a touch area; while it is non-null, getFocusMode prefers auto.
     */
    private List<Camera.Area> focusAreas;
    private List<Camera.Area> meteringAreas;

    public FocusManager(Choices choices, String[] defaultFocusModes, Camera.Parameters parameters,
                        FocusListener listener, boolean mirror, Looper looper, PreviewUi previewUi) {
        this.defaultFocusModes = defaultFocusModes;
        this.parameters = parameters;
        this.listener = listener;
        this.mirror = mirror;
        this.handler = new Handler(looper);
    }

    public void setParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setPreviewRect(Rect rect) {
        setPreviewSize(rect.width(), rect.height());
    }

    public void onPreviewStarted() {
        // A new preview starts from idle, so a result from an earlier session cannot trigger a
        // capture.
        state = STATE_IDLE;
        previewStarted = true;
    }

    public void onPreviewStopped() {
        state = STATE_IDLE;
        previewStarted = false;
        // Stopping the preview also drops any touch area and its pending reset.
        resetTouchFocus();
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }

    public void onShutterDown() {
        // A half-press starts focusing unless a result is already in; in fixed or continuous modes
        // no call is made.
        if (needAutoFocusCall() && state != STATE_SUCCESS && state != STATE_FAIL) {
            autoFocus();
        }
    }

    public void onShutterUp() {
        // A release cancels only a cycle that was started or has finished; after a snap has
        // already returned the state to idle, it does nothing.
        if (needAutoFocusCall() && (state == STATE_FOCUSING || state == STATE_SUCCESS || state == STATE_FAIL)) {
            cancelAutoFocus();
        }
    }

    public void doSnap() {
        // Without a running preview, a snap is ignored.
        if (!previewStarted) {
            return;
        }
        // Fixed and continuous modes, or a finished focus, shoot right away.
        if (!needAutoFocusCall() || state == STATE_SUCCESS || state == STATE_FAIL) {
            capture();
        } else if (state == STATE_FOCUSING) {
            // The capture is deferred until onAutoFocus reports the result.
            state = STATE_FOCUSING_SNAP_ON_FINISH;
        } else if (state == STATE_IDLE) {
            // A snap with no focus under way shoots without focusing first.
            capture();
        }
    }

    public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
        // A deferred snap shoots whatever the result, so a failed focus still yields a picture.
        if (state == STATE_FOCUSING_SNAP_ON_FINISH) {
            state = focused ? STATE_SUCCESS : STATE_FAIL;
            capture();
        } else if (state == STATE_FOCUSING) {
            state = focused ? STATE_SUCCESS : STATE_FAIL;
            if (focusAreas != null) {
                // A touch focus keeps its areas for three seconds after the result, and then the
                // reset runnable cancels it.
                handler.postDelayed(resetTouchFocusRunnable, RESET_TOUCH_FOCUS_DELAY);
            }
            // Holding the shutter locks exposure and white balance and has the listener push
            // parameters, so the lock applies to the coming capture.
            if (shutterButtonPressed) {
                setAeAwbLock(true);
                listener.setFocusParameters();
            }
        }
    }

    public void onAutoFocusMoving(boolean moving) {
        // Continuous focus movement is reflected only while no focus cycle is running.
        if (state == STATE_IDLE) {
            updateFocusUi();
        }
    }

    /** Focuses and meters on the tapped spot of the preview. */
    public void onSingleTapUp(int x, int y) {
        // Taps are ignored without a preview and while a snap waits for focus, so the pending
        // capture keeps its focus.
        if (!previewStarted || state == STATE_FOCUSING_SNAP_ON_FINISH) {
            return;
        }
        // An earlier touch focus that is still focusing or holding its result is cancelled first,
        // which also unlocks AE/AWB.
        if (focusAreas != null && (state == STATE_FOCUSING || state == STATE_SUCCESS || state == STATE_FAIL)) {
            cancelAutoFocus();
        }
        Rect area = tapArea(x, y);
        focusAreas = new ArrayList<>();
        focusAreas.add(new Camera.Area(area, 1));
        meteringAreas = new ArrayList<>();
        // Metering gets its own copy of the rectangle, so changing one list's rectangle leaves the
        // other alone.
        meteringAreas.add(new Camera.Area(new Rect(area), 1));
        // Parameters carrying the new areas go out before autofocus starts, so the focus runs on
        // the tapped spot.
        listener.setFocusParameters();
        if (CameraUtil.isFocusAreaSupported(parameters)) {
            autoFocus();
        } else {
            // Without focus-area support only metering changes; the areas still expire after three
            // seconds, replacing any earlier pending reset.
            handler.removeCallbacks(resetTouchFocusRunnable);
            handler.postDelayed(resetTouchFocusRunnable, RESET_TOUCH_FOCUS_DELAY);
        }
    }

    /**
     * Converts a tap in preview pixels to a square in the camera's area space of -1000 to 1000. It
     * builds the camera-to-view matrix (mirror, rotation by the display orientation, scaling 2000
     * units to the preview size, origin moved to the centre), inverts it, and maps a box whose
     * half-side is one eighth of the shorter preview side. Example: preview 1000 by 2000,
     * orientation 0, no mirror, tap at 500,1000 gives half 125, and the box 375,875 to 625,1125
     * maps to -250,-125 to 250,125.
     */
    private Rect tapArea(int x, int y) {
        Matrix matrix = new Matrix();
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        // Taking the max with 1 keeps the scale nonzero before a size is known, so the matrix
        // stays invertible.
        matrix.postScale(Math.max(previewWidth, 1) / 2000f, Math.max(previewHeight, 1) / 2000f);
        matrix.postTranslate(Math.max(previewWidth, 1) / 2f, Math.max(previewHeight, 1) / 2f);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        int half = Math.max(Math.min(previewWidth, previewHeight) / 8, 1);
        RectF rect = new RectF(x - half, y - half, x + half, y + half);
        inverse.mapRect(rect);
        // Corners past the preview edge are clamped to the area limits, so a tap near an edge
        // gives a smaller area.
        return new Rect(clamp(Math.round(rect.left)), clamp(Math.round(rect.top)),
                clamp(Math.round(rect.right)), clamp(Math.round(rect.bottom)));
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Posted after a touch focus; cancelAutoFocus clears the areas, unlocks AE/AWB and returns to
     * idle.
     */
    private final Runnable resetTouchFocusRunnable = new Runnable() {
        @Override
        public void run() {
            cancelAutoFocus();
        }
    };

    public void reset() {
        state = STATE_IDLE;
        resetTouchFocus();
    }

    public void resetTouchFocus() {
        // Drops the pending reset as well, so it cannot cancel a later focus.
        handler.removeCallbacks(resetTouchFocusRunnable);
        focusAreas = null;
        meteringAreas = null;
    }

    /** The preview draws no focus ring: the state shows only through the capture it allows. */
    public void updateFocusUi() {
    }

    private void autoFocus() {
        listener.autoFocus();
        state = STATE_FOCUSING;
        updateFocusUi();
        // Any pending reset is dropped so it cannot cancel this new focus.
        handler.removeCallbacks(resetTouchFocusRunnable);
    }

    private void cancelAutoFocus() {
        // Clears the touch areas and unlocks AE/AWB as well as stopping the device focus, leaving
        // the state idle.
        resetTouchFocus();
        listener.cancelAutoFocus();
        state = STATE_IDLE;
        setAeAwbLock(false);
        updateFocusUi();
    }

    private void capture() {
        // State resets only when the listener reports that the capture started; on false the state
        // stays as it was.
        if (listener.capture()) {
            state = STATE_IDLE;
            handler.removeCallbacks(resetTouchFocusRunnable);
        }
    }

    public void overrideFocusMode(String focusMode) {
        overrideMode = focusMode;
    }

    /** The overriding mode, else "auto" for a touch focus, else the first default mode the device has. */
    public String getFocusMode() {
        if (overrideMode != null) {
            return overrideMode;
        }
        List<String> supported = parameters == null ? null : AdaptDecider.getSupportedFocusModes(parameters);
        if (focusAreas != null && CameraUtil.isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supported)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        for (String mode : defaultFocusModes) {
            if (CameraUtil.isSupported(mode, supported)) {
                return mode;
            }
        }
        // When no default mode matches, this returns the first supported mode, else the mode the
        // parameters hold, else auto.
        return supported != null && !supported.isEmpty() ? supported.get(0)
                : parameters != null && parameters.getFocusMode() != null ? parameters.getFocusMode()
                : Camera.Parameters.FOCUS_MODE_AUTO;
    }

    public List<Camera.Area> getFocusAreas() {
        return focusAreas;
    }

    public List<Camera.Area> getMeteringAreas() {
        return meteringAreas;
    }

    public boolean getAeAwbLock() {
        return aeAwbLock;
    }

    public void setAeAwbLock(boolean lock) {
        aeAwbLock = lock;
    }

    public boolean isFocusCompleted() {
        // True once a focus result has arrived, whether focusing succeeded or not.
        return state == STATE_SUCCESS || state == STATE_FAIL;
    }

    public boolean isFocusingSnapOnFinish() {
        return state == STATE_FOCUSING_SNAP_ON_FINISH;
    }

    /**
     * Fixed and continuous modes focus on their own, so no autofocus call or wait is needed and
     * snaps shoot at once.
     */
    private boolean needAutoFocusCall() {
        String mode = getFocusMode();
        return !(mode.equals(Camera.Parameters.FOCUS_MODE_INFINITY) || mode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
                || mode.equals(Camera.Parameters.FOCUS_MODE_EDOF)
                || mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                || mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO));
    }
}
