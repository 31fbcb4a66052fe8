package com.evvinia.sdkwallet.liveness.control;

import android.content.Context;

import com.oliveapp.face.livenessdetectionviewsdk.utils.AudioModule;

public class VoicePrompter {
	private Context context;
	private AudioModule audioModule;
	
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
	 * The AudioModule is created on first use and again after release, so release does not end
	 * playback for good.
	 */
	public void playAudio(String name) {
		if (audioModule == null) {
			audioModule = new AudioModule();
		}
		audioModule.playAudio(context, name);
	}
	
	/**
	 * After destroy the context is null, and playAudio would pass that null on.
	 */
	public void destroy() {
		release();
		context = null;
	}
}
