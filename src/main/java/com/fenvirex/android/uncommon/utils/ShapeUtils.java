/*
 * Each setter takes the theme colour from Configure unless a colour is given. Shape backgrounds
 * are recoloured in place, other backgrounds replaced, and text coloured through TextView.
 */
package com.fenvirex.android.uncommon.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.fenvirex.android.uncommon.Configure;

/**
 * Paints views in the theme colour, or in a given colour.
 */
public class ShapeUtils {

    /**
     * Fills a view whose background is a shape.
     */
    public static void setSolidColor(View view) {
        setSolidColor(view, Configure.getThemeColor());
    }

    public static void setSolidColor(View view, int color) {
        Drawable background = view.getBackground();
        // mutate gives this view its own drawable state, so other views sharing the shape keep
        // their colour. Any other background is replaced by a plain colour and loses its shape.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setTextColor(View view) {
        setTextColor(view, Configure.getThemeColor());
    }

    /**
     * The view must be a TextView or a subclass; anything else throws ClassCastException.
     */
    public static void setTextColor(View view, int color) {
        ((TextView) view).setTextColor(color);
    }
}
