/*
 * Starts another activity from the given one with an explicit Intent, optionally passing a boolean
 * under the CONFIG.ISFAKEBODY extra key. Each launch is followed by a request for garbage
 * collection.
 */
package com.calvonix.util;

import android.app.Activity;
import android.content.Intent;

/** 
 * 文件描述：Activity工厂类
 */
public class ActivityFactory {

	/**
	 * Activity跳转(过渡)
	 * @param oldActivity
	 * @param newActivity
	 */
	public static void startActivity(Activity oldActivity,
			Class<? extends Activity> newActivity) {
		Intent intent = new Intent();
		intent.setClass(oldActivity, newActivity);
		oldActivity.startActivity(intent);
		System.gc();
	}

	
	/**
	 * This overload is the only one that sets the extra, so the two-argument form leaves it
	 * absent.
	 */
	public static void startActivity(Activity oldActivity,
			Class<? extends Activity> newActivity,boolean isFakeBody) {
		Intent intent = new Intent();
		intent.putExtra(IConents.CONFIG.ISFAKEBODY, isFakeBody);
		intent.setClass(oldActivity, newActivity);
		oldActivity.startActivity(intent);
		System.gc();
	}

}
