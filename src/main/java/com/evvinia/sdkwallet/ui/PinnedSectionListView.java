/*
 * After the list draws its rows, dispatchDraw finds the section header at or above the first
 * visible row and draws a copy of it over the top of the list. The copy is built from the adapter,
 * cached together with its position, and rebuilt only when the section changes.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题会停在顶部的列表：滚动时，当前第一组的标题画在列表最上方。
 * 适配器实现 PinnedSectionCallback，说明哪种行是分组标题。
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionCallback {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionCallback
                && ((PinnedSectionCallback) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /** 第一项可见行所在分组的标题位置；没有时 -1 */
    private int sectionPosition(int from) {
        ListAdapter adapter = getAdapter();
        // Scans backwards from the first visible row: with headers at 0 and 5 and first visible
        // row 7, the result is 5. It is called only after the adapter null check.
        for (int i = Math.min(from, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.isEmpty() || getChildCount() == 0) {
            return;
        }
        int section = sectionPosition(getFirstVisiblePosition());
        View first = getChildAt(0);
        // No copy is needed when the header itself is the first visible row and its top has not
        // scrolled above the top padding.
        if (section < 0 || (section == getFirstVisiblePosition() && first.getTop() >= getPaddingTop())) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            // Measured to the list width with unbounded height, then laid out at the origin so it
            // can be drawn directly.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // Drawn after super.dispatchDraw, so it covers the rows beneath.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
