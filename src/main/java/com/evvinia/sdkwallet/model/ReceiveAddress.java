/*
 * Holds one delivery address: province, city and area, each as an id and name pair, plus the
 * detail text, receiver name, telephone and a default marker. The constructor fills every field
 * from RequestParams. Setters then let callers change every field except the id.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

public class ReceiveAddress implements Serializable{
	private String addressId;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;
	private String detailAddress;
	private String receiverName;
	private String telephone;
	private boolean defaultFlag = false;
	
	/**
	 * Unlike most models here there is no emptiness check, so params must be non-null. Three keys
	 * differ from their field names: id goes to addressId, address to detailAddress and name to
	 * receiverName.
	 */
	public ReceiveAddress(RequestParams params){
		
		this.addressId     = params.optString("id");
		this.provinceId    = params.optString("provinceId");
		this.provinceName  = params.optString("provinceName");
		this.cityId        = params.optString("cityId");
		this.cityName      = params.optString("cityName");
		this.areaId        = params.optString("areaId");
		this.areaName      = params.optString("areaName");
		this.detailAddress = params.optString("address");
		this.receiverName  = params.optString("name");
		this.telephone     = params.optString("telephone");
		// True only for exactly "1"; "0", "" or any other value gives false. This is stricter than
		// the FinanceProduct flags, which are true for anything but "0".
		this.defaultFlag   = "1".equals(params.optString("isDefault"));
	}

	/**
	 * There is no setter for addressId, so it always holds the value read in the constructor.
	 */
	public String getAddressId() {
		return addressId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	/**
	 * Changes only this instance; it does not clear the flag on any other address.
	 */
	public void setDefaultFlag(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTelephone() {
		return telephone;
	}
	
	public boolean isDefaultFlag(){
		return this.defaultFlag;
	}
}
