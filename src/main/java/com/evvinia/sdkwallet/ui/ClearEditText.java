/*
 * Text field that shows a clear icon as its right compound drawable only while it is focused and
 * not empty; lifting a finger over that icon empties the field. The icon is the right drawable set
 * in XML, or a default resource scaled to 240 by 240 pixels. The field registers itself as its own
 * focus listener and text watcher, and both routes call setClearIconVisible. Any later
 * setOnFocusChangeListener call replaces this focus handling.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.QrCodeUtils;

/**
 * 带清除功能的输入框
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	private Drawable clearIcon; // 清除按钮图标

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attr) {
		this(context, attr, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attr, int style) {
		super(context, attr, style);

		initClearIcon();
	}
	
	/**
	 * 缩放Drawable
	 * @param drawable 要缩放的
	 * @param newWidth 新的宽
	 * @param newHeight 新的高
	 * @return 缩放之后的图片的Drawable
	 */
	private Drawable scaleDrawable(Drawable drawable, int newWidth, int newHeight) {
		// The scale factor on each axis is the target size over the intrinsic size, e.g. a 48 px
		// icon scaled to 240 gets a factor of 5. The drawable needs a positive intrinsic size for
		// this to be meaningful.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		
		Bitmap oldBitmap = QrCodeUtils.drawableToBitmap(drawable);
		
		//计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		//取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		//得到新的图片 
		Bitmap newbm = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);

		return new BitmapDrawable(null, newbm);
	}

	private void initClearIcon() {
		//获取EditText右侧的图片
		//getCompoundDrawables()返回值中下标0,1,2,3分别是left,top,right,bottom。
		clearIcon = getCompoundDrawables()[2];

		// 右侧没有设置图片时，使用默认图标并缩放
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.com_icon_error);
			clearIcon = scaleDrawable(clearIcon, 240, 240);
		}

		// setCompoundDrawables uses the drawable's existing bounds, so without this call the icon
		// would have no size and would not appear.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight()); // 设置边界

		//  默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Gaining focus shows the icon only when there is text to clear.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 在EditText右内边距范围内抬起手指时清除文本
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the currently attached right drawable counts, so a tap clears the field only while
		// the icon is showing.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {//手指抬起
				//EditText的右内边距的范围
				boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {// 点在该区域内，进行清除操作
					// Emptying the text fires onTextChanged, which then hides the icon.
					this.setText("");
				}
			}

		}
		// The event always continues to EditText, so cursor and focus handling still happen.
		return super.onTouchEvent(event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs whether or not the field is focused, so setting text on an unfocused field
		// also shows the icon.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		// Only the right slot changes; the left, top and bottom drawables are passed back
		// unchanged.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

}
