/*
 * Checks an ID card through two chained server requests, run by pase() from the constructor. The
 * first request, built from the shared UserInfo, returns a sequence number (sysseqnb), which is
 * stored only on this object. When that request reports error_no "0" and a non-empty sysseqnb, a
 * second request with the sequence number, ptyacct and encrykey fills status, respcd, respinfo and
 * the face image string. String fields start as "" rather than null.
 */
package com.calvonix.entry;

import android.text.TextUtils;

import com.calvonix.net.ServerManager;
import com.calvonix.net.ServerManagerImpl;
import com.calvonix.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IDCardRZMsgResult
{
	// 错误信息
	private String error_info = "网络异常，请稍候重试";
	// 错误码
	private String error_no = "";
	/**
	 * 确认后的图片字符串
	 */
	private String imageStr = "";
	/**
	 * 确认结果 当mpssim>=接口返回的limit的值,respcd则为0000 当mpssim<limit,status则为8A
	 * 最后以respcd是否为0000来判断无误，如为其他值，则提示错误
	 */
	private String respcd = "";
	/**
	 * 说明信息 服务器返回respcd状态码说明 respcd respinfo 0000 人脸验证成功 0001 照片解码失败 0002
	 * 算法初始化失败 0003 算法初始化失败 0004 照片检测不到人脸 0005 基本信息未保存 0008 姓名错误 0014 照片检测不到人脸
	 * 
	 * 0200 后台处理出错
	 */
	private String respinfo = "";
	/**
	 * 流水处理返回状态 即当respcd为0200时，此状态需要根据此字段判断 0即为成功，8A表示正在处理中
	 */
	private String status = "";
	/**
	 * 返回的流水号
	 */
	private String sysseqnb = "";
	private ServerManager serverManager;
	private UserInfo userInfo;
	
	/**
	 * Order matters: pase() reads serverManager and userInfo, so both are assigned first.
	 */
	public IDCardRZMsgResult()
	{
		serverManager = ServerManagerImpl.getNewInstence();
		userInfo = UserInfo.getUserInfo();
		pase();
	}
	
	public String getError_info()
	{
		return error_info;
	}
	
	public String getError_no()
	{
		return error_no;
	}
	
	public String getImageStr()
	{
		return imageStr;
	}
	
	public String getRespcd()
	{
		return respcd;
	}
	
	public String getRespinfo()
	{
		return respinfo;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public String getSysseqnb()
	{
		return sysseqnb;
	}
	
	/**
	 * JSONException is caught here, so a failed step leaves the fields as the last successful step
	 * set them.
	 */
	public void pase()
	{
		try
		{
			String result = serverManager.getIDCardIsTrue(userInfo);// 简项查询首个接口请求
			LogUtils.d_Long("简项查询第一个接口返回数据---->", result);
			JSONObject obj = new JSONObject(result);
			error_no = obj.optString("error_no");
			error_info = obj.optString("error_info");
			LogUtils.d("bbbbb", error_info);
			// getJSONArray and getJSONObject(0) throw when results is missing or empty. sysseqnb
			// then stays "" and no second request is made, but error_no and error_info already
			// hold this response's values.
			JSONArray results = obj.getJSONArray("results");
			JSONObject res0 = results.getJSONObject(0);
			sysseqnb = res0.optString("sysseqnb");// 重要每个请求的唯一流水编号
			String result2, FaceMps;
			if ("0".equals(error_no) && !TextUtils.isEmpty(sysseqnb))
			{
				result2 = serverManager.getIDCardFromFlowno(sysseqnb, userInfo.getPtyacct(), userInfo.getEncrykey());
				LogUtils.d_Long("身份证件信息查询--->", result2);
				JSONObject obj_c_basicinfo = new JSONObject(result2);
				// getString throws if the second response has no error_no, and that ends pase().
				if ("0".equals(obj_c_basicinfo.getString("error_no")))
				{
					JSONArray array_c_basicinfo_results = obj_c_basicinfo.getJSONArray("results");
					if (array_c_basicinfo_results.length() > 0)
					{
						JSONObject jo = array_c_basicinfo_results.getJSONObject(0);
						status = jo.optString("status");
						respcd = jo.optString("respcd");
						respinfo = jo.optString("respinfo");
						// error_no and error_info are replaced by the second response only when
						// its results array is non-empty. Otherwise they keep the first response's
						// values.
						error_no = obj_c_basicinfo.optString("error_no");
						FaceMps = jo.optString("facePicMPS");
						// The facePicMPS value, or "" when absent, is exposed through
						// getImageStr().
						imageStr = FaceMps;
						error_info = obj_c_basicinfo.optString("error_info");
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public void setError_info(String error_info)
	{
		this.error_info = error_info;
	}
	
	public void setError_no(String error_no)
	{
		this.error_no = error_no;
	}
	
	public void setImageStr(String imageStr)
	{
		this.imageStr = imageStr;
	}
	
	public void setRespcd(String respcd)
	{
		this.respcd = respcd;
	}
	
	public void setRespinfo(String respinfo)
	{
		this.respinfo = respinfo;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public void setSysseqnb(String sysseqnb)
	{
		this.sysseqnb = sysseqnb;
	}
}
