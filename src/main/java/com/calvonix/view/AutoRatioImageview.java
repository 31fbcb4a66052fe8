/*
 * Sizes an ImageView from one measured side. The other side follows a fixed height-to-width ratio
 * from XML attributes, or the drawable's own proportions when no ratio is set.
 */
package com.calvonix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calvonix.activity.R;

//需要自动调整大小，就用很这个view
public class AutoRatioImageview extends ImageView{
	
	//高度/宽度
	//负数表示按图片原始比例计算
	private float mRatio	= -1.0f;
	
	//宽度or高度优先，0宽度，1高度
	private int mPrefer		= 0;
	
	
	public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AutoRatioImageview(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor reads the styled attributes: index 0 is the ratio and index 1 the
	 * preferred side. The other constructors keep the defaults.
	 */
	public AutoRatioImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
		if(null != array){
			mRatio = array.getFloat(0, -1.0f);
			mPrefer = array.getInt(1, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The sizes are taken as they are, whatever the measure mode.
		int wdefault = MeasureSpec.getSize(widthMeasureSpec);
		int hdefault = MeasureSpec.getSize(heightMeasureSpec);
		
		if(mRatio < 0.0f){
			//mRatio未设置，没有图片时还原父级
			if(null == getDrawable()){
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			int drawableWidth = getDrawable().getIntrinsicWidth();
			int drawableHeight = getDrawable().getIntrinsicHeight();
			// With width preferred, a 200x100 drawable in a 300 px width gets a height of
			// 100*300/200 = 150.
			if(0 == mPrefer){
				setMeasuredDimension(wdefault, drawableHeight * wdefault / drawableWidth);
			}else{
				setMeasuredDimension(drawableWidth * hdefault / drawableHeight, hdefault);
			}
		}else{
			//mRatio非负,根据mPrefer进行计算
			if(mPrefer == 0){
				// With a ratio of 0.5, a 300 px width gives a height of 150; preferring height, a
				// 150 px height gives a width of 300.
				setMeasuredDimension(wdefault, (int)(wdefault * mRatio));
			}else{
				setMeasuredDimension((int)(hdefault / mRatio), hdefault);
			}
		}
	}
}
