/*
 * Holds one protocol's name and content, copied from the XMMC and XMXY keys of a RequestParams
 * reply; being Serializable, it can be passed wherever Java serialization is used.
 */
package com.evvinia.sdkwallet.vo;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

/**
 * 公共协议类
 */
public class ProtocolVo implements Serializable {

	/**
	 * 协议名称
	 */
	private String XMMC;

	/**
	 * 协议内容
	 */
	private String XMXY;

	public ProtocolVo(RequestParams mParams) {
		super();
		XMMC = mParams.getString("XMMC");
		XMXY = mParams.getString("XMXY");
	}


	public String getXMMC() {
		return XMMC;
	}

	public String getXMXY() {
		return XMXY;
	}


	public void setXMMC(String xMMC) {
		XMMC = xMMC;
	}


	public void setXMXY(String xMXY) {
		XMXY = xMXY;
	}

}
