/*
 * Provides a header bar inflated from a named layout. Its back image finishes the hosting
 * activity, and its centre title comes from an XML attribute or is set later from code.
 */
package com.calvonix.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonix.utils.MResource;

/**
 * 头部信息
 */
public class HeadView extends LinearLayout {
	//页面元素
	private TextView tv_headerView;
	private ImageView iv_back;
	
	//视图
	private ViewGroup group;
	
	//资源
	private MResource mResource;
	
	public HeadView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mResource = MResource.initMResource(context);
		// The layout is inflated without a parent, then added as this layout's only child.
		group = (ViewGroup) LayoutInflater.from(context).inflate(
				mResource.getLayoutIdByName("zt_open_headview"), null);
		iv_back = (ImageView) group.findViewById(mResource.getIdByName("iv_back"));
		tv_headerView = (TextView) group.findViewById(mResource.getIdByName("tv_headerView"));
		
		//监听
		iv_back.setOnClickListener(new OnClickListener() {
			
			// The context is cast to Activity, so this view must be created with an activity
			// context.
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
		
		addView(group);
		//设置属性
		TypedArray arrayTypedArray = context.obtainStyledAttributes(attrs,
				MResource.getStyleableArray(context, "zt_open_headview_attrs"));
		// The styleable array is fetched by reflection on R, and the attribute index is found by a
		// name lookup through MResource.
		if(arrayTypedArray.hasValue(mResource.getStyleIdByName("styleable.zt_open_headview_attrs_midtext"))){
			tv_headerView.setText(arrayTypedArray.getText(mResource.getStyleIdByName("styleable.zt_open_headview_attrs_midtext")));
			// A title equal to this fixed text hides the back button.
			if(tv_headerView.getText().toString().equals("认证完成")){
				iv_back.setVisibility(GONE);
			}
		}
		// The TypedArray is recycled once its values have been read.
		arrayTypedArray.recycle();
	}

	public void setMidText(String text){
		// Null or empty text keeps the current title.
		if(!TextUtils.isEmpty(text)){
			tv_headerView.setText(text);
		}
	}

}
