package com.evvinia.sdkwallet.liveness.control;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class VoicePrompter {
	private Context context;
	private MediaPlayer audioModule;
	
	public VoicePrompter(Context context) {
		this.context = context;
	}
	
	public void release() {
		if (audioModule != null) {
			audioModule.release();
			audioModule = null;
		}
	}
	
	/**
	 * The player is created on first use and again after release, so release does not end
	 * playback for good.
	 */
	public void playAudio(String name) {
		if (audioModule == null) {
			audioModule = new MediaPlayer();
		}
		// the prompt is the raw resource of that name
		try {
			int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
			audioModule.reset();
			audioModule.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
			audioModule.prepare();
			audioModule.start();
		} catch (Exception e) {
			Log.e("VoicePrompter", "cannot play " + name, e);
		}
	}
	
	/**
	 * After destroy the context is null, and playAudio would pass that null on.
	 */
	public void destroy() {
		release();
		context = null;
	}
}
