/*
 * Returns true from onInterceptTouchEvent for every event, so touches go to this layout's own
 * onTouchEvent and its children never receive them.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {


    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("Warning")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
