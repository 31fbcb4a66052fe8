/*
 * Formats card number strings for display: in groups of four, as the last four digits, or masked
 * so only two characters at each end remain.
 */
package com.evvinia.sdkwallet.util;

/*
 * 银行卡号码格式化
 */
public class CardNumberFormat {

	public static String formatWithSpaces(String pan) {
		if (StringUtils2.isEmpty(pan)) {
			return "";
		}

		String value = pan;

		int maxLength = pan.length(); // 卡号长度
		int tmp = 4;

		if (maxLength <= tmp) {// 不超过4位数的卡号.
			return value;
		}

		value = "";

		// Each pass appends the next full group of four with a leading space. The tail after the
		// last full group is added after the loop and the first space is dropped, so "123456"
		// becomes " 1234", then " 1234 56", then "1234 56".
		for (int i = 4; i <= maxLength; i += 4) {

			int j = i - tmp;

			String str = pan.substring(j, i);

			value += ' ' + str;

		}

		String str = pan.substring(maxLength - maxLength % tmp, maxLength);

		value += ' ' + str;

		value = value.substring(1);

		return value;

	}

	/**
	 * 返回卡号后4位数字
	 */
	public static String lastFourDigits(String cardNumber) {
		if (StringUtils2.isEmpty(cardNumber)) {
			return "";
		}
		// Spaces are removed first, so formatted input such as "1234 5678" gives "5678".
		cardNumber = cardNumber.replace(" ", "");
		int maxLength = cardNumber.length(); // 卡号长度
		if (maxLength <= 4) {// 不超过4位数的卡号.
			return cardNumber;
		}

		return cardNumber.substring(maxLength - 4);
	}
	
	/**
	 * 返回卡号格式字符串.组装格式如：62＊＊＊＊＊＊＊＊＊＊＊＊＊＊28
	 */
	public static String maskCardNumber(String cardNumber) {
		if (StringUtils2.isEmpty(cardNumber)) {
			return "";
		}

		int maxLength = cardNumber.length(); // 卡号长度

		if (maxLength <= 4) {// 不超过4位数的卡号.
			return cardNumber;
		}

		// The mask is always 14 asterisks regardless of length, so any number longer than four
		// keeps just its first two and last two characters.
		return cardNumber.substring(0, 2) + "**************"
				+ cardNumber.substring(maxLength - 2);
	}
}
