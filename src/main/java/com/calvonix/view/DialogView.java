/*
 * Builds a non-cancelable message dialog whose style, layout and child views are all looked up by
 * name through the shared MResource. The setters fill in the title and up to three message lines,
 * and tapping the right-hand text view closes the dialog.
 */
package com.calvonix.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvonix.utils.MResource;

/**
 * 提示对话框
 */
public class DialogView extends Dialog{
	private TextView tv_dialog_right,tv_dialog_message,tv_dialog_message1,tv_dialog_message2,tv_dialog_title;
	
	//资源
	private MResource mResource;
	

	public DialogView(Context context) {
		// The style id has to be resolved before super runs, so the shared instance is obtained
		// inline.
		super(context,MResource.initMResource(context).getStyleIdByName("zt_open_dialogstyle"));
		mResource = MResource.initMResource(context);
		this.setContentView(mResource.getLayoutIdByName("zt_open_dialog"));
		
		tv_dialog_message = (TextView) this.findViewById(mResource.getIdByName("tv_dialog_message"));
		tv_dialog_message1 = (TextView) this.findViewById(mResource.getIdByName("tv_dialog_message1"));
		tv_dialog_message2 = (TextView) this.findViewById(mResource.getIdByName("tv_dialog_message2"));
		tv_dialog_right = (TextView) this.findViewById(mResource.getIdByName("tv_dialog_right"));
		tv_dialog_title = (TextView) this.findViewById(mResource.getIdByName("tv_dialog_title"));
		
		
		tv_dialog_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The back key and outside touches do not close the dialog; only the right view or a
		// caller's dismiss does.
		this.setCancelable(false);
		this.dismiss();
	}
	
	public TextView getRightView(){
		return tv_dialog_right;
	}
	
	public TextView getTv_dialog_message(){
		return tv_dialog_message;
	}
	
	public TextView getTv_dialog_title(){
		return tv_dialog_title;
	}
	
	public void setMessage(String msg){
		// Null or empty text leaves the current message in place.
		if(!TextUtils.isEmpty(msg)){
			tv_dialog_message.setText(msg);
		}
	}
	
	/**设置第二行内容*/
	public void setMessage1(String msg){
		// Once shown, the line stays visible even if later calls pass empty text.
		if(!TextUtils.isEmpty(msg)){
			tv_dialog_message1.setVisibility(View.VISIBLE);
			tv_dialog_message1.setText(msg);
		}
	}
	/**设置第三行内容*/
	public void setMessage2(String msg){
		if(!TextUtils.isEmpty(msg)){
			tv_dialog_message2.setVisibility(View.VISIBLE);
			tv_dialog_message2.setText(msg);
		}
	}
	
	public void setTile(String title){
		// Unlike the message setters, this shows the title even for null or empty text.
		tv_dialog_title.setVisibility(View.VISIBLE);
		tv_dialog_title.setText(title);
	}

	
	

}
