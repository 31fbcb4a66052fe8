/*
 * Holds one card BIN range as begin and end strings read from the card_bin_begin and card_bin_end
 * keys.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;

import java.io.Serializable;

/**
 * 卡bin范围
 */
public class CardBinRange implements Serializable{

	/**卡bin起始范围*/
	private String binBegin;
	/**卡bin最大范围*/
	private String binEnd;
	
	/**
	 * Has no null check, so it expects non-null params.
	 */
	public CardBinRange(RequestParams ra){

		this.binBegin = ra.getString("card_bin_begin");
		this.binEnd = ra.getString("card_bin_end");	
	}
	
	public String getBinBegin() {
		return binBegin;
	}
	public String getBinEnd() {
		return binEnd;
	}
}
