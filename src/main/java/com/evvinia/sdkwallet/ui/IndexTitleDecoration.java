/*
 * Groups list items by the tag PinyinHelper.tagOf gives each one and draws a title band above the
 * first item of every group. titleAt decides for an adapter position whether it starts a group.
 * getItemOffsets reserves titleHeight of space above such rows, and onDraw paints the band and tag
 * into that space, so both must agree on the same positions. The first headerViewCount adapter
 * positions are skipped. The setters return this for chaining and take effect on the next layout
 * and draw.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvinia.sdkwallet.ui.indexbar.bean.IBankInfo;
import com.evvinia.sdkwallet.ui.indexbar.helper.PinyinHelper;

import java.util.List;

/**
 * 在每组（同一索引字母）的第一项上方画一条标题；列表前面的 headerViewCount 个头部不参与分组
 */
public class IndexTitleDecoration extends RecyclerView.ItemDecoration {

    private final List<? extends IBankInfo> items;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int titleHeight;
    private int titleBackgroundColor = 0xffefefef;
    private int titleTextColor = 0xff333333;
    private int headerViewCount;
    private final int paddingLeft;

    public IndexTitleDecoration(Context context, List<? extends IBankInfo> items) {
        this.items = items;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (25 * density);
        paddingLeft = (int) (16 * density);
        paint.setTextSize(16 * density);
    }

    public IndexTitleDecoration setTitleHeight(int height) {
        titleHeight = height;
        return this;
    }

    public IndexTitleDecoration setTitleBackgroundColor(int color) {
        titleBackgroundColor = color;
        return this;
    }

    public IndexTitleDecoration setTitleTextSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public IndexTitleDecoration setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public IndexTitleDecoration setHeaderViewCount(int count) {
        headerViewCount = count;
        return this;
    }

    /** 列表位置上若是一组的第一项，返回组的字母，否则 null */
    private String titleAt(int adapterPosition) {
        // Adapter positions are shifted past the header rows: with headerViewCount 1, position 0
        // gives index -1 and no title, and position 1 maps to items[0].
        int index = adapterPosition - headerViewCount;
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        String tag = PinyinHelper.tagOf(items.get(index));
        // A title appears only where the tag differs from the previous item's tag: tags A, A, B
        // give titles at indexes 0 and 2.
        return index == 0 || !tag.equals(PinyinHelper.tagOf(items.get(index - 1))) ? tag : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, titleAt(parent.getChildAdapterPosition(view)) != null ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent.getChildAdapterPosition(child));
            if (title == null) {
                continue;
            }
            // The band sits directly above the child's top margin, inside the space reserved by
            // getItemOffsets.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            paint.setColor(titleBackgroundColor);
            c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(titleTextColor);
            paint.getTextBounds(title, 0, title.length(), bounds);
            // drawText takes a baseline: with titleHeight 50 and text 22 px tall, the baseline is
            // 14 px above the band's bottom, which centres the text.
            c.drawText(title, child.getPaddingLeft() + paddingLeft, bottom - (titleHeight - bounds.height()) / 2f, paint);
        }
    }
}
