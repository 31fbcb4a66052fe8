/*
 * Shows a large white number centred over its parent and redraws it each second from a posted
 * runnable until the count reaches zero. At zero it hides itself and tells the listener. The tone
 * generator is made on the first beep and reused for every later one.
 */
package com.zaltevio.camerasdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Counts the self-timer down on the preview, one second a step, beeping when asked. */
public class CountDownView extends TextView {
    public interface OnCountDownFinishedListener {
        void onCountDownFinished();
    }

    private OnCountDownFinishedListener listener;
    /**
     * Seconds still to show; above zero means a countdown is running, and cancelCountDown sets it
     * to 0 so isCountingDown turns false.
     */
    private int remaining;
    private boolean playSound;
    private ToneGenerator tone;

    public CountDownView(Context context) {
        super(context);
        setTextSize(72f);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(View.INVISIBLE);
    }

    public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
        this.listener = listener;
    }

    public boolean isCountingDown() {
        return remaining > 0;
    }

    /**
     * A count of zero or less finishes at once and calls the listener without showing a number.
     */
    public void startCountDown(int seconds, boolean playSound) {
        this.playSound = playSound;
        remaining = seconds;
        setVisibility(View.VISIBLE);
        step();
    }

    public void cancelCountDown() {
        remaining = 0;
        // Drops the pending tick, so the finish listener is not called for a cancelled countdown.
        removeCallbacks(tick);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Runs a second after each shown number and shows the next, so startCountDown(3) shows 3, 2
     * and 1 and finishes three seconds after it starts.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            step();
        }
    };

    private void step() {
        if (remaining <= 0) {
            setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onCountDownFinished();
            }
            return;
        }
        setText(String.valueOf(remaining));
        if (playSound) {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
        postDelayed(tick, 1000);
    }
}
