/*
 * Builds the camera screen in code inside the root view and passes surface, tap, shutter,
 * countdown and review-button events on to the PhotoModule. The module drives it back through the
 * initialize, shutter, countdown, review and lifecycle calls. The flag that the surface holder
 * callbacks set decides whether getSurfaceHolder hands out a holder, so the module only gets one
 * while the surface exists. planeMode is checked each time the shutter would be shown again.
 */
package com.zaltevio.camerasdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltevio.camerasdk.PhotoModule;
import com.zaltevio.camerasdk.data.CameraFlavor;
import com.zaltevio.camerasdk.data.ChoiceSet;
import com.zaltevio.camerasdk.data.Choices;
import com.zaltevio.camerasdk.utils.CameraUtil;

/**
 * The camera screen inside the root view: the preview surface kept at the preview's aspect ratio,
 * the shutter and self-timer (not in plane mode), and the review of a captured picture.
 */
public class PreviewUi implements SurfaceHolder.Callback {
    private final Activity activity;
    private final PhotoModule module;
    private final CameraRootView rootView;
    private final SurfaceView surfaceView;
    private final ShutterButton shutterButton;
    private final CountDownView countDownView;
    private final ImageView reviewImage;
    private final LinearLayout reviewButtons;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; getSurfaceHolder returns null while
     * it is false.
     */
    private boolean surfaceReady;
    /**
     * Simple preview without a shutter; initializeFirstTime and hideCapturedImage check it before
     * showing the shutter.
     */
    private boolean planeMode;
    /**
     * Off until the module enables it, and onCameraClosed turns it off again.
     */
    private boolean gesturesEnabled;
    /**
     * Long side over short side; setAspectRatio turns a ratio below 1 into its inverse before
     * storing it.
     */
    private float aspectRatio = 4f / 3f;

    public PreviewUi(Activity activity, PhotoModule module, CameraRootView rootView) {
        this.activity = activity;
        this.module = module;
        this.rootView = rootView;
        surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        // Children are added in drawing order, so the review image covers the preview, and the
        // countdown, shutter and review buttons sit above both.
        rootView.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only a finger lifting is passed on, as a tap at its point and only while
                // gestures are enabled. Returning true consumes every event, including the down,
                // without which the up would not arrive.
                if (gesturesEnabled && event.getAction() == MotionEvent.ACTION_UP) {
                    PreviewUi.this.module.onSingleTapUp(view, (int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Refits only when the root's width or height changed, so the relayout that
                // fitPreview's own setLayoutParams causes does not call it again.
                if (r - l != or - ol || b - t != ob - ot) {
                    fitPreview();
                }
            }
        });

        reviewImage = new ImageView(activity);
        reviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reviewImage.setBackgroundColor(Color.BLACK);
        reviewImage.setVisibility(View.GONE);
        rootView.addView(reviewImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        countDownView = new CountDownView(activity);
        // The countdown reports its end to the module.
        countDownView.setCountDownFinishedListener(module);
        rootView.addView(countDownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        shutterButton = new ShutterButton(activity);
        // Hidden until initializeFirstTime attaches the module as its listener.
        shutterButton.setVisibility(View.GONE);
        rootView.addView(shutterButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        reviewButtons = new LinearLayout(activity);
        // Retake and use-photo hand the choice to the module; neither hides the review here, which
        // hideCapturedImage does.
        reviewButtons.addView(button("重拍", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewUi.this.module.onCaptureRetake();
            }
        }));
        reviewButtons.addView(button("使用照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewUi.this.module.onCaptureDone();
            }
        }));
        // Hidden until a captured picture is shown for review.
        reviewButtons.setVisibility(View.GONE);
        rootView.addView(reviewButtons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the module is told, so getSurfaceHolder already returns the holder inside
        // onPreviewUIReady.
        surfaceReady = true;
        module.onPreviewUIReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Reports the new surface size both as a size and as a rectangle at the origin, so the
        // module sees the whole surface as the preview area.
        module.onPreviewSizeChanged(width, height);
        module.onPreviewRectChanged(new Rect(0, 0, width, height));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the module is told, so getSurfaceHolder already returns null during
        // onPreviewUIDestroyed.
        surfaceReady = false;
        module.onPreviewUIDestroyed();
    }

    /** The holder once the surface exists; null before. */
    public SurfaceHolder getSurfaceHolder() {
        return surfaceReady ? surfaceView.getHolder() : null;
    }

    /** The preview draws on a SurfaceView, so there is no texture. */
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    public View getPreviewView() {
        return surfaceView;
    }

    public Point getPreviewSize() {
        // The surface's laid-out size: 0 by 0 before the first layout, and possibly smaller than
        // the root view after fitPreview.
        return new Point(surfaceView.getWidth(), surfaceView.getHeight());
    }

    /** Keeps the preview at this ratio (long side over short side), centred in the root view. */
    public void setAspectRatio(float ratio) {
        // A portrait ratio such as 0.75 becomes 1.333, so either orientation of a camera size
        // gives the same fit.
        aspectRatio = ratio < 1 ? 1 / ratio : ratio;
        fitPreview();
    }

    private void fitPreview() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Before the root view is laid out its size is 0; the layout listener calls again once it
        // has a size.
        if (width == 0 || height == 0) {
            return;
        }
        // The short side fills the root and the long side is the short side times the ratio,
        // capped at the root. Portrait 1080 by 1920 at 4:3 gives 1080 × 1.333 = 1440, so the
        // surface is 1080 by 1440; landscape 1920 by 1080 gives 1440 by 1080. The surface's centre
        // gravity centres what is left.
        boolean portrait = height >= width;
        int longSide = Math.round((portrait ? width : height) * aspectRatio);
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = portrait ? width : Math.min(longSide, width);
        params.height = portrait ? Math.min(longSide, height) : height;
        surfaceView.setLayoutParams(params);
    }

    public void setDisplayOrientation(int orientation) {
        // Only stores the orientation as the surface's tag.
        surfaceView.setTag(orientation);
    }

    public void setPlaneMode(boolean simplePreview, boolean hideCameraInfo) {
        planeMode = simplePreview;
        // Only hides the shutter; switching plane mode off does not show it until
        // initializeFirstTime or hideCapturedImage runs.
        if (simplePreview) {
            shutterButton.setVisibility(View.GONE);
        }
    }

    public void initializeFirstTime() {
        // initializeSecondTime does the same, so calling it again is harmless.
        shutterButton.setOnShutterButtonListener(module);
        shutterButton.setVisibility(planeMode ? View.GONE : View.VISIBLE);
    }

    public void initializeSecondTime(Camera.Parameters parameters) {
        initializeFirstTime();
    }

    public void initializeControls(ChoiceSet preferences, Choices choices, Camera.Parameters parameters,
                                   CameraFlavor.OnPreferenceChangedListener listener) {
        // Only enables the shutter.
        enableShutter(true);
    }

    /** A capture request from another app reviews the picture before returning it. */
    public void initializeControlByIntent() {
        reviewButtons.setVisibility(View.GONE);
    }

    public void enableShutter(boolean enabled) {
        shutterButton.setEnabled(enabled);
    }

    public void enableGestures(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isShutterPressed() {
        return shutterButton.isShutterPressed();
    }

    public void pressShutterButton() {
        // Fires a shot through ShutterButton.performClick without any focus press, provided the
        // button is enabled and has its listener.
        shutterButton.performClick();
    }

    /** There are no expanded controls to fold, so the tap goes on to the shutter. */
    public boolean collapseCameraControls() {
        return false;
    }

    public boolean isCountingDown() {
        return countDownView.isCountingDown();
    }

    public void startCountDown(int seconds, boolean playSound) {
        countDownView.startCountDown(seconds, playSound);
    }

    public void cancelCountDown() {
        countDownView.cancelCountDown();
    }

    public void showCapturedImageForReview(byte[] jpeg, int orientation, boolean mirror) {
        // Decodes to at most 1024 × 1024 pixels, then rotates; a 4000 by 3000 JPEG is read at a
        // quarter of each side, 1000 by 750.
        Bitmap bitmap = CameraUtil.rotateBitmap(CameraUtil.makeBitmap(jpeg, 1024 * 1024), orientation);
        // Mirroring flips left and right by scaling x by −1. When decoding fails the bitmap is
        // null, the flip is skipped and the review shows an empty image with its buttons.
        if (bitmap != null && mirror) {
            Matrix flip = new Matrix();
            flip.setScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, true);
        }
        reviewImage.setImageBitmap(bitmap);
        reviewImage.setVisibility(View.VISIBLE);
        reviewButtons.setVisibility(View.VISIBLE);
        // The shutter is hidden during review, so only retake or use-photo can follow.
        shutterButton.setVisibility(View.GONE);
    }

    public void hideCapturedImage() {
        reviewImage.setImageBitmap(null);
        reviewImage.setVisibility(View.GONE);
        reviewButtons.setVisibility(View.GONE);
        // Brings the shutter back unless in plane mode.
        shutterButton.setVisibility(planeMode ? View.GONE : View.VISIBLE);
    }

    /** A short flash of the preview when a picture is taken. */
    public void animateCapture(byte[] jpeg, int orientation, boolean mirror) {
        // Fades the preview in from 20% to full opacity over 300 ms.
        AlphaAnimation flash = new AlphaAnimation(0.2f, 1f);
        flash.setDuration(300);
        surfaceView.startAnimation(flash);
    }

    public void hideUi() {
        shutterButton.setVisibility(View.GONE);
    }

    public void prepareForCameraSwitch() {
        // Stops any countdown without telling its listener and leaves review, so the switched
        // camera starts from the live preview.
        cancelCountDown();
        hideCapturedImage();
    }

    public void onResume() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void onResumeFinished() {
        enableShutter(true);
    }

    public void onPause() {
        // A running countdown is cancelled without its finish listener being called.
        cancelCountDown();
    }

    public void onPauseFinished() {
        // Paired with onResumeFinished, which enables the shutter again.
        enableShutter(false);
    }

    public void onCameraClosed() {
        // Taps on the preview stop reaching the module until gestures are enabled again.
        enableGestures(false);
    }
}
