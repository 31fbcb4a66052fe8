/*
 * Holds a public static flag and a private static string-to-boolean map.
 */
package com.evvinia.sdkwallet.activity.newpay;

import java.util.HashMap;
import java.util.Map;

public class FlagCache {

	public static boolean enabled;
	private static Map<String, Boolean> cache = new HashMap<String, Boolean>();
	
}
