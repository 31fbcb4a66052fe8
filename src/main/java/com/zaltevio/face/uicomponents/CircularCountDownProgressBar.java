/*
 * Draws a countdown ring whose green arc shrinks as time runs out. start records the duration and
 * the uptime clock. Each onDraw works out the time left from those two values and asks for another
 * draw 100 ms later while any time is left. stop clears running so that the next draw shows only
 * the grey track. The three state fields are written by the control methods and read by onDraw on
 * the UI thread.
 */
package com.zaltevio.face.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that empties over the given duration: grey track, green arc for the time left, and the
 * seconds left in the middle.
 */
public class CircularCountDownProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Length of the current countdown in ms; with zero or less, onDraw draws no arc and no number.
     */
    private long durationMillis;
    /**
     * Value of SystemClock.uptimeMillis when start was called; elapsed time is measured against
     * it.
     */
    private long startMillis;
    private boolean running;

    public CircularCountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(8f);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(8f);
        arc.setColor(Color.rgb(0x2e, 0x9d, 0x4f));
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(28f);
    }

    public void start(long durationMillis) {
        this.durationMillis = durationMillis;
        startMillis = SystemClock.uptimeMillis();
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    /**
     * Clears running without asking for a redraw; if a delayed redraw is already pending, it draws
     * only the track and schedules no more.
     */
    public void destory() {
        running = false;
    }

    public long getRemainingMillis() {
        if (!running) {
            return 0;
        }
        // Time left is the duration minus the elapsed time, clamped at zero. For example, 5000 ms
        // with 1200 ms elapsed gives 3800.
        return Math.max(0, durationMillis - (SystemClock.uptimeMillis() - startMillis));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by the stroke width so that the 8 px stroke stays inside the view's
        // edges.
        float inset = track.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        long left = getRemainingMillis();
        // The durationMillis check keeps the sweep from dividing by a zero duration.
        if (running && durationMillis > 0) {
            // Starts at 12 o'clock (-90°) and sweeps in proportion to the time left: 3800 of 5000
            // ms gives 273.6°.
            canvas.drawArc(bounds, -90f, 360f * left / durationMillis, false, arc);
            // Rounds the seconds up, so 3800 ms shows 4, 1 ms shows 1 and only 0 shows 0. The y
            // value below centres the text vertically using the font's ascent and descent.
            canvas.drawText(String.valueOf((left + 999) / 1000), getWidth() / 2f,
                    getHeight() / 2f - (text.descent() + text.ascent()) / 2f, text);
            // The redraw loop stops at zero, which leaves the full grey track and "0" on screen.
            if (left > 0) {
                postInvalidateDelayed(100);
            }
        }
    }
}
