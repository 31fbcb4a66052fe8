/*
 * Shows a pull-to-refresh list of the user's balances and keeps a running total of them. The list
 * holds a total-assets header, wallet and points accounts, wealth-management products and card
 * accounts. Rows live in itemList as TotalAssetsItemVo entries: vType picks the layout, and the
 * left and right cells hold an AccountsInfoVo, a PersonalAssetsVo or a list of card
 * AccountsInfoVo. The adapter renders that same list, so every change is made in place and
 * followed by notifyDataSetChanged. Loading is a chain: the finance query, on success or failure,
 * starts the account-info query, whose reply adds card rows and starts the card balance queries,
 * and each balance reply re-sums the total. Amounts use -1 for not yet loaded and -2 for a failed
 * query.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.TotalAssetsAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 总资产
 */
public class TotalAssetsActivity extends BaseActivity2 implements ActionCallback {
	/**
	 * The adapter is given this same list object, so it must be cleared and refilled rather than
	 * reassigned. Row order matters because the lookups return the first match and the
	 * account-info reply removes the last row.
	 */
	private List<TotalAssetsItemVo> itemList = Collections.synchronizedList(new ArrayList<TotalAssetsItemVo>());
	private TlPullToRefreshListView pullRefreshList;
	private TotalAssetsAdapter adapter;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_total_assets, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("总资产");
		pullRefreshList = (TlPullToRefreshListView) findViewById(R.id.prlv_total_assets);
		// The rows must exist before the adapter is built around itemList.
		buildItems();
		adapter = new TotalAssetsAdapter(mActivity, itemList);
		adapter.setCellClickListener(cellListener);
		pullRefreshList.setAdapter(adapter);
		pullRefreshList.setShowIndicator(false);
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshList.setOnRefreshListener(refreshListener);
		// Clearing the shared dirty flag before the first load keeps onResume from starting a
		// second identical query on the first resume.
		SessionCache.dirty = false;
		// The dialog stays up through the chain and is dismissed when the account-info query
		// answers or fails, not after this first request.
		showLoadingDialog();
		queryXlbMyFinance();// 查询理财宝信息
	}

	/**
	 * Resets itemList to the skeleton shown before any reply. It holds a header (type 1), section
	 * titles (type 2), two-cell rows (type 3), the single product row (type 4) and the add-account
	 * row (type 5), which is kept last. Every amount starts at -1 so cells show as not loaded and
	 * taps on them are ignored. The show-amounts preference is read here so a rebuild keeps the
	 * user's choice.
	 */
	private void buildItems() {
		boolean isShow = PrefUtil.getBoolean("totalAssetsIsShow", true);

		itemList.clear();
		// 总资产
		itemList.add(new TotalAssetsItemVo(isShow, 1));
		// 通联账户
		itemList.add(new TotalAssetsItemVo(false, 2, "通联账户"));

		// The aType values set here (1, 2 and 12) are what findAccountByType searches for when the
		// account-info reply fills these cells.
		AccountsInfoVo accountVo = new AccountsInfoVo(0, "钱包余额");
		accountVo.setaType(1);
		accountVo.setAmount(-1L);
		AccountsInfoVo bonusVo = new AccountsInfoVo(0, "通联积分");
		bonusVo.setaType(2);
		bonusVo.setAmount(-1L);
		itemList.add(new TotalAssetsItemVo(isShow, 3, accountVo, bonusVo));

		accountVo = new AccountsInfoVo(0, "福利积分");
		accountVo.setaType(12);
		accountVo.setAmount(-1L);
		itemList.add(new TotalAssetsItemVo(isShow, 3, accountVo, null));

		// 理财账户
		PersonalAssetsVo pvo = new PersonalAssetsVo(2, "理财宝", "F");
		// The letter code given to each PersonalAssetsVo is the LCBK value the finance reply is
		// matched against. "F" goes to the type 4 row and the others to type 3 cells.
		pvo.setKYYE(-1L);
		itemList.add(new TotalAssetsItemVo(isShow, 4, pvo, null));
		PersonalAssetsVo pvo1 = new PersonalAssetsVo(2, "短期理财", "G");
		pvo1.setKYYE(-1L);
		PersonalAssetsVo pvo2 = new PersonalAssetsVo(2, "定期理财", "C");
		pvo2.setKYYE(-1L);
		itemList.add(new TotalAssetsItemVo(isShow, 3, pvo1, pvo2));
		pvo = new PersonalAssetsVo(2, "银行理财", "B");
		pvo.setKYYE(-1L);
		itemList.add(new TotalAssetsItemVo(isShow, 3, pvo, null));

		// 其他账户
		itemList.add(new TotalAssetsItemVo(true, 2, "其他账户"));

		// 添加账户
		itemList.add(new TotalAssetsItemVo(false, 5));
	}

	/** 下拉刷新 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull rebuilds the skeleton first, so card rows and amounts from the last load are
			// dropped, then reruns the same chain as init.
			buildItems();
			adapter.notifyDataSetChanged();
			showLoadingDialog();
			queryXlbMyFinance();// 查询理财宝信息
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}
	};

	/** 事件监听 */
	TotalAssetsAdapter.CellClickListener cellListener = new TotalAssetsAdapter.CellClickListener() {
		@Override
		public void onCellClick(View v) {
			int id = v.getId();
			if (id == R.id.iv_add_account) { // 添加账户
				toActivity(AddAccountActivity.class);
			} else if (id == R.id.layout_left || id == R.id.layout_right || id == R.id.ll_lcb_info) {
				onTagClick(v.getTag());
			}
		}

		@Override
		public void showAmount(boolean isShow) {
			// Persisting the choice lets buildItems and the account-info reply create new rows
			// with the same setting.
			PrefUtil.put("totalAssetsIsShow", isShow);
			for (TotalAssetsItemVo vo : itemList) {
				// Section-title rows are skipped, so their flag stays as buildItems set it.
				if (vo.vType != 2) {
					vo.isShow = isShow;
				}
			}
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Card cells tag a list, so only its first card is examined. Any other tag type, such as a
	 * PersonalAssetsVo product, is logged and ignored.
	 */
	public void onTagClick(Object tag) {
		AccountsInfoVo vo = null;
		if (tag instanceof List<?>) {
			List<?> list = (List<?>) tag;
			if (list == null || list.isEmpty()) {
				vo = null;
			} else {
				tag = list.get(0);
				vo = (AccountsInfoVo) tag;
			}
		} else if (tag instanceof AccountsInfoVo) {
			vo = (AccountsInfoVo) tag;
		} else {
			Log.w(TAG, "点击未知账户类型，不做处理");
			return;
		}
		// Only -1, meaning not loaded yet, blocks the tap; a -2 failed amount still passes.
		if (vo.getAmount() == -1)
			return;

		// Only the wallet-balance account (aType 1) reacts. An existing account opens the balance
		// screen with amount minus frozen amount, e.g. 1000 and 200 pass 800.
		if (vo.getaType() == 1) {
			if (vo.isExits()) {
				BalanceAccountActivity.launch(mActivity, vo.getAccountState(), vo.getAmount() - vo.getFreezeAmount(),
						vo.getAvailableYearLimit());
			} else {
				// The reply arrives as "authenticationQuery", which stores a DeviceInfo and calls
				// showAuthDialog.
				showLoadingDialog();
				queryCardAuthentication("authenticationQuery");
			}
		}
	}

	/**
	 * Picks one outcome from DeviceInfo in a fixed order. Device status 1 shows only a notice;
	 * signPath of 3 or more offers to open the account; otherwise the certified flag leads to the
	 * authentication screen, and anything else leads to adding cards. Because of this order,
	 * signPath 3 gets the account offer whatever the certified flag says. In every dialog the left
	 * button does nothing.
	 */
	private void showAuthDialog(DeviceInfo dI) {
		if (dI == null) {
			return;
		}
		String negativeBtn, positiveBtn, message;
		DialogHelper.DoubleButtonListener clickListener;
		if (1 == dI.getDeviceStatus()) {
			DialogHelper.showMessage(this, "人脸信息正在审核中，请稍后再试");
			return;
		}
		DialogHelper dialogHelper = new DialogHelper(this);
		if (dI.getSignPath() >= 3) {
			clickListener = new DialogHelper.DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {
				}

				@Override
				public void onRightBtnListener() {
					// The loading dialog shown here is dismissed by the "createAccount" reply on
					// success or failure.
					showLoadingDialog();
					createAccount();
				}
			};
			message = "开通钱包余额账户，即可享受更快速、便捷的支付方式";
			negativeBtn = "取消";
			positiveBtn = "确认";
		} else if (dI.isCertifiedFlag()) {
			message = "开通钱包余额需要您提升安全认证至高级，是否现在认证？";
			negativeBtn = "取消";
			positiveBtn = "去认证";
			clickListener = new DialogHelper.DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {
				}

				@Override
				public void onRightBtnListener() {
					MyAuthenticationRevisionActivity.start(mActivity);
				}
			};
		} else {
			message = "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？";
			negativeBtn = "取消";
			positiveBtn = "去添加";
			clickListener = new DialogHelper.DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {
				}

				@Override
				public void onRightBtnListener() {
					Intent intent = new Intent(TotalAssetsActivity.this, AddCardActivity.class);
					intent.putExtra("isFaceCheck", true);
					startActivity(intent);
				}
			};
		}
		dialogHelper.showDoubleDialogWithTwoTitles("", "", message, negativeBtn, positiveBtn, clickListener);
	}

	/**
	 * Left empty because the loading dialog is shown and dismissed per action, not per request.
	 */
	@Override
	public void onStartReq() {
	}

	@Override
	public void onFinishReq() {
	}

	/** 查询认证状态 */
	private void queryCardAuthentication(String action) {
		// The action string is passed through so the reply is routed by it; onTagClick uses
		// "authenticationQuery".
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, action));
	}

	/** 创建余额账户 */
	private void createAccount() {
		// Sends the user and customer ids from SessionCache with a fixed ZHLX code; the reply is
		// handled under "createAccount".
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		params.put("TYKH", SessionCache.csrId);
		params.put("ZHLX", "001");
		WalletApi.invoke1006_0003_01(mActivity, params, new ActionResponseHandler(this, "createAccount"));
	}

	/**
	 * Dispatches each reply by its action string. The finance and account-info branches drive the
	 * load chain, the three card branches fill balances that may arrive in any order, and the last
	 * two serve the wallet-balance tap.
	 */
	@Override
	public void onActionCompleted(RequestParams params, String action) {

		if ("queryXLBMyFinance".equals(action)) { // 查询理财宝账户信息及理财产品账户
			// The header row takes ZZC as its first total and ZRZSY as its second figure.
			// refreshTotalAssets may later overwrite totalAssets with the locally summed value.
			TotalAssetsItemVo itemTotalAssetsVo = findItemByType(1);
			if (itemTotalAssetsVo != null) {
				itemTotalAssetsVo.totalAssets = params.getLong("ZZC");
				itemTotalAssetsVo.totalBonus = params.getLong("ZRZSY");
			}
			JsonArray jaProduct = params.getJsonArray("CPDM");
			if (!StringUtils2.isEmpty(jaProduct) && jaProduct.size() > 0) {
				for (int i = 0; i < jaProduct.size(); i++) {
					RequestParams rpLcb = jaProduct.getParams(i);
					// The "F" product replaces the type 4 row's left cell with a new
					// PersonalAssetsVo built from the entry. Other products update the matching
					// type 3 cell in place, and codes with no cell are dropped.
					if ("F".equals(rpLcb.getString("LCBK"))) {// 理财宝
						TotalAssetsItemVo itemLcbVo = findItemByType(4);
						if (itemLcbVo != null)
							itemLcbVo.left = new PersonalAssetsVo(2, rpLcb, false);
					} else {
						PersonalAssetsVo vo = findPersonalAssetsByLcbk(rpLcb.getString("LCBK"));
						if (vo != null) {
							vo.setAssetsInfo(rpLcb);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				// With no product list, every product cell is set to 0, which replaces the -1
				// placeholders so the cells count as loaded.
				setPersonalAssetsBalance(0L);
			}
			// The account query starts only after the products are applied, so the sum it triggers
			// already includes them.
			queryAccountInfo();// 查询账户信息
		}
		else if ("getAccountInfo".equals(action)) { // 拉取账户信息
			// The loading dialog and the pull indicator end here, even while card balance queries
			// are still pending.
			dismissLoadingDialog();
			pullRefreshList.onRefreshComplete();
			RequestParams acctsInfo = params.getParams("ZHXX");
			// Each account block goes to the single cell with the matching aType from buildItems:
			// 1 for CASH, 2 for BONUS and 12 for FLT.
			RequestParams cash = acctsInfo.getParams("CASH");
			AccountsInfoVo cashAcctVo = findAccountByType(1);
			if (cashAcctVo != null) {
				cashAcctVo.setCash(cash);
			}
			RequestParams bonus = acctsInfo.getParams("BONUS");
			AccountsInfoVo bonusAcctVo = findAccountByType(2);
			if (bonusAcctVo != null) {
				bonusAcctVo.setBonus(bonus);
			}
			RequestParams ffl = acctsInfo.getParams("FLT");
			AccountsInfoVo ffltVo = findAccountByType(12);
			if (ffltVo != null) {
				ffltVo.setFLTBonus(ffl);
			}
			boolean isShow = PrefUtil.getBoolean("totalAssetsIsShow", true);
			// Cards fill item.left, then item.right, then item5.left in the order Evvinia,
			// Shitong, health; with all three present the health cards move to a second row.
			TotalAssetsItemVo item = new TotalAssetsItemVo(isShow, 3);
			TotalAssetsItemVo item5 = new TotalAssetsItemVo(isShow, 3);
			JsonArray allinpaycards = acctsInfo.getJsonArray("ALLINPAYCARD");
			if (allinpaycards != null && allinpaycards.size() > 0) {
				List<AccountsInfoVo> allinpaylist = new ArrayList<AccountsInfoVo>();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < allinpaycards.size(); i++) {
					// 通联卡
					AccountsInfoVo allinpaycardInfo = new AccountsInfoVo(0, "通联卡");
					allinpaycardInfo.setAllinpaycard(allinpaycards.getParams(i));
					// Each account number gets a trailing comma so that all cards of this group go
					// in one balance query.
					sb.append(allinpaycardInfo.getAccountNo()).append(",");
					allinpaylist.add(allinpaycardInfo);
				}
				item.left = allinpaylist;
				if (!StringUtils2.isEmpty(sb.toString())) {
					// Evvinia card numbers are sent in one request joined by commas, with the
					// trailing comma cut off, e.g. "A,B," becomes "A,B".
					queryEvviniaCard(sb.substring(0, sb.length() - 1));
				}

			}
			JsonArray stcards = acctsInfo.getJsonArray("STCARD");
			if (stcards != null && stcards.size() > 0) {
				List<AccountsInfoVo> stlist = new ArrayList<AccountsInfoVo>();
				List<String> stAccountNoList = new ArrayList<String>();
				for (int i = 0; i < stcards.size(); i++) {
					// 事通卡
					AccountsInfoVo stcardsInfo = new AccountsInfoVo(0, "事通卡");
					stcardsInfo.setShitongcard(stcards.getParams(i));
					// Unlike the group above, each card here gets its own balance query, one per
					// account number, each answered under "querySTCard".
					stAccountNoList.add(stcardsInfo.getAccountNo());
					stlist.add(stcardsInfo);
				}
				if (item.left == null) {
					item.left = stlist;
				} else {
					item.right = stlist;
				}
				for (String stAccountNo : stAccountNoList) {
					querySTCard(stAccountNo);
				}
			}
			JsonArray healthycard = acctsInfo.getJsonArray("HEALTHYCARD");
			if (healthycard != null && healthycard.size() > 0) {
				List<AccountsInfoVo> healthycardInfoList = new ArrayList<AccountsInfoVo>();
				for (int i = 0; i < healthycard.size(); i++) {
					// 健康卡
					AccountsInfoVo healthycardInfo = new AccountsInfoVo(0, "健康卡");
					healthycardInfo.setHealthcard(healthycard.getParams(i));
					healthycardInfoList.add(healthycardInfo);
				}
				if (item.left == null) {
					item.left = healthycardInfoList;
				} else if (item.right == null) {
					item.right = healthycardInfoList;
				} else {
					item5.left = healthycardInfoList;
				}
				// The health-card balance query sends only the user id, and its single KYYE answer
				// is applied to every card in this group.
				if (!healthycardInfoList.isEmpty()) {
					queryHealthCard();
				}
			}
			if (item.left != null) {
				// Replaces the last row, which after buildItems is the add-account row, with the
				// card row; the optional second card row then becomes the last entry.
				itemList.remove(itemList.size() - 1);
				itemList.add(item);
			}
			if (item5.left != null) {
				itemList.add(item5);
			}
			adapter.notifyDataSetChanged();
			// Sums what is known so far; each card balance reply calls refreshTotalAssets again.
			refreshTotalAssets();
		}
		else if ("queryEvviniaCard".equals(action)) {
			JsonArray ja = params.getJsonArray("WBKLB");
			// An empty WBKLB list marks every card in the type 3 list as -2 so they show as
			// failed, and the total is not recomputed.
			if (StringUtils2.isEmpty(ja)) {
				List<AccountsInfoVo> accountsList = findAccountListByType(3);
				if (accountsList != null) {
					for (AccountsInfoVo vo : accountsList) {
						vo.setAmount(-2L);
					}
				}
			} else {
				// Entries are matched to cards by TLKH; see applyEvviniaCardAmounts.
				applyEvviniaCardAmounts(ja);
				refreshTotalAssets();
			}
			adapter.notifyDataSetChanged();
		}
		else if ("querySTCard".equals(action)) {
			// An empty reply marks every card in this list as -2, not only the one card this query
			// asked about.
			if (StringUtils2.isEmpty(params)) {
				List<AccountsInfoVo> accountsList = findAccountListByType(7);
				if (accountsList != null) {
					for (AccountsInfoVo vo : accountsList) {
						vo.setAmount(-2L);
					}
				}
			} else {
				applyShitongCardAmounts(params);
				refreshTotalAssets();
			}
			adapter.notifyDataSetChanged();
		}
		else if ("queryHealthCard".equals(action)) {
			// KYYE is read as a Long; an empty value marks all health cards as -2.
			Long amount = params.getLong("KYYE");
			if (StringUtils2.isEmpty(amount)) {
				List<AccountsInfoVo> accountsList = findAccountListByType(8);
				if (accountsList != null) {
					for (AccountsInfoVo vo : accountsList) {
						vo.setAmount(-2L);
					}
				}
			} else {
				applyHealthCardAmount(amount);
				refreshTotalAssets();
			}
			adapter.notifyDataSetChanged();
		}
		else if ("createAccount".equals(action)) {
			dismissLoadingDialog();
			// Flagging the wallet-balance cell as existing makes the next tap open the balance
			// screen directly instead of repeating the authentication query.
			AccountsInfoVo vo = findAccountByType(1);
			if (vo != null) {
				vo.setExits(true);
				adapter.notifyDataSetChanged();
				BalanceAccountActivity.launch(mActivity,
						vo.getAccountState(),
						vo.getAmount() - vo.getFreezeAmount(),
						vo.getAvailableYearLimit());
			}
		}

		else if ("authenticationQuery".equals(action)) {
			dismissLoadingDialog();
			SessionCache.deviceInfo = new DeviceInfo(params);
			showAuthDialog(SessionCache.deviceInfo);
		}
	}

	/**
	 * Failures mark the affected amounts -2 so they show as failed and stay out of the total.
	 * After a failed finance query the chain still continues.
	 */
	@Override
	public void onActionFailed(RequestParams params, String action) {
		if ("queryXLBMyFinance".equals(action)) {
			// -1 keeps the product cells in the not-loaded state, and the account query still runs
			// so account balances load.
			setPersonalAssetsBalance(-1L);
			queryAccountInfo();
			return;
		} else if ("getAccountInfo".equals(action)) {
			dismissLoadingDialog();
			pullRefreshList.onRefreshComplete();
			// Only single account cells change to -2 here; product cells and card lists keep their
			// values.
			setAllAccountsAmount(-2L);// -2以表明查询异常
			TotalAssetsItemVo itemTotalAssetsVo = findItemByType(1);
			itemTotalAssetsVo.totalAssets = -2L;// 总资产额
		} else if ("queryEvviniaCard".equals(action)) {
			List<AccountsInfoVo> accountsList = findAccountListByType(3);
			if (accountsList != null) {
				for (AccountsInfoVo vo : accountsList) {
					vo.setAmount(-2L);
				}
			}
		} else if ("querySTCard".equals(action)) {
			List<AccountsInfoVo> accountsList = findAccountListByType(7);
			if (accountsList != null) {
				for (AccountsInfoVo vo : accountsList) {
					vo.setAmount(-2L);
				}
			}
		} else if ("queryHealthCard".equals(action)) {
			List<AccountsInfoVo> accountsList = findAccountListByType(8);
			if (accountsList != null) {
				for (AccountsInfoVo vo : accountsList) {
					vo.setAmount(-2L);
				}
			}
		} else if ("authenticationQuery".equals(action) || "createAccount".equals(action)) {
			// These two return before notifying the adapter because no amount changed.
			DialogHelper.showMessage(mActivity, params.getString("message"));
			dismissLoadingDialog();
			return;
		} else {
			// Any other action only closes the loading dialog.
			dismissLoadingDialog();
		}
		adapter.notifyDataSetChanged();
	}

	/** 拉取账户信息 */
	private void queryAccountInfo() {
		// Its reply, "getAccountInfo", adds the card rows and ends the loading dialog.
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1006_0004_11(mActivity, params, new ActionResponseHandler(this, "getAccountInfo"));
	}

	/** 查询理财宝信息 */
	private void queryXlbMyFinance() {
		// First step of every load. Both its success and its failure continue with
		// queryAccountInfo.
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1007_0003_01(mActivity, params, new ActionResponseHandler(this, "queryXLBMyFinance"));
	}

	/** 查询通联卡余额 */
	private void queryEvviniaCard(String tlCardAccoutStrs) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		// TLKH carries the comma-joined account numbers built in the account-info branch.
		params.put("TLKH", tlCardAccoutStrs);
		WalletApi.invoke1006_0006_01(mActivity, params, new ActionResponseHandler(this, "queryEvviniaCard"));
	}

	/** 查询健康卡余额 */
	private void queryHealthCard() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1006_0006_12(mActivity, params, new ActionResponseHandler(this, "queryHealthCard"));
	}

	/** 查询事通余额 */
	private void querySTCard(String stAccountNos) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		// STKH carries the one account number passed on each call from the account-info branch.
		params.put("STKH", stAccountNos);
		WalletApi.invoke1006_0006_11(mActivity, params, new ActionResponseHandler(this, "querySTCard"));
	}

	/**
	 * The instanceof checks limit this to single AccountsInfoVo cells in type 3 rows; list cells
	 * and PersonalAssetsVo cells are skipped.
	 */
	private void setAllAccountsAmount(Long amount) {
		for (TotalAssetsItemVo vo : itemList) {
			if (3 == vo.vType) {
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
	 * Sets KYYE on every PersonalAssetsVo in type 3 rows and in the type 4 row's left cell. 0
	 * marks products as loaded but empty, and -1 marks them as not loaded.
	 */
	private void setPersonalAssetsBalance(long amount) {
		Object tag = null;
		for (TotalAssetsItemVo vo : itemList) {
			if (3 == vo.vType) {
				tag = vo.left;
				if (tag != null && tag instanceof PersonalAssetsVo) {
					((PersonalAssetsVo) tag).setKYYE(amount);
				}
				tag = vo.right;
				if (tag != null && tag instanceof PersonalAssetsVo) {
					((PersonalAssetsVo) tag).setKYYE(amount);
				}
			} else if (4 == vo.vType) {
				tag = vo.left;
				if (tag instanceof PersonalAssetsVo) {
					((PersonalAssetsVo) tag).setKYYE(amount);
				}
			}
		}
	}

	/** 根据账户余额类型更新账户信息 */
	private void applyEvviniaCardAmounts(JsonArray ja) {
		// Entries with an empty TLKH are skipped, and cards with no matching entry keep their
		// previous amount.
		List<AccountsInfoVo> accountsList = findAccountListByType(3);// 通联卡账户列表
		if (accountsList == null)
			return;
		for (int i = 0; i < ja.size(); i++) {
			RequestParams rp = ja.getParams(i);
			String accountNo = rp.getString("TLKH");
			if (StringUtils2.isEmpty(accountNo))
				continue;
			for (AccountsInfoVo vo : accountsList) {
				if (accountNo.equals(vo.getAccountNo())) {
					vo.setAllinpaycardAmount(rp);
				}
			}
		}
	}

	/**
	 * Only the first WBKLB entry is read, since each query asks for one card; its STKH picks the
	 * card to update.
	 */
	private void applyShitongCardAmounts(RequestParams rp) {
		List<AccountsInfoVo> accountsList = findAccountListByType(7);// 事通卡账户列表
		if (accountsList == null)
			return;
		JsonArray ja = rp.getJsonArray("WBKLB");
		if (!StringUtils2.isEmpty(ja) && ja.size() > 0) {
			String accountNo = ja.getParams(0).getString("STKH");
			if (StringUtils2.isEmpty(accountNo)) {
				return;
			}
			for (AccountsInfoVo vo : accountsList) {
				if (accountNo.equals(vo.getAccountNo())) {
					vo.setShitongcardAmount(ja.getParams(0));
				}
			}
		}
	}

	/** 根据账户余额类型更新账户信息 */
	private void applyHealthCardAmount(Long kyye1) {
		// The single amount from the reply is given to every health card in the list.
		List<AccountsInfoVo> accountsList = findAccountListByType(8);// 健康卡账户列表
		if (accountsList == null)
			return;
		for (AccountsInfoVo vo : accountsList) {
			vo.setHealthcardAmount(kyye1);
		}
	}

	/** 刷新总资产 */
	private void refreshTotalAssets() {
		// Re-sums from all rows. For example, a wallet of 1000 with 200 frozen gives 800, points
		// of 50 give 50, a card list of 300 and -2 gives 300, and a product of 500 gives 500, for
		// 1650.
		long totalAssets = 0;
		for (TotalAssetsItemVo vo : itemList) {
			totalAssets += calcAmount(vo.left);
			totalAssets += calcAmount(vo.right);
		}
		// -2,-1的条件下，不更改赋值
		if (totalAssets >= 0L) {
			TotalAssetsItemVo mainAssetsVo = findItemByType(1);
			mainAssetsVo.totalAssets = totalAssets;
		}
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	private long calcAmount(Object tag) {
		long result = 0;
		if (tag == null)
			return 0;
		if (tag instanceof List<?>) {
			List<?> listTag = (List<?>) tag;
			if (listTag == null || listTag.isEmpty()) {
				return 0;
			} else {
				AccountsInfoVo vo = (AccountsInfoVo) listTag.get(0);
				if (vo.getaType() == 3) { // 通联卡账户总金额
					List<AccountsInfoVo> list = (List<AccountsInfoVo>) listTag;
					for (AccountsInfoVo accountsInfoVo : list) {
						if (accountsInfoVo.getAmount() < 0L)
							continue;
						result += accountsInfoVo.getAmount();
					}
				} else if (vo.getaType() == 7) { // 事通卡账户总金额
					List<AccountsInfoVo> list = (List<AccountsInfoVo>) listTag;
					for (AccountsInfoVo accountsInfoVo : list) {
						if (accountsInfoVo.getAmount() < 0L)
							continue;
						result += accountsInfoVo.getAmount();
					}
				} else if (vo.getaType() == 8) { // 健康卡账户总金额
					List<AccountsInfoVo> list = (List<AccountsInfoVo>) listTag;
					for (AccountsInfoVo accountsInfoVo : list) {
						if (accountsInfoVo.getAmount() < 0L)
							continue;
						result += accountsInfoVo.getAmount();
					}
				} else if (vo.getaType() == 4) { // 不计入总资产

				} else if (vo.getaType() == 9) { // 不计入总资产

				} else if (vo.getaType() == 10) { // 不计入总资产

				} else {
					Log.w(TAG, "未知列表账户类型 金额计算");
					return 0;
				}
			}
		} else if (tag instanceof AccountsInfoVo) {
			AccountsInfoVo vo = (AccountsInfoVo) tag;
			if (vo.getAmount() < 0L)
				return 0;
			result += (vo.getaType() == 1) ? (vo.getAmount() - vo.getFreezeAmount()) : vo
					.getAmount();
		} else if (tag instanceof PersonalAssetsVo) {
			PersonalAssetsVo vo = (PersonalAssetsVo) tag;
			if (vo.getKYYE() < 0L)
				return 0;
			result += vo.getKYYE();
		} else {
			Log.w(TAG, "未知账户类型金额计算");
		}
		return result;
	}

	/**
	 * Reloads only when SessionCache.dirty is set, clearing it first so a later resume does not
	 * repeat the load. Unlike a pull, this does not rebuild itemList before starting the chain.
	 */
	@Override
	public void onResume() {
		if (SessionCache.dirty) {
			SessionCache.dirty = false;
			showLoadingDialog();
			queryXlbMyFinance();
		}
		super.onResume();
	}

	/**
	 * Searches only single account cells in type 3 rows, by aType; card lists are reached through
	 * findAccountListByType. Returns null when nothing matches.
	 */
	private AccountsInfoVo findAccountByType(int accountType) {
		for (TotalAssetsItemVo vo : itemList) {
			if (3 == vo.vType) {
				if (vo.left != null && vo.left instanceof AccountsInfoVo) {
					if (((AccountsInfoVo) vo.left).getaType() == accountType) {
						return (AccountsInfoVo) vo.left;
					}
				}
				if (vo.right != null && vo.right instanceof AccountsInfoVo) {
					if (((AccountsInfoVo) vo.right).getaType() == accountType) {
						return (AccountsInfoVo) vo.right;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first row of the given vType; the callers here pass 1 and 4, each of which
	 * occurs once in buildItems.
	 */
	private TotalAssetsItemVo findItemByType(int viewType) {
		for (TotalAssetsItemVo vo : itemList) {
			if (viewType == vo.vType) {
				return vo;
			}
		}
		return null;
	}

	/**
	 * Matches product cells in type 3 rows by LCBK. The type 4 row is not searched, so the "F"
	 * product is handled separately by the caller.
	 */
	private PersonalAssetsVo findPersonalAssetsByLcbk(String lcbk) {
		for (TotalAssetsItemVo vo : itemList) {
			if (3 == vo.vType) {
				if (vo.left != null && vo.left instanceof PersonalAssetsVo) {
					if (((PersonalAssetsVo) vo.left).getLCBK().equals(lcbk)) {
						return (PersonalAssetsVo) vo.left;
					}
				}
				if (vo.right != null && vo.right instanceof PersonalAssetsVo) {
					if (((PersonalAssetsVo) vo.right).getLCBK().equals(lcbk)) {
						return (PersonalAssetsVo) vo.right;
					}
				}
			}
		}
		return null;
	}

	/** 根据账户类型过滤列表 */
	@SuppressWarnings("unchecked")
	private List<AccountsInfoVo> findAccountListByType(int accountType) {
		// A list's type is taken from its first card, and empty lists are skipped. The first
		// matching list in row order is returned, left cell before right.
		for (TotalAssetsItemVo vo : itemList) {
			if (3 == vo.vType && vo.left != null && vo.left instanceof List<?>
					&& !((List<?>) vo.left).isEmpty()) {
				if (((List<AccountsInfoVo>) vo.left).get(0).getaType() == accountType) {
					return (List<AccountsInfoVo>) vo.left;
				}
			}
			if (3 == vo.vType && vo.right != null && vo.right instanceof List<?>
					&& !((List<?>) vo.right).isEmpty()) {
				if (((List<AccountsInfoVo>) vo.right).get(0).getaType() == accountType) {
					return (List<AccountsInfoVo>) vo.right;
				}
			}
		}
		return null;
	}
}
