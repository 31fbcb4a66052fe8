/*
 * Full-width popup that binds the views of its layout to the subclass's fields.
 */
package com.fenvirex.android.uncommon.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * A popup as wide as the screen, filled from a layout whose views ButterKnife binds; a tap
 * outside or Back closes it.
 */
public class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context, int layoutRes) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        // Screen width in pixels, measured when the popup is created.
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets Back close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, needed so that touches outside can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        // Runs inside the super constructor, so the bound views are ready when the subclass
        // constructor body runs.
        ButterKnife.bind(this, view);
    }
}
