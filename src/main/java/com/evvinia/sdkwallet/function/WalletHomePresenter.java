/*
 * Drives one wallet home function from start to finish. Construction sends a function-mapping
 * request. When the server reports the function as available, the presenter builds the asset rows,
 * requests account info, fills the rows from the reply and then dispatches the requested function
 * to a screen or to a follow-up request. Every request answers through onActionCompleted or
 * onActionFailed, which branch on the tag string handed to ActionResponseHandler. totalAssetItems
 * is the shared state: its rows hold accounts in left and right slots, and the lookup helpers
 * search those slots by account type. Amounts start at -1 and become -2 after an empty or failed
 * reply, and sumAmount never counts a negative amount.
 */
package com.evvinia.sdkwallet.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AddShitongCardActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivityNew;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.activity.BudgetDetailActivity;
import com.evvinia.sdkwallet.activity.CashOutActivityNew;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.GetRedBonusActivity;
import com.evvinia.sdkwallet.activity.HJPSecondActivity;
import com.evvinia.sdkwallet.activity.MerchantWebActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.MyCardDetailsActivity;
import com.evvinia.sdkwallet.activity.MyCouponsListActivity;
import com.evvinia.sdkwallet.activity.PayCodeSettingActivity;
import com.evvinia.sdkwallet.activity.PayPasswordActivity;
import com.evvinia.sdkwallet.activity.RechargeActivityNew;
import com.evvinia.sdkwallet.activity.ResettingBySafetyVerificationActivity;
import com.evvinia.sdkwallet.activity.ResettingBySecuritySmsActivity;
import com.evvinia.sdkwallet.activity.TonglianCardActivity;
import com.evvinia.sdkwallet.activity.TonlianIntegralActivityAip;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeYsfActivity;
import com.evvinia.sdkwallet.activity.quick.OilRechargeActivity;
import com.evvinia.sdkwallet.activity.quick.PhoneRechargeActivity;
import com.evvinia.sdkwallet.activity.utilities.UtilityEntranceActivity;
import com.evvinia.sdkwallet.activity.utilities.UtilityHistoryActivity;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.WalletVerifyDelegate;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页功能选择器
 *
 */
@SuppressWarnings("unchecked")
public class WalletHomePresenter implements ActionCallback {

	/**
	 * Row kinds in totalAssetItems. findAssetItem locates the single TOTALASSETS row, and the
	 * account lookups search only BALANCE rows. The TAIL row is the last row until an extra card
	 * row replaces it.
	 */
	private static final int VIEW_TYPE_TOTALASSETS = 1;
	private static final int VIEW_TYPE_TITLE = 2;
	private static final int VIEW_TYPE_BALANCE = 3;
	private static final int VIEW_TYPE_ASSETS = 4;
	private static final int VIEW_TYPE_TAIL = 5;

	/**
	 * Receives loading start and stop. When the mapping reply says the function is off the shelf
	 * or under maintenance, it receives onError with code 1.
	 */
	private WalletVerifyDelegate verifyDelegate;

	/**
	 * Sent as GNBH in the mapping request. After the account reply it becomes functionItem's menu
	 * name, so handleFunction can resolve a resource id from it.
	 */
	private String functionCode;

	/**
	 * Chooses, for ACCT1007 and ACCT1012, between opening the balance screen and running the
	 * authentication query. It is refreshed from the account reply and set by the createAccount
	 * reply.
	 */
	private boolean walletOpened = false;
	/**
	 * Written back under IS_TLK_OPNE after each account reply. Nothing in this class reads it
	 * afterwards.
	 */
	private boolean tlkOpened = false;
	/**
	 * Points amount minus frozen points from the last account reply. It is handed to the integral
	 * screen and stays 0 until a reply has been handled.
	 */
	private long bonusAmount = 0;
	private Context context;
	
	// 当前功能资料
	private FunctionInfo functionItem;
	// 当前版块的当前功能
	private String subFunctionCode = "";

	// 总资产列表
	private List<TotalAssetsItemVo> totalAssetItems = Collections.synchronizedList(new ArrayList<TotalAssetsItemVo>());

	// 银行卡列表
	private List<AccountsInfoVo> bankCards = Collections.synchronizedList(new ArrayList<AccountsInfoVo>());
	/**
	 * Used for screens, dialogs, toasts and requests. The constructor also stores it as context,
	 * so both fields name the same object.
	 */
	private Activity activity;

	/**
	 * Construction already starts the network flow. The preference keys read here, spelled as they
	 * are, must match the writes in the account-info reply handler.
	 */
	public WalletHomePresenter(Activity activity,
							   WalletVerifyDelegate delegate,
							   String functionCode,
							   String subFunctionCode) {
		this.activity = activity;
		this.context = activity;
		this.verifyDelegate = delegate;
		this.functionCode = functionCode;
		this.subFunctionCode = subFunctionCode;
		this.walletOpened = PrefUtil.getBoolean("IS_WALLET_OPNE", false); // 是否开通钱包
		this.tlkOpened = PrefUtil.getBoolean("IS_TLK_OPNE", false); // 是否开通卡账户
		// The reply arrives as tag doFunctionMappingParams. Only status "1" leads on to the asset
		// load and the dispatch.
		loadFunctionMapping(this.functionCode, this.subFunctionCode);
	}

	/**
	 * 金额计算
	 */
	private long sumAmount(Object o) {
		// An empty slot (null) or a negative amount adds 0. For a list, the type of its first
		// element decides: types 3, 7 and 8 add the non-negative amounts, types 4, 9 and 10 add 0,
		// and any other type logs a warning and adds 0. A single AccountsInfoVo of type 1 adds
		// amount minus freeze amount; other single accounts add the amount. A PersonalAssetsVo
		// adds KYYE.
		long total = 0;
		if (o == null) {
			return 0;
		}
		if (o instanceof List<?>) {
			List<AccountsInfoVo> dataList = (List<AccountsInfoVo>) o;
			if (dataList.isEmpty()) {
				return total;
			}
			// The whole list is judged by its first element, so every element is taken to share
			// that account type.
			AccountsInfoVo data = dataList.get(0);
			// 以下类型不参加计算
			if (data.getaType() == 4) {
				return total;
			}
			if (data.getaType() == 9) {
				return total;
			}
			if (data.getaType() == 10) {
				return total;
			}
			if (data.getaType() == 3) {
				// Example: card amounts 500, -2 and 300 give 800, because the -2 card is skipped.
				for (AccountsInfoVo vo : dataList) {
					if (vo.getAmount() < 0) {
						continue;
					}
					total += vo.getAmount();
				}
				return total;
			}
			// 事通卡
			if (data.getaType() == 7) { // 事通卡
				for (AccountsInfoVo vo : dataList) {
					if (vo.getAmount() < 0) {
						continue;
					}
					total += vo.getAmount();
				}
				return total;
			}
			if (data.getaType() == 8) { // 健康卡
				for (AccountsInfoVo vo : dataList) {
					if (vo.getAmount() < 0) {
						continue;
					}
					total += vo.getAmount();
				}
				return total;
			}
			Logger.warn("CFunctionMapping", "未知列表账户类型 金额计算");
		} else if (o instanceof AccountsInfoVo) {
			AccountsInfoVo data = (AccountsInfoVo) o;
			if (data.getAmount() < 0) {
				return total;
			}
			// Example: a wallet with amount 10000 and freeze amount 2500 adds 7500. A type 2
			// account with the same numbers adds 10000.
			total += data.getaType() == 1 ? data.getAmount() - data.getFreezeAmount() : data.getAmount();
		} else if (o instanceof PersonalAssetsVo) {
			PersonalAssetsVo vo = (PersonalAssetsVo) o;
			if (vo.getKYYE() < 0) {
				return total;
			}
			total += vo.getKYYE();
		} else {
			Logger.warn("CFunctionMapping","未知账户类型金额计算");
		}
		return total;
	}

	/**
	 * Returns the first single account of the given type, checking left before right in each
	 * BALANCE row. A slot holding a list fails the instanceof test, so once the card slot has
	 * become a list, type 3 must be found through findAccountList.
	 */
	private AccountsInfoVo findAccountByType(int type) {
		for (TotalAssetsItemVo vo : totalAssetItems) {
			if (VIEW_TYPE_BALANCE == vo.vType) {
				if (vo.left != null && vo.left instanceof AccountsInfoVo && ((AccountsInfoVo) vo.left).getaType() == type) {
					return (AccountsInfoVo) vo.left;
				} else if (vo.right != null && vo.right instanceof AccountsInfoVo && ((AccountsInfoVo) vo.right).getaType() == type) {
					return (AccountsInfoVo) vo.right;
				}
			}
		}
		return null;
	}

	/**
	 * Gives every single AccountsInfoVo in BALANCE rows the same amount. List slots and
	 * PersonalAssetsVo entries keep theirs. The failure path uses it to mark accounts with -2.
	 */
	private void setAccountAmounts(Long amount) {
		for (TotalAssetsItemVo vo : totalAssetItems) {
			if (VIEW_TYPE_BALANCE == vo.vType) {
				if (vo.left != null && vo.left instanceof AccountsInfoVo) {
					((AccountsInfoVo) vo.left).setAmount(amount);
				}
				if (vo.right != null && vo.right instanceof AccountsInfoVo) {
					((AccountsInfoVo) vo.right).setAmount(amount);
				}
			}
		}
	}

	/**
	 * Returns the first non-empty list, in any BALANCE row, whose first element has the given
	 * type. Left is tried before right.
	 */
	private List<AccountsInfoVo> findAccountList(int type) {
		for (TotalAssetsItemVo vo : totalAssetItems) {
			if (VIEW_TYPE_BALANCE == vo.vType
					&& vo.left != null
					&& vo.left instanceof List<?>
					&& !((List<?>) vo.left).isEmpty()) {
				List<AccountsInfoVo> list = (List<AccountsInfoVo>) vo.left;
				if (list.get(0).getaType() == type) {
					return list;
				}
			}
			if (VIEW_TYPE_BALANCE == vo.vType
					&& vo.right != null
					&& vo.right instanceof List<?>
					&& !((List<?>) vo.right).isEmpty()) {
				List<AccountsInfoVo> list = (List<AccountsInfoVo>) vo.right;
				if (list.get(0).getaType() == type) {
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * A null DeviceInfo shows nothing. Otherwise one of three confirm dialogs opens: account
	 * creation, identity certification or adding bank cards. Only the right button acts.
	 */
	private void handleAuthentication(DeviceInfo deviceInfo) {
		if (deviceInfo == null) {
			return;
		}
		// 1 - 人脸信息正在审核中，请稍后再试
		if (1L == deviceInfo.getDeviceStatus().longValue()) {
			DialogHelper.showMessage(this.activity,"人脸信息正在审核中，请稍后再试");
		} else {
			DialogHelper dialogHelper = new DialogHelper(this.activity);
			DialogHelper.DoubleButtonListener listener;
			String buttonTitle, message;
			// signPath is checked before the certified flag. A certified user with signPath 3 or
			// more therefore gets the account-creation dialog.
			if (deviceInfo.getSignPath() >= 3) {
				listener = new DialogHelper.DoubleButtonListener() {

					@Override
					public void onLeftBtnListener() {

					}

					@Override
					public void onRightBtnListener() {
						// The createAccount reply handler, on success or failure, dismisses the
						// loading shown here.
						showLoading();
						createAccount();
					}
				};
				buttonTitle = "确认";
				message = "开通钱包余额账户，即可享受更快速、便捷的支付方式";
			} else if (deviceInfo.isCertifiedFlag()) {
				listener = new DialogHelper.DoubleButtonListener() {

					@Override
					public void onLeftBtnListener() {

					}

					@Override
					public void onRightBtnListener() {
						MyAuthenticationRevisionActivity.start(activity);
					}
				};
				buttonTitle = "去认证";
				message = "开通钱包余额需要您进行安全认证，是否现在认证？";
			} else {
				listener = new DialogHelper.DoubleButtonListener() {

					@Override
					public void onLeftBtnListener() {

					}

					@Override
					public void onRightBtnListener() {
						// Set before the add-card screen is launched, as in the ACCT1006 branch of
						// handleFunction.
						FaceVerificationActivity.pendingQuery = true;
						AddCardActivity.launch(activity);
					}
				};
				buttonTitle = "去添加";
				message = "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？";
			}
			dialogHelper.showDoubleDialogWithTwoTitles("", "", message, "取消", buttonTitle, listener);
		}
	}

	/**
	 * Returns without touching TLK_AMOUNT when no card list is in the rows. Otherwise cards are
	 * matched to reply items by TLKH. The amount is read after setAllinpaycardAmount, so the
	 * stored total reflects the new values. Example: matches worth 1000 and 2500 store 3500, and
	 * no match stores 0.
	 */
	private void updateEvviniaCards(JsonArray list) {
		List<AccountsInfoVo> cards = findAccountList(3);
		if (cards == null) {
			return;
		}
		long amount = 0;
		for (int i = 0; i < list.size(); i++) {
			RequestParams item = list.getItem(i);
			String tlkh = item.getString("TLKH");
			if (!StringUtils2.isEmpty(tlkh)) {
				for (AccountsInfoVo card : cards) {
					if (tlkh.equals(card.getAccountNo())) {
						card.setAllinpaycardAmount(item);
						amount += card.getAmount();
					}
				}
			}
		}
		PrefUtil.put("TLK_AMOUNT", Long.valueOf(amount));
	}

	private void loadBankCards(RequestParams respData) {
		// Cleared first, so repeated account replies do not duplicate cards. When the reply has no
		// cards, the list stays empty and SessionCache.retryCount keeps its old value.
		bankCards.clear();
		JsonArray bankCardList = respData.getObject("ZHXX").getArray("BANKCARD");
		if (bankCardList != null && bankCardList.size() > 0) { // 如果有银行卡列表的话
			SessionCache.retryCount = bankCardList.size();
			for (int i = 0; i < bankCardList.size(); i++) {
				RequestParams bankcardItem = bankCardList.getItem(i);
				AccountsInfoVo vo = new AccountsInfoVo(0, "银行卡");
				vo.setBankcard(bankcardItem);
				bankCards.add(vo);
			}
		}
	}

	/**
	 * Does nothing when no type 7 list is in the rows. Only the first item of a reply is applied,
	 * which fits the one-card-per-request calls made from the account-info handler.
	 */
	private void updateShitongCards(JsonArray list) {
		List<AccountsInfoVo> cards = findAccountList(7);
		if (cards == null) {
			return;
		}
		for (AccountsInfoVo card : cards) {
			// The first item of the reply goes to the card whose number it carries.
			if (list.getItem(0).optString("STKH").equals(card.getAccountNo()))
				card.setShitongcardAmount(list.getItem(0));
		}
	}

	/**
	 * The health card reply carries a single KYYE value, and every health card receives it.
	 */
	private void updateHealthCards(Long amount) {
		List<AccountsInfoVo> cards = findAccountList(8);
		if (cards == null) {
			return;
		}
		for (AccountsInfoVo card : cards) {
			card.setHealthcardAmount(amount);
		}
	}

	/**
	 * tlkh may join several card numbers with commas, as built in the account-info handler, so one
	 * request covers every card account.
	 */
	private void queryEvviniaCard(String tlkh) {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("TLKH", tlkh);
		WalletApi.invoke1006_0006_01(this.activity, rp, new ActionResponseHandler(this, "queryEvviniaCard"));
	}

	/**
	 * One request per Shitong card; each reply arrives as tag querySTCard.
	 */
	private void querySTCard(String kh) {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("STKH", kh);
		WalletApi.invoke1006_0006_11(this.activity, rp, new ActionResponseHandler(this, "querySTCard"));
	}

	/**
	 * The reply tag is chosen by the caller; here only authenticationQuery uses this request.
	 */
	private void queryWithTag(String tag) {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_10(this.activity, rp, new ActionResponseHandler(this, tag));
	}

	/**
	 * Requires functionItem, which only a mapping reply with status "1" sets. The id comes from
	 * functionInfo, or, when its resource id is -1, from an "id" resource named by its menu name;
	 * getIdentifier returns 0 for an unknown name, which falls through to the default branch. The
	 * callback check and the default branch read functionItem, while the id branches read
	 * functionInfo.
	 */
	public void handleFunction(FunctionInfo functionInfo) {
		// 获取功能对应的资源Id
		final int id = functionInfo.getResourceId() == -1 ?
				this.context.getResources().getIdentifier(functionInfo.getMenuName(), "id", this.context.getPackageName()) :
				functionInfo.getResourceId();

		// Callback types "1" and "2" win over every id branch. They open the callback URL, or show
		// an unsupported message when the URL is empty.
		if ("1".equals(functionItem.getCallbackType()) || "2".equals(functionItem.getCallbackType())) {
			if (functionItem.getCallbackUrl() != null && functionItem.getCallbackUrl().length() > 0) {
				MerchantWebActivity.openWithUrl(this.context, functionItem.getCallbackUrl());
			} else {
				DialogHelper.showMessage(this.context, "对不起，当前版本不支持该功能");
			}
		} else if (id == R.id.LIFE0002) { // 付款码
			PrefUtil.put("PAYCODE_CHOOSE_UNIONPAY_STYLE", Boolean.valueOf(false));
			AppConfig.unionPayStyle = false;
			// && binds tighter than ||. With a login password set, paycodeFirstAndFree is checked;
			// without one, a key suffixed with the login name is checked. Both default to true, so
			// first use goes to password setup.
			if (SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndFree", true)
					|| !SessionCache.loginPasswordSet &&
					PrefUtil.getBoolean("paycodeFirstAndNofree" + SessionCache.loginName, true)) {
				// 首次使用付款码，先设置支付密码
				PayPasswordActivity.start(this.activity);
			} else { // 进入支付
				PayCodeActivity.start(this.activity);
			}
		} else if (id == R.id.LIFE0017) { // 银联付款码
			// Same flow as LIFE0002, but it turns the union-pay style on in both preferences and
			// AppConfig, resets guideShown and opens the union-pay code screen.
			PrefUtil.put("PAYCODE_CHOOSE_UNIONPAY_STYLE", Boolean.valueOf(true));
			AppConfig.unionPayStyle = true;
			AppConfig.guideShown = false;
			if (SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndFree", true)
					|| !SessionCache.loginPasswordSet && PrefUtil.getBoolean("paycodeFirstAndNofree" + SessionCache.loginName, true)) {
				// 首次使用付款码，先设置支付密码
				PayPasswordActivity.start(this.activity);
			} else { // 进入支付
				PayCodeYsfActivity.start(this.activity);
			}
		} else if (id == R.id.LIFE0008) { // 话费充值
			PhoneRechargeActivity.start(this.activity, functionInfo.getServiceCode());
		} else if (id == R.id.LIFE0021) { // 加油充值
			OilRechargeActivity.start(this.activity, functionInfo.getServiceCode());
		} else if (id == R.id.LIFE0030) { // 便民缴费
			// 保存服务编码
			DensityUtil3.saveString(this.context, "SDM _SYSID", functionInfo.getServiceCode());
			// The history reply, tag doGetTagsById, picks between the history screen and the entry
			// screen.
			getTagsById();
		} else if (id == R.id.ACCT1007 || id == R.id.ACCT1012) { // 钱包余额-查询余额
			// timeoutEnd 3 sends the user to the pause-state screen instead. The recharge and
			// cash-out branches apply the same check.
			if (SessionCache.timeoutEnd == 3) {
				this.activity.startActivity(new Intent(this.context,ChangeAccountPauseStateActivity.class));
				return;
			}
			// 获取钱包余额状态
			if (walletOpened) {
				// Opened directly only when the wallet is known to be open. ACCT1012 additionally
				// passes isNoRw.
				Intent intent = new Intent(activity, BalanceAccountActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isWalletOpen", walletOpened);
				if (id == R.id.ACCT1012) {
					bundle.putBoolean("isNoRw", true);
				}
				intent.putExtras(bundle);
				this.activity.startActivity(intent);
			} else {
				// The authentication reply caches a DeviceInfo and shows the matching dialog from
				// handleAuthentication.
				showLoading();
				queryWithTag("authenticationQuery");
			}
		} else if (id == R.id.ACCT0002) { // 钱包余额-充值
			if (SessionCache.timeoutEnd == 3) {
				this.activity.startActivity(new Intent(this.context,ChangeAccountPauseStateActivity.class));
			} else {
				// The false argument keeps the home activity open.
				startActivityAndFinish(RechargeActivityNew.class, false);
			}
		} else if (id == R.id.ACCT0003) { // 钱包余额-提现
			if (SessionCache.timeoutEnd == 3) {
				this.activity.startActivity(new Intent(this.context,ChangeAccountPauseStateActivity.class));
			} else {
				// Cash-out runs a chain of requests: trade rule, then a debit-card check in that
				// reply, then server time, then the opening-hours check.
				if (SessionCache.authenticated) {
					getTradeRule();
				} else {
					showToast("您尚未绑定银行卡，不能提现。");
				}
			}
		} else if (id == R.id.ACCT1029) { // 预算详情
			// The budget detail screen is opened with type "1" here and type "2" for ACCT1030.
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			startActivityWithBundle(BudgetDetailActivity.class, bundle, false);
		} else if (id == R.id.SETT0013) { // 我的账单
			startActivity(BillCountActivityAip.class);
		} else if (id == R.id.ACCT1006) { // 我的银行卡
			try {
				// Only emptiness is tested; the whole card list goes to the detail screen. With no
				// card, the add-card flow starts instead.
				AccountsInfoVo bankCard = bankCards != null && !bankCards.isEmpty() ? bankCards.get(0) : null;
				if (bankCard == null) {
					FaceVerificationActivity.pendingQuery = true;
					AddCardActivity.launch(this.activity);
				} else {
					MyCardDetailsActivity.start(this.activity, bankCards);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.ACCT0008) { // 添加银行卡
			AddCardActivity.launch(this.activity);
		} else if (id == R.id.ACCT1008) { // 积分
			// Passes the points balance from the last account reply.
			TonlianIntegralActivityAip.start(this.activity, bonusAmount);
		} else if (id == R.id.ACCT1030) { // 预算详情
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");
			startActivityWithBundle(BudgetDetailActivity.class, bundle, false);
		} else if (id == R.id.ZFZH0001) { // 领取红包
			GetRedBonusActivity.start(this.activity,false);
		} else if (id == R.id.ACCT1009) { // 卡账户
			TonglianCardActivity.start(this.activity);
		} else if (id == R.id.ACCT1003) { // 事通卡
			Bundle bundle = new Bundle();
			// Opens the Shitong bind screen with bind card type "11".
			bundle.putString(AddShitongCardActivity.bindCardTypeKey, "11");
			startActivityWithBundle(AddShitongCardActivity.class, bundle, false);
		} else if (id == R.id.ACCT1031) { // 优惠券
			startActivityAndFinish(MyCouponsListActivity.class, false);
		} else if (id == R.id.ACCT1019) { // 支付密码
			// Authenticated users recover the payment password through a bank card request; others
			// go through an SMS code.
			if (SessionCache.authenticated) {
				// 通过储蓄卡找回支付密码
				getPwdBankCard();
			} else {
				// 通过短信找回支付密码
				sendSms();
			}
		} else if (id == R.id.ACCT1013) { // 身份认证
			startActivity(MyAuthenticationRevisionActivity.class);
		} else if (id == R.id.ZHAQ0001) { // 支付码设置
			// queryFree shows loading itself; its reply saves security info before the pay-code
			// settings screen opens.
			queryFree();
		} else if (id == R.id.LIFE0014) {
			// 不处理
		} else if (id == R.id.DZSC0001) { // 点点贷
			// The reply arrives as getDianDianDaiUrl, and its url is opened in the merchant web
			// view.
			RequestParams params = new RequestParams();
			params.put("userId", SessionCache.accountUserId);
			params.put("mobile", SessionCache.loginName);
			WalletApi.getDddUrl(this.context, params, new ActionResponseHandler(this, "getDianDianDaiUrl"));
		} else if (id == R.id.DZSC0002) { // 码上贷
			// DZSC0002 and FIN0010 send the same request under the same tag, so both end in the
			// same token URL.
			RequestParams params = new RequestParams();
			params.put("userId", SessionCache.accountUserId);
			params.put("name", "示例用户");
			params.put("idCard", "000000199001010000");
			params.put("mobile", SessionCache.loginName);
			WalletApi.getMsxfToken(this.context, params, new ActionResponseHandler(this, "getMASHANGDAIToken"));
		} else if (id == R.id.FIN0010) { // 码上贷
			RequestParams params = new RequestParams();
			params.put("userId", SessionCache.accountUserId);
			params.put("name", "示例用户");
			params.put("idCard", "000000199001010000");
			params.put("mobile", SessionCache.loginName);
			WalletApi.getMsxfToken(this.context, params, new ActionResponseHandler(this, "getMASHANGDAIToken"));
		} else if (id == R.id.LIFE0037) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("EJYID", functionInfo.getSecondaryId());
			HJPSecondActivity.startWithType(this.context, 0, functionInfo.getSecondaryId());
		} else { // 跳转服务页面
			// Both service code and target URL present: service types other than "3" open with
			// service details, and type "3" opens the plain URL. Only the URL present: the plain
			// URL opens. No URL: nothing happens.
			if (StringUtils2.isEmpty(functionItem.getServiceCode()) || StringUtils2.isEmpty(functionItem.getTargetUrl())) {
				if (StringUtils2.isEmpty(functionItem.getTargetUrl())) {
					return;
				}
			} else {
				if (!functionItem.getServiceType().equals("3")) {
					MerchantWebActivity.openWithService(this.context, functionItem.getServiceCode(),
							functionItem.getTargetUrl(),
							functionItem.getServiceName(),
							functionItem.getFunctionName(),
							functionItem.getExtConfig());
					return;
				}
			}
			MerchantWebActivity.openWithUrl(this.context, functionItem.getTargetUrl());
		}
	}

	/**
	 * Launches the target without finishing the home activity.
	 */
	public void startActivity(final Class<?> target) {
		startActivityAndFinish(target, false);
	}

	/**
	 * Posts the launch through runOnUiThread, so network callbacks can call it. Null extras
	 * launches without extras. Finish true closes the host activity after the launch.
	 */
	protected void startActivityWithBundle(final Class<?> target,
										   final Bundle extras,
										   final boolean finish) {
		final Activity ctx = this.activity;
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent();
				intent.setClass(ctx, target);
				if (extras != null) {
					intent.putExtras(extras);
				}
				WalletHomePresenter.this.activity.startActivity(intent);
				if (finish) {
					WalletHomePresenter.this.activity.finish();
				}
			}
		});
	}

	/**
	 * Same as startActivityWithBundle but without extras.
	 */
	protected void startActivityAndFinish(final Class<?> target, final boolean finish) {
		final Activity ctx = this.activity;
		this.activity.runOnUiThread(new Runnable() {

			public void run() {
				Intent intent = new Intent();
				intent.setClass(ctx, target);
				WalletHomePresenter.this.activity.startActivity(intent);
				if (finish) {
					WalletHomePresenter.this.activity.finish();
				}
			}
		});
	}

	/**
	 * Returns the first row of the given kind, or null. buildAssetItems creates exactly one
	 * TOTALASSETS row, at index 0.
	 */
	private TotalAssetsItemVo findAssetItem(int type) {
		for (TotalAssetsItemVo vo : totalAssetItems) {
			if (type == vo.vType) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Rebuilds all ten rows from scratch: total, title, five value rows, the two-fund row, another
	 * title and the tail. Every amount starts at -1, so nothing counts toward the total until a
	 * reply fills it. The single-fund row uses the ASSETS kind, which the account lookups skip.
	 */
	private void buildAssetItems() {
		// 首次插入总资产
		boolean isShow = PrefUtil.getBoolean("totalAssetsIsShow", true);
		// 清空列表
		totalAssetItems.clear();
		// 总资产
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_TOTALASSETS));
		// 账户标题
		totalAssetItems.add(new TotalAssetsItemVo(false, VIEW_TYPE_TITLE, "合众账户"));
		// 钱包余额
		AccountsInfoVo wallet = new AccountsInfoVo(0, "钱包余额");
		// The aType values set here are the keys later lookups search by: 1 wallet, 2 points, 12
		// welfare points, 3 card account and 13 gift account.
		wallet.setaType(1);
		wallet.setAmount(-1L);
		// 积分
		AccountsInfoVo point = new AccountsInfoVo(0, "合众积分");
		point.setaType(2);
		point.setAmount(-1L);
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_BALANCE, wallet, point));
		// 福利积分
		AccountsInfoVo fulipoint = new AccountsInfoVo(0, "福利积分");
		fulipoint.setaType(12);
		fulipoint.setAmount(-1L);
		// 卡账户
		AccountsInfoVo tlkcard = new AccountsInfoVo(0, "合众卡");
		tlkcard.setaType(3);
		tlkcard.setAmount(-1L);
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_BALANCE, fulipoint, tlkcard));
		// 礼金账户
		AccountsInfoVo giftbalance = new AccountsInfoVo(0, "礼金账户");
		giftbalance.setaType(13);
		giftbalance.setAmount(-1L);
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_BALANCE, giftbalance, null));
		// 个人可用资产
		PersonalAssetsVo licaivo = new PersonalAssetsVo(2, "理财宝", "F");
		licaivo.setKYYE(-1L);
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_ASSETS, licaivo, null));
		// 定期理财、银行理财
		PersonalAssetsVo dingqi = new PersonalAssetsVo(2, "定期理财", "C");
		dingqi.setKYYE(-1L);
		PersonalAssetsVo yinhangdingqi = new PersonalAssetsVo(2, "银行理财", "B");
		yinhangdingqi.setKYYE(-1L);
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_BALANCE, dingqi, yinhangdingqi));
		// 预约理财、基金超市
		PersonalAssetsVo yuyue = new PersonalAssetsVo(2, "预约理财", "I");
		yuyue.setKYYE(-1L);
		PersonalAssetsVo jijin = new PersonalAssetsVo(2, "基金超市", "M");
		jijin.setKYYE(-1L);
		totalAssetItems.add(new TotalAssetsItemVo(isShow, VIEW_TYPE_BALANCE, yuyue, jijin));
		// 其他账户
		totalAssetItems.add(new TotalAssetsItemVo(true, VIEW_TYPE_TITLE, "其他账户"));
		// 尾部占位
		totalAssetItems.add(new TotalAssetsItemVo(false, VIEW_TYPE_TAIL));
	}

	/**
	 * The dirty flag is cleared before the request. Loading is dismissed by the getAccountInfo
	 * reply, which ends by dispatching the requested function.
	 */
	private void reloadAssets() {
		buildAssetItems();
		// 重置更新状态
		SessionCache.dirty = false;
		showLoading();
		queryAccountInfo();
	}

	/**
	 * Sums both slots of every row. Placeholders of -1 and -2 add nothing. Example: wallet 7500,
	 * card list 800 and an unloaded fund at -1 give 8300. The handlers call it again after each
	 * partial reply, so the total grows as answers come in.
	 */
	private void computeTotalAssets() {
		Long total = 0L;
		for (TotalAssetsItemVo vo : totalAssetItems) {
			total += sumAmount(vo.left);
			total += sumAmount(vo.right);
		}
		if (total >= 0) { // 总资产
			TotalAssetsItemVo item = findAssetItem(VIEW_TYPE_TOTALASSETS);
			item.totalAssets = total;
		}
	}

	public void loadFunctionMapping(String functionCode, String subFunctionCode) {
		this.functionCode = functionCode;
		this.subFunctionCode = subFunctionCode;

		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("GNBH", functionCode);
		// ZGNBH is sent only when a sub-function code is given.
		if (!StringUtils2.isEmpty(this.subFunctionCode)) {
			rp.put("ZGNBH", this.subFunctionCode);
		}
		WalletApi.invoke1006_0004_39(this.context, rp, new ActionResponseHandler(this,"doFunctionMappingParams"));
	}

	private void queryHealthCard() {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0006_12(this.activity, rp, new ActionResponseHandler(this,"queryHealthCard"));
	}

	private void queryHbAmount(String bdkh) {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("BDKH", bdkh);
		WalletApi.invoke1006_0006_21(this.activity, rp,
				new ActionResponseHandler(this, "doQueryHBAmountBalance"));
	}

	private void createAccount() {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("TYKH", SessionCache.csrId);
		rp.put("ZHLX", "001");
		// The reply tag createAccount marks the wallet open and opens the balance screen.
		WalletApi.invoke1006_0003_01(this.activity, rp,
				new ActionResponseHandler(this, "createAccount"));
	}

	private void queryFree() {
		showLoading();
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("SFSC", SessionCache.isFirstLogin);
		WalletApi.invoke1006_0004_12(this.activity, rp,new ActionResponseHandler(this, "doQueryFree"));
	}

	/**
	 * Sent with fixed business codes and the wallet merchant number; the getTradeRule reply checks
	 * for a usable debit card.
	 */
	private void getTradeRule() {
		showLoading();
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("YWLX", "50");
		rp.put("YWZL", "5001");
		rp.put("DDLX", "5");
		rp.put("SHBH", SessionCache.walletShNo);
		WalletApi.invoke1006_0001_11(this.activity, rp,new ActionResponseHandler(this, "getTradeRule"));
	}

	private void getServerTime() {
		WalletApi.invoke1006_0004_37(this.activity, new RequestParams(),new ActionResponseHandler(this, "getServerTime"));
	}

	private void queryAccountInfo() {
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.userId);
		// Unlike most requests here, this one sends SessionCache.userId as YHBH.
		WalletApi.invoke1006_0004_11(this.activity, rp,new ActionResponseHandler(this, "getAccountInfo"));
	}

	/**
	 * 获取手机验证码
	 */
	private void sendSms() {
		RequestParams rp = new RequestParams();
		rp.put("SJHM", SessionCache.loginName);
		rp.put("DXLX", "qb24"); // 短信类型
		rp.put("YHBH", SessionCache.accountUserId);
		// The reply's FSLS is handed to the SMS reset screen.
		WalletApi.invoke1006_0004_05(this.activity, rp,new ActionResponseHandler(this, "sendSM"));
	}

	/**
	 * 通过储蓄卡验证验证身份后设置支付密码
	 */
	private void getPwdBankCard() {
		RequestParams rp = new RequestParams();
		rp.put("userId", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_40(this.activity, rp,new ActionResponseHandler(this, "getPwdBankCard"));
	}

	/**
	 * Called by the network layer around each request; the handlers also dismiss loading
	 * explicitly.
	 */
	@Override
	public void onStartReq() {
		showLoading();
	}

	@Override
	public void onFinishReq() {
		dismissLoading();
	}

	@Override
	public void onActionCompleted(RequestParams respData, String tag) {
		// Every request's success arrives here, and the tag selects the branch. A mapping status
		// other than "1", "2" or "3" does nothing.
		if ("doFunctionMappingParams".equals(tag)) {
			String status = respData.getString("GNZT");
			// 1 - 功能上架 2 - 功能下架 3 - 功能维护
			if (status.equals("1")) {
				// functionItem must be set before reloadAssets, because the account reply ends by
				// calling handleFunction with it.
				functionItem = new FunctionInfo(respData);
				// 加载资产列表
				reloadAssets();
			} else if (status.equals("2")) { // 功能下架
				verifyDelegate.onError(1, "该功能已下架");
			} else if (status.equals("3")) { // 功能维护
				verifyDelegate.onError(1, "该功能维护中");
			}
		} else if ("getAccountInfo".equals(tag)) {
			// Bank cards are saved before the account fields are read, since ACCT1006 in
			// handleFunction reads them.
			dismissLoading();
			// 保存银行卡列表
			loadBankCards(respData);

			RequestParams zhxx = respData.getObject("ZHXX");
			RequestParams cash = zhxx.getObject("CASH");
			// 查询该账户是否有钱包余额
			AccountsInfoVo vo = findAccountByType(1);
			// The wallet placeholder is the single type 1 account in the third row.
			if (vo != null) {
				vo.setCash(cash);
			}
			// 是否银联扫码
			if (AppConfig.unionPayStyle && !vo.isAvailableState()) {
				AppConfig.unionPayStyle = false;
				// 显示错误
				showNoAccountDialog();
				return;
			}
			// The full reply and the wallet's available limit are cached in the session before the
			// balance is checked.
			SessionCache.accountData = respData;
			SessionCache.lastSyncTime = vo.getAvailableLimit();
			// 钱包余额更新
			if (vo.isExits()) {
				walletOpened = true;
				// Example: amount 10000 and freeze 2500 store 7500 in preferences; centsToYuan
				// then formats "7500" for the session.
				Long balance = vo.getAmount() - vo.getFreezeAmount();
				PrefUtil.put("WALLET_AMOUNT", balance);
				SessionCache.lastAction = AmountFormat.centsToYuan(balance + "");
			} else {
				walletOpened = false;
			}
			// Persisted so the next presenter starts with this state.
			PrefUtil.put("IS_WALLET_OPNE", Boolean.valueOf(walletOpened));

			// 积分更新
			RequestParams tlintegral = zhxx.getObject("BONUS");
			AccountsInfoVo tlvo = findAccountByType(2);
			if (tlvo != null) {
				tlvo.setBonus(tlintegral);
			}
			// Points balance net of frozen points, later handed to the integral screen.
			bonusAmount = (tlvo.getAmount() - tlvo.getFreezeAmount());
			// 福利积分更新
			RequestParams flpoint = zhxx.getObject("FLT");
			AccountsInfoVo flvo = findAccountByType(12);
			if (flvo != null) {
				flvo.setFLTBonus(flpoint);
			}
			// 卡账户更新
			String tlkh = "";
			// Each card account number is appended with a trailing comma. Example: cards A1 and B2
			// build "A1,B2,", and the substring sends "A1,B2".
			JsonArray allinpaycard = zhxx.getArray("ALLINPAYCARD");
			if (allinpaycard != null && allinpaycard.size() > 0) { // 有卡账户
				tlkOpened = true;
				// The card placeholder is replaced by a list, so sumAmount's list path and
				// findAccountList(3) apply to it from now on.
				List<AccountsInfoVo> list = new ArrayList<AccountsInfoVo>();
				for (int i = 0; i < allinpaycard.size(); i++) {
					AccountsInfoVo tonglian = new AccountsInfoVo(0, "合众卡");
					tonglian.setAllinpaycard(allinpaycard.getItem(i));
					tlkh = tlkh + tonglian.getAccountNo() + ",";
					list.add(tonglian);
				}
				// 替换卡账户显示
				for (TotalAssetsItemVo vvv : totalAssetItems) {
					// The break ends the scan after the first replacement.
					if (VIEW_TYPE_BALANCE == vvv.vType) {
						if (vvv.left != null
								&& vvv.left instanceof AccountsInfoVo
								&& ((AccountsInfoVo) vvv.left).getaType() == 3) {
							vvv.left = list;
							break;
						}
						if (vvv.right != null
								&& vvv.right instanceof AccountsInfoVo
								&& ((AccountsInfoVo) vvv.right).getaType() == 3) {
							vvv.right = list;
							break;
						}
					}
				}
				if (!StringUtils2.isEmpty(tlkh)) {
					queryEvviniaCard(tlkh.substring(0, tlkh.length() - 1));
				}
			} else { // 没有卡账户
				// Without card accounts, the stored card total and the placeholder are set to 0,
				// so the row shows zero instead of the -1 placeholder.
				tlkOpened = false;
				PrefUtil.put("TLK_AMOUNT", Long.valueOf(0L));
				vo = findAccountByType(3);
				vo.setAmount(0L);
			}
			PrefUtil.put("IS_TLK_OPNE", Boolean.valueOf(tlkOpened));

			// 礼金账户更新
			RequestParams hky = zhxx.getObject("HK");
			AccountsInfoVo hbvo = findAccountByType(13);
			// The gift balance is queried only for an existing account with an account number;
			// otherwise it is 0.
			if (hbvo != null) {
				hbvo.setHBAmount(hky);
				// 查询礼金余额
				if (hbvo.isExits() && !StringUtils2.isEmpty(hbvo.getAccountNo())) {
					queryHbAmount(hbvo.getAccountNo());
				} else {
					hbvo.setAmount(0L);
				}
			}

			// An extra BALANCE row is built: the Shitong list goes left, and the health list goes
			// left when there is no Shitong card, otherwise right.
			boolean isShow = PrefUtil.getBoolean("totalAssetsIsShow", true);
			// 初始化事通卡、个人健康卡栏目
			TotalAssetsItemVo tvo = new TotalAssetsItemVo(isShow, VIEW_TYPE_BALANCE);
			// 事通卡更新
			JsonArray stcard = zhxx.getArray("STCARD");
			if (stcard != null && stcard.size() > 0) { // 有事通卡
				List<AccountsInfoVo> list = new ArrayList<AccountsInfoVo>();
				List<String> khlist = new ArrayList<String>();
				for (int i = 0; i < stcard.size(); i++) {
					AccountsInfoVo sing = new AccountsInfoVo(0, "事通卡");
					sing.setShitongcard(stcard.getItem(i));
					khlist.add(sing.getAccountNo());
					list.add(sing);
				}
				// 重置事通卡显示
				tvo.left = list;
				// Each Shitong card is queried separately, and each reply updates the card whose
				// number it carries.
				for (String khlv : khlist) {
					querySTCard(khlv);
				}
			}
			// 个人健康卡更新
			JsonArray healthycard = zhxx.getArray("HEALTHYCARD");
			// One health card request serves the whole list, since its reply carries a single
			// amount.
			if (healthycard != null && healthycard.size() > 0) { // 有健康卡
				List<AccountsInfoVo> list = new ArrayList<AccountsInfoVo>();
				for (int i = 0; i < healthycard.size(); i++) {
					AccountsInfoVo sing = new AccountsInfoVo(0, "健康卡");
					sing.setHealthcard(healthycard.getItem(i));
					list.add(sing);
				}
				if (tvo.left == null) {
					tvo.left = list;
				} else {
					tvo.right = list;
				}
				if (!list.isEmpty()) {
					queryHealthCard();
				}
			}
			if (tvo.left != null) {
				// The tail row is removed and not re-added, so the appended card row becomes the
				// last row. Without any such card, the list keeps its tail.
				if (VIEW_TYPE_TAIL == totalAssetItems.get(totalAssetItems.size() - 1).vType) {
					totalAssetItems.remove(totalAssetItems.size() - 1);
				}
				totalAssetItems.add(tvo);
			}
			// 计算总资产
			computeTotalAssets();
			// The total is computed from the fields filled so far. The menu name becomes
			// functionCode so handleFunction can resolve the id, and the requested function runs
			// only after this reply.
			functionItem.setMenuName(functionCode);
			handleFunction(functionItem);
		} else if ("queryEvviniaCard".equals(tag)) {
			// An empty reply marks every card account -2 and skips the recompute, so the total
			// keeps its earlier value.
			JsonArray wbklb = respData.getArray("WBKLB");
			if (StringUtils2.isEmpty(wbklb) || wbklb.size() <= 0) {
				List<AccountsInfoVo> list = findAccountList(3);
				if (list != null) {
					for (AccountsInfoVo vo : list) {
						vo.setAmount(-2L);
					}
				}
				return;
			}
			updateEvviniaCards(wbklb);
			computeTotalAssets();
		} else if ("querySTCard".equals(tag)) {
			JsonArray wbklb = respData.getArray("WBKLB");
			if (StringUtils2.isEmpty(wbklb) || wbklb.size() <= 0) {
				List<AccountsInfoVo> list = findAccountList(7);
				if (list != null) {
					for (AccountsInfoVo vo : list) {
						vo.setAmount(-2L);
					}
				}
				return;
			}
			updateShitongCards(wbklb);
			computeTotalAssets();
		} else if ("queryHealthCard".equals(tag)) {
			// A missing KYYE marks every health card -2.
			Long bonus = respData.getLong("KYYE");
			if (StringUtils2.isEmpty(bonus)) {
				List<AccountsInfoVo> list = findAccountList(8);
				if (list != null) {
					for (AccountsInfoVo vo : list) {
						vo.setAmount(-2L);
					}
				}
				return;
			}
			updateHealthCards(bonus);
			computeTotalAssets();
		} else if ("doQueryHBAmountBalance".equals(tag)) {
			// Only the first WBKLB item is used. A missing reply or item marks the gift account
			// -2.
			AccountsInfoVo hbvo = findAccountByType(13);
			RequestParams balanceItem = null;
			if (!StringUtils2.isEmpty(respData)) {
				JsonArray wbklb = respData.getArray("WBKLB");
				if (!StringUtils2.isEmpty(wbklb) && wbklb.size() > 0) {
					balanceItem = wbklb.getItem(0);
				}
			}

			if (StringUtils2.isEmpty(balanceItem)) {
				hbvo.setAmount(-2L);
				return;
			}
			hbvo.setHBAmountBalance(balanceItem);
			computeTotalAssets();
		} else if ("authenticationQuery".equals(tag)) {
			// 验证身份返回的结果
			dismissLoading();
			// Cached in the session before handleAuthentication picks a dialog.
			SessionCache.deviceInfo = new DeviceInfo(respData);
			handleAuthentication(SessionCache.deviceInfo);
		} else if ("createAccount".equals(tag)) {
			// 创建账户
			dismissLoading();
			// walletOpened is set before the bundle is built, so the balance screen receives true.
			AccountsInfoVo vo = findAccountByType(1);
			// After creation the wallet account is marked as existing, and the extra passed on
			// uses the walletOpened field, which this handler sets.
			walletOpened = true;
			if (vo != null) {
				vo.setExits(true);
				Intent intent = new Intent(this.activity, BalanceAccountActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isWalletOpen", walletOpened);
				intent.putExtras(bundle);
				this.activity.startActivity(intent);
			}
		} else if ("getTradeRule".equals(tag)) {
			// 提现规则
			SessionCache.settingData = respData;
			// The settings reply is cached in the session before the card check.
			dismissLoading();

			// bankCard ends as the last card with KLX "01" and KYZT other than "0", and it only
			// decides whether cash-out may continue. Example: cards with KYZT "0" then "1" pass
			// because of the second.
			AccountsInfoVo bankCard = null;
			RequestParams zhxx = respData.getObject("ZHXX");
			if (StringUtils2.isEmpty(zhxx)) {
				this.showToast("您尚未绑定储蓄卡，不能提现。");
				return;
			}
			JsonArray bankcards = zhxx.getArray("BANKCARD");
			if (!StringUtils2.isEmpty(bankcards) && bankcards.size() > 0) {
				for (int i = 0; i < bankcards.size(); i++) {
					RequestParams card = bankcards.getItem(i);
					if (!StringUtils2.isEmpty(card)) {
						String klxString = card.getString("KLX");
						if ("01".equals(klxString) && !"0".equals(card.getString("KYZT"))) {
							AccountsInfoVo vforKa = new AccountsInfoVo(0, "储蓄卡");
							vforKa.setBankcard(card);
							bankCard = vforKa;
						}
					}
				}
				if (bankCard == null) {
					this.showToast("您没有可用储蓄卡，不能提现。");
					return;
				}
				getServerTime();
			} else {
				this.showToast("您尚未绑定储蓄卡，不能提现。");
			}
		} else if ("getServerTime".equals(tag)) {
			// 获取服务器当前时间
			dismissLoading();
			// HTSJ is parsed with DATETIME_FORMAT and reformatted to HH:mm, so only the time of
			// day is compared. before and after are strict, so 7:00 and 23:30 still open cash-out.
			// Example: 6:59 shows the dialog, and 21:45 opens the screen.
			String time = respData.getString("HTSJ");
			Date now = DateUtils.parseDate("HH:mm",
					DateUtils.formatDate("HH:mm",
							DateUtils.parseDate(DateUtils.DATETIME_FORMAT, time)));
			Date startTime = DateUtils.parseDate("HH:mm", "7:00"); // 开始时间
			Date endTime = DateUtils.parseDate("HH:mm", "23:30"); // 结束时间
			if (now.before(startTime) || now.after(endTime)) {
				DialogHelper dialog = new DialogHelper(this.activity);
				dialog.showOnlyButtonDialog("", "", "试运营阶段提现开放时间\n7:00-23:30", "知道了", new DialogHelper.OkListener() {

					@Override
					public void onOkListener() {
						// Nothing to do...
					}
				});
			} else {
				startActivityAndFinish(CashOutActivityNew.class, false);
			}
		} else if ("getPwdBankCard".equals(tag)) {
			// 设置支付密码
			String phone = respData.getString("MOBILE_NO");
			// The bank's phone number wins; the login name is used only when the reply has none.
			Bundle bundle = new Bundle();
			bundle.putString("bankcard", respData.getString("cardNo"));
			bundle.putString("bankname", respData.getString("bankName"));
			bundle.putString("banktype", respData.getString("accountType"));
			bundle.putString("bankcode", respData.getString("orgCode"));
			bundle.putString("name", SessionCache.idcardName);
			bundle.putString("phone", StringUtils2.isEmpty(phone) ? SessionCache.loginName : phone); // 手机号优先银行返回的
			startActivityWithBundle(ResettingBySafetyVerificationActivity.class, bundle, false);
		} else if ("sendSM".equals(tag)) {
			Bundle bundle = new Bundle();
			bundle.putString("FSLS", respData.getString("FSLS"));
			startActivityWithBundle(ResettingBySecuritySmsActivity.class, bundle, false);
		} else if ("doQueryFree".equals(tag)) {
			dismissLoading();
			// Security info is saved before the settings screen opens; a failed query still opens
			// the screen, in onActionFailed.
			SessionCache.saveSecurityInfo(true, respData);
			startActivity(PayCodeSettingActivity.class);
		} else if ("doGetTagsById".equals(tag)) { //便民缴费
			// An empty history list goes to the entry screen. Otherwise the search stops at the
			// first history whose flag is still true after its tag items. Example: one history
			// with billKeys "" then "X" sets false, then true, so the history screen opens.
			JsonArray jsonArray = respData.getArray("historys");
			boolean hasDataFlag;
			if (jsonArray.size() != 0) {
				hasDataFlag = true;
				for (int i = 0; i < jsonArray.size(); i++) {
					JsonArray tagItems = jsonArray.getItem(i).getArray("tagItems");
					for (int j = 0; j < tagItems.size(); j++) {
						String billKey = tagItems.getItem(j).getString("billKey");
						if (!StringUtils2.isEmpty(billKey)) {
							hasDataFlag = true;
							break;
						}
						hasDataFlag = false;
					}
					if (hasDataFlag) {
						break;
					}
				}
			} else {
				hasDataFlag = false;
			}
			// 获取选择的城市
			String city;
			// The function's extra counts as the city only when it is a non-empty string other
			// than the literal 选择城市. Otherwise the map city is used, or 上海市 when that is empty.
			if (this.functionItem != null && !StringUtils2.isEmpty(this.functionItem.getExtra())
					&& !"选择城市".equals(this.functionItem.getExtra())
					&& this.functionItem.getExtra() instanceof String) {
				city = (String) this.functionItem.getExtra();
			} else {
				if (StringUtils2.isEmpty(AppConfig.mapCityName)) {
					city = "上海市";
				} else {
					city = AppConfig.mapCityName;
				}
			}

			// Both branches store the area name and an empty area id before the screen reads them.
			if (hasDataFlag) { // 有缴费记录
				startActivity(UtilityHistoryActivity.class);
				DensityUtil3.saveString(this.context,"SDMAreaName",city);
				DensityUtil3.saveString(this.context,"SDMAreaId","");
			} else {
				Bundle bundle = new Bundle();
				DensityUtil3.saveString(this.context,"SDMAreaName",city);
				DensityUtil3.saveString(this.context,"SDMAreaId","");
				bundle.putString("mAreaName", city);
				bundle.putString("mAreaId","");
				// 进入缴费
				startActivityWithBundle(UtilityEntranceActivity.class, bundle, false);
			}
		} else if ("getDianDianDaiUrl".equals(tag)) {
			String url = respData.getString("url");
			MerchantWebActivity.openWithUrl(this.context, url);
		} else if ("getMASHANGDAIToken".equals(tag)) {
			String visitToken = respData.getString("visitToken");
			String redirectUrl = AppConfig.redirectUrl;
			// The visit token and redirect URL from AppConfig are placed as query parameters on
			// the outer index page.
			String url = AppConfig.baseUrl + "/outer/index?visitToken=" + visitToken + "&redirect_url=" + redirectUrl;
			MerchantWebActivity.openWithUrl(this.context, url);
		}
	}

	/**
	 * A failed account query sets every single account and the total to -2, and handleFunction
	 * never runs. Failed card or gift queries mark only their own accounts -2.
	 */
	@Override
	public void onActionFailed(RequestParams respData, String tag) {
		dismissLoading();
		if ("getAccountInfo".equals(tag)) {
			dismissLoading();
			setAccountAmounts(-2L);
			TotalAssetsItemVo item = findAssetItem(VIEW_TYPE_TOTALASSETS);
			item.totalAssets = -2L;
		} else if ("queryEvviniaCard".equals(tag)) {
			List<AccountsInfoVo> list = findAccountList(3);
			if (list != null) {
				for (AccountsInfoVo vo : list) {
					vo.setAmount(-2L);
				}
			}
		} else if ("querySTCard".equals(tag)) {
			List<AccountsInfoVo> list = findAccountList(7);
			if (list != null) {
				for (AccountsInfoVo vo : list) {
					vo.setAmount(-2L);
				}
			}
		} else if ("queryHealthCard".equals(tag)) {
			List<AccountsInfoVo> list = findAccountList(8);
			if (list != null) {
				for (AccountsInfoVo vo : list) {
					vo.setAmount(-2L);
				}
			}
		} else if ("doQueryHBAmountBalance".equals(tag)) {
			AccountsInfoVo hbvo = findAccountByType(13);
			hbvo.setAmount(-2L);
		} else if ("authenticationQuery".equals(tag) || "createAccount".equals(tag)) {
			// The server's message text is shown in a dialog.
			String code = respData.getString("message");
			DialogHelper.showMessage(activity, code);
			dismissLoading();
		} else if ("doQueryFree".equals(tag)) {
			startActivity(PayCodeSettingActivity.class);
		} else {
			dismissLoading();
		}
	}

	/**
	 * 获取便民缴费记录标签
	 */
	private void getTagsById() {
		Map<String, Object> params = new HashMap<>();
		// This request sends SessionCache.uuid as userId, in a plain map instead of RequestParams.
		params.put("userId",SessionCache.uuid);
		ExternalAppRequests.getTagsById(context,params,new ActionResponseHandler(this, "doGetTagsById"));
	}

	public void showLoading() {
		// Loading is shown and hidden only through the delegate.
		verifyDelegate.onStartLoading();
	}


	public void dismissLoading() {
		verifyDelegate.onDismissLoading();

	}

	/**
	 * 显示无账户时的错误
	 */
	private void showNoAccountDialog() {
		// Loading is dismissed first, so the message is not hidden behind the loading indicator.
		dismissLoading();
		DialogHelper dialog = new DialogHelper(this.activity);
		DialogHelper.showMessage(this.activity,"您尚未开通余额账户，请先完成开通");
	}

	public void showToast(String tipText) {
		// Short-duration toast shown on the host activity.
		showToastDuration(tipText, Toast.LENGTH_SHORT);
	}
	
	public void showToastDuration(String tipText, int duration) {
		Toast.makeText(this.activity, tipText, duration).show();
	}
}
