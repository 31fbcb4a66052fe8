/*
 * Drives the on-screen prompt for one liveness action. It looks up a countdown bar, hint text and
 * action image inside the given view by resource name, shows a hint and an image chosen from an
 * action code, starts the countdown through the supplied Handler, and blinks the image on a 700 ms
 * timer. A running flag, set by showHint and startActionImageBlink and cleared by stopCountDown,
 * decides whether the blink may show the image. setHintText and setCountDownDuration only take
 * effect if called before showHint and startCountDown, and release drops the views and recycles
 * the bitmap.
 */
package com.zaltevio.face.yitufaceverificationsdk.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.face.uicomponents.CircularCountDownProgressBar;
import com.zaltevio.face.utilities.configs.FacialActionType;
import com.zaltevio.face.utilities.utils.LogUtil;
import com.zaltevio.face.utilities.utils.ResourceGetter;

public class LivenessActionView {
    private final String TAG = LivenessActionView.class.getSimpleName();
    private TextView hintTextView;
    private CircularCountDownProgressBar countDownBar;
    private String hintText;
    private long countDownDuration;
    private View view;
    private String packageName;
    private Bitmap actionBitmap;
    private ImageView actionImageView;
    private Handler handler;
    /**
     * Toggled on every blink tick and reset to true when blinking starts, so the first tick at 700
     * ms hides the image, the second at 1400 ms shows it, and so on.
     */
    private boolean actionImageVisible = true;
    private boolean running = false;
    private final Activity activity;

    public LivenessActionView(Activity activity, Handler handler, View view) {
        this.activity = activity;
        this.view = view;
        this.handler = handler;
        this.packageName = activity.getPackageName();

        findViews();
    }

    /**
     * The three ids are resolved by name in the host app's package, so the layout behind view must
     * define countDownBar, hintTextText and actionImageView.
     */
    private void findViews() {
        countDownBar = view.findViewById(ResourceGetter.
                getResourceIdByName(packageName, "id", "countDownBar"));
        hintTextView = view.findViewById(ResourceGetter.
                getResourceIdByName(packageName, "id", "hintTextText"));
        actionImageView = view.findViewById(ResourceGetter.
                getResourceIdByName(packageName, "id", "actionImageView"));
    }

    public void showHint() {
        if (hintText != null) {
            hintTextView.setText(hintText);
        } else {
            // With no hint set, the text view is hidden rather than cleared, but running is still
            // set, so the blink may still show the image.
            hintTextView.setVisibility(View.INVISIBLE);
        }
        running = true;
    }

    public void showActionImage(int action) {
        // first clear the old image
        try {
            actionImageView.setBackgroundResource(0);
            actionImageView.setImageResource(0);
        } catch (Exception e) {
            LogUtil.e(TAG, "fail to clear image resource", e);
        }
        if (actionBitmap != null) {
            actionBitmap = null;
        }

        // Only six action codes map to an image name. Any other code leaves the name null, so the
        // image view stays cleared after the reset above.
        String actionImageName = null;
        // assign image name
        switch (action) {
            case FacialActionType.HEAD_UP:
                actionImageName = "yitu_headup2";
                break;
            case FacialActionType.HEAD_DOWN:
                actionImageName = "yitu_headdown2";
                break;
            case FacialActionType.HEAD_LEFT:
                actionImageName = "yitu_headleft2";
                break;
            case FacialActionType.HEAD_RIGHT:
                actionImageName = "yitu_headright2";
                break;
            case FacialActionType.EYE_CLOSE:
                actionImageName = "yitu_eyeclose2";
                break;
            case FacialActionType.MOUTH_OPEN:
                actionImageName = "yitu_mouthopen2";
                break;
        }

        if (actionImageName != null) {
            // refresh action image view
            actionBitmap = BitmapFactory.decodeStream(activity.getResources().
                    openRawResource(ResourceGetter.
                            getResourceIdByName(packageName, "drawable", actionImageName)));
            actionImageView.setImageBitmap(actionBitmap);
        }
    }

    public void setCountDownDuration(long countDownDuration) {
        this.countDownDuration = countDownDuration;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * Start the count down bar
     */
    public void startCountDown() {
        if (countDownBar.getVisibility() == View.INVISIBLE) {
            countDownBar.setVisibility(View.VISIBLE);
        }
        // start is posted to the handler instead of being called here, so the bar starts on the
        // handler's thread; any exception it throws is only logged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    countDownBar.start(countDownDuration);
                } catch (Exception e) {
                    LogUtil.e(TAG, "设置倒计时显示出错", e);
                }
            }
        });
    }

    public void startActionImageBlink() {
        countDownBar.setVisibility(View.INVISIBLE);
        actionImageView.setVisibility(View.INVISIBLE);
        actionImageVisible = true;
        running = true;
        // The runnable reposts itself every 700 ms and nothing here removes it. After
        // stopCountDown clears running, each tick keeps the image hidden. After release nulls
        // actionImageView, the next tick throws, logs a warning and does not repost, which ends
        // the loop.
        actionImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (actionImageVisible || (!running)) {
                        actionImageView.setVisibility(View.INVISIBLE);
                    } else {
                        actionImageView.setVisibility(View.VISIBLE);
                    }
                    actionImageVisible = !actionImageVisible;
                    actionImageView.postDelayed(this, 700);
                } catch (NullPointerException npe) {
                    LogUtil.w(TAG, "Fail to change action image" + npe);
                }
            }
        }, 700);
    }

    public void stopCountDown() {
        countDownBar.stop();
        running = false;
    }

    public void release() {
        hintTextView = null;
        if (countDownBar != null) {
            countDownBar.destory();
            countDownBar = null;
        }

        // Each release step tolerates a null field: the NullPointerException is caught and logged,
        // so release works even if no image was ever shown.
        try {
            actionImageView.setBackgroundResource(0);
            actionImageView = null;
        } catch (NullPointerException npe) {
            LogUtil.w(TAG, "finallize e");
        }

        try {
            actionBitmap.recycle();
            actionBitmap = null;
        } catch (NullPointerException npe) {
            LogUtil.w(TAG, "finallize instruction view: " + npe);
        }
        System.gc();
    }
}
