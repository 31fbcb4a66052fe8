/*
 * Base class for a wheel picker's item text: subclasses supply the item count and per-index text,
 * and getText guards the index before asking for it.
 */
package com.evvinia.sdkwallet.locationchoose.adapter;

import android.content.Context;

/**
 * 滚轮上每一项的文字
 */
public abstract class WheelTextAdapter {

    protected final Context context;
    private int textSize = 16;

    protected WheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** index 超出范围时为空串 */
    public CharSequence getText(int index) {
        // Index -1, or an index equal to getItemsCount(), returns "" without calling getItemText,
        // so subclasses only ever see in-range indexes.
        return index >= 0 && index < getItemsCount() ? getItemText(index) : "";
    }

    /** 文字大小（sp） */
    public void setTextSize(int textSize) {
        // Only stored here; the default is 16.
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
