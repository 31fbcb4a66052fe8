/*
 * Parses each value as a BigDecimal, with null or empty text read as zero, and returns plain text:
 * ("1.10", "2") adds to "3.10".
 */
package com.fenvirex.android.uncommon.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money sums on decimal strings, without the rounding errors of double.
 */
public class BigDecimalUtils {

    private static BigDecimal toDecimal(String value) {
        // Non-empty text that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    public static String add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).toPlainString();
    }

    /**
     * The value rounded half up to scale places: ("3.456", 2) gives "3.46".
     */
    public static String formatVal(String value, int scale) {
        return toDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
