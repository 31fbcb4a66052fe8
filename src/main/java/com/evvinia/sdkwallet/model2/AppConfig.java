/*
 * Global mutable state for the wallet SDK, held entirely in public static fields with no accessors
 * or locking. Integrator settings, switches and service URLs are read and written directly by
 * other code. The code-to-name maps are filled once in the static initializer and are read by
 * plain map lookup. The helper methods turn card-type and carrier codes into display names, and
 * saveCardType records the last card type chosen.
 */
package com.evvinia.sdkwallet.model2;

import com.evvinia.sdkwallet.crypto.ServerConfig;
import com.evvinia.sdkwallet.facade.PayTypeParams;
import com.evvinia.sdkwallet.facade.ResourceParams;
import com.evvinia.sdkwallet.facade.TlWxPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包SDK的全局配置：接入方参数（清单meta-data与TlWalletSdk的设置）、服务地址和各种代码的名称表
 */
public class AppConfig {

    /** 接入方应用ID、应用Key、密钥（清单meta-data） */
    public static String appId = "";
    public static String appKey = "";
    public static String secretKey = "";

    /** 当前订单的商户号、扫码商户的系统号 */
    public static String merchantId = "";
    public static String merchantSysId = "";

    /** 由SDK自己获取token */
    public static boolean openToken = false;
    /** 调试模式 */
    public static boolean debugMode = false;
    public static Environment2 environment = Environment2.PRODUCTION;

    /** 钱包服务地址（网页、二维码前缀）；与ServerConfig同一个设置 */
    public static String baseUrl = ServerConfig.getServerUrl();
    public static String qrBaseUrl = ServerConfig.getServerUrl();
    public static String redirectUrl = ServerConfig.getServerUrl() + "/outer/back";
    public static String IMAGE_URL_PREFIX = ServerConfig.getServerUrl() + "/image/";
    public static String CHANGE_CARD_PAGE_URL = ServerConfig.getServerUrl() + "/h5/changeCard";
    public static String OPEN_BALANCE_MORE_URL = ServerConfig.getServerUrl() + "/h5/balanceMore";
    public static String riskExamUrl = ServerConfig.getServerUrl() + "/h5/riskExam";
    public static String riskAssessmentUrl = ServerConfig.getServerUrl() + "/h5/riskAssessment";
    public static String insuranceUrl = ServerConfig.getServerUrl() + "/h5/insurance";
    public static String insuranceProjectKey = "";

    /** 机构代码，设置后随报文上送 */
    public static String jgdm = null;

    /** 银联付款码样式 */
    public static boolean unionPayStyle = false;
    /** 银联付款码商户号 */
    public static String unionpayMerchantNo = "";
    public static String defaultMerchantNo = "";
    public static String cjfShbh = "";
    public static String merchantCode = "";
    public static String productCode = "";
    public static String defaultCardType = "";

    public static boolean skipPayPasswordCheck = false;
    public static boolean skipResultCheck = false;
    public static boolean payPasswordSet = false;
    /** 是否显示联系客服 */
    public static boolean contactServiceOpen = false;
    /** 是否显示CPP购买卡片 */
    public static boolean cppShow = true;
    public static boolean yunOnlyMode = false;
    public static boolean yunQuickVisible = true;
    public static boolean showYunQuickPay = true;
    public static boolean guideShown = false;
    /** 地图城市名 */
    public static String mapCityName = "";

    public static PayTypeParams payTypeParams = new PayTypeParams();
    public static TlWxPayParams wxPayParams;
    public static ResourceParams resourceParams;

    /** 理财 */
    public static String LCB_PRODUCT_CODE = "LCB0001";
    public static String matchedProductCode = "";
    public static String matchedFinanceInstitution = "";
    public static String matchedReviewStatus = "";
    public static String mashangdaiCode = "DZSC0002";
    public static String dianDianDaiCode = "DZSC0001";
    public static String lifeServiceProductCode = "LIFE0030";

    /** 交易完成后不提示的商户/合作方/门店号 */
    public static String NO_NOTICE_MERCHANT = "";
    public static String NO_NOTICE_PARTNER = "";
    public static String NO_NOTICE_STORE = "";

    /** 订单系统号 */
    public static String SYS_ID_MOVIE = "1001";
    public static String SYS_ID_ADMISSION_TICKET = "1002";
    public static String SYS_ID_TAKEOUT = "1003";
    public static String SYS_ID_TRAVEL_TICKET = "1004";
    public static String SYS_ID_CAR = "1005";
    public static String SYS_ID_DESIGNATED_DRIVER = "1006";
    public static String SYS_ID_DATA_FLOW = "1007";

    /** 付款码结果推送（MQTT） */
    public static String MQTT_SERVER_URI = "tcp://127.0.0.1:18883";
    public static String MQTT_USER_NAME = "wallet";
    public static String MQTT_PASSWORD = "wallet";

    /** 银行代码 → 图标 */
    public static final Map<String, Integer> bankIcons = new HashMap<String, Integer>();

    /**
     * Filled in the static block below; a lookup of a code that is not listed returns null from
     * get, so callers need their own fallback text.
     */
    public static final Map<String, String> riskLevelNames = new HashMap<String, String>();
    /** 缴费类型 1水 2电 3燃气 */
    public static final Map<Long, String> itemTypeNames = new HashMap<Long, String>();
    public static final Map<Long, String> billKeyTypeNames = new HashMap<Long, String>();
    public static final Map<Long, String> orderStatusNames = new HashMap<Long, String>();
    public static final Map<Long, String> refundStatusNames = new HashMap<Long, String>();
    public static final Map<Long, String> tradeTypeNames = new HashMap<Long, String>();
    public static final Map<Long, String> subTradeTypeNames = new HashMap<Long, String>();
    /**
     * Codes 2 and 3 both map to the same "not approved" text, and likewise codes 2 and 3 in
     * faceRecognitionStatusTexts.
     */
    public static final Map<Long, String> idReviewStatusTexts = new HashMap<Long, String>();
    public static final Map<Long, String> faceRecognitionStatusTexts = new HashMap<Long, String>();
    public static final Map<Long, String> safeLevelMap = new HashMap<Long, String>();
    public static final Map<String, String> realNameMap = new HashMap<String, String>();
    /** 网络类型规则中支持的代码 */
    public static final Map<String, String> supportedCodes = new HashMap<String, String>();

    static {
        riskLevelNames.put("1", "谨慎型");
        riskLevelNames.put("2", "稳健型");
        riskLevelNames.put("3", "平衡型");
        riskLevelNames.put("4", "进取型");
        riskLevelNames.put("5", "激进型");
        itemTypeNames.put(1L, "水费");
        itemTypeNames.put(2L, "电费");
        itemTypeNames.put(3L, "燃气费");
        billKeyTypeNames.put(1L, "条形码");
        billKeyTypeNames.put(2L, "户号");
        billKeyTypeNames.put(3L, "卡号");
        orderStatusNames.put(0L, "待支付");
        orderStatusNames.put(1L, "交易处理中");
        orderStatusNames.put(2L, "交易关闭");
        orderStatusNames.put(3L, "交易失败");
        orderStatusNames.put(4L, "交易成功");
        refundStatusNames.put(0L, "退款处理中");
        refundStatusNames.put(1L, "退款成功");
        refundStatusNames.put(2L, "退款失败");
        tradeTypeNames.put(1L, "消费");
        tradeTypeNames.put(2L, "充值");
        tradeTypeNames.put(3L, "提现");
        tradeTypeNames.put(4L, "转账");
        tradeTypeNames.put(5L, "红包");
        subTradeTypeNames.put(1L, "领取红包");
        subTradeTypeNames.put(2L, "红包支付");
        idReviewStatusTexts.put(0L, "审核通过");
        idReviewStatusTexts.put(1L, "审核中");
        idReviewStatusTexts.put(2L, "审核未通过");
        idReviewStatusTexts.put(3L, "审核未通过");
        idReviewStatusTexts.put(4L, "未认证");
        idReviewStatusTexts.put(5L, "已过期");
        faceRecognitionStatusTexts.put(0L, "已认证");
        faceRecognitionStatusTexts.put(1L, "认证中");
        faceRecognitionStatusTexts.put(2L, "认证失败");
        faceRecognitionStatusTexts.put(3L, "认证失败");
        faceRecognitionStatusTexts.put(4L, "未认证");
        safeLevelMap.put(1L, "初级");
        safeLevelMap.put(2L, "中级");
        safeLevelMap.put(3L, "高级");
        safeLevelMap.put(4L, "最高级");
        realNameMap.put("0", "未实名");
        realNameMap.put("1", "已实名");
        supportedCodes.put("A", "A");
    }

    /** 卡类型代码 → 名称（1、01 储蓄卡；2、02 信用卡，卡bin的 YHKZ 00 也是信用卡） */
    public static String getCardTypeName(Object type) {
        // Any object is turned into text first, so Integer 1 and String "1" both match. A null
        // argument becomes "null" and falls through to "".
        String code = String.valueOf(type);
        if ("1".equals(code) || "01".equals(code)) {
            return "储蓄卡";
        }
        // "00" is accepted as credit here besides "2" and "02". For example, "02" gives 信用卡, while
        // "3" gives "".
        if ("2".equals(code) || "02".equals(code) || "00".equals(code)) {
            return "信用卡";
        }
        return "";
    }

    /** 记住用户上次选择的卡类型 */
    public static void saveCardType(Object type) {
        // Stored as text; a null argument is stored as the string "null", not as null.
        defaultCardType = String.valueOf(type);
    }

    /** 手机运营商代码 → 名称 */
    public static String getOperatorName(String code) {
        // Accepts either the numeric code or the name itself, so "1" and "移动" both give "移动".
        if ("1".equals(code) || "移动".equals(code)) {
            return "移动";
        }
        if ("2".equals(code) || "联通".equals(code)) {
            return "联通";
        }
        if ("3".equals(code) || "电信".equals(code)) {
            return "电信";
        }
        // An unknown code such as "4" is returned unchanged, and only null becomes "".
        return code == null ? "" : code;
    }
}
