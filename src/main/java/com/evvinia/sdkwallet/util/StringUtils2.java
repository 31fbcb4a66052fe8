/*
 * Null and empty checks for strings and objects, with different rules for what counts as empty,
 * plus random strings drawn from a SecureRandom shared by every call.
 */
package com.evvinia.sdkwallet.util;

import java.security.SecureRandom;

/**
 * 字符串判空等工具
 */
public class StringUtils2 {

    private static final String DEFAULT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * null、空白文本，以及 JSON 空值读成的 "null" 都算空；其他对象按 toString() 判断。
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Trims the text first, so " NULL " and "   " both count as empty.
        String text = obj.toString().trim();
        return text.length() == 0 || "null".equalsIgnoreCase(text);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNullOrEmpty(String text) {
        // Does not trim, so " " is not empty here.
        return text == null || text.length() == 0;
    }

    /**
     * 只含空白字符（或为 null）时为真
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * 随机串；chars 为空时取字母和数字
     */
    public static String randomString(int length, String chars) {
        // Duplicate letters in chars make those letters more likely to be drawn.
        String source = isNullOrEmpty(chars) ? DEFAULT_CHARS : chars;
        // A negative length makes this throw, and zero gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is drawn on its own and uniformly from source; for example, chars "ab"
            // with length 3 can give "bab".
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }
}
