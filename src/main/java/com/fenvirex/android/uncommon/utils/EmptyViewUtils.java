/*
 * Builds a standalone empty-state view from a layout, setting its image from the given drawable
 * resource and its text from the given message.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;

/**
 * description: 没数据展示页
 */
public class EmptyViewUtils {


    public static View getEmptyView(Context context, String name, int resId) {

        // Inflated with no parent, so the root's layout_ attributes are ignored; the caller sets
        // layout params when adding the view.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_message, null);
        ImageView img_empty = emptyView.findViewById(R.id.img_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        img_empty.setImageResource(resId);
        tv_empty.setText(name);

        return emptyView;
    }
}
