/*
 * Builds and shows the SDK's styled dialogs from one Dialog per helper: each show method inflates
 * a layout, fills its texts, wires its buttons, sizes the window and then calls show(). A static
 * showing flag plus a weak reference to the last shown dialog let the constructor refuse a second
 * dialog while one is still on screen. A refused helper keeps a null dialog and context, so all of
 * its show calls do nothing. Every button handler dismisses first and only then calls its
 * listener, so a listener may open a fresh DialogHelper.
 */
package com.evvinia.sdkwallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 通用的对话框
 */
public class DialogHelper {
	/**
	 * Stays null when the constructor returns early; every show method checks it before touching
	 * any view.
	 */
	private Dialog dialog = null;
	private Context context;
	/**
	 * Shared by all helpers: set by the show listener and cleared by dismiss() or the dismiss
	 * listener. It is public, so other code can read or reset it.
	 */
	public static boolean showing = false;

	/**
	 * Weak, so a shown dialog and the Context it holds can still be collected; a cleared reference
	 * counts as not attached.
	 */
	private static WeakReference<Dialog> showingDialog;

	/**
	 * True only if the last shown dialog is reachable, reports isShowing, has a window and that
	 * window's decor view holds a window token. A dialog whose screen went away without a dismiss
	 * fails this test, so a stale flag is overridden.
	 */
	private static boolean isShowingDialogAttached() {
		Dialog d = showingDialog == null ? null : showingDialog.get();
		return d != null && d.isShowing() && d.getWindow() != null
				&& d.getWindow().getDecorView().getWindowToken() != null;
	}

	public DialogHelper(Context context) {
		// Blocks only while the flag is set and the tracked dialog is attached; otherwise a flag
		// left true by a lost dialog is cleared so later checks start fresh.
		if (showing && isShowingDialogAttached()) return;
		showing = false;

		this.context = context;
		dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialogInterface) {
				showing = true;
				showingDialog = new WeakReference<Dialog>(dialog);
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				showing = false;
			}
		});
	}

	/**
	 * One-call alert with no titles, the message and a single confirm button whose click only
	 * dismisses. Nothing appears if the context is null or another dialog is still showing.
	 */
	public static void showMessage(Context context, String message) {
		if (context == null) return;
		DialogHelper helper = new DialogHelper(context);
		helper.showOnlyButtonDialog("", "", message, "确认", null);
	}

	/**
	 * Window of the last dialog sized by this helper; rewritten by each show method.
	 */
	private Window window;

	/**
	 * Makes the dialog modal, so taps outside and the back key don't close it and only its buttons
	 * or dismiss() end it. Width becomes 80% of the display width, e.g. 1080 px gives (int)(1080 *
	 * 0.8) = 864 px; height is left to the layout.
	 */
	private void setupWindow(boolean isCenterPostion, boolean isHeightWrapContent) {
		if (dialog != null && !"".equals(dialog)) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			window = dialog.getWindow();
			Display d = window.getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (d.getWidth() * 0.8);
			window.setAttributes(lp);

		}
	}

	/**
	 * The context check keeps a refused helper, which never got a context, from showing anything.
	 */
	public void show() {
		if (dialog != null && !"".equals(dialog) && context != null) {
			dialog.show();
		}
	}

	public interface DoubleButtonListener {
		public void onLeftBtnListener();

		public void onRightBtnListener();

	}

	public interface OkListener {
		public void onOkListener();
	}

	/**
	 * Fixed two-button layout with no texts to set: cancel reports onLeftBtnListener and ok
	 * reports onRightBtnListener, each after dismissing; with a null listener the buttons only
	 * dismiss.
	 */
	public void showDoubleButtonDialog(final DoubleButtonListener listener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.tl_dialog_double_btn_for_dlje, null);

			dialog.setContentView(v);

			Button alert_cancel_btn = (Button) v.findViewById(R.id.alert_cancel_btn);
			Button alert_ok_btn = (Button) v.findViewById(R.id.alert_ok_btn);

			alert_cancel_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onLeftBtnListener();
				}
			});

			alert_ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onRightBtnListener();
				}
			});
			setupWindow(false, false);
			show();
		}
	}

	/**
	 * Result dialog with one confirm button; type 1 picks the success icon and any other value the
	 * failure icon. It sizes the window itself, centered, non-cancellable, at 80% of display
	 * width. okListener must be non-null because the click calls it without a check.
	 */
	public void showChangePhoneResult(final OkListener okListener, int type, String msg) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.dialog_for_change_bank_phone, null);

			dialog.setContentView(v);
			v.findViewById(R.id.dialog_sure).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					okListener.onOkListener();
				}
			});
			TextView tvMsg = (TextView) v.findViewById(R.id.change_phone_result_msg);
			ImageView img = (ImageView) v.findViewById(R.id.change_phone_result_state);
			tvMsg.setText(msg);
			img.setImageResource(type == 1 ? R.drawable.change_phone_success_iocn : R.drawable.chang_phone_faliled_icon);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			Display d = window.getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams p = window.getAttributes();
			p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
			window.setAttributes(p);
			show();
		}
	}

	/**
	 * Bottom sheet spanning the full display width; the phone is shown in parentheses, so X
	 * displays as (X). Cancel only dismisses, the phone row calls onLeftBtnListener and the
	 * bankcard row onRightBtnListener, so listener must be non-null.
	 */
	public void showChangePhoneAndBankcard(String phone, final DoubleButtonListener listener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.dialog_for_change_phone_and_bankcard, null);

			dialog.setContentView(v);
			v.findViewById(R.id.dialog_cancel).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			v.findViewById(R.id.dialog_change_phone_layout).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					listener.onLeftBtnListener();
				}
			});
			v.findViewById(R.id.dialog_change_bankcard).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					listener.onRightBtnListener();
				}
			});
			TextView tvPhone = (TextView) v.findViewById(R.id.dialog_reverse_phone);
			tvPhone.setText("(" + phone + ")");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			Display d = window.getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams p = window.getAttributes();
			p.width = d.getWidth();
			window.setAttributes(p);
			show();
		}
	}

	/**
	 * Single-button layout showing content; the commit text dismisses, then calls okListener when
	 * one is given.
	 */
	public void showSingleButton(String content, final OkListener okListener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.tl_dialog_single_btn_for_dlje, null);

			dialog.setContentView(v);
			TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
			TextView tv_commit = (TextView) v.findViewById(R.id.tv_commit);

			tv_content.setText(content);
			tv_commit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (okListener != null)
						okListener.onOkListener();
				}
			});
			setupWindow(false, false);
			show();
		}
	}

	/**
	 * These wrappers pass empty strings for missing titles, which hides those views, and false for
	 * both window flags. Here the title argument becomes the button label, not a heading.
	 */
	public void showOkDialog(String message, String title, OkListener listener) {
		showOnlyButton("", "", message, title, false, false, listener);
	}

	/**
	 * Arguments pass through by position, so okButtonText fills showDoubleButton's
	 * cancelButtonText and labels the left button (onLeftBtnListener), while cancelButtonText
	 * labels the right one.
	 */
	public void showDoubleDialog(String msg, String okButtonText, String cancelButtonText, DoubleButtonListener listener) {
		showDoubleButton("", "", msg, false, false, okButtonText, cancelButtonText, listener);
	}

	/**
	 * text becomes the visible heading and title the button label.
	 */
	public void showOkDialogWithText(String text, String message, String title, OkListener listener) {
		showOnlyButton(text, "", message, title, false, false, listener);
	}

	/**
	 * title shows as the heading; as in showDoubleDialog, okButtonText labels the left button and
	 * cancelButtonText the right one.
	 */
	public void showDoubleDialogWithTitles(String title, String message, String okButtonText, String cancelButtonText,
			DoubleButtonListener listener) {
		showDoubleButton(title, "", message, false, false, okButtonText, cancelButtonText, listener);
	}

	public void showOnlyButtonDialog(String title, String secondTitle, String msg, String buttonText, OkListener listener) {
		showOnlyButton(title, secondTitle, msg, buttonText, false, false, listener);
	}

	public void showDoubleDialogWithTwoTitles(String title, String secondTitle, String message, String okButtonText,
			String cancelButtonText, DoubleButtonListener listener) {
		showDoubleButton(title, secondTitle, message, false, false, okButtonText, cancelButtonText, listener);
	}

	/**
	 * Shared body of the single-button dialogs. A title view is set to GONE, taking no space, when
	 * StringUtils2.isEmpty reports it empty, and a long message scrolls inside its view. Calling
	 * this again on the same helper replaces the content of the same dialog.
	 */
	public void showOnlyButton(String title, String secondTitle, String msg, String buttonText, boolean isCenterPostion,
			boolean isHeightWrapContent, final OkListener listener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.dialog_only_btn, null);

			dialog.setContentView(v);
			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			TextView tv_second_title = (TextView) v.findViewById(R.id.tv_second_title);
			TextView tv_hint = (TextView) v.findViewById(R.id.toast_tv_hint);
			Button alert_ok_btn = (Button) v.findViewById(R.id.alert_ok_btn);

			tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());

			if (StringUtils2.isEmpty(title)) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(title);
			}

			if (StringUtils2.isEmpty(secondTitle)) {
				tv_second_title.setVisibility(View.GONE);
			} else {
				tv_second_title.setVisibility(View.VISIBLE);
				tv_second_title.setText(secondTitle);
			}

			tv_hint.setText(msg);
			alert_ok_btn.setText(buttonText);
			alert_ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onOkListener();
				}
			});
			setupWindow(isCenterPostion, isHeightWrapContent);
			show();
		}
	}

	/**
	 * Like showOnlyButton with two buttons: cancelButtonText labels the left button, which reports
	 * onLeftBtnListener, and okButtonText the right one, which reports onRightBtnListener.
	 */
	public void showDoubleButton(String title, String secondTitle, String msg, boolean isCenterPostion,
			boolean isHeightWrapContent, String cancelButtonText, String okButtonText, final DoubleButtonListener listener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.dialog_double_btn, null);

			dialog.setContentView(v);
			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			TextView tv_second_title = (TextView) v.findViewById(R.id.tv_second_title);
			TextView tv_hint = (TextView) v.findViewById(R.id.toast_tv_hint);
			Button alert_cancel_btn = (Button) v.findViewById(R.id.alert_cancel_btn);
			Button alert_ok_btn = (Button) v.findViewById(R.id.alert_ok_btn);

			tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());

			if (StringUtils2.isEmpty(title)) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(title);
			}

			if (StringUtils2.isEmpty(secondTitle)) {
				tv_second_title.setVisibility(View.GONE);
			} else {
				tv_second_title.setVisibility(View.VISIBLE);
				tv_second_title.setText(secondTitle);
			}

			tv_hint.setText(msg);
			alert_cancel_btn.setText(cancelButtonText);
			alert_ok_btn.setText(okButtonText);

			alert_cancel_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onLeftBtnListener();
				}
			});

			alert_ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onRightBtnListener();
				}
			});

			setupWindow(isCenterPostion, isHeightWrapContent);
			show();
		}
	}

	/**
	 * Risk dialog with both buttons enabled; isShowClose decides whether the close icon appears.
	 */
	public void showRiskDialog(String title, boolean isShowClose, String msg, String cancelButtonText, String okButtonText,
			final DoubleButtonListener listener) {
		showRiskDoubleButton(title, isShowClose, msg, cancelButtonText, true, okButtonText, true, listener);
	}

	/**
	 * A disabled button can't be clicked and is drawn in the hint colour instead of the button
	 * colour. A hidden close icon is INVISIBLE rather than GONE, so it keeps its space; when
	 * shown, it only dismisses and reports nothing to listener.
	 */
	public void showRiskDoubleButton(String title, boolean isShowClose, String msg, String cancelButtonText,
			boolean isCancelEnable, String okButtonText, boolean isOkEnable, final DoubleButtonListener listener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.dialog_risk_double_btn, null);

			dialog.setContentView(v);
			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			TextView tv_hint = (TextView) v.findViewById(R.id.toast_tv_hint);
			Button alert_cancel_btn = (Button) v.findViewById(R.id.alert_cancel_btn);
			Button alert_ok_btn = (Button) v.findViewById(R.id.alert_ok_btn);
			ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);

			tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());

			if (StringUtils2.isEmpty(title)) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(title);
			}

			tv_hint.setText(msg);
			alert_cancel_btn.setText(cancelButtonText);
			alert_cancel_btn.setEnabled(isCancelEnable);
			alert_cancel_btn.setTextColor(ContextCompat.getColor(context,
					isCancelEnable ? R.color.alert_btn_color : R.color.text_color_hint));
			alert_ok_btn.setText(okButtonText);
			alert_ok_btn.setEnabled(isOkEnable);
			alert_ok_btn.setTextColor(ContextCompat.getColor(context, isOkEnable ? R.color.alert_btn_color : R.color.text_color_hint));

			if (isShowClose) {
				iv_close.setVisibility(View.VISIBLE);
				iv_close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
			} else {
				iv_close.setVisibility(View.INVISIBLE);
			}

			alert_cancel_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onLeftBtnListener();
				}
			});

			alert_ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onRightBtnListener();
				}
			});

			// dialog 固定宽度
			setupWindow(false, true);
			show();
		}
	}

	/**
	 * Clears the shared flag at once rather than waiting for the dismiss listener, so a listener
	 * called right after sees no dialog showing. The flag is only touched when this dialog is
	 * still on screen.
	 */
	public void dismiss() {
		if (dialog != null && !"".equals(dialog) && context != null) {
			if (dialog.isShowing())
				showing = false;
			dialog.dismiss();
		}
	}

	/**
	 * Same steps as showOnlyButton but inflates tl_dialog_only_btn_left_order, which must provide
	 * the same four view ids.
	 */
	public void showLeftOrderOkDialog(String title, String secondTitle, String msg, String buttonText, boolean isCenterPostion,
			boolean isHeightWrapContent, final OkListener listener) {
		if (dialog != null && !"".equals(dialog)) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View v = factory.inflate(R.layout.tl_dialog_only_btn_left_order, null);

			dialog.setContentView(v);
			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			TextView tv_second_title = (TextView) v.findViewById(R.id.tv_second_title);
			TextView tv_hint = (TextView) v.findViewById(R.id.toast_tv_hint);
			Button alert_ok_btn = (Button) v.findViewById(R.id.alert_ok_btn);

			tv_hint.setMovementMethod(ScrollingMovementMethod.getInstance());

			if (StringUtils2.isEmpty(title)) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(title);
			}

			if (StringUtils2.isEmpty(secondTitle)) {
				tv_second_title.setVisibility(View.GONE);
			} else {
				tv_second_title.setVisibility(View.VISIBLE);
				tv_second_title.setText(secondTitle);
			}

			tv_hint.setText(msg);
			alert_ok_btn.setText(buttonText);
			alert_ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
					if (listener != null)
						listener.onOkListener();
				}
			});
			setupWindow(isCenterPostion, isHeightWrapContent);
			show();
		}
	}

}
