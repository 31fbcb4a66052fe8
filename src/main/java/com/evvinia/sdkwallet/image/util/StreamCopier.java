/*
 * Copies an input stream into an output stream in fixed-size chunks and reports progress to an
 * optional callback that may stop the copy. Neither stream is closed by the copy methods. The
 * total comes from available(), so progress is an estimate.
 */
package com.evvinia.sdkwallet.image.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
	public static interface ProgressCallback {
		boolean onProgress(int completed, int total);
	}
	
	public static void closeQuietly(Closeable closeable) {
		try {
			// Any Exception, including one caused by a null argument, is swallowed.
			closeable.close();
		} catch (Exception e) {
			// ignore
		}
	}
	
	private static boolean shouldCancel(ProgressCallback callback, int completed, int total) {
		if (callback != null) {
			// A false from the callback cancels only while the total is unknown or less than 75%
			// is done: with a total of 1000 and 800 copied, 80% is done, so copying continues.
			return !callback.onProgress(completed, total) && (total <= 0 || (completed * 100 / total) < 75);
		} else {
			return false;
		}
	}
	
	public static boolean copy(InputStream is, OutputStream os, ProgressCallback callback) throws IOException {
		return copy(is, os, callback, 32 * 1024);
	}
	
	public static boolean copy(InputStream is, OutputStream os, ProgressCallback callback, int bufferSize) throws IOException {
		int total = is.available();
		byte[] buffer = new byte[bufferSize];
		
		// The callback sees 0 before any byte is read and can cancel at that point; copy returns
		// false when cancelled and true when the input reaches its end.
		if (shouldCancel(callback, 0, total)) {
			return false;
		}
		
		int copied = 0;
		int read;
		while ((read = is.read(buffer, 0, bufferSize)) != -1) {
			os.write(buffer, 0, read);
			copied += read;
			if (shouldCancel(callback, copied, total)) {
				return false;
			}
		}
		
		return true;
	}
}
