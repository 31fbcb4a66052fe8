/*
 * Holds one row of a payment-account picker list: vType says how the row is drawn (item, section,
 * add, empty) and aType says which account kind it carries. The setXxx(RequestParams) loaders copy
 * one account kind's fields from a key-value response keyed by short codes, and most of them
 * derive isLock from availability and balance. Card kinds load in two calls. The first call
 * (setAllinpaycard, setShitongcard, setHealthcard, setPinganT) records availableState and sets
 * amount to -1. The matching ...Amount call stores the balance and recomputes isLock from that
 * earlier availableState, so the order of the two calls matters.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.NetworkUtils;

import java.io.Serializable;

/**
 * 列表类型Vo对象
 * 支持多类型转化
 */
public class AccountsInfoVo implements Serializable {
	/**
	 * Possible values of the YELC string that setCash copies from the response; this class only
	 * stores YELC and never compares it with these constants.
	 */
	public static final String YELC_STATE_CANNOT_OPEN = "N"; //余额理财账户不可用状态
	public static final String YELC_STATE_OPEN = "Y"; //余额理财账户已开通
	public static final String YELC_STATE_UNOPEN_NO_5_CHECK = "0"; //余额理财账户未开通非5keyz  
	public static final String YELC_STATE_UNOPEN_5_CHECK = "1"; //余额理财账户未开通是5keyz
	/**
	 * Account-kind codes written to aType by the loaders, from 1 (cash) to 14 (wechatpay); bonus
	 * and ADD are both 2, so comparing aType against the view-type group compiles but matches the
	 * wrong rows.
	 */
	public static final int cash = 1;
    public static final int bonus = 2; // 积分
    public static final int allinpaycard = 3; // 通联一卡通
    public static final int bankcard = 4; // 绑卡
    public static final int pinganT = 5; // 平安通账户
    public static final int special = 6; // 专属账户
    public static final int shitongcard = 7;
    public static final int healthcard = 8;
    public static final int vipcard = 9;
    public static final int coupon = 10;
    public static final int cashierScore = 11;
    public static final int fltBonus = 12; //翼支付积分抵现
    public static final int hbAmount = 13; // 惠币金额
    public static final int wechatpay = 14;
    /**
     * View-type codes for vType, set through the two-argument constructor or setvType; ADD_CARD
     * (103) lies outside the 0-3 range of the other four.
     */
    public static final int ADD = 2;
    public static final int SECTION = 1;
    public static final int ITEM = 0;
    public static final int EMPTY = 3; // 空对象
    public static final int ADD_CARD = 103; // 添加新卡
    /**
     * Coupon kind codes matching the YHLX string that setYHQ reads.
     */
    public static final String COUPON_TYPE_DKQ = "01";
    public static final String COUPON_TYPE_ZKQ = "02";
    public int position;
    private static final long serialVersionUID = 1L;
    /**
     * Row layout code; objects built with the no-argument constructor keep 0, which is ITEM.
     */
    private int vType;
    /**
     * Account kind code; it stays 0, matching no kind, until a loader sets it. setAllinpaycard,
     * setSpecialAccount, setBankcard, setHealthcard, setShitongcard, setPinganT and setYHQ leave
     * it unchanged when their params are empty.
     */
    private int aType;
    private String lable;
    private String acctValiddate;// 有效期
    private String cvv2;
    private String identityCardNo;// 持卡人证件
    private String contractNo;
    private String bankName;

    /**
     * 指定视图类型和标签
     *
     * @param v_Type
     * @param lable
     */
    public AccountsInfoVo(int v_Type, String lable) {
        this.vType = v_Type;
        this.lable = lable;
    }

    /**
     * 空对象
     */
    public AccountsInfoVo() {

    }

    /**
     * Coupon fields, filled by setYHQ and by the single-field coupon setters below.
     */
    private String GJSJ;//过期时间
    private String XLH;//抵扣券序列号
    private String YHBT;//优惠标题
    private String YHFB;//优惠方标题
    private long ZDED;//最低订单金额
    private long ZGED;//最高订单金额
    private long ZDXF;//最低消费
    private long ZDYH;// 最大优惠
    private long YHJE;// 当前可用优惠的金额
    /**
     * These three start as empty strings rather than null, so their getters return "" until
     * setHBAmount or setHBAmountBalance fill them.
     */
    private String CPBH = "";
    private String TZHM = "";
    private String TZZHM = "";

    private String YHLX;//优惠类型 01：抵扣券 02：折扣券
    private String accountNo;
    private String accountNoEncrypt;
    private String bindTime;
    private String unbindTime;
    private long bindState;
    private long id;
    private String userId;
    private String memberId;
    private String memberLabel;
    /**
     * Kept apart from amount: setPinganTAmount(Long, Long) stores the balance here and the
     * consumable quota in amount, and only amount feeds the lock test.
     */
    private long pinganTAmount = 0L;//平安账户余额
    private double accountRate;
    private String accountName;// (账户名称，持卡人姓名)
    private String cardType;// 卡类型
    private long accountTypeId;// (账户类型id)
    private String accountTypeLabel;// (账户类型名称)
    private String validDate;// (有效期)
    /**
     * Balance read by the lock checks; the first step of the two-step card loaders writes -1 until
     * the balance call replaces it, and setHBAmount writes 0 when it has no data.
     */
    private long amount = 0L;// (可用金额)
    private long singleLimit;//单笔限额
    private long dayLimit;//日限额
    private long monthLimit;//月限额
    private long yearLimit;//年限额
    private long availableLimit;//可用限额
    private long availableYearLimit;//可用年限额
    private long freezeAmount = 0L;// (冻结金额)
    private long overdraft = 0L;// (透支)
    private long accountState = 0L;// (状态)
    /**
     * Instance field holding the state code 0, which setAllinpaycardAmount and
     * setShitongcardAmount require for an unlocked card.
     */
    private long ACCOUNT_STATE_NOR = 0L;// 正常状态值
    private String specialCodeNo;// 专属账户 (专属码号)
    private String bankCode;// 银行代码
    private String cardFaceValue;// 通联一卡通 (卡面值)
    private boolean isShowSign = false;
    private boolean isOverdue = false;//专属账户是否过期
    /**
     * Most loaders parse this from KYZT as "anything except "0"", so a blank value counts as
     * available; the two-step balance calls read it, so the first step must run before them.
     */
    private boolean availableState;//当前是否可用
    private long accountProp = 0L; // 账户属性
    private String phone;//预留手机号
    private boolean isSmsVerify;
    private boolean isSmsPayVerify;
    private boolean selected = false;// 是否选中
    /**
     * Whether the row is shown as unusable; some loaders only ever set it to true and otherwise
     * leave the previous value in place.
     */
    private boolean isLock = false;// 是否不可用
    private boolean isExits = false;// 钱包 是否开通
    /**
     * Placeholder shown until setCouponQuantity or setCouponNum supplies a count.
     */
    private String couponNum = "--"; // 优惠券张数
    private long fee = 0L;
    private long dlje;//代理金额
    private String YELC;//余额理财可用状态
    private boolean YEZR;
    // 选择时相应的金额
    private long selectAmount;

    /**
     * 通联钱包账户详情
     *
     * @param params
     */
    public void setCash(RequestParams params) {
        // aType is tagged before the empty check, so an empty response still yields a cash row
        // with default fields and with isLock left as it was (false on a new object).
        aType = cash;
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        this.id = params.optLong("HYZH");
        this.accountTypeId = params.optLong("ZHLXID");
        this.accountTypeLabel = params.optString("ZHLXMC");
        this.validDate = params.optString("YXQ");
        this.amount = params.optLong("YE");
        this.freezeAmount = params.optLong("DJJE");
        this.overdraft = params.optLong("TZED");
        this.accountState = params.optLong("ZHZT");
        this.userId = params.optString("HYUID");
        // Any KYZT other than "0" means available, while KTZT must be exactly "1" for isExits.
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.isExits = "1".equals(params.optString("KTZT"));
        // 获取日额单笔限
        this.dayLimit = params.optLongOrDefault("RXE", 0L);
        this.yearLimit = params.optLongOrDefault("NXE", 0L);
        this.availableLimit = params.optLongOrDefault("KYYE", 0L);
        this.availableYearLimit = params.optLongOrDefault("NXE", 0L);
        dlje = params.optLong("DLJE");
        YELC = params.optString("YELC");
        // True only when YEZR is exactly "Y".
        YEZR = !StringUtils2.isEmpty(params.optString("YEZR")) && "Y".equals(params.optString("YEZR"));
        // Unlocked only when the wallet is opened, available, has a positive balance after
        // freezing and has limit left. For example, YE 500, DJJE 200 and KYYE 100 give 300 > 0 and
        // 100 > 0, so the row is unlocked; DJJE 500 gives 0 and locks it.
        if (isExits && availableState
                && ((amount - freezeAmount) > 0) && availableLimit > 0) {
            this.isLock = false;
        } else {
            this.isLock = true;
        }
        // Each reload clears the selection, so a refreshed row starts unselected.
        this.selected = false;
    }

    /**
     * 积分
     *
     * @param params
     */
    public void setBonus(RequestParams params) {
        // Same mapping as setCash for the points account, but the opened flag comes from the
        // "isExits" key and the lock ignores the opened flag and limits. It needs availability
        // plus YE minus DJJE above 0; for example, 100 - 100 = 0 locks the row.
        aType = bonus;
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        this.id = params.optLong("HYZH");
        this.accountTypeId = params.optLong("ZHLXID");
        this.accountTypeLabel = params.optString("ZHLXMC");
        this.validDate = params.optString("YXQ");
        this.amount = params.optLong("YE");
        this.freezeAmount = params.optLong("DJJE");
        this.overdraft = params.optLong("TZED");
        this.accountState = params.optLong("ZHZT");
        this.userId = params.optString("HYUID");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.isExits = "1".equals(params.optString("isExits"));
        if (availableState && (amount - freezeAmount) > 0) {
            this.isLock = false;
        } else {
            this.isLock = true;
        }
        this.selected = false;
    }

    /**
     * 通联积分账户
     *
     * @param params
     */
    public void setFLTBonus(RequestParams params) {
        // Subset of the bonus mapping without id, type label or user fields; the lock uses the
        // same available-and-positive-net-balance test.
        aType = fltBonus;
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        this.amount = params.optLong("YE");
        this.freezeAmount = params.optLong("DJJE");
        this.overdraft = params.optLong("TZED");
        this.accountState = params.optLong("ZHZT");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.isExits = "1".equals(params.optString("KTZT"));
        if (availableState && (amount - freezeAmount) > 0) {
            this.isLock = false;
        } else {
            this.isLock = true;
        }
        this.selected = false;
    }

    /**
     * 通联一卡通
     *
     * @param params
     */
    public void setAllinpaycard(RequestParams params) {
        // First step for the all-in-one card: records identity, binding and availability, and
        // leaves amount at -1 until setAllinpaycardAmount supplies the balance. Here aType is set
        // only after the empty check.
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        aType = allinpaycard;
        this.id = params.optLong("KID");
        this.accountNo = params.optString("ZH");
        this.bindTime = params.optString("BDSJ");
        this.unbindTime = params.optString("JBSJ");
        this.memberId = params.optString("YHBH");
        this.memberLabel = params.optString("HYUID");
        this.cardType = params.optString("KLX");
        this.bindState = params.optLong("BDZT");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.amount = -1L;
        this.selected = false;
        // Only locks; an available card keeps whatever isLock it had, and the balance call decides
        // the final value.
        if (!availableState) {
            this.isLock = true;
        }
    }


    /**
     * 通联一卡通
     *
     * @param params
     */
    public void setAllinpaycardAmount(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // Second step; it must follow setAllinpaycard because the lock test reads the
        // availableState stored there. It overwrites cardType and validDate with the balance
        // response's values and leaves aType alone.
        this.cardType = params.optString("KLX");
        this.accountName = params.optString("XM");
        this.validDate = params.optString("KYXQ");
        this.amount = params.optLong("YE");
        this.freezeAmount = params.optLong("DJYE");
        this.cardFaceValue = params.optString("KMZ");
        this.accountState = params.optLong("KZT");
        // Locked unless available, in state 0 and holding a balance above 0. For example, KZT 0
        // with YE 1200 unlocks the row, while KZT 1 or YE 0 locks it; DJYE is stored but not part
        // of this test.
        if (!availableState || ACCOUNT_STATE_NOR != accountState || amount <= 0) {
            this.isLock = true;
        } else {
            this.isLock = false;
        }
    }

    /**
     * 通联专属账户
     *
     * @param params
     */
    public void setSpecialAccount(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // Reads camel-case keys instead of the short codes the other loaders use. isOverdue needs
        // exactly "1", and the lock uses the available-and-positive-net-balance test without
        // looking at isOverdue.
        aType = special;
        this.id = params.optLong("id");
        this.accountTypeId = params.optLong("accountTypeId");
        this.accountTypeLabel = params.optString("accountTypeLabel");
        this.validDate = params.optString("validDate");
        this.amount = params.optLong("amount");
        this.freezeAmount = params.optLong("freezeAmount");
        this.overdraft = params.optLong("overdraft");
        this.accountState = params.optLong("accountState");
        this.userId = params.optString("userId");
        this.availableState = !"0".equals(params.optString("availableState"));
        this.specialCodeNo = params.optString("specialCodeNo");
        this.isOverdue = "1".equals(params.optString("isOverdue"));
        if (availableState && (amount - freezeAmount) > 0) {
            this.isLock = false;
        } else {
            this.isLock = true;
        }
        this.selected = false;
    }

    /**
     * 绑定银行卡
     *
     * @param params
     */
    public void setBankcard(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // Fills the bound bank card in one step, including CVV, encrypted account number and
        // reserved phone; bankCode holds what pickSupportedCode returns for YHDM, not the raw
        // code.
        aType = bankcard;
        this.id = params.optLong("KID");
        this.accountNo = params.optString("ZH");
        this.bankCode = NetworkUtils.pickSupportedCode(params.optString("YHDM"));
        this.bankName = params.optString("YHMC");
        this.bindTime = params.optString("BDSJ");
        this.unbindTime = params.optString("JBSJ");
        this.memberId = params.optString("YHBH");
        this.memberLabel = params.optString("HYUID");
        this.cardType = params.optString("KLX");
        this.identityCardNo = params.optString("SFZID");
        this.accountName = params.optString("KHM");
        this.bindState = params.optLong("BDZT");
        this.accountProp = params.optLong("ZHSX");
        this.accountNoEncrypt = params.optString("ZHJM");
        this.acctValiddate = params.optString("YXQ");
        this.cvv2 = params.optString("CVV");
        this.phone = params.optString("SJH");
        this.contractNo = params.optString("XYH");
        this.availableState = !"0".equals(params.optString("KYZT"));
        // Both SMS flags are true only for exactly "1".
        this.isSmsVerify = "1".equals(params.optString("QYDXYZ"));
        this.isSmsPayVerify = "1".equals(params.optString("ZFDXYZ"));

        //获取日额单笔限
        this.dayLimit = params.optLongOrDefault("RXE", 0L);
        this.monthLimit = params.optLongOrDefault("YXE", 0L);
        this.singleLimit = params.optLongOrDefault("DBXE", 0L);
        this.availableLimit = params.optLongOrDefault("KYYE", 0L);
        // Credit-card flag, true only for exactly "1".
        this.SFXYK = "1".equals(params.optString("SFXYK"));
        if (this.availableState) {
            this.isLock = false;
        } else {
            this.isLock = true;
        }
        this.selected = false;
    }

    /**
     * 健康卡
     *
     * @param params
     */
    public void setHealthcard(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // First step for the health card, with the same mapping as setAllinpaycard; its balance
        // arrives later as a bare number through setHealthcardAmount.
        aType = healthcard;
        this.id = params.optLong("KID");
        this.accountNo = params.optString("ZH");
        this.bindTime = params.optString("BDSJ");
        this.unbindTime = params.optString("JBSJ");
        this.memberId = params.optString("YHBH");
        this.memberLabel = params.optString("HYUID");
        this.cardType = params.optString("KLX");
        this.bindState = params.optLong("BDZT");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.amount = -1L;
        this.selected = false;
        if (!availableState) {
            this.isLock = true;
        }
    }

    /**
     * 市通卡
     *
     * @param params
     */
    public void setShitongcard(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // First step for the city card; setShitongcardAmount supplies the balance and the final
        // lock state.
        aType = shitongcard;
        this.id = params.optLong("KID");
        this.accountNo = params.optString("ZH");
        this.bindTime = params.optString("BDSJ");
        this.unbindTime = params.optString("JBSJ");
        this.memberId = params.optString("YHBH");
        this.memberLabel = params.optString("HYUID");
        this.cardType = params.optString("KLX");
        this.bindState = params.optLong("BDZT");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.amount = -1L;
        this.selected = false;
        if (!availableState) {
            this.isLock = true;
        }
    }

    /**
     * 市通卡
     *
     * @param params
     */
    public void setShitongcardAmount(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // Here the balance comes from KYYE rather than YE; the lock test matches
        // setAllinpaycardAmount: available, state 0 and balance above 0.
        this.validDate = params.optString("KYXQ");
        this.amount = params.optLong("KYYE");
        this.accountState = params.optLong("KZT");
        if (!availableState || ACCOUNT_STATE_NOR != accountState || amount <= 0) {
            this.isLock = true;
        } else {
            this.isLock = false;
        }
    }

    /**
     * 健康卡
     *
     * @param amount 健康卡余额
     */
    public void setHealthcardAmount(Long amount) {
        // Skips the update when isEmpty reports the amount as empty; otherwise a balance of 0 or
        // less, or a card that setHealthcard marked unavailable, locks the row.
        if (StringUtils2.isEmpty(amount)) {
            return;
        }
        this.amount = amount;
        if (!availableState || amount <= 0) {
            this.isLock = true;
        } else {
            this.isLock = false;
        }
    }

    /**
     * 平安通账户
     *
     * @param params
     */
    public void setPinganT(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // First step for the pinganT account: stores the external member id and two rates that
        // default to 0.00, sets amount to -1 and leaves the balance to setPinganTAmount(Long,
        // Long).
        aType = pinganT;
        this.selected = false;
        this.bizUserId = params.optString("WBHYBH");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.accountRate = params.optDoubleOrDefault("RMBBL", 0.00);
        this.handlingRate = params.optDoubleOrDefault("SXFBL", 0.00);
        this.amount = -1L;
        if (!availableState) {
            this.isLock = true;
        }
    }

    /**
     * 平安通账户
     *
     * @param pinganTAmount 平安通余额
     * @param amount        消耗额度
     */
    public void setPinganTAmount(Long pinganTAmount, Long amount) {
        // Has no empty check: both arguments are unboxed into long fields, so a null throws
        // NullPointerException. The lock depends on amount, not pinganTAmount; for example,
        // pinganTAmount 5000 with amount 0 is still locked.
        this.pinganTAmount = pinganTAmount;
        this.amount = amount;
        if (!availableState || amount <= 0) {
            this.isLock = true;
        } else {
            this.isLock = false;
        }
    }

    public void setPinganTAmount(Long pinganTAmount) {
        // Updates only the stored balance; amount and isLock stay as they were.
        this.pinganTAmount = pinganTAmount;
    }

    /**
     * 优惠券
     */
    public void setCouponQuantity(String couponNum) {
        // Ignores an empty count so the "--" placeholder stays, whereas setCouponNum overwrites it
        // unconditionally.
        if (StringUtils2.isEmpty(couponNum)) {
            return;
        }
        this.couponNum = couponNum;
    }

    public void setYHQ(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // Loads one coupon: order bounds and minimum spend default to 0, ZDYH and YHJE use plain
        // optLong, and isLock is not touched, so availability is exposed only through
        // availableState.
        aType = coupon;
        this.selected = false;
        this.XLH = params.optString("XLH");
        this.GJSJ = params.optString("GJSJ");
        this.YHBT = params.optString("YHBT");
        this.YHFB = params.optString("YHFB");
        this.ZDED = params.optLongOrDefault("ZDED", 0L);
        this.ZGED = params.optLongOrDefault("ZGED", 0L);
        this.ZDXF = params.optLongOrDefault("ZDXF", 0L);
        this.ZDYH = params.optLong("ZDYH");
        this.availableState = !"0".equals(params.optString("KYZT"));
        this.YHLX = params.optString("YHLX");
        this.YHJE = params.optLong("YHJE");
    }

    /**
     * 过期时间
     *
     * @param GJSJ
     */
    public void setGJSJ(String GJSJ) {
        this.GJSJ = GJSJ;
    }

    /**
     * 序列号
     *
     * @param XLH
     */
    public void setXLH(String XLH) {
        this.XLH = XLH;
    }

    /**
     * 优惠标题
     *
     * @param YHBT
     */
    public void setYHBT(String YHBT) {
        this.YHBT = YHBT;
    }

    /**
     * 优惠方标题
     *
     * @param YHFB
     */
    public void setYHFB(String YHFB) {
        this.YHFB = YHFB;
    }

    /**
     * 最低订单金额
     *
     * @param ZDED
     */
    public void setZDED(long ZDED) {
        this.ZDED = ZDED;
    }

    /**
     * 最高订单金额
     *
     * @param ZGED
     */
    public void setZGED(long ZGED) {
        this.ZGED = ZGED;
    }

    /**
     * 最低消费
     *
     * @param ZDXF
     */
    public void setZDXF(long ZDXF) {
        this.ZDXF = ZDXF;
    }

    public void setYHLX(String yhlx) {
        this.YHLX = yhlx;
    }

    public String getYHLX() {
        return this.YHLX;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public boolean isAvailableState() {
        return availableState;
    }

    public void setAvailableState(boolean availableState) {
        this.availableState = availableState;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Getters for long fields box the value into Long and so never return null; setters taking
     * Long unbox their argument and throw NullPointerException on null.
     */
    public Long getAccountProp() {
        return accountProp;
    }

    public Long getAccountState() {
        return accountState;
    }

    public Long getAccountTypeId() {
        return accountTypeId;
    }

    public String getAccountTypeLabel() {
        return accountTypeLabel;
    }

    public Long getAmount() {
        return amount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSpecialCodeNo() {
        return specialCodeNo;
    }

    public String getCardFaceValue() {
        return cardFaceValue;
    }

    public Long getFee() {
        return fee;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public Long getFreezeAmount() {
        return freezeAmount;
    }

    public Long getId() {
        return id;
    }

    public Long getOverdraft() {
        return overdraft;
    }

    public Long getPinganTAmount() {
        return pinganTAmount;
    }

    public Long getSelectAmount() {
        return selectAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public int getaType() {
        return aType;
    }

    public void setaType(int aType) {
        this.aType = aType;
    }

    public void setAccountTypeId(Long accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public void setAccountTypeLabel(String accountTypeLabel) {
        this.accountTypeLabel = accountTypeLabel;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setAmount(Long ACCOUNT_AMOUNT) {
        this.amount = ACCOUNT_AMOUNT;
    }

    public void setFreezeAmount(Long freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public void setOverdraft(Long overdraft) {
        this.overdraft = overdraft;
    }

    public void setAccountState(Long accountState) {
        this.accountState = accountState;
    }

    public void setSpecialCodeNo(String specialCodeNo) {
        this.specialCodeNo = specialCodeNo;
    }

    public void setBankName(String ACCOUNT_BANKACRONYM) {
        this.bankName = ACCOUNT_BANKACRONYM;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCardFaceValue(String cardFaceValue) {
        this.cardFaceValue = cardFaceValue;
    }

    public void setId(Long ACCOUNT_ID) {
        this.id = ACCOUNT_ID;
    }

    public void setSelectAmount(Long selectAmount) {
        this.selectAmount = selectAmount;
    }

    public boolean isShowSign() {
        return isShowSign;
    }

    public void setShowSign(boolean isShowSign) {
        this.isShowSign = isShowSign;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    public void setOverdue(boolean isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setAccountProp(Long accountProp) {
        this.accountProp = accountProp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccountNoEncrypt() {
        return accountNoEncrypt;
    }

    public void setAccountNoEncrypt(String accountNoEncrypt) {
        this.accountNoEncrypt = accountNoEncrypt;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public Long getBindState() {
        return bindState;
    }

    public void setBindState(Long bindState) {
        this.bindState = bindState;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public boolean isSmsVerify() {
        return isSmsVerify;
    }

    public void setSmsVerify(boolean isSmsVerify) {
        this.isSmsVerify = isSmsVerify;
    }

    public boolean isSmsPayVerify() {
        return isSmsPayVerify;
    }

    public void setSmsPayVerify(boolean isSmsPayVerify) {
        this.isSmsPayVerify = isSmsPayVerify;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUnbindTime() {
        return unbindTime;
    }

    public void setUnbindTime(String unbindTime) {
        this.unbindTime = unbindTime;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public Long getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(Long dayLimit) {
        this.dayLimit = dayLimit;
    }

    public Long getMonthLimit() {
        return monthLimit;
    }

    public void setMonthLimit(Long monthLimit) {
        this.monthLimit = monthLimit;
    }

    public Long getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(Long singleLimit) {
        this.singleLimit = singleLimit;
    }

    public Long getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(Long availableLimit) {
        this.availableLimit = availableLimit;
    }

    public Long getAvailableYearLimit() {
        return availableYearLimit;
    }

    public void setAvailableYearLimit(Long availableYearLimit) {
        this.availableYearLimit = availableYearLimit;
    }

    public String getAcctValiddate() {
        return acctValiddate;
    }

    public void setAcctValiddate(String acctValiddate) {
        this.acctValiddate = acctValiddate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public boolean isExits() {
        return isExits;
    }

    public void setExits(boolean isExits) {
        this.isExits = isExits;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getGJSJ() {
        return GJSJ;
    }

    public Long getYearLimit() {
        return yearLimit;
    }

    public void setYearLimit(Long yearLimit) {
        this.yearLimit = yearLimit;
    }

    public long getDlje() {
        return dlje;
    }

    public String getYELC() {
        return YELC;
    }

    public void setYELC(String YELC) {
        this.YELC = YELC;
    }

    public boolean isYEZR() {
        return YEZR;
    }

    public double getAccountRate() {
        return accountRate;
    }

    public void setAccountRate(double accountRate) {
        this.accountRate = accountRate;
    }


    /**
     * 现金柜台积分显示对象
     */
    public void setCashierInfo() {
        // Marks the row as the cashier points entry without any response data: always available,
        // unselected, with isLock left unchanged.
        aType = cashierScore;
        this.selected = false;
        this.availableState = true;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public void setWeChatPay(RequestParams params) {
        // Has no empty check, so params must be non-null; the row is locked only when KYZT is "0".
        aType = wechatpay;
        this.availableState = !"0".equals(params.optString("KYZT"));
        if (availableState) {
            this.isLock = false;
        } else {
            this.isLock = true;
        }

    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberLabel() {
        return memberLabel;
    }

    public void setMemberLabel(String memberLabel) {
        this.memberLabel = memberLabel;
    }

    public long getZDED() {
        return ZDED;
    }

    public long getZGED() {
        return ZGED;
    }

    public long getZDXF() {
        return ZDXF;
    }

    public String getXLH() {
        return XLH;
    }

    public String getYHBT() {
        return YHBT;
    }

    public String getYHFB() {
        return YHFB;
    }

    public void setYHJE(long YHJE) {
    }

    public String getCPBH() {
        return CPBH;
    }

    public void setCPBH(String CPBH) {
        this.CPBH = CPBH;
    }

    public String getTZHM() {
        return TZHM;
    }

    public void setTZHM(String TZHM) {
        this.TZHM = TZHM;
    }

    public String getTZZHM() {
        return TZZHM;
    }

    public void setTZZHM(String TZZHM) {
        this.TZZHM = TZZHM;
    }

    public void setHBAmount(RequestParams params) {
        // Tags the row before the empty check and, with no data, sets amount to 0. Unlike in
        // setCash, isExits here is true for any KTZT except "0", and the card type KLX is stored
        // in accountTypeId.
        this.aType = hbAmount;
        if (StringUtils2.isEmpty(params)) {
            this.amount = 0L;
        } else {
            this.id = params.optLong("KID");
            this.accountNo = params.optString("ZH");
            this.accountTypeId = params.optLong("KLX");
            this.availableState = !"0".equals(params.optString("KYZT"));
            this.isExits = !"0".equals(params.optString("KTZT"));
            this.TZHM = params.optString("TZHM");
            this.TZZHM = params.optString("TZZHM");
            if (!availableState) {
                this.isLock = true;
            }
        }

    }

    public void setHBAmountBalance(RequestParams params) {
        if (StringUtils2.isEmpty(params)) {
            return;
        }
        // Second step after setHBAmount; the lock reads the availableState set there, so KYYE 0
        // locks even an available card. The validity date goes into acctValiddate, not validDate.
        this.amount = params.optLong("KYYE");
        if (freezeAmount < 0) {
            freezeAmount = 0L;
        }
        this.acctValiddate = params.optString("KYXQ");
        this.accountState = params.optLong("KZT");
        this.CPBH = params.optString("CPBH");
        if (!availableState || amount <= 0) {
            this.isLock = true;
        } else {
            this.isLock = false;
        }
        this.selected = false;
    }

    public long getYHJE() {
        return YHJE;
    }

    public long getZDYH() {
        return ZDYH;
    }

    public void setZDYH(long ZDYH) {
        this.ZDYH = ZDYH;
    }

    public boolean isSFXYK() {
        return SFXYK;
    }

    public void setSFXYK(boolean SFXYK) {
        this.SFXYK = SFXYK;
    }

    /**
     * Declared after the methods that use them: setPinganT sets bizUserId and handlingRate, and
     * setBankcard sets SFXYK.
     */
    private String bizUserId;
    private boolean SFXYK;

    private double handlingRate;

    public double getHandlingRate() {
        return handlingRate;
    }

    public void setHandlingRate(double handlingRate) {
        this.handlingRate = handlingRate;
    }

}
