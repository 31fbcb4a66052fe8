/*
 * Withdrawal screen that runs a fixed chain of requests. init builds the single "即时到账" option and
 * calls loadTradeRule. Its reply picks the first usable debit card and then calls queryRiskInfo,
 * whose reply fills riskInfo and the quota texts. The confirm button checks the entered amount
 * against riskInfo before createOrder, and the order reply opens a PayPopup. When no usable card
 * exists, the user is sent to AddAccountActivity, and a card chosen elsewhere comes back through
 * onActivityResult with request code 1.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.QuotaInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.FontUtil;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.RechargeDialogs;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现界面
 */

public class CashOutActivity extends BaseActivity2 implements android.view.View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {
 
	private TextView accountTV = null, modeTV = null; // 选择账户， 选择提现模式
	private TextView maxAmountTV = null, remainTimesTV = null;	// 当日最大提现金额、 剩余额度
	private TextView maxAmountPreTV = null ,maxAmountAfterTV = null; // 单笔无限额时隐藏
	private EditText amountET = null; // 提现金额
	private Dialog dialog = null;
	private Button button = null;	// 提现按钮
	private String tempValue = null;
	/**
	 * Holds a single option, built in init.
	 */
	private List<PayOption> payOptions = new ArrayList<PayOption>();
	private OptionAdapter optionAdapter = null;
	private LinearLayout accountLayout = null; // 选卡 页面
	private AccountsInfoVo selectedCard; // 提现银行卡
	private String amountText = null; // 提现金额(String)
	private PayOption selectedOption = null;	// 提现模式，实时到账
	/**
	 * Stores the result of AmountFormat.yuanToFen, so limits and counts from riskInfo are compared
	 * in that same unit.
	 */
	private Long amount = 0L;
	/**
	 * Stays null until the "getPayRiskinfo" reply; onClick reads it.
	 */
	private QuotaInfo riskInfo;	// 风控
	private LinearLayout riskHintLayout;
	
	/**
	 * On success marks SessionCache dirty and opens StateActivity with state "1" and type "2"; on
	 * failure it shows a message dialog.
	 */
	PayPopup.PayCallback payCallback = new PayPopup.PayCallback()
	{		
		@Override
		public void onSuccess(String sn, String msg) {
			SessionCache.dirty = true;
			
			Bundle bundle = new Bundle ();
        	bundle.putString("amount", amount + "");
        	bundle.putString("state", "1");
        	bundle.putString("type", "2");
			toActivity(StateActivity.class, bundle, true);
		}

		@Override
		public void onFailure(String sn, String msg) {
			DialogHelper.showMessage(mActivity, msg);
		}
	};

	private void loadTradeRule() {
		// The loading dialog is shown here because onStartReq and onFinishReq do nothing in this
		// class; it stays open until the risk reply or an error closes it.
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId); 
		params.put("YWLX","50"); // 业务类型 50提现
		params.put("YWZL","5001"); // 业务种类 普通提现
		params.put("DDLX","5");   // 订单类型   交易提现
		params.put("SHBH",SessionCache.walletShNo);
	    WalletApi.invoke1006_0001_11(mActivity, params, new ActionResponseHandler(this,"getTradeRule"));
	}

	public static void startCashOut(Activity activity) {
		// Starts the screen without expecting a result.
		Intent i = new Intent(activity, CashOutActivity.class);
		activity.startActivity(i);
	}

	private void selectOption(PayOption option) {
		// Clears every option before marking the chosen one, so at most one check icon shows.
		int len = payOptions.size();
		for (int i = 0; i < len; i++) {
			payOptions.get(i).setSelected(false);
		}
		option.setSelected(true);
		optionAdapter.notifyDataSetChanged();
	}

	private void showNoCardError(String message) {
		// Closes the open loading dialog, then sends the user to AddAccountActivity with
		// toBackActivity naming this class, passing true to toActivity.
		dismissLoadingDialog();
		showShortToast(message);
		Bundle bundle = new Bundle();
		bundle.putString("toBackActivity", CashOutActivity.class.getName());
		toActivity(AddAccountActivity.class, bundle, true);
	}

	private void queryRiskInfo() {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.accountUserId);
		param.put("ZFFS", "2000101");
		param.put("DDLX", "5"); // 订单类型  5 交易提现
		param.put("YWLX", "50"); // 业务类型  50 提现
		param.put("YWZL", "5001"); // 普通提现
		// The reply arrives as "getPayRiskinfo"; the ZFFS, DDLX, YWLX and YWZL values are sent as
		// fixed values.
		WalletApi.invoke1006_0001_12(mActivity, param, new ActionResponseHandler(this, "getPayRiskinfo"));
	}

	/**
	 * Needs selectedCard, because the request carries its account number (YHKH) and contract
	 * number (TLXY) together with the amount as DDJE.
	 */
	private void createOrder() {
		showLoadingDialog();
		RequestParams param = new RequestParams();

		param.put("YHBH", SessionCache.accountUserId);	//用户标识
		param.put("DDLX", "5");   //订单类型
		param.put("YWLX","50");	//业务类型
		param.put("YWZL","5001"); //业务种类 5001普通提现
		param.put("DDJE", amount);  //订单金额
		param.put("YHKH", selectedCard.getAccountNo());//银行卡号
		param.put("TLXY", selectedCard.getContractNo()); //通联协议号
		param.put("SHBH", SessionCache.walletShNo);
		WalletApi.invoke1006_0001_10(mActivity, param, new ActionResponseHandler(this, "createOrder"));
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("提现"); 

		maxAmountTV = (TextView) findViewById(R.id.cash_out_rool_out_amount_tv);
		maxAmountPreTV = (TextView) findViewById(R.id.tv_only_pay_before);
		maxAmountAfterTV = (TextView) findViewById(R.id.tv_only_pay_after);
		riskHintLayout = (LinearLayout)findViewById(R.id.ll_risk_hint);
		remainTimesTV = (TextView) findViewById(R.id.cash_out_rool_out_num_tv);
		accountLayout = (LinearLayout) findViewById(R.id.lly_bank_card_bg);
		accountTV = (TextView) findViewById(R.id.tv_bank_name);
		modeTV = (TextView) findViewById(R.id.tv_cash_out_mode);
		modeTV.setVisibility(View.VISIBLE);
		modeTV.setOnClickListener(this);
		amountET = (EditText) findViewById(R.id.cash_out_amount_tv); 
		// The input filter allows at most two digits after the decimal point.
		amountET.setFilters(new InputFilter[] {	// 最多小数点后2位		
				AmountFormat.decimalLimitFilter(2) });
		
		button = (Button) findViewById(R.id.btn); 
		button.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		payOptions.clear();
		
		// 只有一种可选的选项
		PayOption option = new PayOption();			// 提现模式（实时到账）
		option.setValue("1");
		option.setLabel("即时到账");
		option.setSelected(true);
		payOptions.add(option);
		// The mode text shows this single preset option from the start.
		selectedOption = payOptions.get(0);
		modeTV.setText(selectedOption.getLabel());
		loadTradeRule();
	}

	@Override
	public void onActionCompleted(RequestParams response, String actionId) {
		if ("getTradeRule".equals(actionId)) // 取规则
		{
			RequestParams r = response.getObject("ZHXX");
			JsonArray cardArray = r.getArray("BANKCARD");
			// A missing or empty BANKCARD array goes to the no-card path.
			if (StringUtils2.isEmpty(cardArray) || cardArray.size() <= 0) {
				showNoCardError("您尚未绑定储蓄卡，不能提现。");
				return;
			}

			// Keeps the first entry that is a debit card ("01") with status "1". Example: [credit,
			// frozen debit, usable debit A, usable debit B] selects A. A card that is already set
			// is kept.
			for (int i = 0; i < cardArray.size(); i++) {
				RequestParams item = cardArray.getObject(i);
				if (!StringUtils2.isEmpty(selectedCard)) // 非空！
					continue;
				if (!"01".equals(item.getString("KLX"))) 	// "01"为储蓄卡。
					continue;
				if (!"1".equals(item.getString("KYZT"))) 	// "1"未冻结
					continue;
				selectedCard = new AccountsInfoVo(0, "储蓄卡");
				selectedCard.setBankcard(item);
			}
			if (selectedCard == null) {
				showNoCardError("您没有可用储蓄卡，不能提现。");
				return;
			}
			
			// Label: bank name, a space, the vo label "储蓄卡", then the last four digits of the
			// account number in parentheses.
			accountTV.setText( selectedCard.getBankName() + " " +selectedCard.getLable() + "(" +CardNumberFormat.lastFourDigits(selectedCard.getAccountNo())+")");
			// The risk query is sent only after a usable card has been found.
			queryRiskInfo();	// 最大金额 && 额度
		}else if ("getPayRiskinfo".equals(actionId)) // 查风控信息
		{
			riskInfo = new QuotaInfo(response);

			// A value of -1 counts as unlimited in the text below; when both the available balance
			// and the available count are -1, the whole quota hint is hidden.
			if (riskInfo.getAvailableBalance().longValue() == -1L && riskInfo.getAvailableCount().longValue() == -1L) {
				riskHintLayout.setVisibility(View.GONE);
			} else {
					
				// If either the available balance or the daily receive limit is -1, the
				// single-transaction limit shows as unlimited. Otherwise the shown maximum is
				// min(balance, debit limit); for example, 50000 and 20000 display
				// centsToYuan("20000").
				if (riskInfo.getAvailableBalance().longValue() == -1L || riskInfo.getDailyReceiveLimit().longValue() == -1L) {
					maxAmountPreTV.setVisibility(View.GONE);
					maxAmountAfterTV.setVisibility(View.GONE);
					maxAmountTV.setText("单笔无限额");
				} else {
					long maxVal = Math.min(riskInfo.getAvailableBalance(),riskInfo.getDebitLimit());
					maxAmountTV.setText(AmountFormat.centsToYuan(maxVal + ""));
				}
				
				long remainTimes = riskInfo.getAvailableCount();
				// A count of -1 is shown as "无限", and any other count as its number.
				String timesVal = remainTimes == -1L ? "无限" : (riskInfo.getAvailableCount() + "");
				remainTimesTV.setText(timesVal);
				
			}
			// Input focus goes to the amount field, and the loading dialog opened by loadTradeRule
			// is closed.
			DelayedFocus.focusDelayed(mActivity, amountET);
			dismissLoadingDialog();
		}else if ("createOrder".equals(actionId)) {
			dismissLoadingDialog();
			String orderNo= response.getString("DDBH");	// 获取订单号
			RequestParams rp = new RequestParams();
			// The popup gets the amount under YEJE, the replace option turned off and a string
			// resource as its label.
			rp.put("YEJE", amount);
			PayPopup payPopup = new PayPopup(this);
			payPopup.setPayCallback(payCallback);			
			payPopup.setShowReplace(false);
			payPopup.startPay(orderNo, amount,(long) 0, "", rp, getResources().getString( R.string.aip_cash_hint));			
			return;
		}
		
	}

	@Override
	public void onActionFailed(RequestParams response, String actionId) {
		// Any failure closes the manually opened dialog and shows the server's "message".
		dismissLoadingDialog();
		DialogHelper.showMessage(mActivity, response.getString("message"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results return early and keep the current card.
		if (RESULT_OK != resultCode || data == null) // 当没有选银行卡时走这里
			return;

		switch (requestCode) {
		case 1:
			// Only request code 1 replaces the card and its label; riskInfo is not re-queried.
			selectedCard = (AccountsInfoVo) data.getSerializableExtra("item");
			accountTV.setText( selectedCard.getBankName() + " " +selectedCard.getLable() + "(" +CardNumberFormat.lastFourDigits(selectedCard.getAccountNo())+")");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn) {	// 实时转账点确定
			// Checks run in this order: empty input, no remaining count, parsing, a non-positive
			// amount, then the amount limit.
			if (StringUtils2.isEmpty(amountET.getText())) {
				showShortToast(getString(R.string.cash_out_error));
				DelayedFocus.focusDelayed(mActivity, amountET);
				return;
			}
			// Only a count of 0 blocks here; -1, meaning unlimited, passes.
			if (riskInfo.getAvailableCount().longValue() == 0)// 剩余
			{
				showShortToast(getString(R.string.cash_out_error2));
				return;
			}
			amountText = amountET.getText().toString().trim();
			// The field is rewritten with the normalized text, but the amount is parsed from the
			// original trimmed input.
			amountET.setText(AmountFormat.normalizeYuan(amountText));
			amount = Long.parseLong(AmountFormat.yuanToFen(amountText));

			if (amount <= 0) {
				showShortToast("请输入正确的金额");
				return;
			}
			// The limit is checked only when neither value is -1. Example: balance 30000, debit
			// limit 50000, amount 40000 → 40000 > 30000, so the request is rejected.
			if (riskInfo.getAvailableBalance().longValue() != -1L && riskInfo.getDebitLimit().longValue() != -1L) {
				if (amount > Math.min(riskInfo.getAvailableBalance().longValue(), riskInfo.getDebitLimit().longValue())) {
					showShortToast(getString(R.string.cash_out_error1));
					return;
				}
			}
			RechargeDialogs.hideSoftInput(amountET, mActivity );// 隐藏软键盘
			createOrder();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onFinishReq() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {// 在实时转账里面点"即时到账"
		// Closes the mode dialog if one is open and drops the reference, then shows the chosen
		// label.
		selectedOption = payOptions.get(position);

		selectOption(selectedOption);

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		modeTV.setText(selectedOption.getLabel());
	}

	@Override
	public void onStartReq() {
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_cash_out, FLAG_TITLE_LINEARLAYOUT);
	}

	/**
	 * Each row shows the option label, with the check icon visible only for the selected option;
	 * recycled rows reuse the holder in the tag.
	 */
	private class OptionAdapter extends BaseAdapter {

		private List<PayOption> options = null;
		private Context context = null;

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			OptionViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new OptionViewHolder();
				view = LayoutInflater.from(context).inflate( R.layout.item_list_line_01, null);

				FontUtil.applyFont(context, view, "font/scyahei.ttf");
				viewHolder.label = (TextView) view.findViewById(R.id.item_line_01_tv);
				viewHolder.checkIcon = (ImageView) view.findViewById(R.id.item_line_01_iv);

				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (OptionViewHolder) view.getTag();
			}

			PayOption option = options.get(position);
			viewHolder.label.setText(option.getLabel());
			if (option.isSelected()) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkIcon.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * viewHolder
		 */
		class OptionViewHolder {
			TextView label;
			ImageView checkIcon;
		}
	}

	/**
	 * Holds a label, a value and a selected flag for a withdrawal mode; init sets the value to
	 * "1".
	 */
	private class PayOption {

		private String label = null, value = null;
		private boolean selected = false;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			AmountFormat.normalizeYuan(s.toString());
		}

	};

}
