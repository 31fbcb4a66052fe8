/*
 * Runs a bitmap job behind a progress dialog: execute2 shows the dialog and starts a new
 * SingleBitmapTask given this helper, while onFinished and onBitmapReady dismiss the dialog and
 * then forward to the ResultListener. Each callback reads the listener when it runs, so
 * setListener must be called before the result arrives.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.evvinia.sdkwallet.R;

public class ProgressHelper {

	public interface ResultListener {
		void onBitmapReady(Bitmap bmp);

		void onFinished();
	}

	protected Context context = null;

	private SingleBitmapTask task = null;

	private boolean progressEnabled = true;

	protected ResultListener listener = null;

	private Dialog progressDialog = null;

	public ProgressHelper(Context context) {
		this.context = context;
		progressDialog = new LoadingDialog2(context, R.style.custom_progress_dialog);
	}

	public void onFinished() {
		if (progressEnabled)
			progressDialog.dismiss();

		if (listener != null)
			listener.onFinished();
	}

	public void onBitmapReady(Bitmap bitmap) {
		if (progressEnabled)
			progressDialog.dismiss();

		if (listener != null)
			listener.onBitmapReady(bitmap);
	}

	public void setListener(ResultListener listen) {
		listener = listen;
	}

	public void execute2(String resId, Activity activity2) {
		if (progressEnabled)
			progressDialog.show();
		try {
			(task = new SingleBitmapTask(this)).execute(resId, activity2);
		} catch (Exception e) {
			progressDialog.dismiss();
		}
	}
}
