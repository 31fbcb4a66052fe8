/*
 * Static helpers that turn amount strings between cents (fen) and yuan text, plus an InputFilter
 * that limits what can be typed into an amount field. The methods share no state and do not call
 * each other, so each can be changed on its own. Several of them treat a string without "." as a
 * count of cents and return a string that already has "." unchanged, so they cannot convert an
 * amount twice.
 */
package com.evvinia.sdkwallet.changephone;

import android.text.InputFilter;
import android.text.Spanned;

import com.evvinia.sdkwallet.util.StringUtils2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 金额转换
 *
 */
public class AmountFormat {
	//金额输入框_限制小数位数
	public static InputFilter decimalLimitFilter(final int decimalDigits)
    {
        // The filter works only on the text already in the field (dest), not on the result after
        // the edit; returning null accepts the input and returning a shorter subSequence trims the
        // typed text from its end.
        return new InputFilter(){
        	@Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
        		// Deletions arrive as empty source and are always allowed.
        		if("".equals(source.toString())) return null;
                String dValue=dest.toString();
                String[] splitArray=dValue.split("\\.");
                if(splitArray.length>1)
                {
                    String dotValue=splitArray[1];
                    // With decimalDigits 2 and dest "12.34", diff is (2+1)-2 = 1, so one typed
                    // char after the point becomes an empty sequence and is rejected; with dest
                    // "12.3", diff is 0 and the input passes.
                    int diff=(dotValue.length()+1)-decimalDigits;
                    // Typing left of the point (dstart at or before the dot index) is not limited
                    // here.
                    if(diff>0 && dstart>dValue.indexOf("."))
                    {
                        return source.subSequence(start, end-diff);
                    }
                }
                else if(".".equals(source) || dValue.contains("."))
                {
                	// A lone "." or a dest like "12." (split drops the empty tail, so length is 1)
                	// is accepted without a check.
                	return null;
                }
                else
                {
                	// Caps the integer part at 8 digits: dest of 7 digits gives inDiff 0 and an
                	// eighth is accepted, dest of 8 digits gives inDiff 1 and the typed char is
                	// cut off.
                	int inDiff=(splitArray[0].length()+1)-8;
                	if(inDiff>0)
                	{
                		return source.subSequence(start, end-inDiff);
                	}
                }
                return null;
            }
        };
    }

	public static String formatPercent(double point) {
		DecimalFormat df = new DecimalFormat("##.00%");
		return df.format(point);
	}
	
	/**
	 * Takes cents with an optional leading sign: "12345" gives "123.45", "-5" gives "-0.05", "7"
	 * with no sign gives "0.07".
	 */
	public static String centsToYuan(String yuan) {
		if ((yuan == null) || ("".equals(yuan))) {
			return "0.00";
		}
		if(yuan.contains(".")){
			return yuan;
		}
		String yuanSymbol = "";
		if (yuan.contains("-"))
		{
			yuanSymbol = "-";
			yuan = yuan.replace("-", "");
		}
		else if (yuan.contains("+"))
		{
			yuanSymbol = "+";
			yuan = yuan.replace("+", "");
		}

		int len = yuan.length();

		// Reached when the input was only a sign, e.g. "-".
		if (len <= 0) {
			return "0.00";
		}
		if (len == 1) {
			return yuanSymbol + "0.0" + yuan;
		}
		if (len == 2) {
			return yuanSymbol + "0." + yuan;
		}
		return yuanSymbol + yuan.substring(0, len - 2) + "." + yuan.substring(len - 2);
	}

	public static String formatYuan(String yuan, boolean clearZero) {
		if ((yuan == null) || ("".equals(yuan)))
			return "0";
		// The input is cents divided by 100 as a float, and NumberFormat uses the default locale,
		// so grouping separators and the decimal mark follow the device.
		float au = Float.parseFloat(yuan) / 100.0F;
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumIntegerDigits(1);
		nf.setMaximumFractionDigits(2);
		String formated = nf.format(au);
		
		if(formated.endsWith(".00")){
			formated = formated.substring(0, formated.length() -3);
		}else if(formated.endsWith("0")){
			if(formated.contains(".")){
				formated = formated.substring(0, formated.length() - 2);
			}else{
				// With clearZero and a comma-grouping locale, "100000" formats as "1,000" and this
				// loop strips trailing zeros and commas down to "1".
				while(clearZero && (formated.endsWith("0") || formated.endsWith(",")) && !formated.contains(".")){
					formated = formated.substring(0, formated.length() - 1);
				}
			}
			
			
		}else{
			while(clearZero && (formated.endsWith("0")) && !formated.contains(".")){
				formated = formated.substring(0, formated.length() - 1);
			}
		}
		return formated;
	}

	/**
	 * 有正负号的金额转为 x.xx格式
	 */
	public static String signedCentsToYuan(String amount){
		// Unlike centsToYuan, a sign is always prepended: "-" when the input has a minus,
		// otherwise "+", so "500" gives "+5.00".
		if (amount == null || "".equals(amount)) return "0.00";
		if(amount.contains(".")) return amount;
		
		String symbol = "-";
		if (amount.contains("-")){
			amount = amount.replace("-", "");
		}
		else 
		{
			if (amount.contains("+"))
				amount = amount.replace("+", "");
			symbol = "+";
		}
		
		int len = amount.length();

		if (len <= 0) {
			return "0.00";
		}
		
		if (len == 1) {
			return symbol + "0.0" + amount;
		}
		if (len == 2) {
			return symbol + "0." + amount;
		}
		return symbol + amount.substring(0, len - 2) + "." + amount.substring(len - 2);
	}
	
	public static String formatYuanPrecise(String yuan) {
		if ((yuan == null) || ("".equals(yuan))){
			return "0.00";
		}
		else{
			// Cents divided by 100 with up to 4 fraction digits and locale grouping; "123456"
			// gives "1,234.56" under an English locale.
			double au = Double.parseDouble(yuan) / 100.0;
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMinimumIntegerDigits(1);
			nf.setMaximumFractionDigits(4);

			return nf.format(au);
		}
	}
	
	public static String yuanToFen(String yuan){
		if (StringUtils2.isEmpty(yuan)) return "0";
		
		// Appending "00" makes the two decimals exist before cutting: "12.5" becomes "12.500" and
		// then "1250", "12" becomes "1200"; commas are removed only after that, so "1,234.5" gives
		// "123450".
		String fen = yuan + "00";
		// 格式化金额小数点后两位　去除逗号
		if (fen.contains(".")){
			String[] arr_fen = fen.split("\\.");
			fen = arr_fen[0] + arr_fen[1].substring(0, 2);
		}
		if (fen.contains(",")){
			fen = fen.replace(",", "");
		}
		
		return  fen;
	}
	
	/**
	 * 将金额格式化为xx.xx形式
	 */
	public static String normalizeYuan(String yuan){
		if (StringUtils2.isEmpty(yuan)){
			return "0";
		}
		if (yuan.contains(".")){
			// The leading "0" lets ".5" parse (integer part "0"), and parseInt drops extra leading
			// zeros: "3.5" goes "03.500" to "3.50".
			yuan = "0" + yuan + "00";
			String arr[] = yuan.split("\\.");
			yuan = Integer.parseInt(arr[0]) + "." + arr[1].substring(0, 2);
		}else{
			yuan = yuan + ".00";
		}
		return yuan;
	}
	
	/**
	 * 取金额xxx.xx的整数部分
	 */
	public static String yuanIntegerPart(String yuan){
		if (StringUtils2.isEmpty(yuan)){
			return "0";
		}
		int len = yuan.length();

		// Short inputs are read as cents: "5" gives "0.5", before any "." check.
		if (len <= 2) {
			return "0." + yuan;
		}
		if (yuan.contains(".")){
			return yuan.substring(0, yuan.lastIndexOf("."));
		}
		// Without a point the last two chars are treated as cents and dropped: "12345" gives
		// "123".
		return yuan.substring(0, len - 2);
	}
	
	public static String formatWanYuan(String yuan){
		if ((yuan == null) || ("".equals(yuan))) {
			return "0.00";
		}
		if(yuan.contains(".")){
			return yuan;
		}
		String yuanSymbol = "";
		if (yuan.contains("-"))
		{
			yuanSymbol = "-";
			yuan = yuan.replace("-", "");
		}
		else if (yuan.contains("+"))
		{
			yuanSymbol = "+";
			yuan = yuan.replace("+", "");
		}

		int len = yuan.length();

		if (len <= 0) {
			return "0.00";
		}
		if (len == 1) {
			return yuanSymbol + "0.0" + yuan;
		}
		if (len == 2) {
			return yuanSymbol + "0." + yuan;
		}
		// Seven or more cent digits are shown in units of 万 by dropping six digits: "12345678"
		// gives "12万"; 3 to 6 digits drop only the cents, so "12345" gives "123".
		if (len >= 7) {
			return yuanSymbol + yuan.substring(0, len - 6) + "万";
		}
		return yuanSymbol + yuan.substring(0, len - 2);
	}

	/**
	 * 格式化额度数值
	 */
	public static String formatLimit(String limit){
		if ((limit == null) || ("".equals(limit))) {
			return "0.00";
		}
		if(limit.contains(".")){
			return limit;
		}
		long limitInt = 0;
		try{
			limitInt = Long.parseLong(limit);
		}catch(NumberFormatException ex){
			// Text that is not a whole number is shown as it is.
			return limit;
		}
		
		// -1 means no limit; other values are cents, e.g. 2500000 gives "限额2万元" and 50000 gives
		// "限额500元", both by integer division.
		if (-1 == limitInt){
			limit = "不限额度";
		}
		else{
			if (limitInt >= 1000000){
				limit = "限额" + limitInt / 1000000 + "万元";
			}
			else{
				limit = "限额" + limitInt / 100 + "元";
			}	
		}
		
		return limit;
	}

}
