/*
 * Text helpers that accept null and treat the text "null" as empty, plus a phone mask and a width
 * converter.
 */
package com.fenvirex.android.uncommon.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isNull(String str) {
        // The literal text "null" counts as empty too.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * "" for null.
     */
    public static String fixNullStr(String str) {
        return isNull(str) ? "" : str;
    }

    /**
     * The value behind a prefix such as "￥", or "" when there is no value.
     */
    public static String fixNullStr(String str, String prefix) {
        // ("12", "￥") gives "￥12"; null, "" or "null" give "" with no prefix.
        return isNull(str) ? "" : prefix + str;
    }

    /**
     * 13812345678 becomes 138****5678.
     */
    public static String showPhoneNum(String phone) {
        // Shorter numbers come back unmasked.
        if (isNull(phone) || phone.length() < 11) {
            return fixNullStr(phone);
        }
        // The fourth to seventh characters are hidden. A number longer than 11 keeps everything
        // from the eighth character on.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Half-width characters to full-width, so that mixed text lines up.
     */
    public static String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                // The full-width forms sit 65248 places above ASCII: 'A' (65) becomes 65313, 'Ａ'.
                // Null input throws NullPointerException.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
