/*
 * A non-cancelable progress dialog that plays a frame animation from its own layout. show catches
 * any exception from the window and prints the trace instead of letting it propagate.
 */
package com.evvinia.sdkwallet.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.evvinia.sdkwallet.R;

public class LoadingDialog2 extends AlertDialog {
	private ImageView spinner;
	private Context context = null;

	public LoadingDialog2(Context context, int theme) {
		super(context);
		this.context = context;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_progress);
		spinner = (ImageView) findViewById(R.id.iv_loading_point);
		// The layout's image must carry an AnimationDrawable, or this cast fails when the dialog
		// is created.
		AnimationDrawable drawable = (AnimationDrawable) spinner.getDrawable();
		drawable.start();

		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});

		// Back presses and outside touches do not cancel the dialog, so it closes only through
		// dismiss.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
