/*
 * Builds wallet requests and passes each one to the singleton SecureHttpClient. An X-APRoute
 * header picks the endpoint, and the caller's params are wrapped in an envelope whose shape
 * depends on the route. Most public methods are one-line wrappers that give callProduct or
 * callProductEncrypted a fixed product code. Those two split the code into INFO fields, add device
 * data, version constants and a new serial number, and place the caller's params under BODY.
 * Member-service calls go through callMember, which writes its fields into the caller's own params
 * object. The builders copy AppConfig.jgdm into the request whenever it is non-null, and every
 * method hands its handler to sendRequest instead of returning a value.
 */
package com.evvinia.sdkwallet.api.request;

import android.content.Context;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DeviceIdUtils;
import com.evvinia.sdkwallet.util.DeviceUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 功能描述：网络接口申明
 */

public class WalletApi {

	/**************************************************************************
	 * 
	 * 产品接口（按产品码调用，方法名即产品码）
	 * 
	 **************************************************************************/

	public static final void invoke1006_0001_27(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// The wrappers below each hard-code one five-segment product code and forward it to
		// callProduct unchanged. The method name repeats the first three segments, and every code
		// shown ends in _00003_02. For this code, buildInfoParams fills YWMA 1006, JYMA 0001, CZMA
		// 27, JRDM 00003 and CZLY 02.
		callProduct(context, "1006_0001_27_00003_02", params, handler);
	}

	public static final void invoke1006_0004_44(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_44_00003_02", params, handler);
	}

	public static final void invoke1006_0005_11(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0005_11_00003_02", params, handler);
	}

	public static final void invoke1006_0001_31(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_31_00003_02", params, handler);
	}

	public static final void invoke1013_0000_02(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// Codes with a 1013 first segment take the same productWallet route as the 1006 ones. Only
		// the value written to YWMA changes, here 1013.
		callProduct(context, "1013_0000_02_00003_02", params, handler);
	}

	public static final void invoke1006_0001_10(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_10_00003_02", params, handler);
	}

	public static final void invoke1006_0001_09(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// Uses the same product code as invokeWithKey1006_0001_09 further down. This plain form
		// sends no X-APCiperKey header; the keyed form adds one. The INFO and BODY built for the
		// two are otherwise the same.
		callProduct(context, "1006_0001_09_00003_02", params, handler);
	}

	public static final void invoke1006_0001_11(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_11_00003_02", params, handler);
	}

	public static final void invoke1006_0004_82(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_82_00003_02", params, handler);
	}

	public static final void invoke1006_0004_73(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_73_00003_02", params, handler);
	}

	public static final void invoke1006_0004_80(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_80_00003_02", params, handler);
	}

	public static final void invoke1006_0004_81(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_81_00003_02", params, handler);
	}

	public static final void invoke1006_0004_72(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_72_00003_02", params, handler);
	}

	public static final void invoke1006_0003_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_03_00003_02", params, handler);
	}

	public static final void invoke1006_0006_23(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0006_23_00003_02", params, handler);
	}

	public static final void invoke1006_0002_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0002_03_00003_02", params, handler);
	}

	public static final void invoke1006_0003_02(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_02_00003_02", params, handler);
	}

	public static final void invoke1006_0006_11(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0006_11_00003_02", params, handler);
	}

	public static final void invoke1006_0006_21(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0006_21_00003_02", params, handler);
	}

	public static final void invoke1006_0006_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0006_01_00003_02", params, handler);
	}

	public static final void invoke1006_0006_31(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0006_31_00003_02", params, handler);
	}

	public static final void invoke1006_0005_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0005_01_00003_02", params, handler);
	}

	public static final void invoke1006_0004_11(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_11_00003_02", params, handler);
	}

	public static final void invoke1006_0001_12(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_12_00003_02", params, handler);
	}

	public static final void invoke1006_0001_28(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_28_00003_02", params, handler);
	}

	public static final void invoke1007_0001_36(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// A 1007 first segment only changes YWMA in INFO. The route header and envelope shape
		// match the 1006 wrappers.
		callProduct(context, "1007_0001_36_00003_02", params, handler);
	}

	public static final void invoke1006_0004_42(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_42_00003_02", params, handler);
	}

	public static final void invoke1006_0004_37(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_37_00003_02", params, handler);
	}

	public static final void invoke1006_0004_40(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_40_00003_02", params, handler);
	}

	public static final void invoke1006_0004_39(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_39_00003_02", params, handler);
	}

	public static final void invoke1006_0004_32(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_32_00003_02", params, handler);
	}

	public static final void invoke1007_0001_61(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_61_00003_02", params, handler);
	}

	public static final void invoke1006_0004_45(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_45_00003_02", params, handler);
	}

	public static final void invoke1007_0002_02(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0002_02_00003_02", params, handler);
	}

	public static final void invoke1007_0002_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0002_04_00003_02", params, handler);
	}

	public static final void invoke1007_0001_15(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_15_00003_02", params, handler);
	}

	public static final void invoke1007_0001_23(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_23_00003_02", params, handler);
	}

	public static final void invoke1007_0001_17(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_17_00003_02", params, handler);
	}

	public static final void invoke1007_0001_29(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_29_00003_02", params, handler);
	}

	public static final void invoke1007_0001_32(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_32_00003_02", params, handler);
	}

	public static final void invoke1006_0000_61(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0000_61_00003_02", params, handler);
	}

	public static final void invoke1006_0000_62(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0000_62_00003_02", params, handler);
	}

	public static final void invoke1007_0001_33(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_33_00003_02", params, handler);
	}

	public static final void invoke1007_0001_34(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_34_00003_02", params, handler);
	}

	public static final void invoke1007_0001_38(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_38_00003_02", params, handler);
	}

	public static final void invoke1007_0001_37(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_37_00003_02", params, handler);
	}

	public static final void invoke1007_0001_56(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_56_00003_02", params, handler);
	}

	public static final void invoke1013_0000_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1013_0000_04_00003_02", params, handler);
	}

	public static final void invoke1006_0004_64(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_64_00003_02", params, handler);
	}

	public static final void invoke1006_0004_65(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_65_00003_02", params, handler);
	}

	public static final void invoke1013_0001_06(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1013_0001_06_00003_02", params, handler);
	}

	public static final void invoke1006_0004_10(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_10_00003_02", params, handler);
	}

	public static final void invoke1006_0008_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0008_03_00003_02", params, handler);
	}

	public static final void invoke1006_0006_12(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0006_12_00003_02", params, handler);
	}

	public static final void invoke1006_0004_12(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_12_00003_02", params, handler);
	}

	public static final void invoke1006_0004_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_04_00003_02", params, handler);
	}

	public static final void invoke1006_0005_12(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0005_12_00003_02", params, handler);
	}

	public static final void invoke1006_0003_19(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_19_00003_02", params, handler);
	}

	public static final void invoke1006_0003_20(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_20_00003_02", params, handler);
	}

	public static final void invoke1006_0003_21(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_21_00003_02", params, handler);
	}

	public static final void invoke1006_0003_22(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_22_00003_02", params, handler);
	}

	public static final void invoke1004_0004_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1004_0004_03_00003_02", params, handler);
	}

	public static final void invoke1007_0001_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_03_00003_02", params, handler);
	}

	public static final void invoke1007_0001_08(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_08_00003_02", params, handler);
	}

	public static final void invoke1007_0001_55(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_55_00003_02", params, handler);
	}

	public static final void invoke1007_0001_60(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_60_00003_02", params, handler);
	}

	public static final void invoke1007_0001_49(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_49_00003_02", params, handler);
	}

	public static final void invoke1007_0001_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_04_00003_02", params, handler);
	}

	public static final void invoke1007_0001_21(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_21_00003_02", params, handler);
	}

	public static final void invoke1007_0000_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0000_01_00003_02", params, handler);
	}

	public static final void invoke1007_0000_00(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0000_00_00003_02", params, handler);
	}

	public static final void invoke1007_0002_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0002_01_00003_02", params, handler);
	}

	public static final void invoke1007_0002_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0002_03_00003_02", params, handler);
	}

	public static final void invoke1007_0001_27(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_27_00003_02", params, handler);
	}

	public static final void invoke1007_0001_28(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_28_00003_02", params, handler);
	}

	public static final void invoke1007_0001_30(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0001_30_00003_02", params, handler);
	}

	public static final void invoke1006_0001_36(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_36_00003_02", params, handler);
	}

	public static final void invoke1007_0004_35(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0004_35_00003_02", params, handler);
	}

	public static final void invoke1013_0000_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1013_0000_01_00003_02", params, handler);
	}

	public static final void invoke1000_0000_15(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// The 1000, 1002, 1004 and 1018 codes in this block go through the same callProduct path.
		// For 1002_0100_01, YWMA becomes 1002, JYMA 0100 and CZMA 01.
		callProduct(context, "1000_0000_15_00003_02", params, handler);
	}

	public static final void invoke1002_0100_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1002_0100_01_00003_02", params, handler);
	}

	public static final void invoke1002_0100_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1002_0100_03_00003_02", params, handler);
	}

	public static final void invoke1006_0004_05(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_05_00003_02", params, handler);
	}

	public static final void invoke1006_0003_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0003_01_00003_02", params, handler);
	}

	public static final void invoke1002_0100_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1002_0100_04_00003_02", params, handler);
	}

	public static final void invoke1006_0001_08(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0001_08_00003_02", params, handler);
	}

	public static final void invoke1006_0004_02(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_02_00003_02", params, handler);
	}

	public static final void invoke1006_0004_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_01_00003_02", params, handler);
	}

	public static final void invoke1006_0004_07(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0004_07_00003_02", params, handler);
	}

	public static final void invoke1006_0005_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1006_0005_03_00003_02", params, handler);
	}

	public static final void invoke1018_0001_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1018_0001_04_00003_02", params, handler);
	}

	/** 查询小赚宝我的理财资产 */
	public static final void invoke1007_0003_01(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// The callProduct path never writes into the caller's params; it only nests them as BODY.
		// The 1007_0003 wrappers in this group differ from each other only in their CZMA segment,
		// 01 through 06.
		callProduct(context, "1007_0003_01_00003_02", params, handler);
	}

	/** 查询我的活期理财 */
	public static final void invoke1007_0003_02(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0003_02_00003_02", params, handler);
	}

	/** 查询小赚宝账户信息 */
	public static final void invoke1007_0003_03(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0003_03_00003_02", params, handler);
	}

	/** 小赚宝更换银行卡 */
	public static final void invoke1007_0003_04(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0003_04_00003_02", params, handler);
	}

	/** 小赚宝赎回下单 */
	public static final void invoke1007_0003_05(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0003_05_00003_02", params, handler);
	}

	/** 查询定期理财交易列表 */
	public static final void invoke1007_0003_06(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callProduct(context, "1007_0003_06_00003_02", params, handler);
	}

	/**************************************************************************
	 * 
	 * 产品接口（带密钥，按产品码调用）
	 * 
	 **************************************************************************/

	public static final void invokeWithKey1013_0000_03(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		// Keyed wrappers forward to callProductEncrypted. It builds the same INFO and BODY as
		// callProduct and only adds the caller's key as the X-APCiperKey header. The key is passed
		// on as given here; callSignWithKey is the method that branches on an empty key.
		callProductEncrypted(context, "1013_0000_03_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0001_05(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0001_05_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0001_02(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0001_02_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0001_04(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0001_04_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0001_03(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0001_03_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0005_04(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0005_04_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0001_09(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		// Shares its product code with invoke1006_0001_09, so the choice between the two decides
		// only whether X-APCiperKey is present on the request.
		callProductEncrypted(context, "1006_0001_09_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0004_71(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0004_71_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1006_0002_02(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1006_0002_02_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1007_0001_52(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1007_0001_52_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1007_0001_53(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1007_0001_53_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1007_0001_02(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1007_0001_02_00003_02", key, params, handler);
	}

	public static final void invokeWithKey1007_0001_31(final Context context, final String key, final RequestParams params, final ActionResponseHandler handler) {
		callProductEncrypted(context, "1007_0001_31_00003_02", key, params, handler);
	}

	/**************************************************************************
	 * 
	 * 产品接口网关通信
	 * 
	 **************************************************************************/

	/** 产品接口网关通信 */
	public static final void callGateway(final Context context, final RequestParams params, final ActionResponseHandler handler) {

		// When AppConfig.jgdm is set, JGDM is written into the caller's own params, so the object
		// passed in still carries it after the call. The same value also goes into INFO through
		// buildLoginHeader.
		if (AppConfig.jgdm != null) {
			params.put("JGDM", AppConfig.jgdm);
		}

		// Here BODY wraps a fixed serviceCode, an auxiliaryMethod and the caller's params under
		// the key parameters. That puts the params two levels deep, unlike callProduct, which uses
		// them directly as BODY.
		RequestParams allParams = new RequestParams();
		allParams.put("INFO", buildLoginHeader());
		RequestParams bodyParams = new RequestParams();
		bodyParams.put("serviceCode", "B1006_0004_06");
		bodyParams.put("auxiliaryMethod", "queryAll");
		bodyParams.put("parameters", params);
		allParams.put("BODY", bodyParams);
		// productHeaders supplies the productAccess route, which differs from the productWallet
		// route used by callProduct and callProductEncrypted.
		SecureHttpClient.getInstance().sendRequest(context, productHeaders(), allParams, handler);
	}

	/** 获取商户银行列表 */
	public static final void getMerchantBankList(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// Because this goes through callMember, the service path is stored in the caller's params
		// as serviceCode, and the device fields are added to that same object before sending.
		callMember(context, params, "appservice/getMchtBankList", handler);
	}

	/** 查询商户门店列表 */
	public static final void getMerchantStoreList(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// method and reqMed are written into the caller's params and so travel inside BODY.
		// callMember, by contrast, puts its reqMed on the outer envelope beside BODY.
		params.put("method", "/merchant/get_merchant_store_list");
		params.put("reqMed", "GET");
		callNetAccess(context, params, handler);
	}

	/** 查询优惠活动 */
	public static final void getPromotion(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// Same pattern as getMerchantStoreList; only the method path written into params differs.
		params.put("method", "/promotion/get_promotion");
		params.put("reqMed", "GET");
		callNetAccess(context, params, handler);
	}

	/** 查询优惠活动卡BIN列表 */
	public static final void getPromotionCardBinList(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		params.put("method", "/promotion/get_promotion_card_bin_list");
		params.put("reqMed", "GET");
		callNetAccess(context, params, handler);
	}

	/** 网络接入入口，参数仅包在BODY中 */
	public static final void callNetAccess(final Context context, final RequestParams params, final ActionResponseHandler handler) {

		// This route adds no INFO, device fields, JGDM or serial number. The caller's params,
		// including any method and reqMed the wrappers above put in them, become BODY as they are.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-APRoute", "netAccess");

		RequestParams allParams = new RequestParams();
		allParams.put("BODY", params);

		SecureHttpClient.getInstance().sendRequest(context, headers, allParams, handler);
	}

	// ------------------------------------------------------------------------
	// Common Apis
	// ------------------------------------------------------------------------

	/** 通用产品调用入口 */
	public static void callProduct(final Context context, final String product, final RequestParams params, final ActionResponseHandler handler) {

		// A new headers map is built for each call, so the X-APCiperKey that callProductEncrypted
		// adds to its own local map cannot appear on a plain product request.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-APRoute", "productWallet");

		// buildInfoParams needs a product code with at least five underscore-separated segments.
		// With fewer, reading the fifth segment throws ArrayIndexOutOfBoundsException before
		// anything is sent.
		RequestParams allParams = buildInfoParams(context, params, product);

		SecureHttpClient.getInstance().sendRequest(context, headers, allParams, handler);
	}

	/** 通用产品调用入口(带密钥) */
	public static void callProductEncrypted(final Context context, final String product, final String key, final RequestParams params, final ActionResponseHandler handler) {

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-APRoute", "productWallet");
		// The key travels only in this header. The envelope built next is identical in shape to
		// the one from callProduct.
		headers.put("X-APCiperKey", key);

		RequestParams allParams = buildInfoParams(context, params, product);

		SecureHttpClient.getInstance().sendRequest(context, headers, allParams, handler);
	}

	/** 会员接口登录（包含INFO和BODY） */
	public static void callMemberLogin(final Context context, final String product, final RequestParams params, final ActionResponseHandler handler) {

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-APRoute", "member");

		// buildLoginParams adds a top-level action of member/login beside INFO and BODY. Its INFO
		// matches buildInfoParams except that it has no separate IMEI key.
		RequestParams allParams = buildLoginParams(context, params, product);

		SecureHttpClient.getInstance().sendRequest(context, headers, allParams, handler);
	}

	/** 网关入口(参数透传) */
	public static final void callGatewayAccess(final Context context, final RequestParams params, final ActionResponseHandler handler) {

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-APRoute", "gatewayAccess");

		// The caller's params are sent as the whole request, with no INFO or BODY wrapper, so any
		// keys the endpoint needs must already be in them. callSign adds methods before calling
		// this.
		SecureHttpClient.getInstance().sendRequest(context, headers, params, handler);
	}

	/** 会员接口调用入口 */
	private static void callMember(final Context context, RequestParams params, final String param, final ActionResponseHandler handler) {

		Map<String, String> headers = new HashMap<String, String>();
		// memberV2Access is a different route from the member route that callMemberLogin and
		// logout use.
		headers.put("X-APRoute", "memberV2Access");

		// The caller's params are changed in place: serviceCode here, then the device fields,
		// serial numbers and JGDM in buildBodyParams. The object therefore still holds these keys
		// after the call returns.
		params.put("serviceCode", param);
		RequestParams allParams = buildBodyParams(context, params);
		// reqMed goes on the outer envelope next to BODY, not inside params as in the netAccess
		// wrappers.
		allParams.put("reqMed", "GET");
		SecureHttpClient.getInstance().sendRequest(context, headers, allParams, handler);
	}

	/** 退出登录（会员登出） */
	public static final void logout(final Context context, final ActionResponseHandler handler) {

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-APRoute", "member");

		RequestParams allParams = new RequestParams();
		// Only a top-level action is sent on the member route. There is no INFO, BODY, device
		// data, JGDM or serial number, so no caller params are involved.
		allParams.put("action", "member/logout");

		SecureHttpClient.getInstance().sendRequest(context, headers, allParams, handler);
	}

	// ------------------------------------------------------------------------
	// Built Headers || INFO || BODY
	// ------------------------------------------------------------------------

	/** 产品接口中所需特殊Header */
	private static Map<String, String> productHeaders() {

		Map<String, String> headers = new HashMap<String, String>();
		// productHeaders is private and is called only from callGateway. Every other sender builds
		// its route header inline.
		headers.put("X-APRoute", "productAccess");

		return headers;
	}

	/** 构建网关接口公共参数，POST报文中，INFO体 */
	private static RequestParams buildLoginHeader() {

		// Unlike buildInfoParams, this INFO has no device data and no product-code segments. It
		// holds a fixed sysId, charset and version, a compact current timestamp, and a serial
		// number under serialValue.
		RequestParams info = new RequestParams();
		info.put("sysId", "SH-PAYMENT-GENGERAL-0001");
		info.put("charset", "UTF-8");
		info.put("timestamp", DateUtils.formatNow(DateUtils.DATETIME_COMPACT));
		// timestamp and serialValue each read the clock separately and use different DateUtils
		// patterns, so their time portions need not match exactly.
		info.put("serialValue", generateSerialNo());
		info.put("version", "1.0");

		if (AppConfig.jgdm != null) {
			info.put("JGDM", AppConfig.jgdm);
		}

		return info;
	}

	/** 会员接口登录参数（包含action、INFO和BODY） */
	private static RequestParams buildLoginParams(final Context context, final RequestParams params, final String product) {

		// The split is the same as in buildInfoParams. For 1006_0004_78_00003_02, ary holds 1006,
		// 0004, 78, 00003 and 02, in that order.
		String[] ary = product.split("_");
		RequestParams allParams = new RequestParams();

		// Header
		RequestParams info = new RequestParams();
		info.put("YWMA", ary[0]);
		info.put("JYMA", ary[1]);
		info.put("CZMA", ary[2]);
		info.put("JRDM", ary[3]);
		info.put("CZLY", ary[4]);
		// CPBH, BBHM and PTLX are constants that are repeated in buildInfoParams and, in lower
		// case, in buildBodyParams. Changing one without the others makes the routes report
		// different values.
		info.put("CPBH", "0127");
		info.put("QQIP", DeviceUtils.getIpAddress(context));
		info.put("WKBH", DensityUtil2.getMacAddress(context));
		info.put("YDZD", DensityUtil2.getImei(context));
		info.put("IMSI", DeviceIdUtils.getImsi(context));
		// Concatenating with an empty string turns the device type into text, whatever type
		// getDeviceType returns.
		info.put("SFYY", ("" + DeviceIdUtils.getDeviceType()));
		info.put("BBHM", "3.4.0");
		info.put("PTBM", DensityUtil2.getPlatformCode());
		info.put("PTLX", "AD");
		info.put("JRLS", generateSerialNo());

		if (AppConfig.jgdm != null) {
			info.put("JGDM", AppConfig.jgdm);
		}

		// Body
		allParams.put("action", "member/login");
		allParams.put("INFO", info);
		allParams.put("BODY", params);

		return allParams;
	}

	/** 构建会员接口公共参数，POST报文中，BODY体 */
	private static RequestParams buildBodyParams(final Context context, final RequestParams params) {

		RequestParams allParams = new RequestParams();
		// Header
		params.put("cpbh", "0127");
		params.put("qqip", DeviceUtils.getIpAddress(context));
		params.put("wkbh", DensityUtil2.getMacAddress(context));
		params.put("ydzd", DensityUtil2.getImei(context));
		params.put("imsi", DeviceIdUtils.getImsi(context));
		params.put("sfyy", ("" + DeviceIdUtils.getDeviceType()));
		params.put("bbhm", "3.4.0");
		params.put("ptbm", DensityUtil2.getPlatformCode());
		params.put("ptlx", "AD");

		// A single serial number is stored under both jrls and jrlNo, so within one request the
		// two keys hold the same value. Calling generateSerialNo twice would normally give two
		// different values.
		String serialNo = generateSerialNo();
		params.put("jrls", serialNo);
		params.put("jrlNo", serialNo);

		if (AppConfig.jgdm != null) {
			// Unlike buildInfoParams, which puts JGDM in INFO, this writes jgdm in lower case into
			// the caller's params.
			params.put("jgdm", AppConfig.jgdm);
		}

		// Body
		allParams.put("BODY", params);
		return allParams;
	}

	/** 构建产品公共参数，POST报文中，INFO体及BODY体 */
	private static RequestParams buildInfoParams(final Context context, final RequestParams params, final String product) {

		// For 1006_0001_27_00003_02 the split gives five parts, written in order to YWMA, JYMA,
		// CZMA, JRDM and CZLY. Any segments beyond the fifth are ignored.
		String[] ary = product.split("_");
		RequestParams allParams = new RequestParams();

		// Header
		RequestParams info = new RequestParams();
		info.put("YWMA", ary[0]);
		info.put("JYMA", ary[1]);
		info.put("CZMA", ary[2]);
		info.put("JRDM", ary[3]);
		info.put("CZLY", ary[4]);
		info.put("CPBH", "0127");
		info.put("QQIP", DeviceUtils.getIpAddress(context));
		info.put("WKBH", DensityUtil2.getMacAddress(context));
		info.put("YDZD", DensityUtil2.getImei(context));
		// The same IMEI value is sent under both YDZD and IMEI in this envelope; buildLoginParams
		// sends it only under YDZD.
		info.put("IMEI", DensityUtil2.getImei(context));
		info.put("IMSI", DeviceIdUtils.getImsi(context));
		info.put("SFYY", ("" + DeviceIdUtils.getDeviceType()));
		info.put("BBHM", "3.4.0");
		info.put("PTBM", DensityUtil2.getPlatformCode());
		info.put("PTLX", "AD");
		// Each request gets its own serial number from generateSerialNo, so two product calls
		// built in the same millisecond still differ unless all three random parts match.
		info.put("JRLS", generateSerialNo());

		// JGDM goes into INFO only when it is set, and this builder leaves the caller's params
		// untouched.
		if (AppConfig.jgdm != null) {
			info.put("JGDM", AppConfig.jgdm);
		}

		// Body
		allParams.put("INFO", info);
		allParams.put("BODY", params);

		return allParams;
	}

	/** 生成一个流水号：当前时间加三段随机数 */
	public static String generateSerialNo() {

		// The prefix is the current time in DateUtils' compact millisecond pattern, and the three
		// random parts are appended after it.
		String dateStr = DateUtils.formatNow(DateUtils.DATETIME_MILLIS_COMPACT);
		// A new Random is created for each call, so consecutive serials share nothing but the time
		// prefix.
		Random random = new Random();
		// For each random part, nextInt() % 9000 lies in -8999..8999. Adding 1000 gives
		// -7999..9999, and abs gives 0..9999, so each part is one to four digits and is appended
		// without padding or separators. For example, nextInt() = -12005 gives -12005 % 9000 =
		// -3005, plus 1000 is -2005, and abs yields 2005.
		return dateStr + Math.abs(random.nextInt() % 9000 + 1000) + Math.abs(random.nextInt() % 9000 + 1000)
				+ Math.abs(random.nextInt() % 9000 + 1000);
	}

	/** 存管行开户信息上传 */
	public static final void saveOpenAccountUserInfo(final Context context, RequestParams params, final ActionResponseHandler handler) {
		// Like the other callMember wrappers, this leaves serviceCode, the device fields and the
		// serial numbers in the params object passed in.
		callMember(context, params, "appservice/saveLcbOpenAcctUserInfo", handler);
	}

	public static final void enableAccount(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/enableAccount", handler);
	}

	/** 会员接口登录 */
	public static final void memberLogin1006_0004_78(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// Goes through callMemberLogin, so the request carries action member/login and an INFO
		// built from the split product code. The 78 and 79 variants differ only in the CZMA
		// segment.
		callMemberLogin(context, "1006_0004_78_00003_02", params, handler);
	}

	/** 会员接口登录 */
	public static final void memberLogin1006_0004_79(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callMemberLogin(context, "1006_0004_79_00003_02", params, handler);
	}

	public static final void getMsxfToken(final Context context, RequestParams params, final ActionResponseHandler handler) {
		// Service paths under userservice use the same memberV2Access route and BODY shape as the
		// appservice ones; only the serviceCode string differs.
		callMember(context, params, "userservice/getmsxftoken", handler);
	}

	public static final void getDddUrl(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "userservice/getDddUrl", handler);
	}

	/** 开启余额理财 */
	public static final void openBalanceFinancing(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/openBalanceFinacing", handler);
	}

	/** 签名，经网关透传 */
	public static final void callSign(final Context context, RequestParams params, final ActionResponseHandler handler) {
		// methods is written into the caller's params. callGatewayAccess then sends those params
		// as the whole request, so the key ends up at the top level, not inside a BODY.
		params.put("methods", "sign");
		callGatewayAccess(context, params, handler);
	}

	/**
	 * @param context
	 * @param key     密钥，为空时不带密钥调用
	 * @param params
	 * @param handler
	 */
	public static final void callSignWithKey(final Context context, final String key, RequestParams params, final ActionResponseHandler handler) {
		// Only the key decides the route header. When StringUtils2.isEmpty reports it empty,
		// product 1006_0004_26 goes through callProduct with no X-APCiperKey; otherwise it goes
		// through callProductEncrypted with the key. Both branches build the same INFO and BODY.
		if (StringUtils2.isEmpty(key)) {
			callProduct(context, "1006_0004_26_00003_02", params, handler);
		} else {
			callProductEncrypted(context, "1006_0004_26_00003_02", key, params, handler);
		}
	}

	/** 获取登录用户的信息 */
	public static final void queryLoggedUserInfo(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/queryLoggedUserInfo", handler);
	}

	/** 创建请求令牌 */
	public static final void getReqToken(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "userservice/getReqToken", handler);
	}

	public static final void callMemberR4001_0001_12(final Context context, RequestParams params, final ActionResponseHandler handler) {
		// The serviceCode is an appservice/ path written out as given and sent through the same
		// callMember path as the named services around it.
		callMember(context, params, "appservice/R4001_0001_12", handler);
	}

	/** 更新人脸标识 */
	public static final void updateFaceRec(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/updateFaceRec", handler);
	}

	public static final void callMemberR1008_1006_03(final Context context, RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/R1008_1006_03", handler);
	}

	/** 查询收货地址 */
	public static final void queryAddress(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		// Each address method uses callMember with a different serviceCode. Each leaves the added
		// keys in the params object, so reusing one object for a later call sends those earlier
		// values along with it.
		callMember(context, params, "appservice/queryAddress", handler);
	}

	/** 查询城市列表 */
	public static final void queryCityList(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/queryCityList", handler);
	}

	/** 添加收货地址 */
	public static final void addAddress(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/addAddress", handler);
	}

	/** 删除收货地址 */
	public static final void deleteAddress(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/deleteAddress", handler);
	}

	/** 修改收货地址 */
	public static final void updateAddress(final Context context, final RequestParams params, final ActionResponseHandler handler) {
		callMember(context, params, "appservice/updateAddress", handler);
	}

}
