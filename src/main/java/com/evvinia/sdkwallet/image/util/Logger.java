/*
 * Writes messages to the Android log under ImageLoader.TAG at debug, warn or error level. Every
 * call goes through one method, which the static muted flag can silence.
 */
package com.evvinia.sdkwallet.image.util;

import android.util.Log;

import com.evvinia.sdkwallet.image.core.ImageLoader;

public final class Logger {
	private static volatile boolean muted = false;
	
	private static void log(int logLevel, Throwable e, String message, Object... args) {
		if (muted) {
			return;
		}
		
		// Formatting happens only when arguments are given, so a message containing '%' logged
		// without arguments is printed as it is.
		if (args.length > 0) {
			message = String.format(message, args);
		}
		
		// With a throwable, a null message becomes the throwable's message text, and its stack
		// trace is appended on a new line.
		if (e != null) {
			if (message == null) {
				message = e.getMessage();
			}
			message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(e));
		}
		
		Log.println(logLevel, ImageLoader.TAG, message);
	}
	
	public static void debug(String message, Object... args) {
		log(Log.DEBUG, null, message, args);
	}
	
	public static void error(Throwable e) {
		log(Log.ERROR, e, null);
	}
	
	public static void warn(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}
	
	public static void errorMessage(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}
}
