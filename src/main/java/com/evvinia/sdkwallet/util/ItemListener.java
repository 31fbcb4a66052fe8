/*
 * Callback for clicks and long clicks on list rows, given the parent, the row view, the bound item
 * and its position.
 */
package com.evvinia.sdkwallet.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的点击与长按
 */
public interface ItemListener<T> {

    void onItemClick(ViewGroup parent, View view, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
