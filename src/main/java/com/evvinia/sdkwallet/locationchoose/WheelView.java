/*
 * Custom View that draws an adapter's item texts as a vertical wheel and turns vertical drags into
 * item changes. Row height comes from the adapter's text size in sp. onDraw paints rows around
 * currentItem, shifted by the drag offset. onTouchEvent converts the accumulated offset into
 * whole-item steps, notifying change listeners per step and scroll listeners at the start and end
 * of a drag.
 */
package com.evvinia.sdkwallet.locationchoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvinia.sdkwallet.locationchoose.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直的选择滚轮：中间一行是选中项，上下各显示几行；手指拖动滚动，松手后停在最近的一项。
 */
public class WheelView extends View {

    private WheelTextAdapter adapter;
    /**
     * Sets how many rows the measured height allows for, and how many rows onDraw paints around
     * the center.
     */
    private int visibleItems = 5;
    private int currentItem;
    /** 拖动中偏离当前项的距离（像素，向上为正） */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the delta since then.
     */
    private float lastY;
    /**
     * True from the first ACTION_MOVE until release. A tap with no movement never sets it, so no
     * scroll callbacks fire.
     */
    private boolean scrolling;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<WheelChangeListener> changeListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        // currentItem is assigned directly, so switching adapters resets to the first item without
        // notifying listeners.
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // A layout pass is needed because the measured height depends on the row count.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        // With no adapter or no items, the index is ignored and nothing is redrawn.
        if (count == 0) {
            return;
        }
        // Clamps the index: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            currentItem = index;
            for (WheelChangeListener listener : changeListeners) {
                listener.onItemSelected(this, index);
            }
        }
        invalidate();
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addWheelListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        float sp = getResources().getDisplayMetrics().scaledDensity;
        // Row height is text size in sp times scaledDensity times 2.2. For example, size 16 at
        // scaledDensity 3 gives 16*3*2.2 = 105.6 px, and 16 is also used when there is no adapter.
        return (adapter == null ? 16 : adapter.getTextSize()) * sp * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits visibleItems rows plus padding, for example 5 rows of 105.6 px = 528 px.
        // resolveSize lets an exact or at-most parent spec cap it.
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemsCount() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(adapter.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        // One extra row on each side covers rows partly scrolled into view. visibleItems 5 gives
        // half 3, so rows -3 through 3 are painted.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= itemsCount()) {
                continue;
            }
            // Rows shift up by the offset: an offset of 30 draws the current row 30 px above
            // center.
            float y = centerY + i * itemHeight - offset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting the mean of descent and ascent centres the glyph box on y rather than
            // placing the baseline there.
            canvas.drawText(adapter.getText(index).toString(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // Two light lines one row apart bracket the center row.
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            // Returning false with no items leaves the gesture to other views.
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture once the wheel has it.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving up makes the offset positive, which advances to later items.
                offset += lastY - event.getY();
                lastY = event.getY();
                // Counts whole rows crossed. Offset 230 with row height 100 gives 2 steps and
                // leaves 30 px, and truncation toward zero handles negative offsets the same way.
                int steps = (int) (offset / itemHeight);
                if (steps != 0) {
                    int target = Math.max(0, Math.min(itemsCount() - 1, currentItem + steps));
                    // Only the distance actually moved is subtracted, so at either end of the list
                    // the clamped target leaves the extra offset in place.
                    offset -= (target - currentItem) * itemHeight;
                    // setCurrentItem fires onItemSelected only if the index changed, but
                    // onWheelUpdated below fires even when clamping kept it the same.
                    setCurrentItem(target);
                    for (WheelChangeListener listener : changeListeners) {
                        listener.onWheelUpdated(this);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover offset snaps. More than half a row moves one item in
                // that direction, otherwise the wheel springs back. For example, with row 100 an
                // offset of -60 goes one item back, clamped at the ends.
                if (Math.abs(offset) > itemHeight / 2) {
                    setCurrentItem(currentItem + (offset > 0 ? 1 : -1));
                }
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : scrollingListeners) {
                        // Reports the item reached after the snap.
                        listener.onScrollingFinished(this, currentItem);
                    }
                }
                return true;
        }
        // Other actions fall through to View's default handling.
        return super.onTouchEvent(event);
    }
}
