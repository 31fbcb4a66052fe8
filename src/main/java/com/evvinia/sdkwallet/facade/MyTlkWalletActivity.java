/*
 * Drives the wallet home screen: wallet balance, card balances, a total-assets list, bank card
 * count, authentication level, and entry points for recharge, withdrawal, password reset and
 * settings. init wires the views, restores cached flags and amounts from PrefUtil so showView can
 * draw before any reply, seeds mListItems through initDefultData and requests the account summary.
 * Every reply comes back through onActionCompleted or onActionFailed, keyed by an action string.
 * The summary reply fills the row objects and sends per-card balance queries, whose replies update
 * those same objects and recompute the header total through getAllAmount. Amounts start at -1,
 * become -2 when a query fails, and both are skipped when totalling.
 */
package com.evvinia.sdkwallet.facade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddAccountActivity;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AddShitongCardActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivityNew;
import com.evvinia.sdkwallet.activity.BudgetDetailActivity;
import com.evvinia.sdkwallet.activity.CashOutActivityNew;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.DLJEActivity;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.MyCardDetailsActivity;
import com.evvinia.sdkwallet.activity.PayCodeSettingActivity;
import com.evvinia.sdkwallet.activity.RechargeActivityNew;
import com.evvinia.sdkwallet.activity.ResettingBySafetyVerificationActivity;
import com.evvinia.sdkwallet.activity.ResettingBySecuritySmsActivity;
import com.evvinia.sdkwallet.activity.TonglianCardActivity;
import com.evvinia.sdkwallet.activity.WalletBalanceAgreementActivity;
import com.evvinia.sdkwallet.adapter.TotalAssetsAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.util.StatusBarUtil;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.ui.ListDialog;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.ui.TlPullToRefreshScrollView;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包页面
 */
public class MyTlkWalletActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

	/**
	 * Request code that the click handlers pass to handleSkip; onActivityResult hands the same
	 * code back to handleSkip when the opened screen returns result 100.
	 */
	public final int WALLET_RESULT_CODE = 1;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_tl_my_wallet_tlk, 3);
	}

	private CheckBox cb_year_limit_hint;
	private ImageView img_back_close_page;

	// 钱包余额、通联卡金额
	private TextView tv_wallet_amount;
	private TextView tv_tlk_amount;

	// 客户认证信息
	private TextView tv_name_verify;

	// 银行卡个数
	private TextView txt_bank_card_count;

	private RelativeLayout rl_account_real_name;
	private RelativeLayout rel_bank_card_count;

	/**
	 * 钱包可领、已领界面的金额
	 */
	private TextView tv_open_amount;
	private RelativeLayout rll_tlk, rll_wallet;
	private RelativeLayout rl_setting;
	private RelativeLayout rl_retrieve_pwd;
	private RelativeLayout rl_user_feed_back;
	private RelativeLayout rl_call_phone;
	private RelativeLayout cloud_bill_tv;
	private RelativeLayout rlShareFriend;
	private Context mContext;
	private LinearLayout lly_handle_amount;// 可领取和已开通
	private TextView tv_open_des, tv_open_amount_des;// 可领取显示的内容
	private Button btn_open;// 可领取的按钮
	private LinearLayout rll_banner_amount;// 可领取或者已开通点击事件
	private TextView btn_view_detail;// 可领取和已开通编辑按钮
	private TextView tv_open_dlje;
	/**
	 * Restored from PrefUtil key IS_TLK_OPNE in init and rewritten from the ALLINPAYCARD array of
	 * each summary reply; it picks between the card list and the add-card screen.
	 */
	private boolean isTlkOpen = false;// 是否已有通联卡

	/**
	 * Restored from IS_WALLET_OPNE in init and set from the wallet account's isExits in each
	 * summary reply; showView and handleSkip branch on it.
	 */
	private boolean isWalletOpen = false;// 开通标识

	private TextView tv_dlje;// 已开通支付、待提现界面
	private RelativeLayout rll_tips;
	private TextView tv_year_limit_info;// 额度提示信息
	private TextView tv_year_limit_hint;// 额度颜色信息

	/**
	 * These three are copied from the clicked account in onItemClick; accountAmount is the balance
	 * minus the frozen amount.
	 */
	long accountState;
	long accountAmount;
	long availableYearLimit;
	/**
	 * 待领金额
	 */
	private long dlje;
	/**
	 * The aType 1 row object after the first summary reply, null before it; it is sent as the
	 * "cashItem" extra to the agreement and pending-amount screens.
	 */
	private AccountsInfoVo outCashItem;

	private TlPullToRefreshListView prlv_total_assets;
	private TotalAssetsAdapter cloudItemAdapter;
	/**
	 * Backing list of the adapter. Rows are told apart by vType: 1 is the header holding
	 * totalAssets, 2 a section title, 3 a row with left and right cells, 4 a single financial
	 * product, and 5 the trailing row that initDefultData appends last.
	 */
	private List<TotalAssetsItemVo> mListItems = Collections.synchronizedList(new ArrayList<TotalAssetsItemVo>());
	private Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
	/**
	 * Filled by getBankInfo from each summary reply; an empty list makes the bank card row open
	 * the add-card flow instead of the card details.
	 */
	private List<AccountsInfoVo> mBankListItems = Collections.synchronizedList(new ArrayList<AccountsInfoVo>());
	private TlPullToRefreshScrollView prsv_pull_account_info;

	/**
	 * Adapter callback: clicks on the add button open AddAccountActivity, and clicks on a cell
	 * pass the cell's tag (an account, a card list or a product) to onItemClick.
	 */
	TotalAssetsAdapter.CellClickListener cellClick = new TotalAssetsAdapter.CellClickListener() {

		@Override
		public void onCellClick(View v) {
			int id = v.getId();
			if (id == R.id.iv_add_account) {
				toActivity(AddAccountActivity.class);
			} else if (id == R.id.layout_left || id == R.id.layout_right || id == R.id.ll_lcb_info) {
				onItemClick(v.getTag());
			}
		}

		@Override
		public void showAmount(boolean isOpen) {
			// Persisting the switch lets initDefultData and the summary handler build later rows
			// with the same visibility; section title rows (vType 2) keep their own isShow.
			PrefUtil.put("totalAssetsIsShow", isOpen);

			for (TotalAssetsItemVo item : mListItems) {
				if (item.vType != 2) {
					item.isShow = isOpen;
				}
			}
			cloudItemAdapter.notifyDataSetChanged();
		}

	};

	/**
	 * Rebuilds mListItems from scratch with every amount at -1, so a refresh never keeps values
	 * from the last reply. The aType 3 cell starts as one AccountsInfoVo; the summary handler may
	 * swap it for a List of cards. Callers must call notifyDataSetChanged afterwards, because the
	 * adapter holds this same list.
	 */
	private void initDefultData() {
		boolean isOpen = PrefUtil.get("totalAssetsIsShow", true);

		mListItems.clear();
		mListItems.add(new TotalAssetsItemVo(isOpen, 1));

		// 通联账户
		mListItems.add(new TotalAssetsItemVo(false, 2, "通联账户"));
		AccountsInfoVo info1 = new AccountsInfoVo(0, "钱包余额");
		info1.setaType(1);
		info1.setAmount(-1L);
		AccountsInfoVo info2 = new AccountsInfoVo(0, "通联积分");
		info2.setaType(2);
		info2.setAmount(-1L);
		mListItems.add(new TotalAssetsItemVo(isOpen, 3, info1, info2));

		AccountsInfoVo info3 = new AccountsInfoVo(0, "福利积分");
		info3.setaType(12);
		info3.setAmount(-1L);

		AccountsInfoVo info4 = new AccountsInfoVo(0, "通联卡");
		info4.setaType(3);
		info4.setAmount(-1L);

		mListItems.add(new TotalAssetsItemVo(isOpen, 3, info3, info4));

		AccountsInfoVo info6 = new AccountsInfoVo(0, "礼金账户");
		info6.setaType(13);
		info6.setAmount(-1L);

		mListItems.add(new TotalAssetsItemVo(isOpen, 3, info6, null));

		// 理财产品信息
		PersonalAssetsVo lcbProductVo1 = new PersonalAssetsVo(2, "理财宝", "F");
		lcbProductVo1.setKYYE(-1L);
		mListItems.add(new TotalAssetsItemVo(isOpen, 4, lcbProductVo1, null));
		PersonalAssetsVo lcbProductVo2 = new PersonalAssetsVo(2, "定期理财", "C");
		lcbProductVo2.setKYYE(-1L);
		PersonalAssetsVo lcbProductVo3 = new PersonalAssetsVo(2, "银行理财", "B");
		lcbProductVo3.setKYYE(-1L);
		mListItems.add(new TotalAssetsItemVo(isOpen, 3, lcbProductVo2, lcbProductVo3));

		PersonalAssetsVo lcbProductVo4 = new PersonalAssetsVo(2, "预约理财", "I");
		lcbProductVo4.setKYYE(-1L);
		PersonalAssetsVo lcbProductVo5 = new PersonalAssetsVo(2, "基金超市", "M");
		lcbProductVo5.setKYYE(-1L);
		mListItems.add(new TotalAssetsItemVo(isOpen, 3, lcbProductVo4, lcbProductVo5));

		mListItems.add(new TotalAssetsItemVo(true, 2, "其他账户"));
		mListItems.add(new TotalAssetsItemVo(false, 5));

	}

	@Override
	public void init() {
		getTitlebarView().setVisibility(View.GONE);
		// The application context is used for color lookups and for the gift-account balance
		// request.
		mContext = getApplicationContext();

		// 标题栏
		img_back_close_page = (ImageView) findViewById(R.id.img_back_close_page);
		img_back_close_page.setOnClickListener(this);

		tv_wallet_amount = (TextView) findViewById(R.id.tv_wallet_amount);
		tv_tlk_amount = (TextView) findViewById(R.id.tv_tlk_amount);

		StatusBarUtil.setColor(this, getResources().getColor(R.color.white), false);// 白色背景

		tv_open_amount = (TextView) findViewById(R.id.tv_open_amount);
		// Shows the last balance text kept in SessionCache so the figure is not blank while the
		// summary request is running.
		if (!StringUtils2.isEmpty(SessionCache.walletBalanceText)) {
			tv_open_amount.setText(SessionCache.walletBalanceText);
		}
		tv_open_amount.setOnClickListener(this);
		rll_tlk = (RelativeLayout) findViewById(R.id.rll_tlk);
		rll_tlk.setOnClickListener(this);
		rll_wallet = (RelativeLayout) findViewById(R.id.rll_wallet);
		rll_wallet.setOnClickListener(this);

		lly_handle_amount = (LinearLayout) findViewById(R.id.lly_handle_amount);
		rll_banner_amount = (LinearLayout) findViewById(R.id.rll_banner_amount);
		tv_open_dlje = (TextView) findViewById(R.id.tv_open_dlje);
		tv_open_des = (TextView) findViewById(R.id.tv_open_des);
		btn_open = (Button) findViewById(R.id.btn_open);
		btn_open.setOnClickListener(this);
		tv_open_amount_des = (TextView) findViewById(R.id.tv_open_amount_des);
		btn_view_detail = (TextView) findViewById(R.id.btn_view_detail);
		btn_view_detail.setOnClickListener(this);

		tv_open_dlje = (TextView) findViewById(R.id.tv_open_dlje);

		tv_dlje = (TextView) findViewById(R.id.tv_dlje);
		tv_dlje.setOnClickListener(this);
		rll_tips = (RelativeLayout) findViewById(R.id.rll_tips);

		tv_year_limit_info = (TextView) findViewById(R.id.tv_year_limit_info);
		cb_year_limit_hint = (CheckBox) findViewById(R.id.cb_year_limit_hint);
		cb_year_limit_hint.setOnClickListener(this);
		tv_year_limit_hint = (TextView) findViewById(R.id.tv_year_limit_hint);

		cloud_bill_tv = (RelativeLayout) findViewById(R.id.SETT0013);
		cloud_bill_tv.setOnClickListener(MyTlkWalletActivity.this);
		txt_bank_card_count = (TextView) findViewById(R.id.txt_bank_card_count);// 银行卡数量
		// A count of 0 leaves the layout's own text; getBankInfo writes the real count or "未绑卡"
		// once the reply arrives.
		if (SessionCache.bankCardCount != 0) {
			txt_bank_card_count.setText(SessionCache.bankCardCount + "张");
		}
		rel_bank_card_count = (RelativeLayout) findViewById(R.id.rel_bank_card_count);
		rel_bank_card_count.setOnClickListener(this);

		tv_name_verify = (TextView) findViewById(R.id.tv_name_verify);
		rl_account_real_name = (RelativeLayout) findViewById(R.id.rl_account_real_name);
		rl_account_real_name.setOnClickListener(this);
		rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
		rl_setting.setOnClickListener(this);

		rl_retrieve_pwd = (RelativeLayout) findViewById(R.id.rl_retrieve_pwd);
		rl_retrieve_pwd.setOnClickListener(this);

		rl_call_phone = (RelativeLayout) findViewById(R.id.rl_call_phone);
		rl_call_phone.setOnClickListener(this);
		// The contact row is made visible only when the config flag is set; otherwise it keeps the
		// visibility given in the layout.
		if (AppConfig.contactServiceOpen) {
			rl_call_phone = (RelativeLayout) findViewById(R.id.rl_call_phone);
			rl_call_phone.setOnClickListener(this);
			rl_call_phone.setVisibility(View.VISIBLE);
		}
		prsv_pull_account_info = (TlPullToRefreshScrollView) findViewById(R.id.prsv_pull_account_info);

		prsv_pull_account_info.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Pull-down on the scroll view refreshes the authentication label, resets every row to -1
		// and asks for the summary again; onFinishReq ends the refresh animation.
		prsv_pull_account_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				accountCertification();
				initDefultData();
				cloudItemAdapter.notifyDataSetChanged();
				doGetAccountInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}

		});
		// The cached flags must be read before showView, which decides between the opened and
		// not-opened layout from them.
		isWalletOpen = PrefUtil.get("IS_WALLET_OPNE", false);
		isTlkOpen = PrefUtil.get("IS_TLK_OPNE", false);
		showView();
		accountCertification();
		// This call creates cloudItemAdapter and sends the first request, so it has to run before
		// any reply handler can use the adapter.
		initTotalAssets();

	}

	/**
	 * 获取通联卡可用金额列表数据
	 * 
	 * @param arr
	 */
	private void addAIPAmount(JsonArray arr) {

		// getListData(3) only returns something after the summary handler has replaced the single
		// aType 3 cell with the card list; before that, this method does nothing.
		List<AccountsInfoVo> AccountsInfoVoList = getListData(3);
		if (AccountsInfoVoList == null)
			return;

		// 创建金额列表
		long evviniaCardAmount = 0L;
		// Each entry is matched to a card by its TLKH number and fills that card's amount. For
		// cards A and B with entries giving 500 and 300 cents, TLK_AMOUNT becomes 800, which
		// showView reads later.
		for (int i = 0; i < arr.length(); i++) {
			RequestParams map = arr.getObject(i);
			String tlkh = map.getString("TLKH");
			if (StringUtils2.isEmpty(tlkh))
				continue;

			for (AccountsInfoVo tempVo : AccountsInfoVoList) {
				if (!tlkh.equals(tempVo.getAccountNo()))
					continue;

				tempVo.setAllinpaycardAmount(map);
				evviniaCardAmount += tempVo.getAmount();
			}

		}

		PrefUtil.put("TLK_AMOUNT", evviniaCardAmount);
	}

	/** 健康卡加金额 */
	private void addHealthAmount(Long Kyye) {
		// The single KYYE value from the reply is written to every aType 8 card in the list.
		List<AccountsInfoVo> AccountsInfoVoList = getListData(8);
		if (AccountsInfoVoList == null)
			return;
		for (AccountsInfoVo tempVo : AccountsInfoVoList) {
			tempVo.setHealthcardAmount(Kyye);
		}
	}

	/** 事通加金额 */
	private void addSTAmount(JsonArray KyyeList) {
		// Does nothing when there is no aType 7 list, for example once a refresh has rebuilt the
		// rows.
		List<AccountsInfoVo> AccountsInfoVoList = getListData(7);
		if (AccountsInfoVoList == null)
			return;
		for (AccountsInfoVo tempVo : AccountsInfoVoList) {
			if (KyyeList.getObject(0).optString("STKH").equals(tempVo.getAccountNo()))
				tempVo.setShitongcardAmount(KyyeList.getObject(0));
		}
	}

	/**
	 * 界面跳转，根据开通/可领取标识判断
	 */
	private void handleSkip(int requestCode) {
		// 账户状态为3时跳转到账户停用界面
		if (SessionCache.timeoutEnd == 3) {
			Intent introIntent = new Intent(this, ChangeAccountPauseStateActivity.class);
			startActivityForResult(introIntent, requestCode);
			return;
		}

		// 已开通进入余额账户，未开通进入开通协议
		if (isWalletOpen) {
			Intent intent = new Intent(mActivity, BalanceAccountActivityNew.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isWalletOpen", isWalletOpen);
			bundle.putLong("dlje", dlje);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		} else {
			Intent intent = new Intent(this, WalletBalanceAgreementActivity.class);
			intent.putExtra("cashItem", outCashItem);
			startActivity(intent);
		}
	}

	/**
	 * 获取各账户中的总金额 （包括通联卡）
	 */
	private void getAllAmount() {
		// Sums the left and right cells of every row through getAmount, which counts cards,
		// products and accounts and returns 0 for cells still at -1 or -2. For example, a wallet
		// of 12000 with 2000 frozen plus one card at 300 gives 10300.
		Long allAmount = 0L;
		for (TotalAssetsItemVo tempVo : mListItems) {
			allAmount += getAmount(tempVo.left);
			allAmount += getAmount(tempVo.right);
		}

		// The header row (vType 1) is updated only for a non-negative sum; otherwise it keeps its
		// current value.
		if (allAmount >= 0) {
			TotalAssetsItemVo vo = getTotalAssetsData(1);
			vo.totalAssets = allAmount;
		}
		// 否则金额不显示
		cloudItemAdapter.notifyDataSetChanged();

	}

	/**
	 * 获得账户中的金额
	 * 
	 * @param o (Object)
	 * @return long
	 */
	@SuppressWarnings("unchecked")
	private long getAmount(Object o) {
		// The result depends on the kind of cell. A List is judged by the aType of its first
		// entry: types 4, 9 and 10 add nothing, types 3, 7 and 8 add every non-negative entry, and
		// any other type is logged and adds nothing. A single account adds nothing while its
		// amount is negative (-1 or -2); for aType 1 it adds the balance minus the frozen amount.
		// A product adds KYYE unless that is negative. For example, cards at 300 and -2 add 300.
		long allAmount = 0L;

		if (o == null)
			return allAmount;

		else if (o instanceof List) {
			List<AccountsInfoVo> listData = (List<AccountsInfoVo>) o;
			if (listData == null || listData.isEmpty())
				return allAmount;

			AccountsInfoVo vo = listData.get(0);

			if (vo.getaType() == 4) {
				return allAmount;
			}
			else if (vo.getaType() == 9) {
				return allAmount;
			}
			else if (vo.getaType() == 10) {
				return allAmount;
			}
			else if (vo.getaType() == 3) {
				for (AccountsInfoVo tempVo : listData) {
					if (tempVo.getAmount() < 0) {
						continue;
					}
					allAmount += tempVo.getAmount();
				}
			}
			else if (vo.getaType() == 7) {
				for (AccountsInfoVo tempVo : listData) {
					if (tempVo.getAmount() < 0) {
						continue;
					}
					allAmount += tempVo.getAmount();
				}
			}
			else if (vo.getaType() == 8) {
				for (AccountsInfoVo tempVo : listData) {
					if (tempVo.getAmount() < 0) {
						continue;
					}
					allAmount += tempVo.getAmount();
				}
			}
			else {
				Logger.warn(TAG, "未知列表账户类型 金额计算");
			}
		}
		else if (o instanceof AccountsInfoVo) {
			AccountsInfoVo vo = (AccountsInfoVo) o;
			if (vo.getAmount() < 0) {
				return allAmount;
			}
			// 钱包账户的可用金额为账户余额减去冻结金额
			if (vo.getaType() == 1) {
				allAmount += (vo.getAmount() - vo.getFreezeAmount());
			}
			else {
				allAmount += vo.getAmount();
			}
		}
		else if (o instanceof PersonalAssetsVo) {
			PersonalAssetsVo vo = (PersonalAssetsVo) o;
			if (vo.getKYYE() < 0) {
				return allAmount;
			}
			allAmount += vo.getKYYE();
		}
		else {
			Logger.warn(TAG, "未知账户类型金额计算");
		}
		return allAmount;
	}

	/**
	 * Returns the first row with the given vType, or null; for vType 1 this is the header row.
	 */
	private TotalAssetsItemVo getTotalAssetsData(int vType) {
		for (TotalAssetsItemVo vo : mListItems) {
			if (vType == vo.vType)
				return vo;
		}
		return null;
	}

	/**
	 * Searches only vType 3 rows, so the product stored alone in the vType 4 row is not found
	 * here.
	 */
	private PersonalAssetsVo getLCData(String lcbType) {
		for (TotalAssetsItemVo vo : mListItems) {
			if (3 != vo.vType)
				continue;

			if (vo.left != null && vo.left instanceof PersonalAssetsVo) {
				if (((PersonalAssetsVo) vo.left).getLCBK().equals(lcbType))
					return (PersonalAssetsVo) vo.left;
			}

			if (vo.right != null && vo.right instanceof PersonalAssetsVo) {
				if (((PersonalAssetsVo) vo.right).getLCBK().equals(lcbType))
					return (PersonalAssetsVo) vo.right;
			}
		}
		return null;
	}

	/**
	 * Looks only at single AccountsInfoVo cells. Once the aType 3 cell has been replaced by a card
	 * list, a lookup for type 3 returns null.
	 */
	private AccountsInfoVo getAccountData(int accountType) {
		for (TotalAssetsItemVo vo : mListItems) {
			if (3 != vo.vType)
				continue;

			if (vo.left != null && vo.left instanceof AccountsInfoVo) {
				if (((AccountsInfoVo) vo.left).getaType() == accountType)
					return (AccountsInfoVo) vo.left;
			}

			if (vo.right != null && vo.right instanceof AccountsInfoVo) {
				if (((AccountsInfoVo) vo.right).getaType() == accountType)
					return (AccountsInfoVo) vo.right;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<AccountsInfoVo> getListData(int accountType) {
		for (TotalAssetsItemVo vo : mListItems) {
			if (3 == vo.vType && vo.left != null && vo.left instanceof List<?>) {
				List<?> list = ((List<?>) vo.left);
				if (list != null && !list.isEmpty()) {
					if (((AccountsInfoVo) list.get(0)).getaType() == accountType)
						return (List<AccountsInfoVo>) vo.left;
				}
			}

			if (3 == vo.vType && vo.right != null && vo.right instanceof List<?>) {
				List<?> list = ((List<?>) vo.right);
				if (list != null && !list.isEmpty()) {
					if (((AccountsInfoVo) list.get(0)).getaType() == accountType)
						return (List<AccountsInfoVo>) vo.right;
				}
			}
		}
		return null;
	}

	/**
	 * Writes the status to every single-account cell of the vType 3 rows; card lists keep their
	 * values.
	 */
	private void setAccountFailStatus(Long status) {
		for (TotalAssetsItemVo vo : mListItems) {
			if (3 != vo.vType)
				continue;

			if (vo.left != null && vo.left instanceof AccountsInfoVo) {
				((AccountsInfoVo) vo.left).setAmount(status);
			}

			if (vo.right != null && vo.right instanceof AccountsInfoVo) {
				((AccountsInfoVo) vo.right).setAmount(status);
			}
		}
	}

	/**
	 * Only products still at -1 are moved to -2, so products that already have a balance keep it.
	 */
	private void setLCNULLStatus() {
		for (TotalAssetsItemVo vo : mListItems) {
			if (3 != vo.vType && 4 != vo.vType)
				continue;
			if (vo.vType == 3) {
				if (vo.left != null && vo.left instanceof PersonalAssetsVo) {
					if (((PersonalAssetsVo) vo.left).getKYYE() == -1) {
						((PersonalAssetsVo) vo.left).setKYYE(-2L);
					}
				}

				if (vo.right != null && vo.right instanceof PersonalAssetsVo) {
					if (((PersonalAssetsVo) vo.right).getKYYE() == -1) {
						((PersonalAssetsVo) vo.right).setKYYE(-2L);
					}
				}
			} else if (vo.vType == 4) {
				if (vo.left instanceof PersonalAssetsVo) {
					if (((PersonalAssetsVo) vo.left).getKYYE() == -1) {
						((PersonalAssetsVo) vo.left).setKYYE(-2L);
					}
				}
			}

		}
	}

	/**
	 * Unlike setLCNULLStatus, this overwrites every product's KYYE, whatever it held before.
	 */
	private void setLCFailStatus(long status) {
		for (TotalAssetsItemVo vo : mListItems) {
			if (3 != vo.vType && 4 != vo.vType)
				continue;

			if (vo.vType == 3) {
				if (vo.left != null && vo.left instanceof PersonalAssetsVo) {
					((PersonalAssetsVo) vo.left).setKYYE(status);
				}

				if (vo.right != null && vo.right instanceof PersonalAssetsVo) {
					((PersonalAssetsVo) vo.right).setKYYE(status);
				}
			} else if (vo.vType == 4) {
				if (vo.left instanceof PersonalAssetsVo) {
					((PersonalAssetsVo) vo.left).setKYYE(status);
				}
			}

		}
	}

	/**
	 * The list is cleared first so a refresh never doubles the cards. When cards are present, both
	 * the label and SessionCache.bankCardCount take the array length; with none, the label reads
	 * "未绑卡".
	 */
	private void getBankInfo(RequestParams map) {
		mBankListItems.clear();
		JsonArray BANKCARD_ARR = map.getObject("ZHXX").getArray("BANKCARD");
		if (BANKCARD_ARR != null && BANKCARD_ARR.length() > 0) {
			int bc_count = BANKCARD_ARR.length();
			txt_bank_card_count.setTextColor(ContextCompat.getColor(mContext, R.color.tip_color));
			SessionCache.bankCardCount = bc_count;
			txt_bank_card_count.setText(bc_count + "张");
			for (int i = 0; i < BANKCARD_ARR.length(); i++) {
				RequestParams BANKCARD = BANKCARD_ARR.getObject(i);
				AccountsInfoVo bank = new AccountsInfoVo(0, "银行卡");
				bank.setBankcard(BANKCARD);
				mBankListItems.add(bank);
			}
		}

		if (mBankListItems.size() == 0) {
			txt_bank_card_count.setText("未绑卡");
		}
	}

	public void onActionCancel(String action) {
		dismissLoadingDialog();
	}

	@Override
	public void onActionFailed(RequestParams map, final String action) {
		// 失败时对应账户显示为“暂时无法获取”
		dismissLoadingDialog();

		// A failed summary marks every single-account cell and the header with -2, so each one
		// displays the failure state instead of an amount.
		if ("getAccountInfo".equals(action)) {

			dismissLoadingDialog();
			prlv_total_assets.onRefreshComplete();

			setAccountFailStatus(-2L);

			TotalAssetsItemVo vo = getTotalAssetsData(1);
			vo.totalAssets = -2L;

		} else if ("queryEvviniaCard".equals(action)) {
			// A failed card-balance query marks only that card list with -2; other cells keep
			// their values.
			List<AccountsInfoVo> AccountsInfoVoList = getListData(3);
			if (AccountsInfoVoList != null) {
				for (AccountsInfoVo tempVo : AccountsInfoVoList) {
					tempVo.setAmount(-2L);
				}
			}
		} else if ("querySTCard".equals(action)) {
			List<AccountsInfoVo> AccountsInfoVoList = getListData(7);
			if (AccountsInfoVoList != null) {
				for (AccountsInfoVo tempVo : AccountsInfoVoList) {
					tempVo.setAmount(-2L);
				}
			}
		} else if ("queryHealthCard".equals(action)) {
			List<AccountsInfoVo> AccountsInfoVoList = getListData(8);
			if (AccountsInfoVoList != null) {
				for (AccountsInfoVo tempVo : AccountsInfoVoList) {
					tempVo.setAmount(-2L);
				}
			}
		} else if ("doQueryHBAmountBalance".equals(action)) {
			// There is no null check here; the aType 13 cell exists in every row set that
			// initDefultData builds.
			AccountsInfoVo AccountsInfoVo = getAccountData(13);
			AccountsInfoVo.setAmount(-2L);
		} else if ("authenticationQuery".equals(action) || "createAccount".equals(action)) {
			DialogHelper.showMessage(mActivity, map.getString("message"));
			dismissLoadingDialog();
			return;

		} else if ("doQueryFree".equals(action)) {
			toActivity(PayCodeSettingActivity.class);
			return;
		} else {
			dismissLoadingDialog();
		}

		cloudItemAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActionCompleted(RequestParams map, final String action) {

		// Summary reply: fills each account cell from the ZHXX block, stores flags and amounts for
		// showView, and starts the per-card balance queries. Because those replies arrive later,
		// getAllAmount runs again in each of their handlers.
		if ("getAccountInfo".equals(action)) {
			// 获取收支账户汇总信息
			dismissLoadingDialog();
			prsv_pull_account_info.onRefreshComplete();

			getBankInfo(map);

			RequestParams ZXXmap = map.getObject("ZHXX");
			// 提现
			RequestParams cashAccountMap = ZXXmap.getObject("CASH");
			AccountsInfoVo vo1 = getAccountData(1);
			// ZHZT is stored before any navigation so that handleSkip can send a paused account to
			// the pause-state screen.
			SessionCache.timeoutEnd = cashAccountMap.getLong("ZHZT");
			if (vo1 != null) {
				vo1.setCash(cashAccountMap);
				outCashItem = vo1;
				dlje = vo1.getDlje();
			}

			// 保存账户信息至缓存中
			SessionCache.accountData = map;

			// 额度处理--全局保存
			SessionCache.availableYearLimit = vo1.getAvailableYearLimit();

			if (vo1.isExits()) {
				// 可用余额为账户余额减去冻结金额
				Long balance = vo1.getAmount() - vo1.getFreezeAmount();

				// 显示钱包的余额
				tv_open_amount.setText(AmountFormat.centsToYuan(balance + ""));

				PrefUtil.put("WALLET_AMOUNT", balance);

				// 钱包余额全局保存
				SessionCache.walletBalanceText = AmountFormat.centsToYuan(balance + "");

				isWalletOpen = true;
			} else {
				isWalletOpen = false;
			}
			PrefUtil.put("IS_WALLET_OPNE", isWalletOpen);

			// 获取通联积分
			RequestParams bonusMap = ZXXmap.getObject("BONUS");
			AccountsInfoVo vo1_2 = getAccountData(2);
			if (vo1_2 != null) {
				vo1_2.setBonus(bonusMap);
			}

			// 福利积分
			RequestParams fitMap = ZXXmap.getObject("FLT");
			AccountsInfoVo vo_flt = getAccountData(12);
			if (vo_flt != null) {
				vo_flt.setFLTBonus(fitMap);
			}

			// 获取通联卡信息
			String AIPCACDAccountIdList = "";
			JsonArray ZHXX_ALLINPAYCARD_ARR = ZXXmap.getArray("ALLINPAYCARD");
			if (ZHXX_ALLINPAYCARD_ARR != null && ZHXX_ALLINPAYCARD_ARR.length() > 0) {
				isTlkOpen = true;
				List<AccountsInfoVo> accountList = new ArrayList<AccountsInfoVo>();

				for (int i = 0; i < ZHXX_ALLINPAYCARD_ARR.length(); i++) {
					RequestParams allinpaycard = ZHXX_ALLINPAYCARD_ARR.getObject(i);

					AccountsInfoVo AIPCADC = new AccountsInfoVo(0, "通联卡");
					AIPCADC.setAllinpaycard(allinpaycard);

					AIPCACDAccountIdList += (AIPCADC.getAccountNo() + ",");
					accountList.add(AIPCADC);
				}

				// 用通联卡列表替换默认的通联卡项
				for (TotalAssetsItemVo tempItem : mListItems) {
					if (3 != tempItem.vType)
						continue;

					if (tempItem.left != null && tempItem.left instanceof AccountsInfoVo
							&& ((AccountsInfoVo) tempItem.left).getaType() == 3) {
						tempItem.left = accountList;
						break;
					}
					if (tempItem.right != null && tempItem.right instanceof AccountsInfoVo
							&& ((AccountsInfoVo) tempItem.right).getaType() == 3) {
						tempItem.right = accountList;
						break;
					}
				}

				if (!StringUtils2.isEmpty(AIPCACDAccountIdList)) {
					String SPSBH = AIPCACDAccountIdList.substring(0, AIPCACDAccountIdList.length() - 1);
					doQueryEvviniaCard(SPSBH);
				}
			} else {
				// With no cards, both the cached total and the aType 3 cell are set to 0, so the
				// cell shows zero rather than -1.
				isTlkOpen = false;
				PrefUtil.put("TLK_AMOUNT", 0L);
				getAccountData(3).setAmount(0L);
			}
			PrefUtil.put("IS_TLK_OPNE", isTlkOpen);

			// 礼金账户
			RequestParams HKMap = ZXXmap.getObject("HK");
			AccountsInfoVo HKAccountsInfoVo = getAccountData(13);
			if (HKAccountsInfoVo != null) {
				HKAccountsInfoVo.setHBAmount(HKMap);

				// A balance query is sent only for an existing account with a number; otherwise
				// the amount is set to 0 so it does not stay at -1.
				if (HKAccountsInfoVo.isExits() && !StringUtils2.isEmpty(HKAccountsInfoVo.getAccountNo())) {
					doQueryHBAmount(HKAccountsInfoVo.getAccountNo());
				} else {
					HKAccountsInfoVo.setAmount(0L);
				}
			}


			boolean isOpen = PrefUtil.get("totalAssetsIsShow", true);

			// A new row for the extra card types. Cards of aType 7 go in the left cell; cards of
			// aType 8 go left when there are no aType 7 cards and right otherwise.
			TotalAssetsItemVo historyItem = new TotalAssetsItemVo(isOpen, 3);
			// 获取事通卡信息
			JsonArray ZHXX_STCARD_ARR = ZXXmap.getArray("STCARD");
			if (ZHXX_STCARD_ARR != null && ZHXX_STCARD_ARR.length() > 0) {
				List<String> CardNos = new ArrayList<String>();
				List<AccountsInfoVo> accountList = new ArrayList<AccountsInfoVo>();

				for (int i = 0; i < ZHXX_STCARD_ARR.length(); i++) {
					RequestParams STCARD = ZHXX_STCARD_ARR.getObject(i);

					AccountsInfoVo historyAccount = new AccountsInfoVo(0, "事通卡");
					historyAccount.setShitongcard(STCARD);
					CardNos.add(historyAccount.getAccountNo());
					accountList.add(historyAccount);

				}
				historyItem.left = accountList;
				// One query is sent per card. Each response goes through addSTAmount, which
				// applies the first entry of the response to the card whose number it carries.
				for (String accNo : CardNos) {
					doQueryShiTongCard(accNo);
				}
			}

			// 获取健康卡信息
			JsonArray ZHXX_HEALTHYCARD_ARR = ZXXmap.getArray("HEALTHYCARD");
			if (ZHXX_HEALTHYCARD_ARR != null && ZHXX_HEALTHYCARD_ARR.length() > 0) {
				List<AccountsInfoVo> accountList = new ArrayList<AccountsInfoVo>();
				for (int i = 0; i < ZHXX_HEALTHYCARD_ARR.length(); i++) {
					RequestParams HEALTHYCARD = ZHXX_HEALTHYCARD_ARR.getObject(i);

					AccountsInfoVo HEALTHYCARDAccountsInfoVo = new AccountsInfoVo(0, "健康卡");
					HEALTHYCARDAccountsInfoVo.setHealthcard(HEALTHYCARD);

					accountList.add(HEALTHYCARDAccountsInfoVo);
				}
				if (null == historyItem.left) {
					historyItem.left = accountList;
				} else {
					historyItem.right = accountList;
				}
				if (!accountList.isEmpty()) {
					doQueryHealthCard();
				}
			}
			// The row is added only when it has a card. The trailing vType 5 row is removed first,
			// so the new row takes the last place in the list.
			if (null != historyItem.left) {
				if (5 == mListItems.get(mListItems.size() - 1).vType) {
					mListItems.remove(mListItems.size() - 1);
				}
				mListItems.add(historyItem);
			}

			cloudItemAdapter.notifyDataSetChanged();

			// Totals whatever has arrived so far; card balances still pending are at -1 and add
			// nothing.
			getAllAmount();

		} else if ("querySTCard".equals(action)) {
			// 获取事通账户可用余额
			JsonArray KyyeList = map.getArray("WBKLB");
			// An empty WBKLB marks every aType 7 card with -2. The return skips showView, which
			// shows no aType 7 figure.
			if (StringUtils2.isEmpty(KyyeList) || KyyeList.length() <= 0) {
				List<AccountsInfoVo> AccountsInfoVoList = getListData(7);
				if (AccountsInfoVoList != null) {
					for (AccountsInfoVo tempVo : AccountsInfoVoList) {
						tempVo.setAmount(-2L);
					}
				}
			} else {
				addSTAmount(KyyeList);
				getAllAmount();
			}
			cloudItemAdapter.notifyDataSetChanged();
			return;
		} else if ("queryHealthCard".equals(action)) {
			// 获取健康卡账户可用余额
			Long KyyeList = map.getLong("KYYE");
			// A missing KYYE marks every aType 8 card with -2; a present value goes to all of them
			// and the total is recomputed.
			if (StringUtils2.isEmpty(KyyeList)) {
				List<AccountsInfoVo> AccountsInfoVoList = getListData(8);
				if (AccountsInfoVoList != null) {
					for (AccountsInfoVo tempVo : AccountsInfoVoList) {
						tempVo.setAmount(-2L);
					}
				}
			} else {
				addHealthAmount(KyyeList);
				getAllAmount();
			}
			cloudItemAdapter.notifyDataSetChanged();
			return;
		} else if ("queryEvviniaCard".equals(action)) {
			// 通联卡可用余额
			JsonArray KyyeList = map.getArray("WBKLB");
			// Unlike the other card replies, this branch falls through to showView, because
			// addAIPAmount updates TLK_AMOUNT, which showView displays.
			if (StringUtils2.isEmpty(KyyeList) || KyyeList.length() <= 0) {
				List<AccountsInfoVo> AccountsInfoVoList = getListData(3);
				if (AccountsInfoVoList != null) {
					for (AccountsInfoVo tempVo : AccountsInfoVoList) {
						tempVo.setAmount(-2L);
					}
				}
			} else {
				addAIPAmount(KyyeList);
				getAllAmount();
			}

			cloudItemAdapter.notifyDataSetChanged();

		} else if ("doQueryHBAmountBalance".equals(action)) {
			// 获取礼金账户可用余额
			AccountsInfoVo AccountsInfoVo = getAccountData(13);

			JsonArray KyyeList = null;
			RequestParams WBKLB = null;
			// Only the first WBKLB entry is read. Without it, the gift account is marked with -2
			// and the total is left as it was.
			if (!StringUtils2.isEmpty(map)) {
				KyyeList = map.getArray("WBKLB");
				if (!StringUtils2.isEmpty(KyyeList) && KyyeList.length() > 0)
					WBKLB = KyyeList.getObject(0);
			}

			if (StringUtils2.isEmpty(WBKLB)) {
				AccountsInfoVo.setAmount(-2L);
			} else {
				AccountsInfoVo.setHBAmountBalance(WBKLB);
				getAllAmount();
			}

			cloudItemAdapter.notifyDataSetChanged();
			return;

		} else if ("authenticationQuery".equals(action)) {
			dismissLoadingDialog();
			// The authentication details are cached, and openAccount picks the next step from
			// them.
			DeviceInfo deviceInfo = new DeviceInfo(map);

			SessionCache.deviceInfo = deviceInfo;
			openAccount(SessionCache.deviceInfo);
			return;
		} else if ("createAccount".equals(action)) {
			dismissLoadingDialog();

			// After creation the wallet cell is marked as existing and the balance screen opens
			// with its state, its usable balance (balance minus frozen) and its yearly limit.
			AccountsInfoVo vo = getAccountData(1);
			if (vo != null) {
				vo.setExits(true);
				cloudItemAdapter.notifyDataSetChanged();

				// 开通完账户，进入余额账户页
				BalanceAccountActivity.launch(mActivity, vo.getAccountState(), vo.getAmount() - vo.getFreezeAmount(),
						vo.getAvailableYearLimit());
			}
			return;

		} else if ("getTradeRule".equals(action)) {
			SessionCache.tradeRuleData = map;
			dismissLoadingDialog();
			boolean data = false;
			RequestParams cardData = map.getObject("ZHXX");

			if (StringUtils2.isEmpty(cardData)) {
				showShortToast("您尚未绑定储蓄卡，不能提现。");
				return;
			}

			// 储蓄卡账户
			JsonArray BANKCARD_ARR = cardData.getArray("BANKCARD");
			if (StringUtils2.isEmpty(BANKCARD_ARR) || BANKCARD_ARR.length() <= 0) {
				showShortToast("您尚未绑定储蓄卡，不能提现。");
				return;
			}
			AccountsInfoVo bankCard = null;
			// Withdrawal needs at least one card whose KLX is "01" and whose KYZT is not "0". For
			// example, cards with KLX "02" and with KLX "01"/KYZT "1" let the flow continue; only
			// then is the server time requested.
			for (int i = 0; i < BANKCARD_ARR.length(); i++) {
				RequestParams BANKCARD = BANKCARD_ARR.getObject(i);
				if (StringUtils2.isEmpty(BANKCARD))
					continue;

				if (!"01".equals(BANKCARD.getString("KLX")))
					continue;

				if ("0".equals(BANKCARD.getString("KYZT")))
					continue;
				data = true;

				AccountsInfoVo vo = new AccountsInfoVo(0, "储蓄卡");
				vo.setBankcard(BANKCARD);

				bankCard = vo;
			}

			if (!data) {
				showShortToast("您没有可用储蓄卡，不能提现。");
				return;
			}

			// 先判断是否为提现时间内
			getServerTime();
			return;
		} else if ("getServerTime".equals(action)) {

			dismissLoadingDialog();

			String Server_Time = map.getString("HTSJ");
			Date date = DateUtils.parseDate(DateUtils.DATETIME_FORMAT, Server_Time);
			// Formatting to HH:mm and parsing again puts all three dates on the same base date, so
			// only the time of day is compared. 23:45 is after 23:30 and 6:59 is before 7:00, so
			// both show the dialog; 23:30 itself passes.
			Date d1 = DateUtils.parseDate("HH:mm", DateUtils.formatDate("HH:mm", date));
			Date d2 = DateUtils.parseDate("HH:mm", "7:00");
			Date d3 = DateUtils.parseDate("HH:mm", "23:30");
			if (d1.before(d2) || d1.after(d3)) {
				new DialogHelper(mActivity).showOnlyButtonDialog("", "", "试运营阶段提现开放时间\n7:00-23:30", "知道了",
						new DialogHelper.OkListener() {

							@Override
							public void onOkListener() {

							}
						});
				return;
			}

			toActivity(CashOutActivityNew.class, false);
			return;
		} else if ("getPwdBankCard".equals(action)) {
			String predictFix = map.getString("MOBILE_NO");
			Bundle bundle = new Bundle();
			bundle.putString("bankcard", map.getString("cardNo"));
			bundle.putString("bankname", map.getString("bankName"));
			bundle.putString("banktype", map.getString("accountType"));
			bundle.putString("bankcode", map.getString("orgCode"));
			bundle.putString("name", SessionCache.userLoginName);
			// When the reply has no MOBILE_NO, the login name from SessionCache is used as the
			// phone.
			bundle.putString("phone", StringUtils2.isEmpty(predictFix) ? SessionCache.loginName : predictFix);
			toActivity(ResettingBySafetyVerificationActivity.class, bundle, false);
			return;
		} else if ("sendSM".equals(action)) {
			Bundle bundle = new Bundle();
			bundle.putString("FSLS", map.getString("FSLS"));
			toActivity(ResettingBySecuritySmsActivity.class, bundle, false);
			return;

		} else if ("doQueryFree".equals(action)) {
			dismissLoadingDialog();

			// The security settings are stored before the settings screen opens, so that screen
			// can read them.
			SessionCache.saveSecurityInfo(true, map);
			toActivity(PayCodeSettingActivity.class);
			return;
		} else {
			// Actions that are not listed here end without redrawing the header.
			return;
		}

		// Reached only by the summary and aType 3 card-balance branches; every other branch
		// returns earlier.
		showView();
	}

	/**
	 * 获取账户信息
	 */
	private void doGetAccountInfo() {
		RequestParams p1 = new RequestParams();
		p1.put("YHBH", SessionCache.userId);
		// The reply comes back under the action name "getAccountInfo"; because the handler is tied
		// to this activity, the result goes to onActionCompleted or onActionFailed.
		WalletApi.invoke1006_0004_11(this, p1, new ActionResponseHandler(this, "getAccountInfo"));
	}

	/**
	 * 创建钱包账户
	 */
	private void createAccount() {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.userId);
		param.put("TYKH", SessionCache.csrId);
		param.put("ZHLX", "001");
		WalletApi.invoke1006_0003_01(mActivity, param, new ActionResponseHandler(this, "createAccount"));
	}

	/**
	 * 查询通联卡可用余额
	 */
	private void doQueryEvviniaCard(String tlkh) {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.userId);
		// tlkh can hold several card numbers joined by commas, so one request covers every card.
		param.put("TLKH", tlkh);
		WalletApi.invoke1006_0006_01(mActivity, param, new ActionResponseHandler(this, "queryEvviniaCard"));
	}

	/**
	 * 查询事通卡可用余额
	 */
	private void doQueryShiTongCard(final String stkh) {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.userId);
		param.put("STKH", stkh);
		WalletApi.invoke1006_0006_11(mActivity, param, new ActionResponseHandler(this, "querySTCard"));
	}

	/**
	 * 查询健康卡可用余额
	 */
	private void doQueryHealthCard() {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.userId);
		WalletApi.invoke1006_0006_12(mActivity, param, new ActionResponseHandler(this, "queryHealthCard"));
	}

	/**
	 * 查询礼金账户可用余额
	 */
	private void doQueryHBAmount(String tzid) {
		RequestParams p1 = new RequestParams();
		p1.put("YHBH", SessionCache.userId);
		// BDKH carries the gift account number taken from the summary reply.
		p1.put("BDKH", tzid);
		WalletApi.invoke1006_0006_21(mContext, p1, new ActionResponseHandler(this, "doQueryHBAmountBalance"));
	}

	private void GetFinanceProductTrustLoginParams(String JGBH, int flag) {
		RequestParams action = new RequestParams();
		action.put("YHBH", SessionCache.userId);
		action.put("JGBH", JGBH);
		action.putInt("FLAG", flag);
	}

	/**
	 * 是否开通，待领金额等展示
	 */
	private void showView() {

		// 待领金额
		if (dlje > 0) {
			if (!isWalletOpen) {
				tv_open_dlje.setText("有" + AmountFormat.centsToYuan(dlje + "") + "元待领取");
				tv_open_dlje.setTextSize(16);
				tv_open_des.setText("领取需开通钱包余额");
			} else {
				tv_open_dlje.setVisibility(View.VISIBLE);
				tv_dlje.setVisibility(View.VISIBLE);
				tv_dlje.setText(AmountFormat.centsToYuan(dlje + "") + "元待领取 >");
			}
		} else {
			tv_open_dlje.setVisibility(View.GONE);
			tv_dlje.setVisibility(View.GONE);
		}

		if (isTlkOpen) {
			tv_tlk_amount.setText(AmountFormat.centsToYuan(PrefUtil.get("TLK_AMOUNT", 0L) + ""));
		} else {
			tv_tlk_amount.setText("立即添加");
		}

		if (isWalletOpen) {
			// The header shows the wallet balance plus the card total: 10000 + 800 gives 10800
			// cents, while tv_wallet_amount shows only the 10000.
			long amount = PrefUtil.get("WALLET_AMOUNT", 0L) + PrefUtil.get("TLK_AMOUNT", 0L);

			// 显示总余额
			tv_open_amount.setText(AmountFormat.centsToYuan(amount + ""));

			tv_wallet_amount.setText(AmountFormat.centsToYuan(PrefUtil.get("WALLET_AMOUNT", 0L) + ""));
		} else {
			tv_wallet_amount.setText("立即开通");
		}

		// 额度处理
		showDljeView(isWalletOpen);

	}

	/**
	 * 显示开通或者未开通界面
	 * 
	 * @param isOpen
	 */
	private void showDljeView(boolean isOpen) {

		// Reads btn_open as the previous call, or the layout on the first call, left it, because
		// the branch below changes it afterwards.
		if (btn_open.getVisibility() == View.VISIBLE) {
			rll_banner_amount.setClickable(true);
			rll_banner_amount.setOnClickListener(this);
		} else {
			rll_banner_amount.setClickable(false);
		}

		// 限额提示信息
		if (isOpen) {
			String amount = AmountFormat.centsToYuan(SessionCache.availableYearLimit + "");
			tv_year_limit_info.setText("本年度剩余可支付余额：" + amount + "元");
			tv_year_limit_hint.setText("根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + amount
					+ "元；银行卡、通联积分等付款方式不受该额度限制。");

			tv_open_des.setVisibility(View.GONE);
			// onClick treats a visible tv_open_amount as "wallet opened" when it routes recharge
			// and withdrawal, so the two visibility branches must stay in step with isOpen.
			tv_open_amount.setVisibility(View.VISIBLE);
			btn_open.setVisibility(View.GONE);
			btn_view_detail.setVisibility(View.VISIBLE);
			tv_open_amount_des.setVisibility(View.VISIBLE);
			rll_tips.setVisibility(View.VISIBLE);

			tv_open_dlje.setVisibility(View.GONE);

		} else {
			tv_open_des.setVisibility(View.VISIBLE);
			tv_open_amount.setVisibility(View.GONE);
			btn_open.setVisibility(View.VISIBLE);
			btn_view_detail.setVisibility(View.GONE);
			tv_open_amount_des.setVisibility(View.GONE);
			rll_tips.setVisibility(View.GONE);

			tv_open_dlje.setVisibility(View.VISIBLE);

		}

		// A positive pending amount on an unopened wallet turns the open button into a claim
		// button; on an opened wallet it shows the clickable tv_dlje link instead.
		if (dlje > 0) {
			if (!isOpen) {
				tv_open_dlje.setVisibility(View.VISIBLE);
				tv_open_dlje.setText("有" + AmountFormat.centsToYuan(dlje + "") + "元待领取");
				tv_open_dlje.setTextSize(16);
				tv_open_des.setText("领取需开通钱包余额");
				tv_open_des.setTextSize(12);
				btn_open.setText("立即领取");
			} else {
				tv_open_dlje.setVisibility(View.GONE);
				tv_dlje.setVisibility(View.VISIBLE);
				tv_dlje.setText(AmountFormat.centsToYuan(dlje + "") + "元待领取 >");

			}
		} else {
			tv_open_dlje.setVisibility(View.GONE);
			tv_dlje.setVisibility(View.GONE);
		}

	}

	/**
	 * 根据认证信息引导开通钱包余额账户
	 * 
	 * @param deviceInfo 认证信息
	 */
	private void openAccount(DeviceInfo deviceInfo) {
		// Nothing happens without authentication details, and status 1 only shows the in-review
		// message. Otherwise the dialog depends on the details: a sign path of at least 3 creates
		// the account on confirm, the certified flag leads to the authentication screen, and any
		// other case leads to adding a bank card.
		if (deviceInfo == null) {
			return;
		}
		if (1 == deviceInfo.getDeviceStatus()) {
			DialogHelper.showMessage(this, "人脸信息正在审核中，请稍后再试");
			return;
		}

		DialogHelper.DoubleButtonListener lister = null;
		DialogHelper dialog = new DialogHelper(this);
		String confirmButton = "";
		String hintMessage = "";
		if (deviceInfo.getSignPath() >= 3) {
			lister = new DialogHelper.DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {
				}

				@Override
				public void onRightBtnListener() {
					showLoadingDialog();
					createAccount();
				}
			};
			hintMessage = "开通钱包余额账户，即可享受更快速、便捷的支付方式";
			confirmButton = "确认";
		} else if (deviceInfo.isCertifiedFlag()) {
			lister = new DialogHelper.DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {
				}

				@Override
				public void onRightBtnListener() {
					MyAuthenticationRevisionActivity.start(MyTlkWalletActivity.this.mActivity);
				}
			};
			hintMessage = "开通钱包余额需要您进行安全认证，是否现在认证？";
			confirmButton = "去认证";
		} else {
			lister = new DialogHelper.DoubleButtonListener() {
				@Override
				public void onLeftBtnListener() {
				}

				@Override
				public void onRightBtnListener() {
					// 添加银行卡
					FaceVerificationActivity.pendingQuery = true;
					AddCardActivity.launch(mActivity);
				}
			};
			hintMessage = "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？";
			confirmButton = "去添加";
		}

		dialog.showDoubleDialogWithTwoTitles("", "", hintMessage, "取消", confirmButton, lister);
	}

	private void initTotalAssets() {
		prlv_total_assets = (TlPullToRefreshListView) findViewById(R.id.prlv_total_assets);

		initDefultData();

		cloudItemAdapter = new TotalAssetsAdapter(this, mListItems);
		cloudItemAdapter.setCellClickListener(cellClick);
		prlv_total_assets.setAdapter(cloudItemAdapter);
		prlv_total_assets.setShowIndicator(false);
		prlv_total_assets.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		prlv_total_assets.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initDefultData();
				cloudItemAdapter.notifyDataSetChanged();
				showLoadingDialog();
				doGetAccountInfo();
			}
		});

		// Clearing the flag before the first request stops the onResume that follows creation from
		// sending a second summary request.
		SessionCache.dirty = false;
		showLoadingDialog();

		doGetAccountInfo();

	}

	@Override
	public void onResume() {

		// 刷新认证显示
		accountCertification();

		// The dirty flag in SessionCache makes the screen rebuild its rows and fetch the summary
		// again when it returns to the front.
		if (SessionCache.dirty) {
			SessionCache.dirty = false;
			initDefultData();
			cloudItemAdapter.notifyDataSetChanged();
			showLoadingDialog();
			doGetAccountInfo();

		}

		super.onResume();
	}

	/**
	 * 认证显示
	 */
	private void accountCertification() {

		// Levels 2 and 3 read as basic and 4 as advanced. Any other level above 1 leaves the
		// current text, and levels 1 and below show the prompt to authenticate.
		tv_name_verify.setTextColor(ContextCompat.getColor(mContext, R.color.tip_color));
		if (SessionCache.safetyLevel == 2 || SessionCache.safetyLevel == 3) {
			tv_name_verify.setText("初级认证");
		} else if (SessionCache.safetyLevel == 4) {
			tv_name_verify.setText("高级认证");
		} else {
			if (SessionCache.safetyLevel > 1) {
				return;
			}
			tv_name_verify.setText("去认证");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消本页面发起的所有请求
		OkHttp3Utils.getInstance().cancelTag(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> cls = null;
		Bundle bundle = null;
		int id = v.getId();
		// With cards, the card list opens; without them, the add-card screen opens with bind type
		// "11".
		if (id == R.id.rll_tlk) {// 通联卡
			if (isTlkOpen) {
				TonglianCardActivity.start(mActivity);
			} else {
				cls = AddShitongCardActivity.class;
				bundle = new Bundle();
				bundle.putString(AddShitongCardActivity.bindCardTypeKey, "11");
				toActivity(cls, bundle, false);
			}
		} else if (id == R.id.rll_wallet) {
			handleSkip(WALLET_RESULT_CODE);
		} else if (id == R.id.btn_recharge) {
			// Recharge and withdrawal are allowed once the wallet is opened; otherwise the
			// authentication query starts the opening flow through openAccount.
			if (tv_open_amount.getVisibility() == View.VISIBLE) {
				// 充值
				toActivity(RechargeActivityNew.class, false);
			} else {
				showLoadingDialog();
				getAuthenticationQuery("authenticationQuery");
			}
		} else if (id == R.id.btn_withdraw) {

			if (tv_open_amount.getVisibility() == View.VISIBLE) {
				// 提现

				// 未绑定银行卡时不能提现
				boolean flag = (SessionCache.bankCardCount > 0);
				if (!flag) {
					showShortToast("您尚未绑定银行卡，不能提现。");
					return;
				}

				doGetTradeRule();
			} else {
				showLoadingDialog();
				getAuthenticationQuery("authenticationQuery");
			}
		} else if (id == R.id.img_back_close_page) {

			finish();
		} else if (id == R.id.btn_view_detail || id == R.id.tv_open_amount) {
			cls = BudgetDetailActivity.class;
			bundle = new Bundle();
			bundle.putString("type", "1");
			toActivity(cls, bundle, false);
		} else if (id == R.id.btn_open || id == R.id.rll_banner_amount) {
			handleSkip(WALLET_RESULT_CODE);

		} else if (id == R.id.rl_call_phone) {
			ListDialog.showMenuDialog(this, null, getResources().getStringArray(R.array.contant_MM_item), null, new ListDialog.ListItemClickListener() {

				@Override
				public void onClick(int which) {
					Intent intent = null;
					switch (which) {
					case 0:
						intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000"));
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
						startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
		} else if (id == R.id.rel_bank_card_count) {

			try {
				AccountsInfoVo vo = null;
				// An empty card list opens the add-card flow; otherwise the details screen
				// receives the whole list.
				if (mBankListItems != null && !mBankListItems.isEmpty()) {
					vo = mBankListItems.get(0);
				}

				if (vo == null) {
					FaceVerificationActivity.pendingQuery = true;
					AddCardActivity.launch(this);
				} else {
					MyCardDetailsActivity.start(this, mBankListItems);
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (id == R.id.rl_setting) {
			doQueryFree();

		} else if (id == R.id.rl_retrieve_pwd) {

			// With a bank card, the reset goes through the card verification reply
			// (getPwdBankCard); without one, it goes through an SMS (sendSM).
			if ((SessionCache.bankCardCount > 0)) {
				doResetpassbank();
			} else{
				doSendsms();
			}


		} else if (id == R.id.rl_account_real_name) {
			toActivity(MyAuthenticationRevisionActivity.class);
		} else if (id == R.id.cb_year_limit_hint) {
			String hintMsg = "根据监管部门要求，您当前的认证等级可用于交易的账户余额为" + AmountFormat.centsToYuan(SessionCache.availableYearLimit + "")
					+ "元；银行卡、通联积分等付款方式不受该额度限制。";
			DialogHelper dialog = new DialogHelper(this);
			// The box is unchecked at once so it acts as a button that opens the limit dialog.
			cb_year_limit_hint.setChecked(false);
			dialog.showOnlyButtonDialog("", "", hintMsg, "我知道了", null);
		} else if (id == R.id.tv_dlje) {

			Intent intent = new Intent(this, DLJEActivity.class);
			intent.putExtra("cashItem", outCashItem);
			startActivity(intent);
		} else {
			// Ids with no branch above, such as the bill row, are handed to FunctionNavigator.
			new FunctionNavigator(this).navigateById(v.getId());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result 100 continues; handleSkip then runs again with the original request code,
		// and if ZHZT is still 3 the pause screen opens once more.
		if (resultCode != 100) {
			return;
		}

		handleSkip(requestCode);
	}

	@Override
	public void onStartReq() {
	}

	@Override
	public void onFinishReq() {
		// Ends the scroll view's pull-to-refresh after every request, whether it succeeded or
		// failed.
		prsv_pull_account_info.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	public void onItemClick(Object o) {
		AccountsInfoVo vo = null;
		if (o instanceof PersonalAssetsVo) {// 理财账户
			PersonalAssetsVo LCBInfo = (PersonalAssetsVo) o;
			if (LCBInfo.isSFJR() || StringUtils2.isEmpty(LCBInfo.getBJRDZ())) {

				// Product result "2" triggers a full reset and a new summary request.
				if ("2".equals(LCBInfo.getCXJG())) {
					initDefultData();
					cloudItemAdapter.notifyDataSetChanged();
					showLoadingDialog();
					doGetAccountInfo();
					return;
				}

				if ("B".equals(LCBInfo.getLCBK())) {
					if ("1".equals(LCBInfo.getCXJG())) {
					}

				} else if ("C".equals(LCBInfo.getLCBK()) || "F".equals(LCBInfo.getLCBK()) || "G".equals(LCBInfo.getLCBK())
				|| "I".equals(LCBInfo.getLCBK())) {

				} else if ("M".equals(LCBInfo.getLCBK())) {

				}

			} else {

				Bundle bundle = new Bundle();
				bundle.putString("serverUrl", LCBInfo.getBJRDZ());
				bundle.putInt("loadingType", 9998);
			}
			return;
		}

		// For a card list, the first card stands for the whole cell.
		boolean isList = o instanceof List;
		if (isList) {
			List<AccountsInfoVo> listData = (List<AccountsInfoVo>) o;
			if (listData != null && !listData.isEmpty())
				vo = listData.get(0);
		} else if (o instanceof AccountsInfoVo) {
			vo = (AccountsInfoVo) o;
		} else {
			Logger.warn(TAG, "点击未知账户类型，不做处理");
			return;
		}

		// A cell still at -1 has no data yet, so the click is ignored.
		if (vo.getAmount() == -1) {// 账户暂不可用
			return;
		}

		this.accountState = vo.getAccountState();
		// The usable amount is the balance minus the frozen amount, the same rule getAmount uses
		// for aType 1.
		this.accountAmount = vo.getAmount() - vo.getFreezeAmount();
		this.availableYearLimit = vo.getAvailableYearLimit();

		switch (vo.getaType()) {
		case 1:// 钱包余额
			if (vo.isExits()) {
				Intent intent = new Intent(mActivity, BalanceAccountActivityNew.class);
				Bundle bundle2 = new Bundle();
				bundle2.putBoolean("isWalletOpen", isWalletOpen);
				bundle2.putLong("dlje", dlje);
				intent.putExtras(bundle2);
				mActivity.startActivity(intent);
			} else {
				showLoadingDialog();
				getAuthenticationQuery("authenticationQuery");
			}
			return;
		case 3:// 通联卡
			// The card list appears only after the summary reply has replaced the single cell; the
			// single cell opens the add-card screen with bind type "11".
			if (isList) {
				TonglianCardActivity.start(mActivity);
			} else {
				Class<?> cls = AddShitongCardActivity.class;
				Bundle bundle = new Bundle();
				bundle.putString(AddShitongCardActivity.bindCardTypeKey, "11");
				toActivity(cls, bundle, false);
			}

			return;
		case 13: // 礼金
			// A failed gift account (-2) is put back to -1 and redrawn.
			if (-2 == vo.getAmount()) {
				vo.setAmount(-1L);
				cloudItemAdapter.notifyDataSetChanged();
			} else {
				new FunctionNavigator(this);
			}
			return;
		}
	}

	private void doResetpassbank() {
		RequestParams param = new RequestParams();
		param.put("userId", SessionCache.userId);
		WalletApi.invoke1006_0004_40(mActivity, param, new ActionResponseHandler(this, "getPwdBankCard"));
	}

	private void getAuthenticationQuery(String action) {
		RequestParams p1 = new RequestParams();
		p1.put("YHBH", SessionCache.userId);
		// The action name is passed through, so the reply reaches the matching branch of the
		// result handlers.
		WalletApi.invoke1006_0004_10(mActivity, p1, new ActionResponseHandler(this, action));
	}

	private void doQueryFree() {
		showLoadingDialog();
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.userId);
		// SFSC sends the first-login flag from SessionCache with the security query.
		param.put("SFSC", SessionCache.isFirstLogin);
		WalletApi.invoke1006_0004_12(this, param, new ActionResponseHandler(this, "doQueryFree"));
	}

	private void doGetTradeRule() {
		showLoadingDialog();

		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.userId);
		// The business type, subtype and order type are fixed for withdrawal, and the merchant
		// number comes from SessionCache.
		param.put("YWLX", "50");
		param.put("YWZL", "5001");
		param.put("DDLX", "5");
		param.put("SHBH", SessionCache.walletShNo);
		WalletApi.invoke1006_0001_11(mActivity, param, new ActionResponseHandler(this, "getTradeRule"));
	}

	private void getServerTime() {
		RequestParams p1 = new RequestParams();
		// Sent with empty parameters; the reply's HTSJ field supplies the server time checked
		// against the withdrawal window.
		WalletApi.invoke1006_0004_37(mActivity, p1, new ActionResponseHandler(this, "getServerTime"));
	}

	private void doSendsms() {
		RequestParams p1 = new RequestParams();
		p1.put("SJHM", SessionCache.loginName);
		// The SMS goes to the login phone name; the reply's FSLS is passed to the SMS reset
		// screen.
		p1.put("DXLX", "qb24");// 短信类型
		p1.put("YHBH", SessionCache.userId);
		WalletApi.invoke1006_0004_05(mActivity, p1, new ActionResponseHandler(this, "sendSM"));
	}

}
