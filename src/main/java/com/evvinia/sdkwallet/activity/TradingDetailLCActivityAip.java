/*
 * Shows the detail screen for one transaction: launch puts the order number, sub-trade type and
 * display name into the intent, init binds the views and sends the order-detail request, and
 * onActionCompleted fills the status, amount, progress steps, paying accounts, order data and
 * refund block from the response. getIntentData sets the order name from the extras alone and does
 * not use the response. addTransAccounts inflates one row per paying account. fillRefundDetails
 * joins refund channels and amounts into two text views and sizes them by the number of rows that
 * have a positive refund. onActionFailed shows the server message and closes the screen once it is
 * confirmed.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BillCountDetailVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.util.List;

/**
* 交易记录详情
*/
public class TradingDetailLCActivityAip extends BaseActivity2 implements
		ActionCallback {

	/** 状态图标 */
	private ImageView statusIcon;

	/** 状态图标1 */
	private ImageView statusIconOne;

	/** 状态图标2 */
	private ImageView statusIconTwo;

	/** icon状态3 */
	private ImageView statusIconThree;

	/** 文字状态 */
	private TextView statusText;

	/** 支付金额 */
	private TextView payMoneyText;

	/** 商品信息 */
	private TextView goodsInfoText;

	/** 关闭原因 */
	private TextView closeReasonText;

	/** 状态文字1 */
	private TextView statusOneText;

	/** 状态文字2 */
	private TextView statusTwoText;

	/** 状态文字3 */
	private TextView statusThreeText;

	/** 时间文字1 */
	private TextView timeOneText;

	/** 时间文字2 */
	private TextView timeTwoText;

	/** 时间文字3 */
	private TextView timeThreeText;

	/** 消费账户标签 */
	private TextView transTagText;

	/** 订单号 */
	private TextView orderNoText;

	/** 订单时间 */
	private TextView orderTimeText;

	/** 关闭原因 */
	private LinearLayout closeReasonLayout;

	/** loading图标父视图 */
	private LinearLayout loadingLayout;

	/** 转账账户布局 */
	private LinearLayout transAccountLayout;

	/** 转账账户明细父视图 */
	private LinearLayout payInfoLayout;

	/** 退款父视图 */
	private RelativeLayout refundLayout;

	/** 退款状态 */
	private TextView refundStateText;

	/** 退款金额 */
	private TextView refundMoneyText;

	/** 退款渠道 */
	private TextView refundChannelText;

	/** 订单名称 */
	private TextView orderNameText;

	/** 客服电话 */
	private TextView serviceCallText;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_trading_detail_lc, FLAG_TITLE_LINEARLAYOUT);
	}

	public static void launch(Activity activity, String orderNo,
			String subTradeType, String orderShowName) {
		// The screen is only started when orderNo is non-empty; otherwise the call returns
		// silently, because the detail request needs the order number as DDBH.
		if (StringUtils2.isEmpty(orderNo))
			return;
		Intent intent = new Intent(activity, TradingDetailLCActivityAip.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("subTradeType", subTradeType);
		intent.putExtra("orderShowName", orderShowName);
		activity.startActivity(intent);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("交易详情");

		statusIcon = (ImageView) findViewById(R.id.iv_status);
		statusIconOne = (ImageView) findViewById(R.id.iv_status_one);
		statusIconTwo = (ImageView) findViewById(R.id.iv_status_two);
		statusIconThree = (ImageView) findViewById(R.id.iv_status_three);

		statusText = (TextView) findViewById(R.id.tv_status);
		payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
		goodsInfoText = (TextView) findViewById(R.id.tv_goods_info);
		closeReasonText = (TextView) findViewById(R.id.tv_close_reason);

		statusOneText = (TextView) findViewById(R.id.tv_status_one);
		statusTwoText = (TextView) findViewById(R.id.tv_status_two);
		statusThreeText = (TextView) findViewById(R.id.tv_status_three);
		timeOneText = (TextView) findViewById(R.id.tv_time_one);
		timeTwoText = (TextView) findViewById(R.id.tv_time_two);
		timeThreeText = (TextView) findViewById(R.id.tv_time_three);

		transTagText = (TextView) findViewById(R.id.tv_trans_tag);
		orderNoText = (TextView) findViewById(R.id.tv_order_no);
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);

		closeReasonLayout = (LinearLayout) findViewById(R.id.ll_close_reason);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_trans_loading);
		transAccountLayout = (LinearLayout) findViewById(R.id.ll_trans_account);
		payInfoLayout = (LinearLayout) findViewById(R.id.ll_pay_info);

		refundLayout = (RelativeLayout) findViewById(R.id.rl_refund_layout);
		refundStateText = (TextView) findViewById(R.id.tv_refund_state);
		refundMoneyText = (TextView) findViewById(R.id.tv_refund_money);
		refundChannelText = (TextView) findViewById(R.id.tv_refund_channel);
		orderNameText = (TextView) findViewById(R.id.tv_order_name);

		serviceCallText = (TextView) findViewById(R.id.tv_service_call);
		// setFlags replaces every paint flag with the underline flag alone, which is why
		// antialiasing is switched back on right after.
		serviceCallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		serviceCallText.getPaint().setAntiAlias(true);// 抗锯齿

		serviceCallText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 调用客服电话
				DensityUtil3.showCustomerCallPopup(mActivity, serviceCallText);
			}
		});

		// 查询订单详情
		loadOrderDetail();
		// orderNameText is set only by getIntentData and never by the response handler, so running
		// this after the request is sent does not race with that field.
		getIntentData();
	}

	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String orderShowName = bundle.getString("orderShowName");
			String subTradeType = bundle.getString("subTradeType");
			// An empty orderShowName leaves the layout's default text; sub-trade type "0404"
			// replaces any name with the fixed label, e.g. orderShowName "X" with subTradeType
			// "0404" shows "电商", while "0101" shows "X".
			if (!StringUtils2.isEmpty(orderShowName)) {
				String orderName = "";
				if (!StringUtils2.isEmpty(subTradeType)
						&& "0404".equals(subTradeType)) {
					orderName = "电商";
				} else {
					orderName = orderShowName;
				}
				orderNameText.setText(orderName);
			}
		}
	}

	private void loadOrderDetail() {
		Intent intent = getIntent();
		// Without an intent there is no order number to query, so the screen closes before a
		// request is built.
		if (intent == null) {
			finish();
			return;
		}

		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		// The request is keyed by the session user id (YHBH) and the order number (DDBH); the
		// handler is given this activity as its callback together with the action name
		// "getOrderDetail".
		params.put("DDBH", getIntent().getStringExtra("orderNo"));

		WalletApi.invoke1006_0001_31(mActivity, params,
				new ActionResponseHandler(this, "getOrderDetail"));
	}

	@Override
	public void onStartReq() {
		// The loading dialog brackets the request and is shown here and dismissed in onFinishReq.
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	@Override
	public void onActionCompleted(RequestParams params, String actionName) {
		BillCountDetailVo detailVo = new BillCountDetailVo(params);
		statusIcon.setImageResource(detailVo.getTradStatusIconLC());
		statusText.setText(detailVo.getTradStatusNameLC());
		// A negative total shows the absolute value of DDJE (not of total) with no sign; otherwise
		// total is shown, prefixed with "+" when TZZT is "8". For example, total 1500 with TZZT
		// "8" passes "+1500" to centsToYuan, while total -200 with DDJE -300 passes "300".
		payMoneyText.setText(AmountFormat.centsToYuan(detailVo.total < 0 ? ""
				+ Math.abs(detailVo.DDJE)
				: ("8".equals(detailVo.TZZT) ? "+" : "") + detailVo.total)); // 状态8添加前缀+
		// The product name SPMC falls back to the order name DDMC when it is empty.
		goodsInfoText
				.setText(StringUtils2.isEmpty(detailVo.SPMC) ? detailVo.DDMC
						: detailVo.SPMC);

		// 转账中数据
		if ("1".equals(detailVo.TZZT) || "5".equals(detailVo.TZZT)) {
			// The three-step progress block appears only for TZZT "1" or "5"; each step gets its
			// label from a _WA field and its time from the matching field.
			loadingLayout.setVisibility(View.VISIBLE);
			statusOneText.setText(detailVo.FKCG_WA);
			statusTwoText.setText(detailVo.JYCLZ_WA);
			statusThreeText.setText(detailVo.JYCG_WA);

			timeOneText.setText(detailVo.FKCG);
			timeTwoText.setText(detailVo.JYCLZ);
			timeThreeText.setText(detailVo.JYCG);
		} else {
			loadingLayout.setVisibility(View.GONE);
		}

		// 账户明细数据
		if (!"3".equals(detailVo.TZZT) && !"7".equals(detailVo.TZZT)
				? !"0".equals(detailVo.TZZT)
				: "0812".equals(detailVo.YWZL) && "1"
						.equals(detailVo.SBZT)) {
			// Reached when TZZT is neither "3" nor "7" and is not "0", or when TZZT is "3" or "7"
			// and YWZL is "0812" with SBZT "1"; for example, TZZT "7" with YWZL "0812" and SBZT
			// "0" hides the account block.
			transAccountLayout.setVisibility(View.VISIBLE);
			transTagText.setText(detailVo.getPayAccountLable());

			// Rows are appended to whatever payInfoLayout already contains.
			addTransAccounts(detailVo.FKXX);
		} else {
			transAccountLayout.setVisibility(View.GONE);
		}

		orderNoText.setText(detailVo.DDBH);
		// SCSJ arrives in the compact datetime pattern and is reformatted to the display pattern.
		orderTimeText.setText(DateUtils.reformatDateFrom(
				DateUtils.DATETIME_COMPACT, DateUtils.DATETIME_FORMAT,
				detailVo.SCSJ));

		// 退款显示
		if ("10".equals(detailVo.DDLX)) {
			// Order type "10" overrides the status icon and text set above, whatever TZZT is. TKXX
			// "0" shows a partial refund with a per-channel list, and TKXX "1" shows a full refund
			// to the original account with the channel and money views hidden. Any other TKXX
			// leaves the visibility of refundLayout unchanged.
			JsonArray refundChannels = params.getArray("FKXX");
			statusIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaywaitting);
			statusText.setText("退款处理中");
			String refundStatus = params.getString("TKXX");
			if ("0".equals(refundStatus)) {
				refundLayout.setVisibility(View.VISIBLE);
				refundStateText.setText("部分退款");
				fillRefundDetails(refundChannels, refundChannelText,
						refundMoneyText);
			} else if ("1".equals(refundStatus)) {
				refundLayout.setVisibility(View.VISIBLE);
				refundStateText.setText("已退款至原支付账户");
				refundChannelText.setVisibility(View.GONE);
				refundMoneyText.setVisibility(View.GONE);
			}
		} else {
			// For other order types, DDZT "R" or "T" replaces the status icon and text with the
			// refunded state.
			if ("R".equals(detailVo.DDZT) || "T".equals(detailVo.DDZT)) { // 已退款
				statusIcon.setImageResource(R.drawable.tl_qbii_icon_offlinepaysucc);
				statusText.setText("已退款");
			}

			// 10离线（不展示退款状态）
			if ("10".equals(detailVo.DDLX)) {
				return;
			}

			// This uses the same TKXX handling as the order-type "10" branch, but only for orders
			// whose DDZT marks them refunded.
			if ("T".equals(detailVo.DDZT) || "R".equals(detailVo.DDZT)) {
				String refundStatus = params.getString("TKXX");
				if ("0".equals(refundStatus)) {
					refundLayout.setVisibility(View.VISIBLE);
					refundStateText.setText("部分退款");
					fillRefundDetails(params.getArray("FKXX"), refundChannelText,
							refundMoneyText);
				} else if ("1".equals(refundStatus)) {
					refundLayout.setVisibility(View.VISIBLE);
					refundStateText.setText("已退款至原支付账户");
					refundChannelText.setVisibility(View.GONE);
					refundMoneyText.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onActionFailed(RequestParams params, String actionName) {
		// On failure the server's "message" is shown, and confirming it closes the screen, so no
		// half-filled detail page stays open.
		new DialogHelper(mActivity).showOkDialog(params.getString("message"), "确定",
				new DialogHelper.OkListener() {

					@Override
					public void onOkListener() {
						finish(); // 页面关闭
					}

				});
	}

	/**
	 * 填充退款列表数据
	 */
	private void fillRefundDetails(JsonArray refundChannels, TextView channelTV,
			TextView moneyTV) {
		// An empty channel array returns before any text or height is touched, so the refund views
		// keep their layout defaults.
		if (StringUtils2.isEmpty(refundChannels)) {
			return;
		}
		StringBuffer acctNameBuffer = new StringBuffer();
		StringBuffer acctMoneyBuffer = new StringBuffer();

		// 换行符，用于分隔多条记录
		String divider = System.getProperty("line.separator", "\n");

		int count = refundChannels.size();
		int showRefunds = 0; // 有退款金额的个数
		if (count != 0 && !StringUtils2.isEmpty(refundChannels)) {
			for (int i = 0; i < count; i++) {
				RequestParams account = refundChannels.get(i);
				String acctName = account.getString("ZFMC");
				long refundMoney = account.getLong("TKJE");
				// Only entries with a positive TKJE produce a line and count toward showRefunds,
				// which later drives the view heights.
				if (refundMoney > 0) { // 显示有退款金额
					showRefunds += 1;
					String bankName = account.getString("YHMC");
					String payAcct = account.getString("ZFKH");
					String cardDes = AppConfig.getCardTypeName(account
							.getString("KALX"));
					// The label is bank name plus card type name when YHMC is present, otherwise
					// ZFMC, followed by "(" + last four digits + ")" when ZFKH is non-empty. For
					// example, YHMC "B" with card type name "C" gives "BC(" plus the last four
					// digits of ZFKH plus ")".
					if (i == 0) {
						acctNameBuffer
								.append(StringUtils2.isEmpty(bankName) ? acctName
										: bankName + cardDes)
								.append("")
								.append(StringUtils2.isEmpty(payAcct) ? ""
										: ("(" + CardNumberFormat.lastFourDigits(payAcct))
												+ ")");
						acctMoneyBuffer.append(AmountFormat.centsToYuan(""
								+ refundMoney));
					} else {
						// For i greater than 0, the separator is written before the label and
						// before the amount, so line n of the names matches line n of the amounts.
						acctNameBuffer
								.append(divider)
								.append(StringUtils2.isEmpty(bankName) ? acctName
										: bankName + cardDes)
								.append("")
								.append(StringUtils2.isEmpty(payAcct) ? ""
										: ("(" + CardNumberFormat.lastFourDigits(payAcct))
												+ ")");
						acctMoneyBuffer.append(divider).append(
								AmountFormat.centsToYuan("" + refundMoney));
					}
				}
			}
		}

		channelTV.setText(acctNameBuffer.toString());

		// 设置高度 为退款成功的金额条目数
		ViewGroup.LayoutParams layoutParams = channelTV.getLayoutParams();
		// Each text view is 45dp tall per shown refund line, e.g. 2 lines give 2 × 45dp = 90dp
		// converted to pixels.
		layoutParams.height = DensityUtil2.dip2px(mActivity, 45) * showRefunds;
		channelTV.setLayoutParams(layoutParams);

		moneyTV.setText(acctMoneyBuffer.toString());
		// 设置高度 TKJE>0的个数
		ViewGroup.LayoutParams layoutParams2 = moneyTV.getLayoutParams();
		layoutParams2.height = DensityUtil2.dip2px(mActivity, 45) * (showRefunds);
		// Amounts are right-aligned so that multi-line values line up against the channel names.
		moneyTV.setGravity(Gravity.RIGHT);

		moneyTV.setLayoutParams(layoutParams2);

		ViewGroup.LayoutParams layoutParams3 = refundLayout.getLayoutParams();
		// The surrounding layout gets one extra 45dp row beyond the refund lines, e.g. 2 lines
		// give 135dp.
		layoutParams3.height = DensityUtil2.dip2px(mActivity, 45) * (showRefunds + 1);
		refundLayout.setLayoutParams(layoutParams3);
	}

	/**
	 * 添加转账数据，只显示付款方数据
	 */
	private void addTransAccounts(List<BillCountDetailVo.FKXX> transAccounts) {
		int count = transAccounts.size();
		// With a single account, its amount is hidden, because the top amount already covers it.
		boolean isSingle = count == 1;
		int divider = DensityUtil2.dip2px(mActivity, 1);
		for (int i = 0; i < transAccounts.size(); i++) {
			BillCountDetailVo.FKXX billAccount = transAccounts.get(i);
			// Every row after the first is preceded by a 1dp divider with 5dp margins; the
			// dividers go into transAccountLayout while the cells go into payInfoLayout.
			if (i != 0) {
				View diverView = new View(mActivity);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, divider);
				lp.setMargins(0, divider * 5, 0, divider * 5);
				diverView.setLayoutParams(lp);
				diverView.setBackgroundResource(R.color.global_bg);
				transAccountLayout.addView(diverView);
			}

			// The cell is inflated against payInfoLayout without attaching, so its root layout
			// params resolve for that parent before addView attaches it.
			View cell = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_trading_detail_lc_cell,
					payInfoLayout, false);
			payInfoLayout.addView(cell);

			String accountName;
			// Without a bank name the payment name ZFMC is shown; otherwise the label is bank name
			// + card type name + "(" + last four digits of ZFKH + ")".
			if (StringUtils2.isEmpty(billAccount.YHMC)) {
				accountName = billAccount.ZFMC;
				((TextView) cell.findViewById(R.id.tv_trans_account))
						.setText(accountName);
			} else {
				accountName = billAccount.YHMC
						+ AppConfig
								.getCardTypeName(billAccount.KALX)
						+ "("
						+ CardNumberFormat.lastFourDigits(billAccount.ZFKH)
						+ ")";
				((TextView) cell.findViewById(R.id.tv_trans_account))
						.setText(accountName);
			}

			// 只有一笔账户时不显示金额
			if (isSingle) {
				((TextView) cell.findViewById(R.id.tv_trans_amount))
						.setVisibility(View.GONE);
			} else {
				((TextView) cell.findViewById(R.id.tv_trans_amount))
						.setText(AmountFormat.centsToYuan(""
								+ (billAccount.ZFJE - billAccount.YHJE)));
			}
		}
	}
}
