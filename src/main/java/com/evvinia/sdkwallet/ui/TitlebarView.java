/*
 * A shared title bar that inflates a layout named in a static TitlebarConfig and finds its bar,
 * left button, right button and title text by view ids held in that config. setConfig must run
 * before any TitlebarView is built, or init throws. Once a config is set, later setConfig calls
 * are ignored. After inflating, init wires both buttons to the activity's back action and applies
 * colours, sizes and a back icon from AppConfig.resourceParams, each only when it is non-zero. The
 * setters return this so calls can be chained.
 */
package com.evvinia.sdkwallet.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.model2.AppConfig;

/**
 * 应用通用标题栏, 方便使用
 * 
 */
public class TitlebarView extends RelativeLayout {

	/**
	 * Shared by every instance. It is set through setConfig and, once set, is not replaced.
	 */
	private static TitlebarConfig config;

	private Button leftBtn;
	private Context context;
	private View titleBar;
	private TextView titleView;
	private Button rightBtn;

	public TitlebarView(Context context) {
		super(context);
		init(context);

	}

	private void init(Context context) {
		Log.d("TitlebarView", "TitlebarView init");
		
		if (config == null) {
			throw new IllegalArgumentException("请检查是否在Application里面配置TitlebarView，或者您的Application类有没有在AndroidManifest文件中配置?");
		}
		this.context = context;
		//添加对应的布局视图
		inflate(context, config.getLayoutId(), this);

		//查找标题栏视图
		titleBar = findViewById(config.backgroundResId);
		// Below KitKat the bar takes the configured height and loses its padding.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			titleBar.getLayoutParams().height=config.getTitleHeight2();
			titleBar.setPadding(0,0,0,0);
		}
		// These three getters return, in turn, the view ids of the left button, the right button
		// and the title text.
		leftBtn = (Button) titleBar.findViewById(config.getTextColorResId());
		rightBtn = (Button) titleBar.findViewById(config.getTextSize());
		titleView = (TextView) titleBar.findViewById(config.getBackDrawableId());

		// 最后设置默认的按钮动作
		if (context instanceof Activity) {
			// Both buttons call onBackPressed, but only when the context is an Activity.
			// getLeftBtn and getRightBtn expose the buttons so these listeners can be replaced.
			leftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) TitlebarView.this.context).onBackPressed(); // 用户可以自己重写回退方法
				}
			});
			rightBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) TitlebarView.this.context).onBackPressed(); // 用户可以自己重写回退方法
				}
			});
		}
		if(AppConfig.resourceParams!=null){
			if(AppConfig.resourceParams.getTitleBarBgResId()!=0)
			setBackgroundRes(AppConfig.resourceParams.getTitleBarBgResId());
			if(AppConfig.resourceParams.getTitleTextColorId()!=0)
			setTitleColor(AppConfig.resourceParams.getTitleTextColorId());
			if(AppConfig.resourceParams.getTitleTextSize()!=0)
			setTitleSize(AppConfig.resourceParams.getTitleTextUnit(),AppConfig.resourceParams.getTitleTextSize());
			if(AppConfig.resourceParams.getBackBgDrawableId()!=0){
				Drawable drawable= context.getResources().getDrawable(AppConfig.resourceParams.getBackBgDrawableId());
				// Compound drawables need bounds before they draw, so the drawable's minimum width
				// and height are used.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				leftBtn.setCompoundDrawables(drawable,null,null,null);
			}
		}
	}

	public static class TitlebarConfig {

		// 当前标题栏的背景
		private Integer backgroundResId;
		// 当前标题栏的布局
		private Integer layoutId;
		// 标题高度
		private Integer titleHeight;
		// 左侧按钮的视图ID
		private Integer textColorResId;
		// 右侧按钮的视图ID
		private Integer textSize;
		// 标题文字的视图ID
		private Integer backDrawableId;


		public void setBackgroundResId(int backgroundResId) {
			this.backgroundResId = backgroundResId;
		}

		public Integer getLayoutId() {
			return layoutId;
		}

		public void setLayoutId(Integer layoutId) {
			this.layoutId = layoutId;
		}

		public Integer getTitleHeight2() {
			return titleHeight;
		}

		public void setTitleHeight(Integer titleHeight) {
			this.titleHeight = titleHeight;
		}

		public Integer getTextColorResId() {
			return textColorResId;
		}

		public void setTextColorResId(Integer textColorResId) {
			this.textColorResId = textColorResId;
		}

		public Integer getTextSize() {
			return textSize;
		}

		public void setTextSize(Integer textSize) {
			this.textSize = textSize;
		}

		public Integer getBackDrawableId() {
			return backDrawableId;
		}

		public void setBackDrawableId(Integer backDrawableId) {
			this.backDrawableId = backDrawableId;
		}
	}

	/**
	 * 设置整个TitlebarView的配置
	 * 
	 * @param titlebarConfig
	 */
	public static void setConfig(TitlebarConfig titlebarConfig) {
		// The first config wins. A later call returns before the null check, so even null is
		// accepted once a config exists.
		if (config != null) {
			return;
		}
		if (titlebarConfig == null) {
			throw new IllegalArgumentException("The titlebarConfig con not bu null");
		}
		config = titlebarConfig;
	}

	/**
	 * 设置标题内容
	 * 
	 * @param resId
	 */
	public TitlebarView setTitleResId(int resId) {
		titleView.setText(context.getString(resId));
		return this;
	}

	public TitlebarView setTitleSize(int unit, float size2) {
		// -100 means no unit is given, so setTextSize(float) is used, which sizes the text in
		// scaled pixels.
		if (unit == -100) {
			titleView.setTextSize(size2);
		} else {
			titleView.setTextSize(unit, size2);
		}
		return this;
	}

	/**
	 * 显示标题
	 * 
	 * @param strTitle
	 */
	public TitlebarView setTitle(String strTitle) {
		titleView.setText(strTitle);
		return this;
	}
	
	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 */
	public TitlebarView setTitleColor(int color){
		// color is a colour resource id, resolved through the context's resources.
		titleView.setTextColor(context.getResources().getColor(color));
		return this;
	}
	
	public TitlebarView setBackgroundRes(int backgroundRes){
		// -1 clears the bar's background instead of loading a resource.
		if(backgroundRes!=-1)
			titleBar.setBackgroundResource(backgroundRes);
		else
			titleBar.setBackgroundDrawable(null);
		return this;
	}
	
	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getRightBtn(){
		return rightBtn;
	}
	
	public TextView getTextView() {
		return titleView;
	}

	/**
	 * Returns 0 when no config has been set.
	 */
	public int getTitleHeight(){
		if(config!=null)
			return config.getTitleHeight2();
		return 0;
	}


	public TextView getTitleView() {
		return titleView;
	}
}
