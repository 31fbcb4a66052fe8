/*
 * Marks trivial digit patterns as weak by comparing each character with the one before it.
 */
package com.evvinia.sdkwallet.util;

/**
 * 支付密码（6 位数字）强度检查
 */
public class PasswordStrengthChecker {

    /**
     * 全部相同（如 111111）或连续递增、递减（如 123456、654321）的为弱密码
     */
    public static boolean isStrong(String pwd) {
        if (pwd == null || pwd.length() < 2) {
            return false;
        }
        boolean same = true, ascending = true, descending = true;
        for (int i = 1; i < pwd.length(); i++) {
            // Only these three patterns count as weak: "135790" and "112233" pass, while null and
            // strings under two characters fail.
            int diff = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= diff == 0;
            ascending &= diff == 1;
            descending &= diff == -1;
        }
        return !(same || ascending || descending);
    }
}
