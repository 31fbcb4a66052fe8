// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiTypeDelegate (library not served): picks each item's layout by its type.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** 0 (no layout) for a type that was not registered. */
    public final int getLayoutId(int viewType) {
        // The library returns its own negative not-found constant for an unregistered type rather
        // than 0.
        return layouts.get(viewType);
    }
}
