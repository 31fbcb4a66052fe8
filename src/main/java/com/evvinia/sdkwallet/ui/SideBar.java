/*
 * Draws the 27 index letters in equal-height cells down the view and turns touches into letter
 * choices. dispatchTouchEvent maps the finger's Y to a cell. When the cell changes, it stores the
 * cell in chosen, calls the listener and shows the letter in the hint TextView, and onDraw then
 * paints that cell in the highlight color. Lifting or cancelling the touch clears chosen and hides
 * the hint. The listener and the hint view are set separately, and either may be null.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的 A-Z 字母条：手指按到哪个字母就通知监听者，并在中间的提示框显示这个字母
 */
public class SideBar extends View {

    /**
     * The order here is the top-to-bottom drawing order; "#" is the last cell, the same tag
     * PinyinHelper gives to items without a letter.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView hintView;
    /**
     * Index of the highlighted cell; -1 means no finger is down, so no cell matches in onDraw.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every letter gets an equal slice; a 540 px tall bar gives 20 px cells.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? 0xFF3D96FF : Color.GRAY);
            // Ascent is negative, so subtracting half of descent plus ascent centers the glyph on
            // the cell's middle instead of putting the baseline there.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This is the cell math inverted: with height 540, y = 250 gives 250 / 540 * 27 = 12.5,
        // which truncates to 12, the letter M.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (hintView != null) {
                hintView.setText(LETTERS[index]);
                hintView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true for every action keeps the whole gesture on this view, including the
        // final UP that clears the highlight.
        return true;
    }
}
