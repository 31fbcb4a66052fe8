// Stand-in for hedgehog RatingBar (not served): five stars, drawn as plain squares, rated in half steps by touch.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint onPaint = new Paint();
    private final Paint offPaint = new Paint();
    private final float starSize;
    private final float starSpace;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The library's XML attributes, such as star count, star drawables, star size and half-star
     * mode, are not read here: count, colors and sizes are fixed.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FFB300"));
        offPaint.setColor(Color.parseColor("#DDDDDD"));
        starSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        starSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            canvas.drawRect(left, top, left + starSize, top + starSize, offPaint);
            float filled = Math.min(1f, Math.max(0f, rating - i));
            if (filled > 0) canvas.drawRect(left, top, left + starSize * filled, top + starSize, onPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            float step = starSize + starSpace;
            int star = Math.min(STAR_COUNT - 1, Math.max(0, (int) (x / step)));
            float inStar = x - star * step;
            float newRating = star + (inStar < starSize / 2 ? 0.5f : 1f);
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(rating);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
