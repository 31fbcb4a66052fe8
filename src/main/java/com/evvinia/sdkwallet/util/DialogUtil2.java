/*
 * Builds and shows styled dialogs: an account-opening sheet at the bottom, a scrolling notice, a
 * two-button confirmation with default labels, and a three-option bottom sheet. Each show method
 * inflates a layout into a new Dialog, wires its buttons, sizes its window from the display width
 * and then calls showCurrentDialog. All of them store the dialog in one static field, so only the
 * most recently created dialog is tracked, and every button's dismissCurrentDialog call closes
 * whatever that field holds. Callers learn of taps through the listener interfaces declared here.
 */
package com.evvinia.sdkwallet.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

public class DialogUtil2 {
	private static AlertDialog alertDialog;//显示弹窗
	private static ProgressDialog progressDialog;//显示加载框
	private static DialogUtil2 instance;
	/**
	 * Single shared slot for the dialog built last; each show method overwrites it, and the static
	 * reference keeps that dialog and its Context reachable until the next one replaces it.
	 */
	private static Dialog dialog;//自定义Dialog
	private static View dialogView;
	public interface SureListener{
		public void onSureClick();
	}
	public interface LeftClickListener{
		public void onLeftClick();
	}
	public interface RightClickListener{
		public void onRightClick();
	}
	/**
	 * 开通同华账户展示弹窗
	 */
	public static void showOpenAccountDialog(Context context,final SureListener listener){
		dialog = new Dialog(context,R.style.custom_dialog_lcb_hint);
		View view = LayoutInflater.from(context).inflate(R.layout.tl_dialog_open_tonghua_account_desc, null);
		dialog.setContentView(view);
		// This button only closes the sheet; it does not notify the listener.
		view.findViewById(R.id.tv_sure_use_tonghua_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrentDialog();
			}
		});
		view.findViewById(R.id.tv_set_tonghua_account_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener, so a dialog the listener shows through
				// this class becomes the tracked one and stays open.
				dismissCurrentDialog();
				if (listener != null) {
					listener.onSureClick();
				}
			}
		});
		// Outside taps do not close this sheet; only its two buttons or the back key do.
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		
		dialogWindow.setWindowAnimations(R.style.custom_dialog_out_and_in_style_animation);
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
		LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Full display width; multiplying by 1.0 leaves the value unchanged.
		lp.width = (int)(d.getWidth() * 1.0);
		dialogWindow.setAttributes(lp);
		showCurrentDialog();
	}

	/**
	 * 公告拉板
	 */
	public static void showNoticeDialog(Context context, String content) {
		dialog = new Dialog(context,R.style.custom_dialog_lcb_hint);
		View view = LayoutInflater.from(context).inflate(R.layout.tl_dialog_for_gglb_dialog, null);
		dialog.setContentView(view);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_gglb_content);
		// Lets long notice text scroll inside the TextView once it reaches the max height set
		// below.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvContent.setText(content);
		view.findViewById(R.id.tv_gglb_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrentDialog();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
		LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// 70% of the display width, e.g. 756px on a 1080px-wide screen.
		lp.width = (int)(d.getWidth() * 0.7);
		dialogWindow.setAttributes(lp);
		// Caps the text height in proportion to the dialog width: with lp.width 756, 756*777/183
		// in integer arithmetic gives 3209px.
		tvContent.setMaxHeight(lp.width*777/183);
		showCurrentDialog();
	}

	/**
	 * 认购确认弹窗（内容加左右两个按钮，为空时使用默认文字）
	 */
	public static void showSubscribeDialog(Context context, String content, String left, String right, LeftClickListener leftListener,
										   RightClickListener rightListener) {
		dialog = new Dialog(context,R.style.custom_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.tl_dialog_for_subscribe_debenture, null);
		dialog.setContentView(view);
		TextView tvContent = (TextView)view.findViewById(R.id.tv_dialog_content);
		TextView tvLeft = (TextView) view.findViewById(R.id.tv_dialog_left_content);
		TextView tvRight = (TextView)view.findViewById(R.id.tv_dialog_right_content);
		// Empty or null strings fall back to the default labels, so a caller may pass null for any
		// of the three texts.
		if(TextUtils.isEmpty(content)){
			content = "内容";
		}
		if(TextUtils.isEmpty(left)){
			left = "取消";
		}
		if(TextUtils.isEmpty(right)){
			right = "确定";
		}
		tvContent.setText(content);
		tvLeft.setText(left);
		tvRight.setText(right);

		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As in the account sheet, dismissing first lets a dialog opened by the callback
				// stay open as the tracked one.
				dismissCurrentDialog();
				if (leftListener != null) {
					leftListener.onLeftClick();
				}
			}
		});

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrentDialog();
				if (rightListener != null) {
					rightListener.onRightClick();
				}
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
		LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = (int)(d.getWidth() * 0.7);
		dialogWindow.setAttributes(lp);
		showCurrentDialog();
	}

	/**
	 * The three labels fill the rows in order and map to onFirstChoice, onSecondChoice and
	 * onThirdChoice; with a null listener a tap just closes the sheet.
	 */
	public static void showSexChoiceDialog(Context context, String str1,
			String str2, String str3,final OptionDialogListener l) {
		dialog = new Dialog(context,R.style.custom_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.tl_dialog_for_choose_sex, null);
		dialog.setContentView(view);
		TextView tv1 = (TextView) view.findViewById(R.id.tv_line1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv_line2);
		TextView tv3 = (TextView) view.findViewById(R.id.tv_line3);
		tv1.setText(str1);
		tv2.setText(str2);
		tv3.setText(str3);
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the listener runs before dismissCurrentDialog, which then closes whatever
				// dialog the static field holds at that moment.
				if (l != null) {
					l.onFirstChoice();
				}
				dismissCurrentDialog();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l != null) {
					l.onSecondChoice();
				}
				dismissCurrentDialog();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l != null) {
					l.onThirdChoice();
				}
				dismissCurrentDialog();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
		LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = d.getWidth() * 1;
		dialogWindow.setAttributes(lp);
		showCurrentDialog();
	}

	/**
	 * Callbacks for the three rows of showSexChoiceDialog, one for each row.
	 */
	public interface OptionDialogListener{
		public void onFirstChoice();
		public void onSecondChoice();
		public void onThirdChoice();
	}

	/**
	 * 提交时的选择账户
	 */
	public static interface OnStyleSelectedListener {
		/**
		 * Delivers the selected AccountsInfoVo together with its whichIndexClicked value.
		 */
		void onAccountSelected(AccountsInfoVo accountsInfoVo, int whichIndexClicked);
	}

	private static void showCurrentDialog(){
		// The isShowing check makes a repeated call harmless while the dialog is already visible.
		if(dialog!=null && !dialog.isShowing()){
			dialog.show();
		}
	}
	
	private static void dismissCurrentDialog(){
		// The null and isShowing checks make this a no-op when no dialog has been built or it is
		// already closed.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
