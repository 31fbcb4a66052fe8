/*
 * Checks an 18-character resident ID number in three steps: format, birth date, then check
 * character. Each step fails with its own IllegalArgumentException message.
 */
package com.evvinia.sdkwallet.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 18 位居民身份证号校验：出生日期与 ISO 7064 MOD 11-2 校验位；不合法时抛出 IllegalArgumentException
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static void validate(String idCard) {
        if (idCard == null) {
            throw new IllegalArgumentException("身份证号码为空");
        }
        // Trimming and upper-casing let padded input or a lowercase x pass.
        String id = idCard.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new IllegalArgumentException("身份证号码应为18位");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as 20230230 instead of rolling them
        // into the next month.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            throw new IllegalArgumentException("身份证号码的出生日期有误");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex guarantees the first 17 characters are digits, so each adds its digit
            // times its weight.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder 0 to 10 indexes CHECK_CODES: a remainder of 2 requires 'X', and 0 requires
        // '1'.
        if (CHECK_CODES[sum % 11] != id.charAt(17)) {
            throw new IllegalArgumentException("身份证号码校验位有误");
        }
    }
}
