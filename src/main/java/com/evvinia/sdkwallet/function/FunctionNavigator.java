/*
 * Routes a menu selection to a screen or web page, working from a FunctionInfo that is built
 * locally, fetched from the server by function code, or given by the caller. navigate picks the
 * destination; the code-based entry points send a mapping request and re-enter navigate from
 * onActionCompleted once the reply arrives, and a few branches likewise send a request and finish
 * their work in that callback. The last target is kept in a field so the tag-history reply can
 * still read its extra data, and onStartReq and onFinishReq show and dismiss a loading dialog
 * around requests.
 */
package com.evvinia.sdkwallet.function;

import android.content.Intent;
import android.os.Bundle;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.activity.CashOutActivity;
import com.evvinia.sdkwallet.activity.LcFragmentActivity;
import com.evvinia.sdkwallet.activity.MerchantWebActivity;
import com.evvinia.sdkwallet.activity.ResettingBySafetyVerificationActivity;
import com.evvinia.sdkwallet.activity.ResettingBySecuritySmsActivity;
import com.evvinia.sdkwallet.activity.quick.OilRechargeActivity;
import com.evvinia.sdkwallet.activity.quick.PhoneRechargeActivity;
import com.evvinia.sdkwallet.activity.trans.TransAccountActivity;
import com.evvinia.sdkwallet.activity.utilities.UtilityEntranceActivity;
import com.evvinia.sdkwallet.activity.utilities.UtilityHistoryActivity;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.dialog.DialogHelper.OkListener;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能栏导航类
 */
public class FunctionNavigator implements ActionCallback {

	private BaseActivity2 activity;
	/**
	 * Set before each mapping request and copied into the reply's FunctionInfo as its menu name,
	 * since the resource-id lookup needs it.
	 */
	private String functionCode = "";// 记录目标功能码
	private String parentCode = "";// 记录父功能码
	/** 用于暂存功能列表信息 */
	private FunctionInfo functionInfo;

	public FunctionNavigator(BaseActivity2 a) {
		this.activity = a;
	}

	/** 按资源ID跳转 */
	public void navigateById(int selectedResId) {
		// Only the resource id is set, so callback type and service code are null; an id matching
		// no branch ends in the empty-service-code branch and, with no target URL, does nothing.
		FunctionInfo target = new FunctionInfo();
		target.setResourceId(selectedResId);
		navigate(target);
	}

	/** 按照指定的FunctionInfo跳转至相应界面 */
	public void navigate(final FunctionInfo target) {
		functionInfo = target;
		// 先定位功能的资源ID
		int selectedResId;
		if(functionInfo.getResourceId() == -1) {
			// getIdentifier returns 0 when no id resource carries the menu name, and 0 matches
			// none of the resource branches below.
			selectedResId = activity.getResources().getIdentifier(target.getMenuName(), "id", activity.getPackageName());
		} else {
			selectedResId = target.getResourceId();
		}
		// Callback types "1" and "2" are tested first and win over any resource id: the callback
		// URL opens in the merchant web page, or a not-supported message is shown when it is
		// empty.
		if ("1".equals(functionInfo.getCallbackType()) || "2".equals(functionInfo.getCallbackType())) {
			if (functionInfo.getCallbackUrl() != null && functionInfo.getCallbackUrl().length() > 0) {
				MerchantWebActivity.openWithUrl(activity, functionInfo.getCallbackUrl());
			} else {
				DialogHelper.showMessage(activity, "对不起，当前版本不支持该功能");
			}
		} else if (selectedResId == R.id.LIFE0008) {// 手机充值
			PhoneRechargeActivity.start(activity, target.getServiceCode());
		} else if (selectedResId == R.id.LIFE0021) {// 加油充值
			OilRechargeActivity.start(activity, target.getServiceCode());
		} else if (selectedResId == R.id.LIFE0030) {// 便民生活缴费
			// The service code is saved first; which utility screen opens is decided later, when
			// the doGetTagsById reply arrives.
			DensityUtil3.saveString(activity,"SDM _SYSID",target.getServiceCode());
			requestTags();
		} else if (selectedResId == R.id.LIFE0031) {
			Bundle bundle = new Bundle();
			bundle.putInt(MerchantWebActivity.typeKey, 1015);
			launchActivityWithBundle(MerchantWebActivity.class, bundle, false);
		} else if (selectedResId == R.id.SETT0013) {// 账单管理
			launchActivity( BillCountActivityAip.class);
		} else if (selectedResId == R.id.LIFE0003) {// 转账
			TransAccountActivity.start(activity);
		} else if(selectedResId == R.id.DZSC0001) {
			// This branch and the next only send a request; the web page opens in
			// onActionCompleted under the matching tag.
			RequestParams params = new RequestParams();
			params.put("userId", SessionCache.accountUserId);
			params.put("mobile", SessionCache.loginName);
			WalletApi.getDddUrl(activity, params, new ActionResponseHandler(this,
					"getDianDianDaiUrl"));
		} else if(selectedResId == R.id.DZSC0002) {
			RequestParams params = new RequestParams();
			params.put("userId", SessionCache.accountUserId);
			params.put("name", "示例用户");
			params.put("idCard", "000000000000000000");
			params.put("mobile", SessionCache.loginName);
			WalletApi.getMsxfToken(activity, params, new ActionResponseHandler(this,
					"getMASHANGDAIToken"));
		} else if(selectedResId == R.id.FIN0010) {
			activity.startActivity(new Intent(activity, LcFragmentActivity.class));
		} else if (StringUtils2.isEmpty(target.getServiceCode())
				|| StringUtils2.isEmpty(target.getTargetUrl())) {
			//serviceCode和url其中有一个为空则表示该功能尚未开通
			if (!StringUtils2.isEmpty(target.getTargetUrl())) {
				// URL不为空，则根据URL直接进入
				MerchantWebActivity.openWithUrl(activity, target.getTargetUrl());
			}
		} else if ("3".equals(target.getServiceType())) {
			// getServiceType() can return null when the mapping response has no FWLX. Such an
			// entry falls through to the branch below, because equals is called on the constant.
			MerchantWebActivity.openWithUrl(activity, target.getTargetUrl());
		} else {
			// Reached only with a non-empty service code and URL and a service type other than
			// "3".
			MerchantWebActivity.openWithService(activity,
					target.getServiceCode(), target.getTargetUrl(),
					target.getServiceName(), target.getFunctionName(),
					target.getExtConfig());
		}

	}



	/** 跳转 只传入Class */
	protected void launchActivity(Class<?> cls) {
		launchActivityAndFinish(cls, false);
	}

	/** 跳转至下一页面，fin为true时关闭本界面，只传入Class */
	protected void launchActivityAndFinish(final Class<?> cls,
			final boolean fin) {
		// Posted with runOnUiThread so launches made from request callbacks still start on the UI
		// thread; fin additionally finishes the host activity.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(activity, cls);
				activity.startActivity(intent);
				if (fin)
					activity.finish();
			}
		});
	}

	private void launchActivityWithBundle(final Class<?> cls, final Bundle bundle,
			final boolean fin) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(activity, cls);
				if (bundle != null)
					intent.putExtras(bundle);
				activity.startActivity(intent);
				if (fin)
					activity.finish();
			}
		});
	}

	/** 只通过功能码跳转 */
	public void navigateByCode(String menuCode) {
		navigateByCodeAndParent(menuCode, null);
	}

	/**
	 * 如果父功能码是空，只通过子功能码获得该功能的信息后跳转 如果父功能码不为空，只通过父子功能码获得该功能的信息后跳转
	 */
	public void navigateByCodeAndParent(String menuCode, String parentCode) {
		if (StringUtils2.isEmpty(menuCode)) {
			activity.showShortToast("功能码不能为空");
			return;
		}
		functionCode = menuCode;
		this.parentCode = parentCode;
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("GNBH", menuCode);
		if (!StringUtils2.isEmpty(parentCode)) {
			params.put("ZGNBH", parentCode);
		}
		// The reply returns under the doFunctionMappingParams tag, where a FunctionInfo is built
		// from it and navigate runs; a failure is handed to openUrl instead.
		WalletApi.invoke1006_0004_39(activity, params, new ActionResponseHandler(this,
				"doFunctionMappingParams"));
	}

	/**
	 * 根据参数跳转,没有没法取得functioninfo参数
	 * 
	 * @param menuCode
	 *            功能码，跳转依据。
	 * @param serviceCode
	 *            服务编号
	 * @param extra
	 *            跳转后携带的参数
	 */
	public void navigateWithParams(String menuCode, String serviceCode, String extra) {
		if (StringUtils2.isEmpty(menuCode)) {
			activity.showShortToast("功能码不能为空");
			return;
		}
		functionCode = menuCode;
		// No request is made: the FunctionInfo is built locally with resourceId -1, so navigate
		// resolves the id from menuCode; a non-empty extra later serves as the area name in the
		// utility-payment flow.
		FunctionInfo fi = new FunctionInfo();
		fi.setMenuName(menuCode);
		if (!StringUtils2.isEmpty(serviceCode)) {
			fi.setServiceCode(serviceCode);
		}
		if (!StringUtils2.isEmpty(extra)) {
			fi.setExtra(extra);
		}
		navigate(fi);
	}



	@Override
	public void onActionCompleted(final RequestParams params, String requestTag) {
		if("getServerTime".equals(requestTag)){//提现
			String htsj = params.getString("HTSJ");
			// The server time is formatted to HH:mm and parsed again, leaving only the time of day
			// to compare. For example 23:45 is after 23:30, so the notice dialog shows; 7:00 and
			// 23:30 themselves are neither before nor after, so cash-out opens.
			Date date=DateUtils.parseDate("HH:mm",DateUtils.formatDate("HH:mm", DateUtils.parseDate(DateUtils.DATETIME_FORMAT, htsj)));
			Date startTime=DateUtils.parseDate("HH:mm","7:00");
			Date sendTime=DateUtils.parseDate("HH:mm","23:30");
			if(date.before(startTime) || date.after(sendTime)){
				new DialogHelper(activity).showOnlyButtonDialog("", "","试运营阶段提现开放时间\n7:00-23:30","知道了",
						new OkListener() {
                            @Override
                            public void onOkListener() {
                            }
                        } );
			}else {
				CashOutActivity.startCashOut(activity);
			}
        }else if("doGetTagsById".equals(requestTag)){
			JsonArray jsonArray = params.getJsonArray("historys");
			String areaName = null;
			boolean orderFlag = false;
			if(jsonArray.size()!=0){
				// 标记保持到遍历过的标签全无billKey时才清除
				orderFlag = true;
				// The flag ends true once any tag item has a non-empty billKey, which stops both
				// loops. Each item without one sets it false, and a history with no tag items
				// leaves it unchanged, so a first history with an empty tagItems list keeps the
				// initial true and stops the loop.
				for (int i=0;i<jsonArray.size();i++){
					JsonArray tagItems = jsonArray.get(i).getJsonArray("tagItems");
					for (int j=0; j<tagItems.size(); j++){
						String billKey = tagItems.get(j).getString("billKey");
						if (!StringUtils2.isEmpty(billKey)){
							orderFlag = true;
							break;
						}
						orderFlag = false;
					}
					if (orderFlag){
						break;
					}
				}
			} else {
				orderFlag = false;
			}
			// The extra is used as the area name only when it is a non-empty String other than
			// "选择城市"; otherwise the map city name is used, or 上海市 when that is empty.
			if (functionInfo != null &&!StringUtils2.isEmpty(functionInfo.getExtra())&& !"选择城市".equals(functionInfo.getExtra())&&functionInfo.getExtra() instanceof String) {
				areaName = (String) functionInfo.getExtra();
			} else {
				if(StringUtils2.isEmpty(AppConfig.mapCityName)) {
					areaName = "上海市" ;	//代表上海
				} else {
					areaName = AppConfig.mapCityName;
				}
			}
			// Both paths save the area name and an empty area id; a user with billKey history goes
			// to the history list, others to the entry screen, which also gets both values in its
			// bundle.
			if(orderFlag){
				launchActivity(UtilityHistoryActivity.class);
				DensityUtil3.saveString(activity,"SDMAreaName",areaName);
				DensityUtil3.saveString(activity,"SDMAreaId","");
			}else {
				Bundle bundle = new Bundle();
				DensityUtil3.saveString(activity,"SDMAreaName",areaName);
				DensityUtil3.saveString(activity,"SDMAreaId","");
				bundle.putString("mAreaName",areaName);
				bundle.putString("mAreaId","");
				launchActivityWithBundle(UtilityEntranceActivity.class,bundle,false);
			}
		} else if ("doFunctionMappingParams".equals(requestTag)) {
			// Built from the mapping reply, then given the requested code as menu name so navigate
			// can resolve a resource id from it.
			FunctionInfo target = new FunctionInfo(params);
			target.setMenuName(functionCode);
			navigate(target);
		}else if("getPwdBankCard".equals(requestTag)){
			// 银行卡重置
			String mobileNo = params.getString("mobileNo");
			Bundle bundle = new Bundle();
			bundle.putString("bankcard", params.getString("cardNo"));
			bundle.putString("bankname", params.getString("bankName"));
			bundle.putString("banktype", params.getString("accountType"));
			bundle.putString("bankcode", params.getString("orgCode"));
			bundle.putString("name", SessionCache.idcardName);
			// Falls back to the login name when the reply has no mobile number.
			bundle.putString("phone", StringUtils2.isEmpty(mobileNo)?SessionCache.loginName:mobileNo);

			launchActivityWithBundle(ResettingBySafetyVerificationActivity.class, bundle,
					false);
		}else if("sendSM".equals(requestTag)){
			// 安全短信重置
			Bundle bundle = new Bundle();
			bundle.putString("FSLS", params.getString("FSLS"));
			launchActivityWithBundle(ResettingBySecuritySmsActivity.class, bundle, false);
		}else if("getMASHANGDAIToken".equals(requestTag)){
			String visitToken = params.getString("visitToken");
			String redirectUrl = AppConfig.redirectUrl;
			// The token and AppConfig.redirectUrl are joined into the query string as they are.
			String url = AppConfig.baseUrl+"/outer/index?visitToken="+visitToken+"&redirect_url="+redirectUrl;
			MerchantWebActivity.openWithUrl(activity, url);
		}else if("getDianDianDaiUrl".equals(requestTag)){
			String url = params.getString("url");
			MerchantWebActivity.openWithUrl(activity, url);
		}
	}

	@Override
	public void onActionFailed(RequestParams params, String requestTag) {
		// A failed mapping request opens the message as a web page when it begins with http; other
		// failures only show it.
		if ("doFunctionMappingParams".equals(requestTag)) {
			openUrl(params.getString("message"));
		} else {
			DialogHelper.showMessage(activity, params.getString("message"));
		}
	}


	@Override
	public void onStartReq() {
		// Paired with onFinishReq to show and dismiss the loading dialog around a request.
		activity.showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		activity.dismissLoadingDialog();
	}

	private void openUrl(String url) {
		if (!StringUtils2.isEmpty(url) && url.startsWith("http")) {
			AgreementH5Activity.startWithUrl(activity, 10010,
					url);
		} else {
			DialogHelper.showMessage(activity, url);
		}
	}

	private void requestTags(){
		Map<String, Object> m = new HashMap<String, Object>();
		// The tag request is keyed by SessionCache.uuid, not the account user id the other
		// requests use.
		m.put("userId", SessionCache.uuid);
		ExternalAppRequests.getTagsById(activity, m,
				new ActionResponseHandler(this, "doGetTagsById"));
	}
}
