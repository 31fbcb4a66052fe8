/*
 * Checks and normalises mobile numbers of 11 digits starting with 1, from a text field or from
 * contact entries.
 */
package com.evvinia.sdkwallet.util;

import android.widget.EditText;

/**
 * 手机号校验与整理
 */
public class DateUtil {

    /**
     * 11 位、1 开头的手机号
     */
    public static boolean isMobileNumber(String phone) {
        // matches requires the whole string to fit, so surrounding spaces or a country code make
        // it false.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 输入框里的手机号（忽略空格）是否有效
     */
    public static boolean isValidPhone(EditText editText) {
        return isMobileNumber(DensityUtil3.getTrimmedText(editText));
    }

    /**
     * 通讯录里的号码去掉空格、横线和 +86/0086 前缀
     */
    public static String getRealMobile(String phone) {
        if (phone == null) {
            return "";
        }
        // Spaces and dashes are removed first, so "+86 138-1234-5678" still loses its prefix and
        // gives "13812345678".
        String number = phone.replaceAll("[\\s-]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("0086")) {
            number = number.substring(4);
        }
        return number;
    }
}
