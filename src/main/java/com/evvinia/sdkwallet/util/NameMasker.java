/*
 * Masks a name for display, keeping only its last character.
 */
package com.evvinia.sdkwallet.util;

/**
 * 姓名脱敏
 */
public class NameMasker {

    /**
     * 只留最后一个字，前面每个字换成 *，如 "张三丰" 得 "**丰"；空时原样返回
     */
    public static String mask(String name) {
        // A one-character name is returned as it is, so nothing is hidden.
        if (StringUtils2.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }
}
