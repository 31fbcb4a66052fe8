package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表：适配器标记为固定的分组标题行，在滚出顶部后仍固定显示在列表顶部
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

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionCallback) || getChildCount() == 0 || getChildAt(0).getTop() >= 0) {
            return;
        }
        int position = getFirstVisiblePosition();
        while (position >= 0 && !((PinnedSectionCallback) adapter).isItemViewTypePinned(adapter.getItemViewType(position))) {
            position--;
        }
        if (position < 0) {
            return;
        }
        if (position != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(position, null, this);
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, getWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = position;
        }
        pinnedView.draw(canvas);
    }
}
