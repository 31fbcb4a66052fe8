/*
 * Holds one user's data for the whole process: identity card fields, captured file paths, service
 * credentials, flow numbers and status flags. getUserInfo() hands out the shared instance and
 * setUserInfo() swaps it. The result classes read ptyacct and encrykey from it for their requests,
 * and HTMsgResult writes ht_flowno into it. clearDate() and clear4elements() reset two different
 * subsets of fields without replacing the instance.
 */
package com.calvonix.entry;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 用户资料对象信息
 * 
 */
public class UserInfo
{
	/**
	 * volatile makes an instance stored by one thread, including one from setUserInfo, visible to
	 * others.
	 */
	private static volatile UserInfo userInfo;
	
	/**
	 * Private, so instances come only from getUserInfo() or are passed in through setUserInfo().
	 */
	private UserInfo() {}
	
	/**
	 * 获取用户资料对象（单例，同步创建）
	 * 
	 * @return 用户资料对象
	 */
	public static UserInfo getUserInfo()
	{
		// The lock makes concurrent first calls agree on a single instance. Later calls return the
		// stored one, and a null left by setUserInfo(null) causes a fresh instance with default
		// values to be built.
		synchronized (UserInfo.class)
		{
			if (null == userInfo)
			{
				userInfo = new UserInfo();
				return userInfo;
			}
		}
		return userInfo;
	}
	
	/**
	 * Not synchronized. A caller holding the old instance keeps using it, while later
	 * getUserInfo() calls return the new one.
	 */
	public static void setUserInfo(UserInfo userInfo)
	{
		UserInfo.userInfo = userInfo;
	}
	
	/**
	 * 身份证上的名字
	 */
	private String usernm;
	/**
	 * 身份证号码
	 */
	private String certseq;
	/**
	 * 证书序列号
	 */
	private String cerkey;
	/**
	 * 语音录制文件
	 */
	private String videoFile;
	/**
	 * 动作捕捉到的视频路径
	 */
	private String actionImgCaptureFile;
	/** 脸部捕捉到的图片路径 */
	private String faceImgCaptureFile;
	/**
	 * 传回实名认证的提示
	 */
	private String error_no;
	/**
	 * 请求流水号
	 */
	private String flowno;
	/**
	 * 客户信息流水号
	 */
	private String sysseqnb;
	/**
	 * 扫描的身份证件图片
	 */
	private String cerfront;
	/**
	 * 扫描的证件图片反面
	 */
	private String certnegative;
	/**
	 * 身份证民族
	 */
	private String nation;
	/**
	 * 身份证地址
	 */
	private String addr;
	/**
	 * 身份证性别
	 */
	private String sex;
	/**
	 * 身份证出生日期
	 */
	private String birthday;
	/**
	 * 身份证签发机关
	 */
	private String issue;
	/**
	 * 身份证到期日
	 */
	private String expirydate;
	private String iv_idcard;
	/**
	 * 存储扫描的图片证件图片路径
	 */
	private String imageIdFront;
	/**
	 * 照片数据
	 */
	private String imageIdBehand;
	protected String jpgFile = "";
	/**
	 * 判断是否客服
	 */
	boolean isKF = false;
	/**
	 * 是否测试状态
	 */
	private boolean isTest = true;
	
	/**
	 * 流水号，标识每次实名认证，以后所有交易根据此标识
	 */
	private String ht_flowno = "";
	/**
	 * 是否记录日志
	 */
	private boolean log = true;
	/**
	 * 企业ID，ptyacct，(M) 能方服务契约协议号
	 */
	private String ptyacct = "";
	/**
	 * 交易机构，ptycd，(M) 能方服务调用机构
	 */
	private String ptycd = "";
	/**
	 * 企业密钥，encrykey，(M) 企业密钥用于证书加密
	 */
	private String encrykey = "";
	/**
	 * 模版ID，placeid，(M) 模板配置
	 */
	private String placeid = "证通";
	/**
	 * biztyp，(M) 业务类型编号:0001开户(推广)交易发起:能方调用的活动值(由mb文档中biztyp定义)
	 */
	private String biztyp = "0001";
	/**
	 * sourcechnl，(M) 本次业务的来源渠道
	 */
	private String sourcechnl = "1";
	/**
	 * 业务类型描述
	 */
	private String biztypdesc = "开户(推广)";
	/**
	 * 获取后台服务器返回结果
	 */
	private String returnStr = "";
	/** 银行账号卡号 */
	private String ccrNo = "";
	/** 手机号 */
	private String phoneNo = "";
	/** 基金编号 */
	private String fundCode = "";
	/** 错误信息提示 */
	private String error_info=  "网络异常，请重新尝试";
	
	
	
	/**
	 * Cleared by clearDate() and changed only through setIsSuccess().
	 */
	private boolean isSuccess=false;//判断是否人脸验证成功

	/**
	 * Resets the success flag and the four card image fields to "" (not null). Name, ID number,
	 * card number and phone are left alone; clear4elements() handles those.
	 */
	public void clearDate()
	{
		isSuccess=false;
		imageIdFront = "";
		imageIdBehand = "";
		cerfront = "";
		certnegative = "";
	}
	
	/**
	 * 清空这四项元素
	 */
	public void clear4elements()
	{
		// Blanked to "" rather than null, so getUsernm() and getCertseq() return "" afterwards.
		usernm = "";
		certseq = "";
		ccrNo = "";
		phoneNo = "";
	}
	
	public String getActionImgCaptureFile()
	{
		return actionImgCaptureFile;
	}
	
	public String getAddr()
	{
		return addr;
	}
	
	/** 活体检测的结果 */
	private int antiFakeIsSucceed;
	
	/**
	 * An int that defaults to 0 until setAntiFakeIsSucceed() is called.
	 */
	public int getAntiFakeIsSucceed()
	{
		return antiFakeIsSucceed;
	}
	
	public String getBirthday()
	{
		return birthday;
	}
	
	public String getBiztyp()
	{
		return biztyp;
	}
	
	public String getBiztypdesc()
	{
		return biztypdesc;
	}
	
	public String getCcrNo()
	{
		return ccrNo;
	}
	
	public String getCerfront()
	{
		return cerfront;
	}
	
	public String getCerkey()
	{
		return cerkey;
	}
	
	public String getCertnegative()
	{
		return certnegative;
	}
	
	public String getCertseq()
	{
		// Upper-cases the stored value, for example "12345x" becomes "12345X". A null value gives
		// "", so callers never receive null.
		return certseq != null ? certseq.toUpperCase() : "";
	}
	
	public String getEncrykey()
	{
		// Defaults to "". Both result classes send it with ptyacct in their second request, so it
		// must be set before those objects are built.
		return encrykey;
	}
	
	public String getError_info()
	{
		return error_info;
	}
	
	public String getError_no()
	{
		return error_no;
	}
	
	public String getExpirydate()
	{
		return expirydate;
	}
	
	public String getFaceImgCaptureFile()
	{
		return faceImgCaptureFile;
	}
	
	public String getFlowno()
	{
		return flowno;
	}
	
	/**
	 * 基金代码
	 */
	public String getFundCode()
	{
		return fundCode;
	}
	
	/**
	 * 期望跳转到哪个Activity
	 */
	private Activity goActivity;
	
	public Activity getGoActivity()
	{
		return goActivity;
	}
	
	public String getHt_flowno()
	{
		// Filled by HTMsgResult from the flow number response. It stays "" if that response
		// failed.
		return ht_flowno;
	}
	
	public String getImageIdBehand()
	{
		return imageIdBehand;
	}
	
	public String getImageIdFront()
	{
		return imageIdFront;
	}
	
	public String getIssue()
	{
		return issue;
	}
	
	public String getIv_idcard()
	{
		return iv_idcard;
	}
	
	public String getJpgFile()
	{
		return jpgFile;
	}
	
	/** 人工调用的Activity */
	private Activity manualActivity;
	
	public Activity getManualActivity()
	{
		return manualActivity;
	}
	
	/**
	 * 民族
	 */
	public String getNation()
	{
		return nation;
	}
	
	/**
	 * 电话号
	 */
	public String getPhoneNo()
	{
		return phoneNo;
	}
	
	public String getPlaceid()
	{
		return placeid;
	}
	
	public String getPtyacct()
	{
		return ptyacct;
	}
	
	public String getPtycd()
	{
		return ptycd;
	}
	
	/**
	 * 获取后台服务器返回结果
	 */
	public String getReturnStr()
	{
		return returnStr;
	}
	
	/**
	 * 性别
	 */
	public String getSex()
	{
		return sex;
	}
	
	/** 本次业务的来源渠道 */
	public String getSourcechnl()
	{
		return sourcechnl;
	}
	
	public String getSysseqnb()
	{
		return sysseqnb;
	}
	
	public String getUsernm()
	{
		// A null name is returned as "", matching getCertseq(), so callers can concatenate without
		// null checks.
		return usernm != null ? usernm : "";
	}
	
	public String getVideoFile()
	{
		return videoFile;
	}
	
	public boolean isKF()
	{
		return isKF;
	}
	
	public boolean isLog()
	{
		return log;
	}
	
	public boolean isSuccess()
	{
		return isSuccess;
	}
	
	public boolean isTest()
	{
		return isTest;
	}
	
	public void setActionImgCaptureFile(String actionImgCaptureFile)
	{
		this.actionImgCaptureFile = actionImgCaptureFile;
	}
	
	public void setAddr(String addr)
	{
		this.addr = addr;
	}
	
	public void setAntiFakeIsSucceed(int antiFakeIsSucceed)
	{
		this.antiFakeIsSucceed = antiFakeIsSucceed;
	}
	
	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}
	
	public void setBiztyp(String biztyp)
	{
		this.biztyp = biztyp;
	}
	
	public void setBiztypdesc(String biztypdesc)
	{
		this.biztypdesc = biztypdesc;
	}
	
	public void setCcrNo(String ccrNo)
	{
		this.ccrNo = ccrNo;
	}
	
	public void setCerfront(String cerfront)
	{
		this.cerfront = cerfront;
	}
	
	public void setCerkey(String cerkey)
	{
		this.cerkey = cerkey;
	}
	
	public void setCertnegative(String certnegative)
	{
		this.certnegative = certnegative;
	}
	
	public void setCertseq(String certseq)
	{
		this.certseq = certseq;
	}
	
	public void setEncrykey(String encrykey)
	{
		this.encrykey = encrykey;
	}
	
	public void setError_info(String error_info)
	{
		// A null or "" message is ignored, so the default network-error text, or the last
		// non-empty message, stays in place. For example, setError_info("") after
		// setError_info("x") leaves "x".
		if (TextUtils.isEmpty(error_info)) return;
		this.error_info = error_info;
	}
	
	public void setError_no(String error_no)
	{
		this.error_no = error_no;
	}
	
	public void setExpirydate(String expirydate)
	{
		this.expirydate = expirydate;
	}
	
	public void setFaceImgCaptureFile(String faceImgCaptureFile)
	{
		this.faceImgCaptureFile = faceImgCaptureFile;
	}
	
	public void setFlowno(String flowno)
	{
		this.flowno = flowno;
	}
	
	public void setFundCode(String fundCode)
	{
		this.fundCode = fundCode;
	}
	
	public void setGoActivity(Activity goActivity)
	{
		this.goActivity = goActivity;
	}
	
	public void setHt_flowno(String ht_flowno)
	{
		// Stores whatever it is given, including "", with no check.
		this.ht_flowno = ht_flowno;
	}
	
	public void setImageIdBehand(String imageIdBehand)
	{
		this.imageIdBehand = imageIdBehand;
	}
	
	public void setImageIdFront(String imageIdFront)
	{
		this.imageIdFront = imageIdFront;
	}
	
	public void setIsKF(boolean isKF)
	{
		this.isKF = isKF;
	}
	
	public void setIsSuccess(boolean isSuccess)
	{
		this.isSuccess = isSuccess;
	}
	
	public void setIsTest(boolean isTest)
	{
		this.isTest = isTest;
	}
	
	public void setIssue(String issue)
	{
		this.issue = issue;
	}
	
	public void setIv_idcard(String iv_idcard)
	{
		this.iv_idcard = iv_idcard;
	}
	
	public void setJpgFile(String jpgFile)
	{
		this.jpgFile = jpgFile;
	}
	
	public void setLog(boolean log)
	{
		this.log = log;
	}
	
	public void setManualActivity(Activity manualActivity)
	{
		this.manualActivity = manualActivity;
	}
	
	public void setNation(String nation)
	{
		this.nation = nation;
	}
	
	/**
	 * 电话号
	 * 
	 * @param phoneNo
	 */
	public void setPhoneNo(String phoneNo)
	{
		this.phoneNo = phoneNo;
	}
	
	public void setPlaceid(String placeid)
	{
		this.placeid = placeid;
	}
	
	public void setPtyacct(String ptyacct)
	{
		this.ptyacct = ptyacct;
	}
	
	public void setPtycd(String ptycd)
	{
		this.ptycd = ptycd;
	}
	
	public void setReturnStr(String returnStr)
	{
		this.returnStr = returnStr;
	}
	
	/**
	 * 性别
	 * 
	 * @param sex
	 */
	public void setSex(String sex)
	{
		this.sex = sex;
	}
	
	public void setSourcechnl(String sourcechnl)
	{
		this.sourcechnl = sourcechnl;
	}
	
	public void setSysseqnb(String sysseqnb)
	{
		this.sysseqnb = sysseqnb;
	}
	
	public void setUsernm(String usernm)
	{
		this.usernm = usernm;
	}
	
	public void setVideoFile(String videoFile)
	{
		this.videoFile = videoFile;
	}
	
}
