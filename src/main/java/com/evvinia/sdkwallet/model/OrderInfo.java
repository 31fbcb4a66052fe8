/*
 * Holds one order record, read from RequestParams in a single constructor pass. Amount, status,
 * source and the numeric id and type fields are stored as long, and the rest as strings. Keys mix
 * short upper-case codes with camelCase names that match the field names. Only five getters expose
 * values: creation time, amount, remark, sub-trade type and trade type.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;

public class OrderInfo {
	private String createTime;    //创建时间
	private String orderNo;       //订单编号
	private long orderAmount;     //订单金额
	private long orderStatus;     //订单状态
	private long source;          //来源
	private String phone;         //手机号
	private String tradeRemark;   //交易备注
	private String orderType;     //订单类型
	private String businessType;  //业务类型
	private String businessCategory;              //业务种类 
	private String description;                  //订单描述信息 
	private String payTime;                      //付款时间
	private String deliveryTime;                 //发货时间
	private String confirmTime;                  //确认时间 
	private String memberUuid;                   //卖方账户identifier
	private String targetUuid;                   //买方账户identifier 
	/**
	 * subTradeType, tradeType and transactionType are three separate longs filled from three
	 * different keys; getTradeType and getSubTradeType expose only the first two.
	 */
	private long subTradeType;                    //子交易类型 
	private long memberId;                        //卖方账户id
	private String memberName;                    //买卖方用户名 
	private long targetMemberId;                  //买方账户id
	private String orgNo;                        //企业信息所在企业号 
	private String memberNo;                     //对方账户所在企业号 
	private String counterpartyIndustry;         //对方行业 
	private long tradeType;                       //交易类型
	private String counterpartyName;             //对方名称 
	private String extendInfo;                   //扩展信息 
	private String memberIp;                     //卖方账户ip
	private String merchantOrderNo;               //商户网站订单编号
	private String orderName;                    //订单名称
	private long transactionType;                 //交易类型
	private String outSerialNumber;               //第三方充值流水
	private String qrCode;                       //二维码
	private String bankName;                     //银行名称
	
	
	/**
	 * There is no emptiness check here, so params must be non-null or the first optString call
	 * throws a NullPointerException. Every field is assigned exactly once from its own key.
	 */
	public OrderInfo(RequestParams params){
		this.createTime = params.optString("SCSJ");
		this.orderNo    = params.optString("DDBH");
		// Stored exactly as optLong returns it, with no scaling or conversion before
		// getOrderAmount hands it out.
		this.orderAmount = params.optLong("DDJE");
		this.orderStatus = params.optLong("DDZT");
		// source and phone use lower-case keys, unlike the upper-case codes around them, so keep
		// each key spelled exactly as the data carries it when editing.
		this.source = params.optLong("source");
		this.phone = params.optString("phone");
		this.tradeRemark = params.optString("JYBZ");
		this.orderType = params.optString("DDLX");
		this.businessType = params.optString("YWLX");
		this.businessCategory = params.optString("YWZL");
		this.description = params.optString("description");
		this.payTime = params.optString("payTime");                      //付款时间
		this.deliveryTime = params.optString("deliveryTime");                 //发货时间
		this.confirmTime = params.optString("confirmTime");                  //确认时间 
		this.memberUuid = params.optString("memberUuid");                   //卖方账户identifier
		this.targetUuid = params.optString("targetUuid");                   //买方账户identifier 
		this.subTradeType = params.optLong("subTradeType");                    //子交易类型 
		this.memberId = params.optLong("memberId");                        //卖方账户id
		this.memberName = params.optString("memberName");                    //买卖方用户名 
		this.targetMemberId = params.optLong("targetMemberId");                  //买方账户id
		this.orgNo = params.optString("orgNo");                        //企业信息所在企业号 
		this.memberNo = params.optString("memberNo");                     //对方账户所在企业号 
		// Although the keys around it are camelCase, counterpartyIndustry and counterpartyName
		// read the upper-case codes DFHY and DFMC.
		this.counterpartyIndustry = params.optString("DFHY");         //对方行业 
		this.tradeType = params.optLong("tradeType");                       //交易类型
		this.counterpartyName = params.optString("DFMC");             //对方名称 
		this.extendInfo = params.optString("extendInfo");                   //扩展信息 
		this.memberIp = params.optString("memberIp");                     //卖方账户ip
		this.merchantOrderNo = params.optString("merchantOrderNo");               //商户网站订单编号
		this.orderName = params.optString("orderName");                    //订单名称
		this.transactionType = params.optLong("transactionType");                 //交易类型
		this.outSerialNumber = params.optString("outSerialNumber");               //第三方充值流水
		this.qrCode = params.optString("qrCode");                       //二维码
		this.bankName = params.optString("bankName");                     //银行名称
		
	}

	public String getCreateTime() {
		return createTime;
	}

	public long getOrderAmount() {
		return orderAmount;
	}

	public String getTradeRemark() {
		return tradeRemark;
	}

	public long getSubTradeType() {
		return subTradeType;
	}

	/**
	 * Returns the value read from the tradeType key, not the one from transactionType.
	 */
	public long getTradeType() {
		return tradeType;
	}
}
