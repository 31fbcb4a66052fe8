/*
 * Turns one record of a bill list, wrapped in RequestParams, into a row object whose type marks it
 * as a SECTION or an ITEM. Only ITEM rows are filled: the constructor copies each keyed value into
 * a field, gives the amount a sign by comparing the counterparty id with the caller's member id,
 * and converts the nested JDLB array into BillCountDetailVo.JDLB objects. Any other type leaves
 * strings null, longs zero, the HK fields as empty strings and JDLB null. After construction the
 * getters and setters read or overwrite fields with no further parsing or checks.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class BillListDataVo {
	/**
	 * Row kind values for the type field; a SECTION row is built without reading anything from
	 * params.
	 */
	public static final int SECTION = 1;
	/**
	 * Only this type makes the constructor read fields from params.
	 */
	public static final int ITEM = 2;
	
	private String createTime;
	private String orderNo;
	//对方会员为当前会员时金额取负值
	private long orderMoney;
	private String orderState;
	private String phone;
	//交易备注
	private String remark;
	private long source;
	private String orderType;
	private String description;
	private String payTime;
	private String deliveryTime;
	private String confirmTime;
	private String memberUuid;
	//对方会员id
	private String targetMemberId;
	private String targetUuid;
	private String subTradeType;
	private long memberId;
	private String memberName;
	private String orgNo;
	private String memberNo;
	private String targetMemberNo;
	private String tradeType;
	//对方名称
	private String targetMemberName;
	private String extendInfo;
	private String memberIp;
	private String merchantOrderNo;
	//订单的名字
	private String orderName;
	private long transactionType;
	private String outSerialNumber;
	private String qrCode;
	private String bankName;
	private String goodsName;
	private String failureReason;
	private String orderShowName;
	private String tradePhone;
	private long externalOrderNoticeState;
	//标签色值
	private String color;
	private String TZZT;
	private String SBZT;
    //标识当前的数据属于哪个类型
    private int type;

	/**
	 * These public fields start as empty strings, so a non-ITEM row reads them as empty; ITEM rows
	 * hold whatever getString returns.
	 */
	public String HKKH = "";
	public String HKYHMC = "";
	/**
	 * Stays null for non-ITEM rows, while ITEM rows always get a list, possibly empty, so readers
	 * must handle both cases.
	 */
	public List<BillCountDetailVo.JDLB> JDLB = null;
	public String HKZT = "";
	/**
	 * The memberId argument is the caller's own member id as a string; it is used only to sign the
	 * amount and is not stored.
	 */
	public BillListDataVo(RequestParams params, String memberId, int type) {
		this.type=type;
		if (type == ITEM) {
			createTime = params.getString("SCRQ");
			orderNo = params.getString("DDBH");
			targetMemberId = params.getString("DFHY");
			// The == test covers both ids being null, which also counts as a match; otherwise
			// equals decides. Example: memberId "1001" with DFHY "1001" and DDJE 500 gives -500,
			// DFHY "2002" gives 500, and a null memberId with a non-null DFHY keeps the amount
			// positive.
			if (targetMemberId == memberId || (targetMemberId != null && targetMemberId.equals(memberId))) {
				// Negation is plain long arithmetic, so a DDJE of Long.MIN_VALUE stays
				// Long.MIN_VALUE.
				orderMoney = 0 - params.getLong("DDJE");
			} else {
				orderMoney = params.getLong("DDJE");
			}
			orderState = params.getString("DDZT");
			source = params.getLong("source");
			
			phone = params.getString("phone");
			remark = params.getString("JYBZ");
			orderType = params.getString("DDLX");
			description = params.getString("description");
			payTime = params.getString("payTime");
			deliveryTime = params.getString("deliveryTime");
			confirmTime = params.getString("confirmTime");
			memberUuid = params.getString("memberUuid");
			targetUuid = params.getString("targetUuid");
			subTradeType = params.getString("YWZL");
			// Unlike the constructor argument, this field is the record's own memberId key read as
			// a long.
			this.memberId = params.getLong("memberId");
			
			memberName = params.getString("memberName");
			orgNo = params.getString("orgNo");
			memberNo = params.getString("memberNo");
			targetMemberNo = params.getString("targetMemberNo");
			tradeType = params.getString("YWLX");
			targetMemberName = params.getString("DFMC");
			extendInfo = params.getString("extendInfo");
			memberIp = params.getString("memberIp");
			merchantOrderNo = params.getString("merchantOrderNo");
			// DDMC is read again below for orderShowName, so both names start equal and only
			// diverge through their setters.
			orderName = params.getString("DDMC");
			
			transactionType = params.getLong("transactionType");
			outSerialNumber = params.getString("outSerialNumber");
			qrCode = params.getString("qrCode");
			bankName = params.getString("bankName");
			goodsName = params.getString("goodsName");
			failureReason = params.getString("failureReason");
			orderShowName = params.getString("DDMC");
			tradePhone = params.getString("tradePhone");
			externalOrderNoticeState = params.getLong("externalOrderNoticeState");
			color = params.getString("SEZH");
			TZZT = params.getString("TZZT");
			SBZT = params.getString("SBZT");
			HKKH = params.getString("HKKH");
			HKYHMC = params.getString("HKYHMC");

            // The list is made before the array is checked, so an ITEM row never has a null JDLB
            // even when the key is missing.
            JDLB = new ArrayList<BillCountDetailVo.JDLB>();
            HKZT = params.getString("HKZT");

            // A null or empty array leaves the list empty; otherwise each element becomes one
            // BillCountDetailVo.JDLB in array order.
            JsonArray arr = params.getJsonArray("JDLB");
            if(arr != null && arr.length() > 0)
                for (int i = 0; i < arr.length(); i++)
                    JDLB.add(new BillCountDetailVo.JDLB(arr.getObject(i)));
        }
	}

	public String getBankName() {
		return bankName;
	}

	public String getColor() {
		return color;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getDescription() {
		return description;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public long getExternalOrderNoticeState() {
		return externalOrderNoticeState;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public long getMemberId() {
		return memberId;
	}

	public String getMemberIp() {
		return memberIp;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public String getMemberUuid() {
		return memberUuid;
	}

	public String getMerchantOrderNo() {
		return merchantOrderNo;
	}

	/**
	 * Signed amount: negative when the counterparty id matched the member id given to the
	 * constructor.
	 */
	public long getOrderMoney() {
		return orderMoney;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * Starts as the same DDMC value that getOrderName returns.
	 */
	public String getOrderShowName() {
		return orderShowName;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public String getOutSerialNumber() {
		return outSerialNumber;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPhone() {
		return phone;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getRemark() {
		return remark;
	}

	public String getSBZT() {
		return SBZT;
	}

	public long getSource() {
		return source;
	}

	public String getSubTradeType() {
		return subTradeType;
	}

	public String getTZZT() {
		return TZZT;
	}

	public String getTargetMemberId() {
		return targetMemberId;
	}

	public String getTargetMemberName() {
		return targetMemberName;
	}

	public String getTargetMemberNo() {
		return targetMemberNo;
	}

	public String getTargetUuid() {
		return targetUuid;
	}

	public String getTradePhone() {
		return tradePhone;
	}

	public String getTradeType() {
		return tradeType;
	}

	public long getTransactionType() {
		return transactionType;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public void setExternalOrderNoticeState(long externalOrderNoticeState) {
		this.externalOrderNoticeState = externalOrderNoticeState;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public void setMemberIp(String memberIp) {
		this.memberIp = memberIp;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public void setMemberUuid(String memberUuid) {
		this.memberUuid = memberUuid;
	}

	public void setMerchantOrderNo(String merchantOrderNo) {
		this.merchantOrderNo = merchantOrderNo;
	}

	/**
	 * Stores the value as given; the counterparty sign rule is not applied here.
	 */
	public void setOrderMoney(long orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderShowName(String orderShowName) {
		this.orderShowName = orderShowName;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public void setOutSerialNumber(String outSerialNumber) {
		this.outSerialNumber = outSerialNumber;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSBZT(String sBZT) {
		SBZT = sBZT;
	}

	public void setSource(long source) {
		this.source = source;
	}

	public void setSubTradeType(String subTradeType) {
		this.subTradeType = subTradeType;
	}

	public void setTZZT(String tZZT) {
		TZZT = tZZT;
	}

	/**
	 * Changing the counterparty id later does not redo the sign already applied to orderMoney.
	 */
	public void setTargetMemberId(String targetMemberId) {
		this.targetMemberId = targetMemberId;
	}

	public void setTargetMemberName(String targetMemberName) {
		this.targetMemberName = targetMemberName;
	}

	public void setTargetMemberNo(String targetMemberNo) {
		this.targetMemberNo = targetMemberNo;
	}

	public void setTargetUuid(String targetUuid) {
		this.targetUuid = targetUuid;
	}

	public void setTradePhone(String tradePhone) {
		this.tradePhone = tradePhone;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setTransactionType(long transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * Returns whatever was passed in; nothing restricts the value to SECTION or ITEM.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Only relabels the row; switching to ITEM does not parse any data and switching away does not
	 * clear fields.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
