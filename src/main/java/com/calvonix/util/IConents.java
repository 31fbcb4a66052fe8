/*
 * Groups shared constants: server addresses in SERVER, and intent keys, request codes and
 * thresholds in CONFIG.
 */
package com.calvonix.util;

import com.calvonix.entry.UserInfo;

public class IConents {

	public interface SERVER{
		
		UserInfo user = UserInfo.getUserInfo();
		
		/**
		 * Interface fields are initialized once, when SERVER is first used, so the endpoint
		 * follows the UserInfo flags at that moment. isKF is checked before isTest, and if neither
		 * is set the last address is used.
		 */
		String HttpAdd = user.isKF() ?"http://203.0.113.10:9090/servlet/json" : user.isTest() ? "https://203.0.113.11:9085/servlet/json" : "https://auth.example:9090/servlet/json";
		
		/**
		 * Every service address below aliases this one endpoint.
		 */
		String add_OCRService = HttpAdd;
		
		String add_GetKeyService = add_OCRService;
		
		String add_OneQueryServlet = add_GetKeyService;
		
		String add_OneRequestServlet = add_OneQueryServlet;
		
	}
	
	public interface CONFIG{
		
		String ISFAKEBODY = "ISFAKEBODY";// 检测假体
		
		int FACE_LOGIN = 1;
		
		/* 证件识别 */
		public static final int REQUEST_CAPTURE_PHOTO = 111;
		public static final int REQUEST_CAPTURE_PHOTO_BEHAND = 222;

		public static final int REQUEST_NATIVE_FRONT_PHOTO = 21;// 第三方动态链接库
		public static final int REQUEST_NATIVE_PHOTO_BEHAND = 22;// 第三方动态链接库

		public static final int isNetAvailable = 0;// 判断网络是否连接

		public static final int frontLabel = 0;// 正面标记
		public static final int behandLabel = 1;// 反面标记

		// 静默阈值（活体检测分数）
		double MISSP_CRITERIA = 45;
		double MPSSIM = 45;
		
		
	}
	
	
	
	
	
}
