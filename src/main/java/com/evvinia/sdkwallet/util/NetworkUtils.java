/*
 * Two static helpers: one picks a code from a comma-separated rule string using
 * AppConfig.supportedCodes, and the other reports whether any network is connected.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvinia.sdkwallet.model2.AppConfig;

/**
 * 网络相关工具类
 */
public class NetworkUtils {

    /**
     * 从规则字符串中选择第一个受支持的活动代码
     * 
     * @param ruleString 规则字符串，可能包含多个用逗号分隔的代码
     * @return 第一个受支持的代码，如果都不支持则返回最后一段
     */
    public static String pickSupportedCode(String ruleString) {
        // This counts commas. For "A,B,C" commaCount is 2, so the loop can look at the first two segments.
        int commaCount = 0;
        // 统计逗号个数
        for (String str = ruleString; str.indexOf(",") != -1; str = str.substring(str.indexOf(",") + 1))
            commaCount++;

        // Walks the segments before each comma in order and returns the first one that
        // AppConfig.supportedCodes maps to a non-null value. If none match, rest ends as the text
        // after the last comma, so "A,B,C" with neither A nor B listed gives "C". A string with no
        // comma comes back unchanged.
        String rest = ruleString;
        if (commaCount > 0) {
            int checked = 0;
            do {
                if (checked > commaCount || rest == null)
                    break;
                if (!rest.contains(","))
                    break;
                String segment = rest.substring(0, rest.indexOf(","));
                if (AppConfig.supportedCodes.get(segment) != null) {
                    return segment;
                }
                rest = rest.substring(rest.indexOf(",") + 1);
                checked++;
            } while (true);
        }
        return rest;
    }

    /**
     * 判断网络是否连接
     * 
     * @param context 上下文
     * @return true 如果网络已连接，否则 false
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Returns true as soon as any listed network is CONNECTED; a null manager or a null array
        // gives false.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
