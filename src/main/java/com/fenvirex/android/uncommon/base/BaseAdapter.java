/*
 * Fixes BaseQuickAdapter to a single row layout, which is given once in the constructor.
 */
package com.fenvirex.android.uncommon.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list adapter whose rows all come from one layout.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
