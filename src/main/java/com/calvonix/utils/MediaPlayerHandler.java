/*
 * Plays sounds from res/raw through one MediaPlayer owned by a lazily created singleton.
 * unregistPlayer releases that player and clears the singleton, so the next getInstance call
 * builds a fresh one.
 */
package com.calvonix.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MediaPlayerHandler {
	
	private static Context cx;
	private static MediaPlayerHandler instance = null;
	
	/**
	 * Each call replaces the static context that doPlay uses, even when the instance already
	 * exists.
	 */
	public static MediaPlayerHandler getInstance(Context cx){
		MediaPlayerHandler.cx = cx;
		if(instance == null){
			instance = new MediaPlayerHandler();
		}
		return instance;
	}
	
	private MediaPlayer mMediaPlayer = null;
	
	private MediaPlayerHandler(){
		mMediaPlayer = new MediaPlayer();
	}
	
	
	
	/**
	 * 播放res/raw下资源
	 * */
	public void doPlay(int resId){
		if(mMediaPlayer == null){
			return;
		}
		// Resetting returns the player to idle, so a new data source can be set even while an
		// earlier sound is still playing.
		mMediaPlayer.reset();
		// 通过openRawResourceFd方法打开一个res/raw中的资源文件
		try {
			AssetFileDescriptor afd = cx.getResources().openRawResourceFd(resId);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has taken it.
			afd.close();
			
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					mMediaPlayer.start();
				}
			});
			// Preparation runs in the background, and playback starts from the prepared callback.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * 注册销毁播放器
	 * */
	public void unregistPlayer(){
		if(mMediaPlayer != null ){
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			instance = null;
		}
	}
	
	
	
	public MediaPlayer getPlayer(){
		return mMediaPlayer;
	}
	
	
}
