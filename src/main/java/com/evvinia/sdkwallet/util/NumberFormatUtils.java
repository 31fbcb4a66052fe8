package com.evvinia.sdkwallet.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 
 * 方法名：formatNumber 
 * 返回类型： String 
 * 描述：格式化数字
 */
public class NumberFormatUtils {

    /** 
     * 格式化数字
     * @param pattern : 格式化的样式 pattern = "0.00"(表示数字不足2位时，以0补齐，例：3.1=3.10) 
     *                 pattern = "0.##"(表示数字最多保留2位小数点，例：3.101=3.1 3.10=3.1) 
     * 
     * @param roundingMode : 舍入规则（为空时使用DecimalFormat的默认规则）
     *                       RoundingMode.CEILING : 直接进位 
     *                       RoundingMode.FLOOR : 直接抹去
     * @param digit : 要保留位数(小数点后面留几位) 
     * 
     * @return String 
     */  
    public static String formatNumber(double number,String pattern,int digit,RoundingMode roundingMode) {
        // A null or empty pattern defaults to "0.00".
        pattern = StringUtils2.isEmpty(pattern) ? "0.00" : pattern;
        
        DecimalFormat df = new DecimalFormat(pattern);
        
        // When no rounding mode is given, DecimalFormat keeps its default HALF_EVEN.
        if(!StringUtils2.isEmpty(roundingMode)){
            df.setRoundingMode(roundingMode);
        }
        
        // This overrides the pattern's maximum and also lowers the minimum if needed. For example,
        // 3.14159 with "0.00" and digit 3 gives "3.142", and with digit 1 gives "3.1".
        df.setMaximumFractionDigits(digit);//小数点后保留位数
        return df.format(number);
    }
}
