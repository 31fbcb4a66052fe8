package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * @category 影票订单数据实例
 */
public class BolomeMovieOrderVo {
	
	private	String titleName;  //影片名称
	/**
	 * Taken as a long from DDJE without any sign change, unlike BillListDataVo.
	 */
	private	long  money;  //交易金额
	private	String  orderTime;//  交易时间
	private	String  statusCode;//  DDZT      代码
	private	String	statusName;//  DDZTMC   名称
	private	String  detailUrl  ;//  DDYM  交易详情url
	
	
	/**
	 * @category 构造方法
	 */
	public BolomeMovieOrderVo(RequestParams params)
	{
		this.titleName=params.getString("DDMC");
		this.money=params.getLong("DDJE");
		this.orderTime= params.getString("DDSJ");
		this.statusCode=params.getString("DDZT");
		this.statusName=params.getString("DDZTMC");
		this.detailUrl=params.getString("DDYM");
	}
	
	/**
	 * @category 获取 交易地址
	 * @return
	 */
	public String getDetailUrl() {
		return detailUrl;
	}

	/**
	 * @category 获取交易金额
	 * @return
	 */
	public long getMoney() {
		return money;
	}

	/**
	 * @category 获取交易时间
	 * @return
	 */
	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * @category 获取 交易状态代码
	 * @return
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * @category 获取 交易状态名称
	 * @return
	 */
	public String getStatusName() {
		return statusName;
	}

	/**
	 * @category 获得 影片名称
	 * @return
	 */
	public String getTitleName() {
		return titleName;
	}

	
	/**
	 * @category 设置 交易详情地址
	 * @param detailUrl
	 */
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	/**
	 * @category 设置交易金额
	 * @param money
	 */
	public void setMoney(long money) {
		this.money = money;
	}

	/**
	 * @category 设置交易时间
	 * @param orderTime
	 */
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * @category 设置交易状态代码
	 * @param statusCode
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @category 设置交易状态名称
	 * @param statusName
	 */
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * @category 设置 影片名称
	 * @param titleName
	 */
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

}
