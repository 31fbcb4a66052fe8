package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

/**
 * @category 优惠活动实例
 */
public class CoupPromotionVo implements Serializable{

	/**
	 * account_type is preset to 0, but the constructor always reassigns it.
	 */
	private int account_type = 0, promotion_sysno, inventory, need_order, is_overlay;

	/**
	 * The "" presets are also replaced in the constructor.
	 */
	private String promotion_name = "", promotion_id = "", limit_bank, img_url, excepte_date, promotion_detail, remind_info,
			warm_tips, use_time, PayTypeInfo, TradeType;// 附件说明:TradeType,

	/**
	 * Reads every field once, with ints through getInt and the rest as strings. PayTypeInfo is
	 * kept as raw text and is not parsed here.
	 */
	public CoupPromotionVo(RequestParams params) {
		this.account_type = params.getInt("account_type");
		this.promotion_id = params.getString("promotion_id");
		this.promotion_name = params.getString("promotion_name");
		this.promotion_sysno = params.getInt("promotion_sysno");
		this.inventory = params.getInt("inventory");
		this.img_url = params.getString("img_url");
		this.need_order = params.getInt("need_order");
		this.is_overlay = params.getInt("is_overlay");
		this.limit_bank = params.getString("limit_bank");
		this.promotion_detail = params.getString("promotion_detail");
		this.remind_info = params.getString("remind_info");
		this.excepte_date = params.getString("excepte_date");
		this.use_time = params.getString("use_time");
		this.warm_tips = params.getString("warm_tips");
		this.PayTypeInfo = params.getString("PayTypeInfo");
		this.TradeType = params.getString("TradeType");
	}

	/**
	 * @category 获得账户类型ID
	 * @return
	 */
	public int getAccount_type() {
		return account_type;
	}

	/**
	 * @category 获得活动不可用日期
	 * @return
	 */
	public String getExcepte_date() {
		return excepte_date;
	}

	/**
	 * @category 获得活动图片
	 * @return
	 */
	public String getImg_url() {
		return img_url;
	}

	/**
	 * @category 获得库存数量
	 * @return
	 */
	public int getInventory() {
		return inventory;
	}

	/**
	 * @category 获得是否能与其他优惠叠加使用
	 * @return
	 */
	public int getIs_overlay() {
		return is_overlay;
	}

	/**
	 * @category 获得限制银行
	 * @return
	 */
	public String getLimit_bank() {
		return limit_bank;
	}

	/**
	 * @category 获得最少下单数量
	 * @return
	 */
	public int getNeed_order() {
		return need_order;
	}

	/**
	 * @category 获得支付方式返回的json数据（见备注）
	 * @return
	 */
	public String getPayTypeInfo() {
		// Raw text as received; callers must parse it themselves.
		return PayTypeInfo;
	}

	/**
	 * @category 获得优惠活动详情
	 * @return
	 */
	public String getPromotion_detail() {
		return promotion_detail;
	}

	/**
	 * @category 获得优惠活动ID
	 * @return
	 */
	public String getPromotion_id() {
		return promotion_id;
	}

	/**
	 * @category 获取优惠活动名称
	 * @return
	 */
	public String getPromotion_name() {
		return promotion_name;
	}

	/**
	 * @category 获得优惠活动系统编号
	 * @return
	 */
	public int getPromotion_sysno() {
		return promotion_sysno;
	}

	/**
	 * @category 获得优惠提示
	 * @return
	 */
	public String getRemind_info() {
		return remind_info;
	}

	/**
	 * @category 获得确认方式:详情说明见备注
	 * @return
	 */
	public String getTradeType() {
		return TradeType;
	}

	/**
	 * @category 使用时间段
	 * @return
	 */
	public String getUse_time() {
		return use_time;
	}

	/**
	 * @category 获得温馨提示
	 * @return
	 */
	public String getWarm_tips() {
		return warm_tips;
	}

	/**
	 * @category 设置账户类型ID
	 * @param account_type
	 */
	public void setAccount_type(int account_type) {
		this.account_type = account_type;
	}

	/**
	 * @category 设置活不可用日期
	 * @param excepte_date
	 */
	public void setExcepte_date(String excepte_date) {
		this.excepte_date = excepte_date;
	}

	/**
	 * @category 设置活动图片
	 * @param img_url
	 */
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	/**
	 * @category 设置库存数量
	 * @param inventory
	 */
	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	/**
	 * @category 设置是否能与其他优惠叠加使用
	 * @param is_overlay
	 */
	public void setIs_overlay(int is_overlay) {
		this.is_overlay = is_overlay;
	}

	/**
	 * @category 设置限制银行
	 * @param limit_bank
	 */
	public void setLimit_bank(String limit_bank) {
		this.limit_bank = limit_bank;
	}

	/**
	 * @category 设置最少下单数量
	 * @param need_order
	 */
	public void setNeed_order(int need_order) {
		this.need_order = need_order;
	}

	/**
	 * @category 设置 支付方式返回的json数据（见备注）
	 * @param payTypeInfo
	 */
	public void setPayTypeInfo(String payTypeInfo) {
		PayTypeInfo = payTypeInfo;
	}

	/**
	 * @category 设置优惠活动详情
	 * @param promotion_detail
	 */
	public void setPromotion_detail(String promotion_detail) {
		this.promotion_detail = promotion_detail;
	}

	/**
	 * @category 设置优惠活动ID
	 * @param promotion_id
	 */
	public void setPromotion_id(String promotion_id) {
		this.promotion_id = promotion_id;
	}

	/**
	 * @category 设置优惠活动名称
	 * @param promotion_name
	 */
	public void setPromotion_name(String promotion_name) {
		this.promotion_name = promotion_name;
	}

	/**
	 * @category 设置优惠活动系统编号
	 * @param promotion_sysno
	 */
	public void setPromotion_sysno(int promotion_sysno) {
		this.promotion_sysno = promotion_sysno;
	}

	/**
	 * @category 设置优惠提示
	 * @param remind_info
	 */
	public void setRemind_info(String remind_info) {
		this.remind_info = remind_info;
	}

	/**
	 * @category 设置确认方式:详情说明见备注
	 * @param tradeType
	 */
	public void setTradeType(String tradeType) {
		TradeType = tradeType;
	}

	/**
	 * @category 设置使用时间段
	 * @param use_time
	 */
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}

	/**
	 * @category 设置温馨提示
	 * @param warm_tips
	 */
	public void setWarm_tips(String warm_tips) {
		this.warm_tips = warm_tips;
	}

}
