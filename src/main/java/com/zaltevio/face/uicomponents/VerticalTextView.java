/*
 * Draws a TextView's text turned a quarter turn, reading top to bottom by default or bottom to top
 * when the inflated gravity is vertical bottom; measuring and framing swap width and height so
 * layout matches the rotated drawing.
 */
package com.zaltevio.face.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView{
    /**
     * Fixed in the constructor: false only when the inflated gravity had bottom as its vertical
     * part.
     */
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        final int gravity = getGravity();
        // Bottom gravity selects the bottom-to-top turn and is replaced by top, keeping the
        // horizontal bits, since the rotation already flips which edge the text meets.
        if(Gravity.isVertical(gravity) &&
                (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        }else
            topDown = true;


    }

    @Override
    public void draw(Canvas canvas){
        // The translate shifts the origin so that after the rotation the content lands back inside
        // the view's bounds.
        if(topDown){
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        }else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
                super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // measure with swapped dimensions, since the text is drawn rotated
                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b){

        // Keeps the top-left corner but stores the frame with width and height swapped, pairing
        // with the swapped measurement.
        return super.setFrame(l, t, l+(b-t), t+(r-l));
    }
}
