/*
 * Adapts Activity.finish() to a dialog cancel, a dialog button click and a plain Runnable, so one
 * object can close the given activity from any of these callbacks; TimeoutTimer schedules it as
 * its timeout task.
 */
package com.evvinia.sdkwallet.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinisher implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable{
	private final Activity activity;
	
	public ActivityFinisher(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		run();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		run();
	}

	@Override
	public void run() {
		activity.finish();
	}
}
