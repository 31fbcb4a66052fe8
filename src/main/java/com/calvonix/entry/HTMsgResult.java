/*
 * Runs a two-step server exchange as soon as an instance is built: the constructor binds a
 * ServerManager and the shared UserInfo, then calls pase(). pase() first asks for a flow number
 * using the UserInfo, stores it back on that UserInfo, and, only if one came back, asks for the
 * scores for that flow number with the user's ptyacct and encrykey. Both server calls return their
 * response as a String, so the constructor finishes only after both have answered or failed.
 * Results are read through the getters, and error_no_query and error_info always hold whichever
 * response was parsed last.
 */
package com.calvonix.entry;

import android.text.TextUtils;

import com.calvonix.net.ServerManager;
import com.calvonix.net.ServerManagerImpl;
import com.calvonix.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTMsgResult
{
	// 错误信息
	private String error_info = "网络异常，请稍后再试";
	// 错误码
	private String error_no_query;
	// 服务器返回的localsim分数
	private double localsim;
	// 服务器返回的颜值分数
	private double mpssim;
	/**
	 * 确认结果 当mpssim>=接口返回的limit的值,respcd则为0000 当mpssim<limit,status则为8A 最后以respcd是否为0000来判断无误，如为其他值，则提示错误
	 */
	private String respcd;
	/**
	 * 说明信息 服务器返回respcd状态码说明 respcd	respinfo 0000	人脸验证成功 0001	照片解码失败 0002	算法初始化失败 0003	算法初始化失败 0004	照片检测不到人脸 0005	基本信息未保存 0008	姓名错误 0014	照片检测不到人脸
	 * 
	 * 0200	后台处理出错
	 */
	private String respinfo;
	/**
	 * 流水处理返回状态 即当respcd为0200时，此状态需要根据此字段判断 0即为成功，8A表示正在处理中
	 */
	private String status;
	
	private ServerManager serverManager;
	private UserInfo userInfo;
	
	/**
	 * serverManager and userInfo must be set before pase(), since pase() uses both at once.
	 */
	public HTMsgResult()
	{
		serverManager = ServerManagerImpl.getNewInstence();
		userInfo = UserInfo.getUserInfo();
		pase();
	}
	
	public String getError_info()
	{
		return error_info;
	}
	
	public String getError_no_query()
	{
		return error_no_query;
	}
	
	public double getLocalsim()
	{
		return localsim;
	}
	
	public double getMpssim()
	{
		return mpssim;
	}
	
	public String getRespcd()
	{
		return respcd;
	}
	
	public String getRespinfo()
	{
		return respinfo;
	}
	
	public ServerManager getServerManager()
	{
		return serverManager;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public UserInfo getUserInfo()
	{
		return userInfo;
	}
	
	/**
	 * Errors are never thrown to the caller. Any failure in the first step leaves flow_no as "",
	 * which skips the second request. A failure in the second step leaves the score fields as they
	 * were, with 0.0 for doubles and null for strings.
	 */
	public void pase()
	{
		String result = serverManager.getFlowno(userInfo);// 请求信息
		LogUtils.d("请求流水号时后台返回的字符串.....", result);
		String flow_no = "";
		try
		{
			JSONObject obj = new JSONObject(result);
			error_no_query = obj.optString("error_no");
			error_info = obj.optString("error_info");
			// Only an error_no of exactly "0" counts as success; any other value, or a missing key
			// (optString gives ""), keeps flow_no empty.
			if ("0".equals(error_no_query))
			{
				JSONArray ja = obj.getJSONArray("results");
				if (ja.length() > 0)
				{
					JSONObject jo = ja.getJSONObject(0);
					// The flow number is written to the shared UserInfo, so it stays there after
					// this object is gone.
					flow_no = jo.optString("sysseqnb");// 请求流水号
					userInfo.setHt_flowno(flow_no);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// TextUtils.isEmpty treats both null and "" as empty, so a missing sysseqnb (optString
		// gives "") ends pase() here.
		if (!TextUtils.isEmpty(flow_no))
		{
			String result2 = serverManager.getMpssim(flow_no, userInfo.getPtyacct(), userInfo.getEncrykey());
			LogUtils.d("请求颜值---->", result2);
			try
			{
				JSONObject obj = new JSONObject(result2);
				error_no_query = obj.optString("error_no");
				error_info = obj.optString("error_info");
				// If error_no is not "0", only error_no_query and error_info change, and the score
				// fields keep their defaults.
				if ("0".equals(error_no_query))
				{
					JSONArray ja = obj.getJSONArray("results");
					if (ja.length() > 0)
					{
						JSONObject jo = ja.getJSONObject(0);
						// getString and getDouble throw when a key is missing, and that ends the
						// block. For example, if mpssim is absent, respcd is already set but
						// mpssim, localsim, respinfo and status stay unset.
						respcd = jo.getString("respcd");
						mpssim = jo.getDouble("mpssim");
						localsim = jo.getDouble("localsim");
						respinfo = jo.optString("respinfo");
						status = jo.getString("status");
						LogUtils.d("获得颜值分数--->", mpssim + "");
						LogUtils.d("获得认证标准--->", respcd + "");
					}
					else
					{
						LogUtils.d("", "根据流水账号查询结果对象为空");
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void setError_info(String error_info)
	{
		this.error_info = error_info;
	}
	
	public void setError_no_query(String error_no_query)
	{
		this.error_no_query = error_no_query;
	}
	
	public void setLocalsim(double localsim)
	{
		this.localsim = localsim;
	}
	
	public void setMpssim(double mpssim)
	{
		this.mpssim = mpssim;
	}
	
	public void setRespcd(String respcd)
	{
		this.respcd = respcd;
	}
	
	public void setRespinfo(String respinfo)
	{
		this.respinfo = respinfo;
	}
	
	public void setServerManager(ServerManager serverManager)
	{
		this.serverManager = serverManager;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
}
