/*
 * Adds a drawable divider between the rows of a vertical RecyclerView.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

public class RecyclerUtils {

    /**
     * Puts the drawable between the rows of a vertical list.
     */
    public static void AddVDecoration(Context context, RecyclerView recyclerView, int drawableRes) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // drawableRes must name an existing drawable, as setDrawable does not take null. The
        // drawable's own height sets the gap between rows.
        decoration.setDrawable(ContextCompat.getDrawable(context, drawableRes));
        recyclerView.addItemDecoration(decoration);
    }
}
