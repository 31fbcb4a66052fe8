/*
 * Measures the grid with a huge AT_MOST height so it grows to fit all of its rows, letting it sit
 * inside a scrolling parent without scrolling itself.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        this(context,null);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two
        // (536870911) to fit the remaining bits without corrupting the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
