package com.calvonix.util;

import android.util.Log;

import com.calvonix.entry.UserInfo;

/** 
 * 文件描述：日志打印工具
 */

public class LogUtils {

	
	/**
	 * 输出日志(debug)
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag,String msg) {
		// Each call reads the current UserInfo flag, so logging can be switched at runtime.
		if (UserInfo.getUserInfo().isLog()) {
			Log.d(tag + "----->", msg);
		}
	}
	
	/**
	 * 超长日志打印
	 * @param tag
	 * @param msg
	 */
	public static void d_Long(String tag , String msg){
		if(UserInfo.getUserInfo().isLog()){
			// Splits into 800-character chunks, since logcat truncates long entries; e.g. 2000
			// characters print as 800, 800 and 400. These go out at error level.
			if(msg.length() > 800){
				Log.e(tag, msg.substring(0, 800));
				d_Long(tag, msg.substring(800, msg.length()));
			}else{
				Log.e(tag, msg);
			}
		}
	}
	
	
	
	
	
	/**
	 * 输出日志(error)
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag,String msg) {
		if (UserInfo.getUserInfo().isLog()) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 输出日志(verbose)
	 * @param tag
	 * @param msg
	 */
	public static void v(String tag,String msg) {
		if (UserInfo.getUserInfo().isLog()) {
			Log.v(tag, msg);
		}
	}
	
	/**
	 * 输出日志(warn)
	 * @param tag
	 * @param msg
	 */
	public static void w(String tag,String msg) {
		if (UserInfo.getUserInfo().isLog()) {
			Log.w(tag, msg);
		}
	}
	
}
