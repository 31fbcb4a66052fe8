/*
 * Drives a wallet home screen that combines a paged product list, a total-assets panel of account
 * balance cells, and header shortcuts to pay code, balance, bank cards and pay center. Control
 * starts in initView, which wires the views and requests the first product page. Each product
 * response or failure rebuilds the assets panel and requests account info. That reply fills
 * totalAssetsItems and starts per-card balance queries, and each of their replies updates the
 * shared items and recomputes the total. All network results come back through onActionCompleted
 * or onActionFailed and are routed by callback tag, so every request must use a tag these methods
 * check.
 */
package com.evvinia.sdkwallet.changephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AddCardActivity;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivity;
import com.evvinia.sdkwallet.activity.BalanceAccountActivityNew;
import com.evvinia.sdkwallet.activity.ChangeAccountPauseStateActivity;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.HJPSecondActivity;
import com.evvinia.sdkwallet.activity.MSActivity;
import com.evvinia.sdkwallet.activity.MerchantWebActivity;
import com.evvinia.sdkwallet.activity.MyAuthenticationRevisionActivity;
import com.evvinia.sdkwallet.activity.MyCardDetailsActivity;
import com.evvinia.sdkwallet.activity.PayCenterActivity;
import com.evvinia.sdkwallet.activity.PayPasswordActivity;
import com.evvinia.sdkwallet.activity.paycodenew.PayCodeActivity;
import com.evvinia.sdkwallet.adapter.NativeProductAdapter;
import com.evvinia.sdkwallet.adapter.TotalAssetsAdapter;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.ui.CountDownView;
import com.evvinia.sdkwallet.ui.PullToRefreshBase;
import com.evvinia.sdkwallet.ui.TlPullToRefreshListView;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.NativeProductVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletHomeFragment extends BaseFragment2 implements View.OnClickListener, ActionCallback {
	private TlPullToRefreshListView productListView;
	/**
	 * One-based page number sent as DQYM. It is reset to 1 by pull-down and countdown finish, and
	 * a page-1 response clears the list before appending.
	 */
	private int pageIndex = 1;
	/**
	 * Continuation token taken from the JSHH of the last product response and sent back as QSHH. A
	 * null or empty token is left out of the request.
	 */
	private String pageToken = null;
	/**
	 * Starts true, so scrolling cannot page until a product response reports SFJS other than "1".
	 */
	private boolean isLastPage = true;
	private boolean isAtBottom = false;
	private boolean isLoading = false;// 是否正在加载
	boolean isFirstLoad = true;
	private NativeProductAdapter nativeProductAdapter;
	private List<NativeProductVo> nativeProducts;// 本地商品
	private TextView unopenText;//未开通
	private Activity activity2;
	/**
	 * Ordered rows of the assets panel, shared by TotalAssetsAdapter and every balance callback.
	 * It is rebuilt with placeholder amounts of -1, and -2 marks a failed lookup.
	 */
	private List<TotalAssetsItemVo> totalAssetsItems = Collections.synchronizedList(new ArrayList<TotalAssetsItemVo>());
	private TlPullToRefreshListView totalAssetsListView;
	private TotalAssetsAdapter totalAssetsAdapter;

	private boolean isWalletOpen = false;//钱包账户是否开通
	private long pendingClaimAmount; // 待领取金额 分
	private LinearLayout layoutPayCode;
	private ImageView payCodeRightButton;
	private ImageView closeButton;//关闭按钮
	private LinearLayout layoutPayAmount;
	private LinearLayout layoutBankCard;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = obtainContentView3(R.layout.activity_main_pinzhigou, null);
		return contentView;
	}

	/**
	 * Sum of the non-negative balances from recalcTotalAssets, copied into the vType 1 header row.
	 */
	Long totalAssets = 0L;//总账户金额


	@Override
	public void initView() {
		showStartButton();
	}

	private void showStartButton() {
		// Host activity kept for the dialogs and network calls made later from callbacks.
		activity2 = getActivity();
		layoutPayCode = (LinearLayout) findViewById2(R.id.lly_pay_code);
		layoutPayCode.setOnClickListener(this);
		layoutPayAmount = (LinearLayout) findViewById2(R.id.lly_pay_amount);
		layoutPayAmount.setOnClickListener(this);
		layoutBankCard = (LinearLayout) findViewById2(R.id.lly_bank_card);
		layoutBankCard.setOnClickListener(this);
		payCodeRightButton = (ImageView) findViewById2(R.id.img_pay_code_right_btn);
		payCodeRightButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById2(R.id.img_back_close_page);//关闭按钮
		closeButton.setOnClickListener(this);

		productListView = (TlPullToRefreshListView) findViewById2(R.id.prlv_native_product);
		unopenText = (TextView) findViewById2(R.id.tv_unopen);

		nativeProducts = new ArrayList<NativeProductVo>();
		// Reuses the product list cached by an earlier response so the list shows content before
		// the new page arrives.
		if (SessionCache.productList != null) {
			nativeProducts = SessionCache.productList;
		}

		nativeProductAdapter = new NativeProductAdapter(getActivity(), nativeProducts);
		nativeProductAdapter.setCountDownListener(new CountDownView.CountDownListener() {

			@Override
			public void onTick2(long millisUntilFinished) {

			}

			@Override
			public void onFinish2() {
				// A finished countdown reloads from the first page without a token, as a pull-down
				// does.
				pageIndex = 1;
				pageToken = null;
				requestProducts();
			}
		});

		nativeProductAdapter.setOnItemClickListener(new NativeProductAdapter.ItemClickListener() {

			@Override
			public void onItemClick(View view) {
				// Both tags are set by the adapter: the first indexes the product group in
				// nativeProducts and the second indexes the item in that group's content.
				final int nOne = (Integer) view.getTag(R.id.native_product_one);// 标签
				final int nTwo = (Integer) view.getTag(R.id.native_product_two);// 商品

				NativeProductVo.Content content = nativeProducts.get(nOne).getContent().get(nTwo);
				Map<String, String> params = new HashMap<>();
				if (content == null) {
					return;
				}

				// Routing order: a group with isSFJR false opens its BJRDZ URL; otherwise an item
				// with isKFTZ false shows its TSWA text; otherwise the group type, then TZLX, then
				// service_type picks the target.
				if (!nativeProducts.get(nOne).isSFJR()) {
					MerchantWebActivity.openWithUrl(getActivity(), nativeProducts.get(nOne).getBJRDZ());
				} else {
					if (!content.isKFTZ()) {
						if (StringUtils2.isEmpty(content.getTSWA())) {
							DialogHelper.showMessage(getActivity(), getString(R.string.hjp_unjump_hint));
						} else {
							// A TSWA that starts with "http" opens as an H5 page under request
							// code 10010. Any other non-empty TSWA is shown as plain dialog text.
							if (content.getTSWA().startsWith("http")) {
								AgreementH5Activity.startWithUrl(getActivity(), 10010, content.getTSWA());
							} else {
								DialogHelper.showMessage(getActivity(), content.getTSWA());
							}
						}
					} else {
						if ("ns".equals(nativeProducts.get(nOne).getType())) {
							MSActivity.start2(getActivity());
						} else {
							if ("3".equals(content.getTZLX())) {
								HJPSecondActivity.startWithEjyId(getActivity(), content.getUrl());
							} else if ("2".equals(content.getTZLX()) && "HJP0002".equals(content.getUrl())) {
								BaseActivity2 fragmentActivity = (BaseActivity2) getActivity();
								FunctionNavigator fn = new FunctionNavigator(fragmentActivity);
								fn.navigateWithParams(content.getUrl(), content.getOrg_no(), "");
							} else {
								if ("1".equals(content.getService_type())) {
									if ("LIFE0038".equals(content.getUrl()) || "LIFE0039".equals(content.getUrl())) {
										Toast.makeText(getActivity(), "弃用", Toast.LENGTH_SHORT).show();
									} else {
										BaseActivity2 fragmentActivity2 = (BaseActivity2) getActivity();
										FunctionNavigator fn2 = new FunctionNavigator(fragmentActivity2);
										// A deep link is passed only when the item both flags one
										// and supplies a non-empty value; otherwise an empty
										// string is sent.
										if (content.isHas_deep_link() && !StringUtils2.isEmpty(content.getDeep_link())) {
											fn2.navigateWithParams(content.getUrl(), content.getOrg_no(), content.getDeep_link());
										} else {
											fn2.navigateWithParams(content.getUrl(), content.getOrg_no(), "");
										}
									}
								} else if ("2".equals(content.getService_type())) {
									// Urls containing aw_service_type=jkts only show a toast; all
									// other type-2 items open as merchant pages.
									if (StringUtils2.isEmpty(content.getUrl()) || !content.getUrl().contains("aw_service_type=jkts")) {
										if (content.isHas_deep_link() && !StringUtils2.isEmpty(content.getDeep_link())) {
											// The deep link is wrapped as {"jumpInfo": ...} and
											// passed as the extra string in place of the item's
											// ext map.
											RequestParams custom = new RequestParams();
											custom.put("jumpInfo", content.getDeep_link());
											MerchantWebActivity.openMerchant(getActivity(), content.getOrg_no(), content.getUrl(), "", "", custom.toString());
										} else {
											MerchantWebActivity.openMerchant(getActivity(), content.getOrg_no(), content.getUrl(), "", "", content.getExtMap());
										}
									} else {
										Toast.makeText(getActivity(), "弃用", Toast.LENGTH_SHORT).show();
									}
								} else if ("3".equals(content.getService_type())) {
									MerchantWebActivity.openWithUrl(getActivity(), content.getUrl());
								}

							}
						}
					}

				}
			}
		});

		productListView.setAdapter(nativeProductAdapter);
		productListView.setShowIndicator(false);
		productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		productListView.setOnRefreshListener(pullToRefreshListener);
		productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A new page is requested only when the list comes to rest at the bottom, another
				// page exists and no request is in flight. isLoading is cleared when a product
				// response or failure arrives.
				if (!isLastPage && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtBottom && !isLoading) {
					// The page index is advanced before the request; onActionFailed steps it back
					// so the same page is asked for again.
					pageIndex += 1;
					requestProducts();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last adapter row is visible. For example, first 10 plus 15 visible
				// equals a total of 25.
				isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
			}
		});

		// The assets panel is not built here. It is first built when this product request
		// completes or fails.
		requestProducts();
		// Shows the cached wallet amount at once, before any account data has arrived.
		refreshWalletAmount();
	}

	/**
	 * 请求商品列表
	 */
	private void requestProducts() {

		// Set before sending so the scroll listener cannot start a second page while this one is
		// pending.
		isLoading = true;
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("XTLX", "android"); // 系统类型
		params.putInt("DQYM", pageIndex); // 当前页码
		// Fixed page size of 25 products per request.
		params.putInt("YEDX", 25); // 页面大小
		if (AppConfig.jgdm != null) {
			params.put("JGDM", AppConfig.jgdm); // 机构代码
		}
		if (!StringUtils2.isEmpty(pageToken)) {
			params.put("QSHH", pageToken);
		}
		WalletApi.invoke1007_0002_02(getActivity(), params, new ActionResponseHandler(this, "getCharacterShopping"));
	}

	/**
	 * Returns the first row with the given vType, or null. recalcTotalAssets and the account-info
	 * failure use it to reach the header row of type 1.
	 */
	private TotalAssetsItemVo findAssetItemByType(int vType) {
		for (TotalAssetsItemVo vo : totalAssetsItems) {
			if (vType == vo.vType)
				return vo;
		}
		return null;
	}

	private void initTotalAssets() {
		// Ordering matters: rows are rebuilt before the adapter is created over the same list, and
		// dirty is cleared before the query so onResume does not repeat it.
		totalAssetsListView = (TlPullToRefreshListView) findViewById2(R.id.prlv_total_assets);
		buildTotalAssetsItems();

		totalAssetsAdapter = new TotalAssetsAdapter(getActivity(), totalAssetsItems);
		totalAssetsAdapter.setCellClickListener(totalAssetsCellListener);
		totalAssetsListView.setAdapter(totalAssetsAdapter);
		totalAssetsListView.setShowIndicator(false);
		totalAssetsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		totalAssetsListView.setOnRefreshListener(pullToRefreshListener);

		SessionCache.dirty = false;
		showLoadingDialog();
		queryAccountInfo();
	}

	private void buildTotalAssetsItems() {
		// The stored visibility flag, true by default, is copied into the header and every account
		// row so hidden amounts stay hidden after a rebuild.
		boolean totalAssetsIsShow = PrefUtil.get("totalAssetsIsShow", true);
		totalAssetsItems.clear();
		// Fixed layout: header (1), section title (2), three two-cell account rows (3), a single
		// 理财宝 row (4), two finance rows (3), a second title (2), and a trailing row of type 5.
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 1));
		totalAssetsItems.add(new TotalAssetsItemVo(false, 2, "通联账户"));
		//头部的资产数据
		AccountsInfoVo walletAccount = new AccountsInfoVo(0, "钱包余额");
		walletAccount.setaType(1);
		// -1 marks a balance not yet loaded. calcBalance skips it, and onAssetItemClick ignores
		// taps on it.
		walletAccount.setAmount(-1L);
		AccountsInfoVo bonusAccount = new AccountsInfoVo(0,"通联积分");
		bonusAccount.setaType(2);
		bonusAccount.setAmount(-1L);
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3, walletAccount, bonusAccount));

		AccountsInfoVo fltAccount = new AccountsInfoVo(0, "福利积分");
		fltAccount.setaType(12);
		fltAccount.setAmount(-1L);
		AccountsInfoVo tlCardAccount = new AccountsInfoVo(0,"通联卡");
		tlCardAccount.setaType(3);
		tlCardAccount.setAmount(-1L);
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3, fltAccount, tlCardAccount));

		AccountsInfoVo hbAmount = new AccountsInfoVo(0, "礼金账户");
		hbAmount.setaType(13);
		hbAmount.setAmount(-1L);
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3, hbAmount, null));

		PersonalAssetsVo lcbf = new PersonalAssetsVo(2, "理财宝", "F");
		lcbf.setKYYE(-1L);
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 4, lcbf, null));

		PersonalAssetsVo dqlc = new PersonalAssetsVo(2, "定期理财", "C");
		dqlc.setKYYE(-1L);
		PersonalAssetsVo yhlc = new PersonalAssetsVo(2, "银行理财", "B");
		yhlc.setKYYE(-1L);
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3, dqlc, yhlc));

		PersonalAssetsVo yylc = new PersonalAssetsVo(2, "预约理财", "I");
		yylc.setKYYE(-1L);
		totalAssetsItems.add(new TotalAssetsItemVo(totalAssetsIsShow, 3, yylc, null));

		totalAssetsItems.add(new TotalAssetsItemVo(true, 2, "其他账户"));
		totalAssetsItems.add(new TotalAssetsItemVo(false, 5));
	}

	/**
	 * 以指定回调标识发起认证查询
	 */
	private void queryWithCallback(String callback) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_10(activity2, params, new ActionResponseHandler(this, callback));
	}

	private void queryHBAmountBalance(String hbkh) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("BDKH", hbkh);
		WalletApi.invoke1006_0006_21(activity2, params, new ActionResponseHandler(this, "doQueryHBAmountBalance"));
	}

	/**
	 * Searches only the left then right cell of type-3 rows, and only cells holding a single
	 * AccountsInfoVo. Cells replaced by card lists are not found here.
	 */
	private AccountsInfoVo findAccountByType(int aType) {
		for (TotalAssetsItemVo vo : totalAssetsItems) {
			if (3 == vo.vType) {
				if (vo.left != null && vo.left instanceof AccountsInfoVo) {
					AccountsInfoVo account = (AccountsInfoVo) vo.left;
					if (account.getaType() == aType)
						return account;
				}
				if (vo.right != null && vo.right instanceof AccountsInfoVo) {
					AccountsInfoVo account = (AccountsInfoVo) vo.right;
					if (account.getaType() == aType)
						return account;
				}
			}
		}
		return null;
	}

	private void queryAccountInfo() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_11(activity2, params, new ActionResponseHandler(this, "getAccountInfo"));
	}

	private void queryHealthCard() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0006_12(activity2, params, new ActionResponseHandler(this, "queryHealthCard"));
	}

	/**
	 * Writes the same amount into every single-account cell of type-3 rows. The account-info
	 * failure uses it to mark them -2; list cells are left alone.
	 */
	private void setAccountsAmount(Long amount) {
		for (TotalAssetsItemVo vo : totalAssetsItems) {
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
	 * 更新健康卡余额
	 */
	private void updateHealthCardAmount(Long amount) {
		// Every health card gets the same balance, since the query returns one KYYE value.
		List<AccountsInfoVo> accounts = findAccountListByType(8);
		if (accounts == null)
			return;
		for (AccountsInfoVo account : accounts) {
			account.setHealthcardAmount(amount);
		}
	}

	private void updateShitongCards(JsonArray wbklb) {
		List<AccountsInfoVo> accounts = findAccountListByType(7);
		if (accounts == null)
			return;
		for (AccountsInfoVo account : accounts) {
			// Only entry 0 of WBKLB is read, and it is applied to each card whose number equals
			// its STKH.
			if (wbklb.getObject(0).optString("STKH").equals(account.getAccountNo()))
				account.setShitongcardAmount(wbklb.getObject(0));
		}
	}

	/**
	 * Finds the first type-3 cell, left before right, that holds a list whose first account has
	 * the requested aType. An empty list never matches.
	 */
	private List<AccountsInfoVo> findAccountListByType(int aType) {
		for (TotalAssetsItemVo vo : totalAssetsItems) {
			if (3 == vo.vType && vo.left != null && vo.left instanceof List) {
				List<AccountsInfoVo> accounts = (List<AccountsInfoVo>) vo.left;
				if (!accounts.isEmpty() && accounts.get(0).getaType() == aType)
					return accounts;
			}
			if (3 == vo.vType && vo.right != null && vo.right instanceof List) {
				List<AccountsInfoVo> accounts = (List<AccountsInfoVo>) vo.right;
				if (!accounts.isEmpty() && accounts.get(0).getaType() == aType)
					return accounts;
			}
		}
		return null;
	}

	/**
	 * 查询事通卡
	 *
	 * @param nm 事通卡卡号
	 */
	private void querySTCard(String nm) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("STKH", nm);
		WalletApi.invoke1006_0006_11(activity2, params, new ActionResponseHandler(this, "querySTCard"));
	}

	private void queryEvviniaCard(String tlkh) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("TLKH", tlkh);
		WalletApi.invoke1006_0006_01(activity2, params, new ActionResponseHandler(this, "queryEvviniaCard"));
	}

	private void updateEvviniaCards(JsonArray wbklb) {
		List<AccountsInfoVo> accounts = findAccountListByType(3);
		if (accounts == null)
			return;
		// Each WBKLB entry with a TLKH is applied to every card with the same number. Entries
		// without TLKH are skipped, and unmatched cards keep their amount.
		for (int i = 0; i < wbklb.length(); i++) {
			RequestParams item = wbklb.getObject(i);
			String tlkh = item.getString("TLKH");
			if (StringUtils2.isEmpty(tlkh))
				continue;
			for (AccountsInfoVo account : accounts) {
				if (tlkh.equals(account.getAccountNo())) {
					account.setAllinpaycardAmount(item);
				}
			}
		}
	}

	/**
	 * The total restarts at 0 and sums both cells of every row, so it must be called after any
	 * balance change. For example, a wallet of 5000 with 1200 frozen plus 300 points gives 4100.
	 */
	private void recalcTotalAssets() {
		totalAssets = 0L;
		for (TotalAssetsItemVo vo : totalAssetsItems) {
			totalAssets += calcBalance(vo.left);
			totalAssets += calcBalance(vo.right);
		}
		// A negative total can only come from a wallet whose frozen amount exceeds its balance; in
		// that case the header keeps its previous value.
		if (totalAssets >= 0)
			findAssetItemByType(1).totalAssets = totalAssets;
		totalAssetsAdapter.notifyDataSetChanged();
	}

	/**
	 * 计算账户可用余额
	 */
	private long calcBalance(Object param) {
		// Returns the non-negative amount a cell adds to the total. Null cells, empty lists and
		// negative amounts, that is -1 or -2, add 0.
		if (param == null)
			return 0;
		long sum = 0;
		if (param instanceof List) {
			List<AccountsInfoVo> totalAssetsList = (List<AccountsInfoVo>) param;
			if (totalAssetsList == null || totalAssetsList.isEmpty())
				return sum;
			AccountsInfoVo defaultTotalAssets = totalAssetsList.get(0);
			// List types 4, 9 and 10 add nothing. Types 3, 7 and 8 sum their cards' non-negative
			// amounts, and any other type is only logged.
			if (defaultTotalAssets.getaType() == 4) {
			} else if (defaultTotalAssets.getaType() == 9) {
			} else if (defaultTotalAssets.getaType() == 10) {
			} else if (defaultTotalAssets.getaType() == 3) { //通联卡
				for (AccountsInfoVo list : totalAssetsList) {
					if (list.getAmount() < 0)
						continue;
					sum += list.getAmount();
				}
			} else if (defaultTotalAssets.getaType() == 7) { //事通卡
				for (AccountsInfoVo list : totalAssetsList) {
					if (list.getAmount() < 0)
						continue;
					sum += list.getAmount();
				}
			} else if (defaultTotalAssets.getaType() == 8) { //健康卡
				for (AccountsInfoVo list : totalAssetsList) {
					if (list.getAmount() < 0)
						continue;
					sum += list.getAmount();
				}
			} else {
				Logger.info("TwoFragment", "未知列表账户类型 金额计算");
			}
		} else if (param instanceof AccountsInfoVo) {
			AccountsInfoVo info = (AccountsInfoVo) param;
			// 负数金额不计算到总账户
			if (info.getAmount() < 0)
				return sum;
			if (info.getaType() == 1) {
				// The wallet (type 1) counts only its available part. For example, an amount of
				// 5000 with 1200 frozen adds 3800.
				sum += info.getAmount() - info.getFreezeAmount();
			} else {
				sum += info.getAmount();
			}
		} else if (param instanceof PersonalAssetsVo) {
			PersonalAssetsVo info = (PersonalAssetsVo) param;

			if (info.getKYYE() < 0)
				return sum;
			sum += info.getKYYE();
		} else {
			Logger.info("TwoFragment", "未知账户类型金额计算");
		}
		return sum;
	}


	public void onAssetItemClick(Object vo) {
		if (vo instanceof PersonalAssetsVo) {
			PersonalAssetsVo pab = ((PersonalAssetsVo) vo);
			if (!pab.isSFJR() && !StringUtils2.isEmpty(pab.getBJRDZ())) {
				Bundle bundle = new Bundle();
				bundle.putString("serverUrl", pab.getBJRDZ());
				bundle.putInt("loadingType", 9998);
				return;
			}

			// A CXJG of "2" rebuilds the panel with placeholders and queries account info again.
			if ("2".equals(pab.getCXJG())) {
				buildTotalAssetsItems();
				totalAssetsAdapter.notifyDataSetChanged();
				showLoadingDialog();
				queryAccountInfo();
			} else {
				if ("B".equals(pab.getLCBK())) {
				} else if ("C".equals(pab.getLCBK())) {
				} else if ("F".equals(pab.getLCBK())) {
				} else if ("G".equals(pab.getLCBK())) {
				} else if ("I".equals(pab.getLCBK())) {
				}
			}
			return;
		}

		AccountsInfoVo account = null;
		if (vo instanceof List) {
			List<AccountsInfoVo> accounts = (List<AccountsInfoVo>) vo;
			if (accounts != null && !accounts.isEmpty())
				account = accounts.get(0);
		} else if (vo instanceof AccountsInfoVo) {
			account = (AccountsInfoVo) vo;
		} else {
			Logger.info("TwoFragment", "点击未知账户类型，不做处理");
			return;
		}

		// Taps on cells still at the -1 placeholder are ignored. Only the wallet account (type 1)
		// acts on a tap.
		if (account.getAmount() == -1)
			return;

		if (account.getaType() == 1) {
			// An opened wallet shows its available balance, that is amount minus frozen. An
			// unopened one first runs the authentication query, whose reply picks the dialog in
			// showRealNameDialog.
			if (account.isExits()) {
				BalanceAccountActivity.launch(activity2, account.getAccountState(), account.getAmount() - account.getFreezeAmount(), account.getAvailableYearLimit());
			} else {
				showLoadingDialog();
				queryWithCallback("authenticationQuery");
			}
		}
	}

	/**
	 * Shared by both pull-to-refresh lists. It reloads products from page 1 and resets the asset
	 * rows to placeholders; the product reply then rebuilds the panel and queries accounts.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> pullToRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex = 1;
			pageToken = null;
			requestProducts();// 请求商品列表
			buildTotalAssetsItems();
			totalAssetsAdapter.notifyDataSetChanged();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}
	};

	TotalAssetsAdapter.CellClickListener totalAssetsCellListener = new TotalAssetsAdapter.CellClickListener() {

		@Override
		public void onCellClick(View view) {
			int id = view.getId();
			if (id == R.id.iv_add_account) {

			} else if (id == R.id.layout_left) {
				// 左边账户详情
				Object para = view.getTag();
				onAssetItemClick(para);

			} else if (id == R.id.layout_right) {
				// 右边账户详情
				Object para = view.getTag();
				onAssetItemClick(para);

			} else if (id == R.id.ll_lcb_info) {
				// 理财宝/ 定期理财
				Object para = view.getTag();
				onAssetItemClick(para);
			}
		}

		@Override
		public void showAmount(boolean isShow) {
			// 保存 isShow 到本地
			PrefUtil.put("totalAssetsIsShow", isShow);
			// Section titles (vType 2) keep their own visibility. All other rows follow the
			// toggle, which is also stored for later rebuilds.
			for (TotalAssetsItemVo item : totalAssetsItems) {
				if (item.vType != 2) {
					item.isShow = isShow;
				}
			}
			totalAssetsAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onActionCompleted(RequestParams data, String callbackTag) {

		if ("getCharacterShopping".equals(callbackTag)) {
			productListView.onRefreshComplete();
			// The new token and last-page flag are stored before the items are added, so the next
			// scroll-triggered request continues from this page.
			pageToken = data.getString("JSHH");
			isLastPage = "1".equals(data.getString("SFJS"));
			JsonArray array = data.getArray("BKLB");
			if (pageIndex == 1) {
				nativeProducts.clear();
			}
			if (!StringUtils2.isEmpty(array)) {
				for (int i = 0, n = array.length(); i < n; i++) {
					nativeProducts.add(new NativeProductVo(array.getObject(i)));
				}
			}
			SessionCache.productList = nativeProducts;
			nativeProductAdapter.notifyDataSetChanged();
			isLoading = false;
			// The asset panel is rebuilt after a product response, and a failed product request
			// rebuilds it the same way.
			initTotalAssets();
			return;
		} else if ("getAccountInfo".equals(callbackTag)) {
			// Bank cards are parsed from the same reply before the account cells are filled.
			parseBankCards(data);//解析银行卡
			totalAssetsListView.onRefreshComplete();
			RequestParams params = data.getObject("ZHXX");
			RequestParams cashCard = params.getObject("CASH");
			AccountsInfoVo account = findAccountByType(1);
			// ZHZT of the cash account is kept globally. onClick opens the pause-state screen when
			// it equals 3.
			SessionCache.timeoutEnd = cashCard.getLong("ZHZT");
			if (account != null) {
				account.setCash(cashCard);
			}
			SessionCache.accountData = data;
			SessionCache.lastSyncTime = account.getAvailableYearLimit();
			boolean walletBalanceOpenedFlag = account.isExits();
			String tlkhs = "";

			// 钱包余额
			if (walletBalanceOpenedFlag) {
				// Available balance is the amount minus the frozen amount. It is cached with the
				// open flag so refreshWalletAmount can show it before the next reply.
				Long availableBalance = account.getAmount() - account.getFreezeAmount();
				PrefUtil.put("WALLET_AMOUNT", availableBalance);//缓存里面存可用余额
				unopenText.setTextColor(ContextCompat.getColor(activity2, R.color.white));
				unopenText.setText("￥"+AmountFormat.centsToYuan(availableBalance+""));
				isWalletOpen=true;
			} else {
				unopenText.setText("未开通");
				isWalletOpen=false;
			}

			//待领取金额
			pendingClaimAmount=account.getDlje();

			// A positive pending amount overrides the balance text set above, with its own colour
			// and size 12.
			if (pendingClaimAmount > 0) {
				unopenText.setTextColor(ContextCompat.getColor(activity2, R.color.account_dlje_text));
				unopenText.setText(AmountFormat.centsToYuan(pendingClaimAmount+"")+"元待领取 >");
				unopenText.setTextSize(12);
			}
			PrefUtil.put("IS_WALLET_OPNE", isWalletOpen);

			// 通联积分
			RequestParams bonus = params.getObject("BONUS");
			account = findAccountByType(2);
			if (account != null) {
				account.setBonus(bonus);
			}

			//福利积分
			bonus = params.getObject("FLT");
			account = findAccountByType(12);
			if (account != null) {
				account.setFLTBonus(bonus);
			}
			// 通联卡
			JsonArray evviniaTypeCards = params.getArray("ALLINPAYCARD");
			// Without Evvinia cards the single placeholder cell shows 0. With cards, the first
			// type-3 cell is swapped for a list, and the later lookups by list find it.
			if (evviniaTypeCards == null || evviniaTypeCards.length() <= 0) {
				findAccountByType(3).setAmount(0l);
			} else {
				List<AccountsInfoVo> allinpaycards = new ArrayList<>();
				for (int i = 0; i < evviniaTypeCards.length(); i++) {
					AccountsInfoVo allinpaycard = new AccountsInfoVo(0, "通联卡");
					allinpaycard.setAllinpaycard(evviniaTypeCards.getObject(i));
					// Card numbers are joined with commas, and the trailing comma is cut off
					// below. For example "A,B," becomes "A,B", so all cards are sent in one query.
					tlkhs += allinpaycard.getAccountNo() + ",";
					allinpaycards.add(allinpaycard);
				}
				for (TotalAssetsItemVo vo : totalAssetsItems) {
					if (3 != vo.vType) {
						continue;
					}
					if (vo.left != null && vo.left instanceof AccountsInfoVo) {
						if (((AccountsInfoVo) vo.left).getaType() == 3) {
							vo.left = allinpaycards;
							break;
						}
					}
					if (vo.right != null && vo.right instanceof AccountsInfoVo) {
						if (((AccountsInfoVo) vo.right).getaType() == 3) {
							vo.right = allinpaycards;
							break;
						}
					}
				}
				if (!StringUtils2.isEmpty(tlkhs)) {
					queryEvviniaCard(tlkhs.substring(0, tlkhs.length() - 1));
				}
			}

			// 礼金账户
			RequestParams aRed = params.getObject("HK");
			account = findAccountByType(13);
			if (account != null) {
				account.setHBAmount(aRed);
				// The gift account's balance is queried only when it exists and has an account
				// number; otherwise it shows 0.
				if (account.isExits() && !StringUtils2.isEmpty(account.getAccountNo())) {
					queryHBAmountBalance(account.getAccountNo());
				} else {
					account.setAmount(0l);
				}
			}

			boolean isShow = PrefUtil.get("totalAssetsIsShow", true);
			// An extra type-3 row is built for 事通卡 and 健康卡 and appended only if at least one of
			// them is present.
			TotalAssetsItemVo card = new TotalAssetsItemVo(isShow, 3);
			// 事通卡
			JsonArray stcards = params.getArray("STCARD");
			if (stcards != null && stcards.length() > 0) {
				List<AccountsInfoVo> stCards = new ArrayList<>();
				List<String> stNms = new ArrayList<>();
				for (int i = 0; i < stcards.length(); i++) {
					AccountsInfoVo stcard = new AccountsInfoVo(0, "事通卡");
					stcard.setShitongcard(stcards.getObject(i));
					stNms.add(stcard.getAccountNo());
					stCards.add(stcard);
				}
				card.left = stCards;
				// There is one request per card, all using the same callback tag.
				// updateShitongCards applies the first WBKLB entry to the card whose number
				// it carries.
				for (String nm : stNms) {
					querySTCard(nm);
				}
			}

			// 健康卡
			JsonArray healthcards = params.getArray("HEALTHYCARD");
			// Health cards take the left cell when there are no 事通卡, otherwise the right cell.
			if (healthcards != null && healthcards.length() > 0) {
				List<AccountsInfoVo> health = new ArrayList<>();
				for (int i = 0; i < healthcards.length(); i++) {
					AccountsInfoVo healthcard = new AccountsInfoVo(0, "健康卡");
					healthcard.setHealthcard(healthcards.getObject(i));
					health.add(healthcard);
				}
				if (card.left == null) {
					card.left = health;
				} else {
					card.right = health;
				}
				if (!health.isEmpty()) {
					queryHealthCard();
				}
			}
			if (card.left != null) {
				// update add card
				if (5 == totalAssetsItems.get(totalAssetsItems.size() - 1).vType)
					totalAssetsItems.remove(totalAssetsItems.size() - 1);
				totalAssetsItems.add(card);
			}

			totalAssetsAdapter.notifyDataSetChanged();// 立即通知刷新
			dismissLoadingDialog();
			// Totals are computed now from the cells already known; each later card reply
			// recomputes them.
			recalcTotalAssets();// 重新计算总资产
			return;
		} else if ("queryEvviniaCard".equals(callbackTag)) {
			dismissLoadingDialog();
			JsonArray wbklb = data.getArray("WBKLB");
			// An empty WBKLB marks all 通联卡 cells as failed (-2) without recomputing, so they add
			// 0.
			if (StringUtils2.isEmpty(wbklb) || wbklb.length() <= 0) {
				List<AccountsInfoVo> accounts = findAccountListByType(3);
				if (accounts != null) {
					for (AccountsInfoVo account : accounts) {
						account.setAmount(-2l);
					}
				}
			} else {
				updateEvviniaCards(wbklb);
				recalcTotalAssets();
			}
		} else if ("querySTCard".equals(callbackTag)) {
			dismissLoadingDialog();
			JsonArray wbklb = data.getArray("WBKLB");
			if (StringUtils2.isEmpty(wbklb) || wbklb.length() <= 0) {
				List<AccountsInfoVo> accounts = findAccountListByType(7);
				if (accounts != null) {
					for (AccountsInfoVo account : accounts) {
						account.setAmount(-2l);
					}
				}
			} else {
				updateShitongCards(wbklb);
				recalcTotalAssets();
			}
		} else if ("queryHealthCard".equals(callbackTag)) {
			dismissLoadingDialog();
			// A missing KYYE marks every health card as failed. Otherwise the one value is applied
			// to all health cards.
			Long healthBalance = data.getLong("KYYE");
			if (StringUtils2.isEmpty(healthBalance)) {
				List<AccountsInfoVo> accounts = findAccountListByType(8);
				if (accounts != null) {
					for (AccountsInfoVo account : accounts) {
						account.setAmount(-2l);
					}
				}
			} else {
				updateHealthCardAmount(healthBalance);
				recalcTotalAssets();
			}
		} else if ("doQueryHBAmountBalance".equals(callbackTag)) {
			dismissLoadingDialog();
			AccountsInfoVo hbAccount = findAccountByType(13);
			// Only entry 0 of WBKLB is used for the gift account. A missing reply or an empty
			// array marks it -2.
			RequestParams hbBalance = null;
			if (!StringUtils2.isEmpty(data)) {
				JsonArray array = data.getArray("WBKLB");
				if (StringUtils2.isEmpty(array) || array.length() <= 0) {
				} else {
					hbBalance = array.getObject(0);
				}
			}
			if (StringUtils2.isEmpty(hbBalance)) {
				hbAccount.setAmount(-2l);
			} else {
				hbAccount.setHBAmountBalance(hbBalance);
				recalcTotalAssets();
			}
		} else if ("createAccount".equals(callbackTag)) {
			dismissLoadingDialog();
			AccountsInfoVo walletAccount = findAccountByType(1);

			if (walletAccount != null) {
				// A created wallet is marked as existing before the balance screen opens, so a
				// later tap on the cell goes straight there.
				walletAccount.setExits(true);
				totalAssetsAdapter.notifyDataSetChanged();

				BalanceAccountActivity.launch(activity2, walletAccount.getAccountState(), walletAccount.getAmount() - walletAccount.getFreezeAmount(), walletAccount.getAvailableYearLimit());
			}
			return;
		} else if ("authenticationQuery".equals(callbackTag)) {
			dismissLoadingDialog();
			DeviceInfo info = new DeviceInfo(data);
			showRealNameDialog(info);
			return;
		} else {
			return;
		}
		// Reached only by the card and gift-balance branches; the other branches return earlier.
		totalAssetsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActionFailed(RequestParams data, String callbackTag) {

		dismissLoadingDialog();
		if ("getCharacterShopping".equals(callbackTag)) {
			productListView.onRefreshComplete();
			// Rolls back the increment made when scrolling, so the next idle-at-bottom scroll asks
			// for the same page again. Page 1 stays 1.
			if (pageIndex > 1) {
				pageIndex -= 1;
			}
			isLoading = false;
			initTotalAssets();
			return;
		} else if ("getAccountInfo".equals(callbackTag)) {
			dismissLoadingDialog();
			totalAssetsListView.onRefreshComplete();
			// When account info fails, every single-account cell and the header total show -2.
			setAccountsAmount(-2l);
			TotalAssetsItemVo totalAssetsItem = findAssetItemByType(1);
			totalAssetsItem.totalAssets = -2l;
		} else if ("queryEvviniaCard".equals(callbackTag)) {
			List<AccountsInfoVo> accounts = findAccountListByType(3);
			if (accounts != null) {
				for (AccountsInfoVo account : accounts) {
					account.setAmount(-2l);
				}
			}
		} else if ("querySTCard".equals(callbackTag)) {
			List<AccountsInfoVo> accounts = findAccountListByType(7);
			if (accounts != null) {
				for (AccountsInfoVo account : accounts) {
					account.setAmount(-2l);
				}
			}
		} else if ("queryHealthCard".equals(callbackTag)) {
			List<AccountsInfoVo> accounts = findAccountListByType(8);
			if (accounts != null) {
				for (AccountsInfoVo account : accounts) {
					account.setAmount(-2l);
				}
			}
		} else if ("doQueryHBAmountBalance".equals(callbackTag)) {
			AccountsInfoVo hbAccount = findAccountByType(13);
			hbAccount.setAmount(-2l);
		} else if ("authenticationQuery".equals(callbackTag) || "createAccount".equals(callbackTag)) {
			// Account creation and authentication failures show the server message and skip the
			// adapter refresh.
			DialogHelper.showMessage(activity2, data.getString("message"));
			dismissLoadingDialog();
			return;
		} else {
			dismissLoadingDialog();
		}
		totalAssetsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStartReq() {
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	/**
	 * Bank cards from the last account-info reply. An empty list sends a tap on the bank-card
	 * entry to adding a card.
	 */
	private List<AccountsInfoVo> bankCards = Collections.synchronizedList(new ArrayList<AccountsInfoVo>());

	private void parseBankCards(RequestParams data) {
		// The list is cleared first, so a reply without BANKCARD leaves it empty. The card count
		// is stored in SessionCache.retryCount.
		bankCards.clear();
		RequestParams params = data.getObject("ZHXX");
		JsonArray array = params.getArray("BANKCARD");
		if (array != null && array.length() > 0) {
			SessionCache.retryCount = array.length();
			for (int i = 0, n = array.length(); i < n; i++) {
				RequestParams bankcard = array.getObject(i);
				AccountsInfoVo card = new AccountsInfoVo(0, "银行卡");
				card.setBankcard(bankcard);
				bankCards.add(card);
			}
		}
	}

	private void showRealNameDialog(DeviceInfo info) {
		if (info == null) {
			return;
		}
		// Checks run in order: status 1 only shows a message; signPath 3 or higher offers account
		// creation; a certified user is sent to authentication; anyone else is asked to add bank
		// cards.
		if (1 == info.getDeviceStatus()) { // 人脸审核中请稍后再试
			DialogHelper.showMessage(activity2, "人脸信息正在审核中，请稍后再试");
			return;
		}
		DialogHelper dialogHelper = new DialogHelper(activity2);
		if (info.getSignPath() >= 3) {
			dialogHelper.showDoubleDialogWithTwoTitles("", "", "开通钱包余额账户，即可享受更快速、便捷的支付方式", "取消", "确认", new DialogHelper.DoubleButtonListener() {

				@Override
				public void onLeftBtnListener() {

				}

				@Override
				public void onRightBtnListener() {
					showLoadingDialog();
					createAccount();
				}
			});
		} else if (info.isCertifiedFlag()) {
			dialogHelper.showDoubleDialogWithTwoTitles("", "", "开通钱包余额需要您提升安全认证至高级，是否现在认证？", "取消", "去认证", new DialogHelper.DoubleButtonListener() {

				@Override
				public void onRightBtnListener() {
					MyAuthenticationRevisionActivity.start(activity2);
				}

				@Override
				public void onLeftBtnListener() {

				}
			});
		} else {
			dialogHelper.showDoubleDialogWithTwoTitles("", "", "开通钱包余额需要您添加至少3张不同银行的银行卡，是否现在添加？", "取消", "去添加", new DialogHelper.DoubleButtonListener() {

				@Override
				public void onRightBtnListener() {
					Intent intent = new Intent(getActivity(), AddCardActivity.class);
					intent.putExtra("isFaceCheck", true);
					startActivity(intent);
				}

				@Override
				public void onLeftBtnListener() {

				}
			});

		}
	}

	/**
	 * 请求创建账户接口
	 */
	private void createAccount() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("TYKH", SessionCache.csrId);
		// Account type "001" is sent with the user id and the TYKH value from the session.
		params.put("ZHLX", "001");//账户类型
		WalletApi.invoke1006_0003_01(activity2, params, new ActionResponseHandler(this, "createAccount"));
	}

	private void refreshWalletAmount() {
		// Uses the open flag and balance cached by the last account-info reply. pendingClaimAmount
		// is 0 until this fragment has received such a reply.
		isWalletOpen = PrefUtil.get("IS_WALLET_OPNE", false);
		if (isWalletOpen) {
			unopenText.setTextColor(ContextCompat.getColor(activity2, R.color.white));
			unopenText.setText("￥"+AmountFormat.centsToYuan(PrefUtil.get("WALLET_AMOUNT", 0L)+""));

		} else {
			unopenText.setText("未开通");
		}

		if (pendingClaimAmount > 0) {
			unopenText.setTextColor(ContextCompat.getColor(activity2, R.color.account_dlje_text));
			unopenText.setText(AmountFormat.centsToYuan(pendingClaimAmount+"")+"元待领取 >");
			unopenText.setTextSize(12);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		OkHttp3Utils.getInstance().cancelTag(getActivity());
	}

	@Override
	public void onResume() {
		refreshWalletAmount();
		// Another screen sets the dirty flag to request a reload. It is cleared first so a second
		// resume does not query again.
		if (SessionCache.dirty) {
			SessionCache.dirty = false;
			buildTotalAssetsItems();//在回来的时候再刷新总账户
			totalAssetsAdapter.notifyDataSetChanged();
			showLoadingDialog();
			queryAccountInfo();
		}
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lly_pay_code) {

			Boolean isFirstShow = PrefUtil.get("paycodeFirstAndFree", true);
			Boolean isFirstShownopay = PrefUtil.get("paycodeFirstAndNofree" + SessionCache.loginName, true);
			// The pay password screen is shown while the first-show flag for the current case is
			// true: the shared flag when a login password is set, otherwise a flag kept per login
			// name.
			if ((SessionCache.loginPasswordSet && isFirstShow) || (!SessionCache.loginPasswordSet && isFirstShownopay)) {
				PayPasswordActivity.start(getActivity());
			} else {
				PayCodeActivity.start(getActivity());
			}
		} else if (id == R.id.lly_pay_amount) {
			// The value 3 comes from ZHZT of the cash account in the last account-info reply.
			if (SessionCache.timeoutEnd == 3) {
				Intent intent = new Intent(getActivity().getApplicationContext(),ChangeAccountPauseStateActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(activity2, BalanceAccountActivityNew.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("isWalletOpen",isWalletOpen);
				bundle.putLong("dlje",pendingClaimAmount);
				intent.putExtras(bundle);
				activity2.startActivity(intent);
			}
		} else if (id == R.id.lly_bank_card) {
			AccountsInfoVo card = null;
			try {
				if (bankCards != null && !bankCards.isEmpty()) {
					card = bankCards.get(0);
				}
				// With no cards, the face-verification screen is flagged to query afterwards and
				// the add-card screen opens.
				if (card == null) {
					FaceVerificationActivity.pendingQuery = true;
					AddCardActivity.launch(getActivity());
					return;
				}
				if (SessionCache.accountData != null) {
					// Cards are re-parsed from the cached account data so the details screen gets
					// the latest stored list.
					parseBankCards(SessionCache.accountData);
				}
				MyCardDetailsActivity.start(getActivity(), bankCards);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.img_back_close_page) {// 关闭按钮
			getActivity().finish();
		} else if (id == R.id.img_pay_code_right_btn) { // 跳转支付中心
			getActivity().startActivity(new Intent(getActivity(), PayCenterActivity.class));
		}
	}
}
