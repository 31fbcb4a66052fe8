/*
 * Carries one merchant's details read from a RequestParams record: contact data, images, opening
 * time, Wi-Fi data, coordinates and two levels of category. The constructor copies each field once
 * from its lower-case key, and the getters and setters then expose each field unchanged; nothing
 * else is derived.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.io.Serializable;

/**
 * 商户基本信息
 */
public class MerchantInfoVo implements Serializable{
	private String code;
	private String address;
	private String phone;
	private String name;
	private int distance;
	private String typeName;
	private String imageUrl;
	private String bigImageUrl;
	private String workTimeStart;
	private String wifiName;
	private String wifiPwd;
	
	private double longitude;//经度
	private double latitude;//纬度
	
	/**
	 * The first and second category pairs each hold an id and its display name side by side; they
	 * are filled independently, so one pair can be present without the other.
	 */
	private String firsttypeid;
	private String firsttypename;
	private String secondtypeid;
	private String secondtypename;
	
	/**
	 * Keys are lower-case (for example "typename" feeds typeName and "imageurl" feeds imageUrl),
	 * so a key spelled differently in the response leaves that field as whatever getString or
	 * getInt returns for an absent key.
	 */
	public MerchantInfoVo(RequestParams params)
	{
		code = params.getString("code");
		name = params.getString("name");
		address = params.getString("address");
		phone = params.getString("phone");
		// distance is the only integer field; no unit is applied or converted here.
		distance = params.getInt("distance");
		typeName = params.getString("typename");
		imageUrl = params.getString("imageurl");
		bigImageUrl = params.getString("bigimageurl");
		workTimeStart = params.getString("worktimestart");
		wifiName = params.getString("wifiname");
		wifiPwd = params.getString("wifipwd");
		// Each coordinate is first checked as a string: when StringUtils2.isEmpty reports it
		// empty, 0 is stored and getDouble is not called, so a missing longitude or latitude
		// yields 0 instead of a parse of an empty value.
		longitude = StringUtils2.isEmpty(params.getString("longitude")) ? 0d : params.getDouble("longitude");
		latitude = StringUtils2.isEmpty(params.getString("latitude")) ? 0d : params.getDouble("latitude");
		firsttypeid = params.getString("firsttypeid");
		firsttypename = params.getString("firsttypename");
		secondtypeid = params.getString("secondtypeid");
		secondtypename = params.getString("secondtypename");
	}

	public String getAddress() {
		return address;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public String getCode() {
		return code;
	}

	public int getDistance() {
		return distance;
	}

	public String getFirsttypeid() {
		return firsttypeid;
	}



	public String getFirsttypename() {
		return firsttypename;
	}



	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns 0 when the latitude string was empty at construction, so callers cannot tell an
	 * empty value apart from a real 0.
	 */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSecondtypeid() {
		return secondtypeid;
	}

	public String getSecondtypename() {
		return secondtypename;
	}

	public String getTypeName() {
		return typeName;
	}
	public String getWifiName() {
		return wifiName;
	}

	public String getWifiPwd() {
		return wifiPwd;
	}
	public String getWorkTimeStart() {
		return workTimeStart;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setFirsttypeid(String firsttypeid) {
		this.firsttypeid = firsttypeid;
	}

	public void setFirsttypename(String firsttypename) {
		this.firsttypename = firsttypename;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSecondtypeid(String secondtypeid) {
		this.secondtypeid = secondtypeid;
	}

	public void setSecondtypename(String secondtypename) {
		this.secondtypename = secondtypename;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public void setWifiPwd(String wifiPwd) {
		this.wifiPwd = wifiPwd;
	}

	public void setWorkTimeStart(String workTimeStart) {
		this.workTimeStart = workTimeStart;
	}
	
	
}
