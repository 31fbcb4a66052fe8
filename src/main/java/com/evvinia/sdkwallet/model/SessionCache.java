/*
 * Keeps the logged-in user's session as static fields shared by the whole process, so every caller
 * reads and writes one global copy. saveUserInfo and saveSecurityInfo merge server responses into
 * these fields and, when asked, store them 3DES-encrypted in preferences under one random key.
 * restoreSession decrypts both blobs and replays them through the same two methods, and
 * resetSession clears the fields and the stored key. Persisting security info needs the key
 * written by a persisting saveUserInfo call, so that call must come first.
 */
package com.evvinia.sdkwallet.model;

import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.Base64Utils;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DesUtils;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.NativeProductVo;
import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.List;

/**
 * 用户Session缓存
 */
public class SessionCache {
	private static final String logTag = SessionCache.class.getSimpleName();

    /**
     * Only saveUserInfo assigns it, copying loginName, and resetSession does not clear it, so it
     * keeps the last login name after a reset.
     */
    public static String userLoginName="";
	/**  账号名称：证件姓名 */
	public static String idcardName = "";

	/** 账号名称：昵称 */
	public static String nickName = "";

	/** 手机号码 */
	public static String loginName = "";

	/** 当前客户端的sessionId  */
	public static String sessionId = "";

	/** 账号ID  */
	public static String accountUserId = "";

	/** 用户ID */
	public static String userId = "";

	/** UUID */
	public static String uuid = "";

	/** 是否已实名认证  */
	public static boolean authenticated = false;

	/** 是否已设置支付密码 */
	public static boolean payPasswordSet = false;

	/** 是否已设置登录密码 */
	public static boolean loginPasswordSet = false;
	
	/** 密码强度 */
	public static Long passwordStrength = 0L;
		
	/**
	 * 是否有变动
	 */
	public static boolean dirty = false;

	/**
	 * 上次待操作提醒
	 */
	public static String pendingNotice = "";
	
	/**
	 * 上次待操作描述
	 */
	public static String pendingAction = "";
	

	public static Long safetyLevel = (long) 1;
	public static boolean isLinked = false;
	public static String recommendUrl = "";
	public static String oaEmail = "";
	// 证件号码
	public static String idcardNo = "";	
	//脱敏的证件号码
	public static String idcardNoMask = "";
	/** 上次登录的时间 **/
	public static String lastLoginTime = "";
	/**人脸认证商户号*/
	public static String faceAuthMerchantId = "";
	/**业务背书码*/
	public static String csrId = "";
	/**是否激活  1:是，否则：否**/
	public static boolean isActivated = false;
	/**是否首次登录*/
	public static String isFirstLogin = "0";
	/**是否是钱包注册用户 0：否，1：是*/
	public static boolean isRegisteredUser = false;
	public static String url = "";
	
	/**账户类型 卡卡 0 卡钱 1*/
	public static String accountClass="0";
	/** 是否已加载数据 */
	public static boolean loaded = false;
	
	
	public static boolean enabledFlag = true;
	/** 忙标志 */
	public static boolean busy = false;
	
	
	
	/** 上次操作 */
	public static String lastAction = "";
	
	/** 重试次数 */
	public static int retryCount = 0;
	
	/** 最近同步时间 */
	public static long lastSyncTime = 0L;
	
	/** 用户账户信息*/
	public static RequestParams accountData = null;
	
	/** 钱包设置数据*/
	public static RequestParams settingData = null;
	
	/** 各资金帐户余额查询*/
	public static RequestParams balanceData = null;
	
	/** 帐户列表*/
	public static List<AccountsInfoVo> accountsList = null;
	
	/**设备信息*/
	public static DeviceInfo deviceInfo=null;
	
	/**钱包定制化产品列表*/
	public static List<NativeProductVo> productList=null;
	
	public static int defaultSize =4;
	

	public static long timeoutStart =0;
	

	public static long timeoutEnd =0;
	
	/**
	 * 清空会话信息
	 */
	public static void resetSession() {
		
		// Clears the identity fields and cached responses. safetyLevel, isLinked, lastLoginTime,
		// csrId, accountClass, isActivated, isRegisteredUser and walletShNo keep their values.
		idcardName = "";
		nickName = "";
		loginName = "";
		sessionId = "";
		accountUserId = "";
		authenticated = false;
		userId = "";
		uuid = "";
		payPasswordSet = false;
		loginPasswordSet = false;		
		passwordStrength = (long) 0;
		oaEmail = "";
		recommendUrl="";
		idcardNo = "";
		idcardNoMask = "";
		faceAuthMerchantId = "";
		url = "";
		lastAction = "";
		retryCount = 0;
        deviceInfo=null;
		settingData=null;
		balanceData=null;
		accountData=null;
		accountsList=null;
		productList=null;
		// Blanking the stored key and user blob makes a later restoreSession fail its presence
		// check, which then also clears userDefalutp.
		PrefUtil.putString("systemDefalut", "");
        PrefUtil.putString("userDefalut", "");
	}
	

	/**
	 * 保存账户信息
	 * @param isGoto 是否保存到本地
	 *  @param user 用户对象
	 */
	public static void saveUserInfo(boolean isGoto,RequestParams user) {
		// Null params end the call after a debug log, leaving all fields and stored data
		// unchanged.
		if(user==null||"".equals(user)){
			Logger.debug(logTag, "用户信息为空，不能进行赋值操作");
			return;
		}
		if (isGoto) {
			// Each persisting save draws a new 32-character random key. A security blob stored
			// under the old key will not decrypt correctly with the new key until saveSecurityInfo
			// encrypts it again.
			String key = StringUtils2.randomString(32, null);// 生成加密秘钥key
			// 把秘钥放到本地
			PrefUtil.putString("systemDefalut",
					Base64Utils.encode(key.getBytes()));
			// 利用秘钥加密userInfo
			PrefUtil.putString("userDefalut",
					Base64Utils.encode(DesUtils
							.encrypt3Des(key, user.toString().getBytes())));
			Logger.debug(logTag, "pwd--->" + PrefUtil.getString("userDefalut"));
		}
		// 只在有数据时覆盖原值
		idcardName = StringUtils2.isEmpty(user.getString("idcardName")) ? idcardName
				: user.getString("idcardName");
		nickName = StringUtils2.isEmpty(user.getString("nickName")) ? nickName : user
				.getString("nickName");
		loginName = StringUtils2.isEmpty(user.getString("loginName")) ? loginName
				: user.getString("loginName");
		userLoginName=loginName;
		sessionId = StringUtils2.isEmpty(user.getString("sessionId")) ? sessionId
				: user.getString("sessionId");
		// These fields search the whole serialized text instead: the key name appearing anywhere,
		// even inside a value, triggers the overwrite, and whatever getString returns replaces the
		// old value, even when empty.
		accountUserId = user.toString().contains("userId") ? user
				.getString("userId") : accountUserId;
		// authenticated becomes true only for the exact string 1, once the key text is present.
		authenticated = user.toString().contains("authenticated") ? "1"
				.equals(user.getString("authenticated")) : authenticated;	
		userId = StringUtils2.isEmpty(user.getString("userId")) ? userId : user
				.getString("userId");
		uuid = StringUtils2.isEmpty(user.getString("uuid")) ? uuid : user.getString("uuid");	
		safetyLevel = user.toString().contains("safetyLevel") ? user
				.getLong("safetyLevel") : safetyLevel;
		isLinked = user.toString().contains("LJBS") ? user.getBoolean("LJBS")
				: isLinked;
		recommendUrl = StringUtils2.isEmpty(user.getString("recommendURL")) ? recommendUrl : user.getString("recommendURL");
		oaEmail = StringUtils2.isEmpty(user.getString("oaEmail")) ? oaEmail
				: user.getString("oaEmail");
		idcardNo = StringUtils2.isEmpty(user.getString("idcardNo")) ? idcardNo
				: user.getString("idcardNo");
		
		idcardNoMask = StringUtils2.isEmpty(user.getString("idcardNoMask")) ? idcardNoMask
				: user.getString("idcardNoMask");
		
		// Unlike the merge rule, a missing lastLoginTime is replaced with the current time
		// formatted as yyyy-MM-dd HH:mm:ss rather than kept.
		lastLoginTime = StringUtils2.isEmpty(user.getString("lastLoginTime")) ? DateUtils.formatNow("yyyy-MM-dd HH:mm:ss") : user.getString("lastLoginTime");
		// isFirstLogin and accountClass fall back to 0 whenever the response lacks them, so a
		// partial response overwrites earlier values.
		isFirstLogin = user.optString("isFirstLogin", "0"); 
		url = StringUtils2.isEmpty(user.getString("url")) ? url
				: user.getString("url");
		csrId = StringUtils2.isEmpty(user.getString("csrId")) ? csrId :  user.getString("csrId");
		accountClass = !StringUtils2.isEmpty(user.getString("accountClass"))?user.getString("accountClass"):"0";
		// Stores a display name in preferences. When the merged nickname is empty it uses the
		// login name passed through DensityUtil3.maskPhoneNumber.
		PrefUtil.putString("accountInfoNick",StringUtils2.isEmpty(nickName)? DensityUtil3.maskPhoneNumber(loginName):nickName);
	}
	

	
	/**
	 * 恢复用户登录信息
	 */
	public static void restoreSession() {

		// All three preference entries must be non-empty before a restore is tried; otherwise the
		// method falls through and blanks all three.
		String key = PrefUtil.getString("systemDefalut");
		String userInfoTemp = PrefUtil.getString("userDefalut");
		String pwdTemp = PrefUtil.getString("userDefalutp");
		if (!StringUtils2.isEmpty(key) && !StringUtils2.isEmpty(userInfoTemp)
				&& !StringUtils2.isEmpty(pwdTemp)) {// 1>存在缓存数据
            try {
				// 2>利用秘钥恢复数据
				byte[] deCode = Base64Utils
						.decode(userInfoTemp);
				// The key was stored Base64-encoded from its bytes, so decoding it gives back the
				// key string that encrypt3Des used.
				key = new String(Base64Utils.decode(key));
				String accountInfo = new String(
						DesUtils.decrypt3Des(key, deCode));
				// Replays the decrypted JSON through the save methods with persistence off, so
				// restoring does not rewrite the stored blobs or the key.
				saveUserInfo(false, new RequestParams(accountInfo));
				byte[] pwdEn = Base64Utils.decode(pwdTemp);
				String pwdTemps = new String(DesUtils.decrypt3Des(key, pwdEn));
				saveSecurityInfo(false,new RequestParams(pwdTemps));
				// Returning here keeps the stored data. Any exception in decoding, decrypting or
				// parsing skips this return and reaches the clearing below.
				return;
            } catch (Exception e) {
				// 解密失败时清空缓存
			}
		}
		PrefUtil.putString("systemDefalut", "");
		PrefUtil.putString("userDefalut", "");
		PrefUtil.putString("userDefalutp", "");
	}
	/**
	 * 保存账号密码等信息
	 * **/
	public static void saveSecurityInfo(boolean isGoto,RequestParams user){
		// Persisting reads the key already in preferences instead of creating one, so a persisting
		// saveUserInfo call must have run earlier.
		if(isGoto){
			String keyNew  = PrefUtil.getString("systemDefalut");
			keyNew = 	new String(Base64Utils.decode(keyNew));
		
		PrefUtil.putString("userDefalutp",
				Base64Utils.encode(DesUtils
						.encrypt3Des(keyNew, user.toString().getBytes())));   
		Logger.debug(logTag, "pwd pwd--->" + PrefUtil.getString("userDefalutp"));
		}
		// The password flags use the same key-text search as saveUserInfo and are true only for
		// the exact string 1.
		payPasswordSet = user.toString().contains("ZFMM") ? "1"
				.equals(user.getString("ZFMM")) : payPasswordSet;
		loginPasswordSet = user.toString().contains("SFMM") ? "1"
				.equals(user.getString("SFMM")) : loginPasswordSet;
		passwordStrength = user.toString().contains("MMED") ? user.getLong("MMED")
				: passwordStrength;
		// walletShNo starts null and only this merge sets it; resetSession leaves it unchanged.
		walletShNo = StringUtils2.isEmpty(user.getString("TLQB_SH")) ? walletShNo : user
				.getString("TLQB_SH");
		faceAuthMerchantId = StringUtils2.isEmpty(user.getString("RLRZ_SH")) ? faceAuthMerchantId : user.getString("RLRZ_SH");
		// isActivated and isRegisteredUser are recomputed on every call, so a response without
		// SFJH or SFYH sets them false.
		isActivated = "1".equals(user.getString("SFJH"));
		isRegisteredUser = "1".equals(user.getString("SFYH"));
	}	
	
	
	//////////////////////////////////////////////////////
	/*//////////////////////////////////////////////////////
	///////////////// 以下为功能点相关字段 ///////////////////
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////*/
	
	
	
	
	/**钱包商户号*/
	public static String walletShNo;

	/** 待领金额的认证审核状态 */
	public static int certState = 4;
	/** 注册时显示身份证输入框 */
	public static boolean showIdCard = true;
	/** 注册时免短信验证 */
	public static boolean smsFree = false;
	/** 钱包余额（元） */
	public static String walletBalanceText = "";
	/** 绑定的银行卡张数 */
	public static int bankCardCount = 0;
	/** 当前认证等级下的年可用额度（分） */
	public static long availableYearLimit = 0L;
	/** 交易规则 */
	public static RequestParams tradeRuleData = null;

}
