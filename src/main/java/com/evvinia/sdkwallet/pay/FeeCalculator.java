package com.evvinia.sdkwallet.pay;

import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.FeeInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FeeCalculator {
	/**
	 *  第一个参数为金额数值，第二个参数为比例数值，结果向零取整
	 *  例如 a 为 12345678 , b 为 0.1
	 *  返回值为1234567
	 *  @param amount 参与计算的金额
	 *  @param rate 比例
	 *  @return 金额乘以比例的结果；金额或比例不为正时返回0
	 */
	public static long calcAmountByRate(Long amount, double rate){
		// Unboxes amount, so a null amount throws rather than returning 0.
		if(amount<=0){
			return 0;
		}
		if(rate <= 0){
			return 0;
		}
		// The cast truncates toward zero; 12345678 × 0.1 gives 1234567.
		long calcCash =(long) ( amount * rate);
		return calcCash;
	}


	/**
	 * 按费率信息计算手续费
	 * @param amount 待做运算的金额
	 * @param feeInfo 金额对应的费率费额信息
	 * @return 费率费额计算后得到的费额结果。
	 * 		feeInfo.getChargeMode()为1时取固定手续费feeInfo.getGuaranteeFee()；为2时按比例计算并向上取整；其他模式返回0。
	 *      若得到的费额比feeInfo.getMinFee()保底费额值小，则返回feeInfo.getMinFee()；
	 *      若得到的费额比feeInfo.getFeeAmount()封顶费额值大，则返回feeInfo.getFeeAmount()。
	 */
	public static long calcFee(Long amount, FeeInfo feeInfo){
		final Long charge0 = 0L;
		final Long charge1 = 1L;
		final Long charge2 = 2L;
		// Non-positive amount or null feeInfo yields 0 before any mode is examined.
		if(amount <= charge0 || null == feeInfo){
			return charge0;
		}
		long calcCharge;
		if(charge1.equals(feeInfo.getChargeMode())){
			// Mode 1 charges the fixed fee whatever the amount, still bounded by minimum and cap
			// below.
			calcCharge = feeInfo.getGuaranteeFee();
		}else if(charge2.equals(feeInfo.getChargeMode())){
			//按比例计算费额
			calcCharge = BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(feeInfo.getFeeRate())).setScale(0, RoundingMode.CEILING).longValue();
		}else{
			// Unknown modes return 0 and skip the minimum and cap entirely.
			return charge0;
		}
		//若计算得到的费额比保底费额更小，则仍按保底费额收费
		calcCharge = Math.max(calcCharge, feeInfo.getMinFee());
		//若计算得到的费额比封顶费额更大，则按封顶费额收费
		calcCharge = Math.min(calcCharge, feeInfo.getFeeAmount());
		return calcCharge;
	}
	
	/**
	 * 按照给定的金额和非负比例，算出取整后的结果。
	 * @param amount 参与计算的基础数额。
	 * @param rate 用于计算的比例。
	 * @param ceil 为true则向上取整，返回不比计算结果小的最小整数；为false则向下取整，返回不比计算结果大的最大整数。
	 * @return 根据金额和比例计算得到的取到整数的结果。
	 */
	public static Long calcRoundedAmount(Long amount, double rate, boolean ceil){
		Long result = 0L;
		if(amount <= 0){
			return result;
		}
		// A rate of 0 is allowed here and yields 0, unlike calcAmountByRate, which returns early
		// for it.
		if(rate < 0){
			return result;
		}
		double resultTemp = BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rate)).doubleValue();
		if(ceil){
			resultTemp = Math.ceil(resultTemp);
		}else{
			resultTemp = Math.floor(resultTemp);
		}
		result = (long)resultTemp;
		return result;
	}

	/**
	 * 第一个参数为金额数值，第二个参数为比例数值，第三个参数为期数
	 * 例如 a 为 12345678 , b 为 0.1, c为 99
	 * 返回值为12345
	 * @param amount 参与计算的基础数额。
	 * @param rate 用于计算的比例。
	 * @param period 计算公式中除数的一部分，最终除数的值将是期数+1
	 * @return 经过以上运算最终返回取整后的结果
	 */
	public static Long calcAmountDividedByRate(Long amount, double rate, double period){
		Long result = 0L;
		if(amount <= 0){
			return result;
		}
		if(rate <= 0){
			return result;
		}
		if(period < 0){
			return result;
		}
		long calcCash =new Double((double)amount * rate).longValue();
		// The product is truncated first, then divided by period + 1: 12345678 × 0.1 = 1234567,
		// then 1234567 / 100 truncates to 12345.
		calcCash = new Double(calcCash / (period+1)).longValue();
		return calcCash;
	}
	
	/**
	 * 根据费率对象显示费率
	 * @param feeInfo 按照收费规则中，需要计算的费额费率。
	 * @return 按收费标准的费率
	 */
	public static String describeFee(FeeInfo feeInfo){
		String feeDescription = "";
		if(null == feeInfo){
			return feeDescription;
		}

		Long charge1 = 1L;
		Long charge2 = 2L;

		// Modes other than 1 and 2 produce an empty string, matching calcFee returning 0 for them.
		if(charge1.equals(feeInfo.getChargeMode())){
			//固定手续费
			feeDescription = "\u56fa\u5b9a\u624b\u7eed\u8d39" + AmountFormat.centsToYuan(""+feeInfo.getGuaranteeFee()) + "\u5143";
		}else if(charge2.equals(feeInfo.getChargeMode())){
			//按比例计算费额
			feeDescription = "\u6536\u53d6"
					+ AmountFormat.formatPercent(feeInfo.getFeeRate())
					+ "\u624b\u7eed\u8d39\uff0c\u6700\u4f4e"
					+ AmountFormat.centsToYuan(feeInfo.getMinFee() + "")
					+ "\u5143\uff0c\u6700\u9ad8" + AmountFormat.centsToYuan(feeInfo.getFeeAmount() + "") + "\u5143";
		}

		return feeDescription;
	}

}
