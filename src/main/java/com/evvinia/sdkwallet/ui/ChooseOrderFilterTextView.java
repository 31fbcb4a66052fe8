/*
 * Draws a pill-shaped outline (a left arc, top and bottom lines, and a right arc) around one line
 * of label text. The outline colour, stroke width and text size come from styled attributes read
 * in the constructor, and init() then builds the paints from those values. onDraw recomputes all
 * geometry from the current size and padding on every draw. setItemParam and setSelectPosition
 * swap the label and outline colour (fixed grey or the value object's colour code) and schedule a
 * redraw.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

/**
 * description：带圆角边框的筛选文字
 */
public class ChooseOrderFilterTextView extends View {
    
    private int lineColor;
    private float lineSize;
    private int textSize;
    
    private Paint strokePaint;
    private Paint halfStrokePaint;
    private Paint textPaint;
    private String filterName;
    private Path path;
    
    /**
     * init() overwrites this with the stroke width truncated to int, so the outline sits one full
     * stroke width inside the view's top, bottom and side edges.
     */
    private int inset = 2;
    
    private float textX = 0;
    private float textY = 0;
    
    
    /**
     * This constructor delegates to the attribute constructor, so default attributes are applied
     * and init() runs.
     */
    public ChooseOrderFilterTextView(Context context) {
        this(context, null);
    
        
    }
    
    public ChooseOrderFilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        
        // Defaults when an attribute is absent are grey #cccccc, a 2 px line and
        // DensityUtil2.dip2px(context, 12.0F) for the text size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChooseOrderFilterTextView);
        //线条颜色
        lineColor = a.getColor(R.styleable.ChooseOrderFilterTextView_tl_line_color, Color.parseColor("#cccccc"));
        //线条宽度
        lineSize = a.getDimension(R.styleable.ChooseOrderFilterTextView_tl_line_size, 2);
        //文字大小
        textSize = (int) a.getDimension(R.styleable.ChooseOrderFilterTextView_tl_line_text_size, DensityUtil2.dip2px(context, 12.0F));
        //回收属性数组
        a.recycle();
        //初始化
        init(context);
        
    }
    
    private void init(Context context) {
        //初始化画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // STROKE style draws only the outline, so the inside stays transparent.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(lineSize);
        strokePaint.setColor(lineColor);
        // Round joins and caps let the ends of the arcs and straight lines blend where they meet.
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        
        halfStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        halfStrokePaint.setStyle(Paint.Style.STROKE);
        halfStrokePaint.setStrokeWidth(lineSize / 2);
        halfStrokePaint.setColor(lineColor);
        halfStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        halfStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        
        //初始化画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        // Label shown until a value object supplies a name.
        filterName = "全部";
        path = new Path();
        
        inset = (int) lineSize;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        //外框没有颜色,只有线条
        
        //左边圆弧
        //左右两边的位置都要减去padding
        
        canvas.drawArc(new RectF(0 + getPaddingLeft() + inset, 0 + inset, getHeight() + getPaddingLeft()
                + inset, getHeight() - inset), 90, 180, false, strokePaint);
        //上部线条
        canvas.drawLine(getHeight() / 2 + getPaddingLeft() + inset, 0 + inset,
                getWidth() - getHeight() + getHeight() / 2 - getPaddingLeft() - inset, 0 + inset, strokePaint);
        //下部线条
        canvas.drawLine(getHeight() / 2 + getPaddingLeft() + inset, getHeight() - inset,
                getWidth() - getHeight() + getHeight() / 2 - getPaddingLeft() - inset, getHeight() - inset,
                strokePaint);
        // 右边圆弧
        canvas.drawArc(new RectF(getWidth() - getHeight() - getPaddingRight() - inset, 0 + inset,
                        getWidth() - getPaddingRight() - inset, getHeight() - inset), -90, 180,
                false, strokePaint);
        //文字
        Rect mBound = new Rect();
        // The text is measured on every draw, so a new label needs no extra step; filterName must
        // not be null here, since length() is called on it.
        textPaint.getTextBounds(filterName, 0, filterName.length(), mBound);
        int textHeight = mBound.height();
        int textWidth = mBound.width();
        // Integer arithmetic centres the text's bounds height vertically and uses the bottom of
        // that band as the baseline, e.g. height 40 and text height 16 give (40-16)/2+16 = 28.
        textY = (getHeight() - textHeight) / 2 + textHeight;
        //居中，只展示一行，不需要换行
        textX = (getWidth() - getPaddingLeft() - inset - textWidth) / 2;
        canvas.drawText(filterName, textX, textY, textPaint);
        
        
    }
    
    /**
     * Size changes need no extra work because onDraw reads getWidth() and getHeight() directly.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        
    }
    
    /**
     * Unselected style: the label comes from the value object and the outline is the fixed grey;
     * postInvalidate also works when called from a non-UI thread.
     */
    public void setItemParam(BillSelectInfoVo vo) {
        filterName = vo.getFilterName();
        lineColor = Color.parseColor("#cccccc");
        strokePaint.setColor(lineColor);
        halfStrokePaint.setColor(lineColor);
        postInvalidate();
        
    }
    
    
    public void setSelectPosition(BillSelectInfoVo vo) {
        filterName = vo.getFilterName();
        // Color.parseColor throws IllegalArgumentException if the colour code is not a colour
        // string it accepts.
        lineColor = Color.parseColor(vo.getColorCode());
        strokePaint.setColor(lineColor);
        halfStrokePaint.setColor(lineColor);
        postInvalidate();
        
        
    }
}
