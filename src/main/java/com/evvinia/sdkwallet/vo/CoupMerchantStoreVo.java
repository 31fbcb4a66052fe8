package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

/**
 * @category 优惠卡-商户分店实例
 * 
 */
public class CoupMerchantStoreVo implements Serializable{

	/**
	 * store_sysno is preset to 0, but the constructor overwrites it, so the preset only matters if
	 * construction changes.
	 */
	private int store_sysno = 0, c1_sysno, c2_sysno, per_capita, other_store_count;
	/**
	 * The string presets of "" are likewise overwritten by the constructor; the fields hold
	 * whatever params returns.
	 */
	private String area_name, store_id = "", address, store_name = "", merchant_id = "", lng, lat, c1_name, c2_name,distance = "",
			service_tel, support_service, wifi, logo_url = "", service_time,ImgList,PromotionList; //附件说明,PromotionList[活动促销信息]
	

	/**
	 * Copies every store field from one store object in the response, keyed by the same snake_case
	 * names as the fields.
	 */
	public CoupMerchantStoreVo(RequestParams params) {
		this.store_sysno = params.getInt("store_sysno");
		this.c1_sysno = params.getInt("c1_sysno");
		this.c2_sysno = params.getInt("c2_sysno");
		this.distance = params.getString("distance");
		this.per_capita = params.getInt("per_capita");
		this.store_id = params.getString("store_id");
		this.store_name = params.getString("store_name");
		this.merchant_id = params.getString("merchant_id");
		this.c1_name = params.getString("c1_name");
		this.c2_name = params.getString("c2_name");
		this.logo_url = params.getString("logo_url");
		this.area_name = params.getString("area_name");
		// Reads the array twice: once for the emptiness test and once for toString. When
		// StringUtils2 reports it empty, the field becomes "" so callers can test for "" instead
		// of parsing an empty array.
		this.PromotionList=StringUtils2.isEmpty(params.getJsonArray("PromotionList"))?"":params.getJsonArray("PromotionList").toString();
		this.address=params.getString("address");
		this.lng=params.getString("lng");
		this.lat=params.getString("lat");
		this.service_tel=params.getString("service_tel");
		this.service_time=params.getString("service_time");
		this.support_service=params.getString("support_service");
		this.other_store_count=params.getInt("other_store_count");
		this.wifi=params.getString("wifi");
		// Same rule as PromotionList: an empty ImgList becomes "" and otherwise keeps the array's
		// JSON text.
		this.ImgList=StringUtils2.isEmpty(params.getJsonArray("ImgList"))?"":params.getJsonArray("ImgList").toString();
	}

	/*
	 * @category 获取店铺地址
	 * 
	 * @return
	 */
	public String getAddress() {
		return this.address;
	}
	
	/**
	 * @category 获取商圈名称
	 * @return
	 */
	public String getArea_name() {
		return area_name;
	}

	/**
	 * @category 获取分类1名称
	 * @return
	 */
	public String getC1_name() {
		return c1_name;
	}

	/**
	 * @category 获取分类1长 整形数
	 * @return
	 */
	public int getC1_sysno() {
		return c1_sysno;
	}

	/**
	 * @category 获取分类2名称
	 * @return
	 */
	public String getC2_name() {
		return c2_name;
	}

	/**
	 * @category 获取 分类2长整形数
	 * @return
	 */
	public int getC2_sysno() {
		return c2_sysno;
	}

	/*
	 * @category 获取店铺距离
	 * 
	 * @return
	 */
	public String getDistance() {
		return this.distance;
	}

	/**
	 * @category 获取附件图片列表
	 * @return
	 */
	public String getImgList() {
		// Returns the JSON text of the image array, or "" when the response had none.
		return ImgList;
	}

	/**
	 * @category 获取纬度
	 * @return
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @category 获取 经度
	 * @return
	 */
	public String getLng() {
		return lng;
	}

	/**
	 * @category 获取 logo 图片
	 * @return
	 */
	public String getLogo_url() {
		return logo_url;
	}

	/*
	 * @category 获取商户编号
	 * 
	 * @return
	 */
	public String getMerchant_id() {
		return this.merchant_id;
	}

	/**
	 * @category 获得其他分店
	 * @return
	 */
	public int getOther_store_count() {
		return other_store_count;
	}

	

	/**
	 * @category 获得人均消费
	 * @return
	 */
	public int getPer_capita() {
		return per_capita;
	}

	/**
	 * @category 获取 优惠活动列表数据
	 * @return
	 */
	public String getPromotionList() {
		// Returns the JSON text of the promotion array, or "" when it was empty.
		return PromotionList;
	}

	/**
	 * @category 获取 服务电话
	 * @return
	 */
	public String getService_tel() {
		return service_tel;
	}

	/**
	 * @category 获取服务时间
	 * @return
	 */
	public String getService_time() {
		return service_time;
	}

	/*
	 * @category 获取店铺编号
	 * 
	 * @return
	 */
	public String getStore_id() {
		return this.store_id;
	}

	/*
	 * @category 获取店铺名称
	 * 
	 * @return
	 */
	public String getStore_name() {
		return this.store_name;
	}

	/**
	 * @category 获取 分店系统编号
	 * @return
	 */
	public int getStore_sysno() {
		return store_sysno;
	}

	/**
	 * @category 获取商家服务
	 * @return
	 */
	public String getSupport_service() {
		return this.support_service;
	}
	
	/**
	 * @category 获取 WiFi 描述和密码
	 * @return
	 */
	public String getWifi() {
		return wifi;
	}

	/*
	 * @category 设置店铺地址
	 * 
	 * @param address
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	
	/**
	 * @category 设置商圈名称
	 * @param area_name
	 */
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	/**
	 * @category 设置分类1名称
	 * @param c1_name
	 */
	public void setC1_name(String c1_name) {
		this.c1_name = c1_name;
	}

	/**
	 * @category 设置分类1长整形数
	 * @param c1_sysno
	 */
	public void setC1_sysno(int c1_sysno) {
		this.c1_sysno = c1_sysno;
	}

	/**
	 * @category 设置分类2名称
	 * @param c2_name
	 */
	public void setC2_name(String c2_name) {
		this.c2_name = c2_name;
	}

	/**
	 *  @category 设置分类2长整形数
	 * @param c2_sysno
	 */
	public void setC2_sysno(int c2_sysno) {
		this.c2_sysno = c2_sysno;
	}

	/*
	 * @category 设置店铺中心和当前所在地的距离
	 * 
	 * @param distance
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * @category 传进附件图片列表
	 * @param imgList
	 */
	public void setImgList(String imgList) {
		ImgList = imgList;
	}

	/**
	 * @category 设置纬度
	 * @param lat
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @category 设置经度
	 * @param lng
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * @category 设置logo图片
	 * @param logo_url
	 */
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	/*
	 * @category 设置商户编号
	 * 
	 * @param merchant_id
	 */
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	/**
	 * @category 设置其他分店
	 * @param other_store_count
	 */
	public void setOther_store_count(int other_store_count) {
		this.other_store_count = other_store_count;
	}

	/**
	 * @category 设置人均消费
	 * @param per_capita
	 */
	public void setPer_capita(int per_capita) {
		this.per_capita = per_capita;
	}

	/**
	 * @category 设置 优惠活动列表数据
	 * @param promotionList
	 */
	public void setPromotionList(String promotionList) {
		this.PromotionList = promotionList;
	}

	/**
	 * @category 设置服务电话
	 * @param service_tel
	 */
	public void setService_tel(String service_tel) {
		this.service_tel = service_tel;
	}

	/**
	 * @category 设置服务时间
	 * @param service_time
	 */
	public void setService_time(String service_time) {
		this.service_time = service_time;
	}

	/*
	 * @category 设置店铺编号
	 * 
	 * @param store_id
	 */
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	/*
	 * @category 设置店铺名称
	 * 
	 * @param store_name
	 */
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	/**
	 * @category 设置分店系统编号
	 * @param store_sysno
	 */
	public void setStore_sysno(int store_sysno) {
		this.store_sysno = store_sysno;
	}

	/**
	 * @category 设置商家服务
	 * @param support_service
	 */
	public void setSupport_service(String support_service) {
		this.support_service = support_service;
	}
	
	/**
	 * @category 传进 WiFi 描述和密码
	 * @param wifi
	 */
	public void  setWifi(String wifi) {
		this.wifi = wifi;
	}

	

}
