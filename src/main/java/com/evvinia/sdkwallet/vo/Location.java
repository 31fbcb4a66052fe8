package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * Process-wide location shared through static fields; the defaults apply until init is called.
 */
public class Location {
	public static String addrStr = "";// 地址信息
	public static double longitude = 121.505882;// 经度
	public static double latitude = 31.24249;// 纬度
	public static String province = "上海";// 省
	public static String city = "上海市";// 市
	public static boolean isSuccess= false;

	/**
	 * 初始化位置信息
	 * @param v_province 省份
	 * @param v_city 城市
	 * @param v_addrStr 地址
	 * @param v_longitude 经度
	 * @param v_latitude 纬度
	 */
	public static void init(String v_province, String v_city,
			String v_addrStr, double v_longitude, double v_latitude) {

		// isSuccess is only ever set to true here and never reset, so one call with an empty
		// address after a good one keeps it true while the address is overwritten.
		if(!StringUtils2.isEmpty(v_addrStr))
			isSuccess = true;
		// All fields are overwritten even when the address is empty, so callers may replace the
		// defaults with empty values.
		province = v_province;
		city = v_city;
		addrStr = v_addrStr;
		longitude = v_longitude;
		latitude = v_latitude;
	}
}
