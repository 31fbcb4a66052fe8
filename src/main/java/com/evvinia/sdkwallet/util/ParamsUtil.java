/*
 * Turns RequestParams into a GET URL. The nested "DLBW" then "Request" values are written into a
 * fixed XML document, which is UTF-8 encoded, passed through Base64Utils.encode, URL-encoded and
 * sent as requestXml. The "QMZF" value is appended as signMsg. The two XML builders differ only in
 * whether a leading FundCode element appears.
 */
package com.evvinia.sdkwallet.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.json.RequestParams;

/**
 * 请求参数转换
 */
public class ParamsUtil {

	/**
	 * 创建请求的请求url
	 */
	public static String buildRequestUrl(RequestParams requestParams){
		String url =  AppConfig.baseUrl;
		// requestParams must hold a "DLBW" object whose "Request" object carries the fields read
		// in buildXmlFromRequest.
		RequestParams dlbwParams = requestParams.getObject("DLBW");
		String requestXml = buildXmlFromRequest(dlbwParams);
		String encodeRequestXml = requestXml;
		try {
			// URL encoding keeps the '+', '/' and '=' of Base64 output intact in the query string;
			// UTF-8 is always supported, so the catch that keeps the raw XML is not reached in
			// practice.
			encodeRequestXml = URLEncoder.encode(Base64Utils.encode(requestXml.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String qmzf = requestParams.getString("QMZF");
		// The result is baseUrl?requestXml=<encoded>&signMsg=<QMZF value>, with the signMsg value
		// appended as is, without URL encoding.
		String realUrl = url + "?requestXml=" + encodeRequestXml
				+ "&signMsg=" + qmzf;
		return realUrl;
	}

	/**
	 * 创建不带FundCode的请求体xml
	 */
	private static String buildXmlWithoutFundCode(String timestamp,String idType,String flag,String idNo,String name,String evviniaNo,String userId){
		// Values are concatenated verbatim into the elements, so a null field appears as the text
		// "null".
		return  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<Request>"
			+ "<Timestamp>" + timestamp + "</Timestamp>"
			+ "<IdType>" + idType +"</IdType>"
			+ "<Flag>" + flag
			+ "</Flag><IdNo>" + idNo + "</IdNo>"
			+ "<Name>" + name + "</Name>"
			+ "<EvviniaNo>" + evviniaNo
			+ "</EvviniaNo><UserId>" + userId
			+ "</UserId>"
			+ "</Request>";
	}

	/**
	 * 创建带FundCode的请求体xml
	 */
	private static String buildXmlWithFundCode(String fundCode,String name,String idNo,String idType,String flag,String userId, String evviniaNo, String timestamp){
		return  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<Request>"
				+ "<FundCode>" + fundCode + "</FundCode>"
				+ "<Timestamp>" + timestamp + "</Timestamp>"
				+ "<IdType>" + idType +"</IdType>"
				+ "<Flag>" + flag
				+ "</Flag><IdNo>" + idNo + "</IdNo>"
				+ "<Name>" + name + "</Name>"
				+ "<EvviniaNo>" + evviniaNo
				+ "</EvviniaNo><UserId>" + userId
				+ "</UserId>"
				+ "</Request>";
	}

	/**
	 * 由RequestParams构成请求xml
	 */
	private static String buildXmlFromRequest(RequestParams requestParams){
		RequestParams request = requestParams.getObject("Request");
		String userId = request.getString("UserId");
		String idNo = request.getString("IdNo");
		String flag = request.getString("Flag");
		String evviniaNo = request.getString("EvviniaNo");
		String name = request.getString("Name");
		String timestamp = request.getString("Timestamp");
		String idType = request.getString("IdType");
		String fundCode = request.getString("FundCode");
		// FundCode decides the layout: when StringUtils2.isEmpty accepts it, the element is left
		// out entirely.
		if (StringUtils2.isEmpty(fundCode)){
			return buildXmlWithoutFundCode(timestamp,idType,flag,idNo,name,evviniaNo,userId);
		}else  {
			return buildXmlWithFundCode(fundCode,name,idNo,idType,flag,userId, evviniaNo, timestamp);
		}
	}
}
