/*
 * Lists the banks a merchant supports for two card kinds, each kind with its own BankInfo list and
 * CardAdapter. init works out the merchant code, shows the tab bar only when credit is requested,
 * attaches the deposit adapter and starts the deposit query. Tab clicks restyle the tabs, swap the
 * adapter and query again. The handler ref sends each response to the matching list, and a failure
 * of either query shows the server message.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.BankInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.FontUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的银行卡列表
 */
public class HLCSupportCardListActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

	private TextView depositCardTab;
	private TextView creditCardTab;
	private View depositIndicator;
	private View creditIndicator;
	
	private LinearLayout titleTab;
	private ListView cardListView;

	private CardAdapter depositAdapter;
	private CardAdapter creditAdapter;

	/**
	 * Each list is handed to its adapter by reference, so clearing and refilling it in
	 * onActionCompleted changes what the adapter shows once it is notified.
	 */
	private List<BankInfo> depositCards = new ArrayList<BankInfo>();
	private List<BankInfo> creditCards = new ArrayList<BankInfo>();
	
	// 商户编号
	private String merchantCode = "";
    /**
     * From the "isCredit" extra; it controls only whether the tab bar is visible.
     */
    private boolean isCredit = false;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_hlc_support_card_list, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onStartReq() {
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("支持银行列表");
		// Extras are read only when the intent has any; an empty or missing SHBH falls back to
		// SessionCache.walletShNo.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			merchantCode = getIntent().getStringExtra("SHBH");
			isCredit = getIntent().getBooleanExtra("isCredit", false);
		}
		if (StringUtils2.isEmpty(merchantCode)) {
			merchantCode = SessionCache.walletShNo;
		}
		this.depositCardTab = (TextView) findViewById(R.id.tv_deposit_card);
		depositCardTab.setOnClickListener(this);
		this.creditCardTab = (TextView) findViewById(R.id.tv_credit_card);
		creditCardTab.setOnClickListener(this);
		
		this.depositIndicator = findViewById(R.id.v_deposit_card);
		this.creditIndicator = findViewById(R.id.v_credit_card);
		this.titleTab = (LinearLayout) findViewById(R.id.ll_title_tab);
		this.cardListView = (ListView) findViewById(R.id.lv_hlc_support_card);
		// Without the credit flag the tab bar is GONE, so only the deposit list can be reached.
		titleTab.setVisibility(isCredit? View.VISIBLE: View.GONE);
		
		depositAdapter = new CardAdapter(mActivity, depositCards);
		creditAdapter = new CardAdapter(mActivity, creditCards);
		// 默认使用储蓄卡列表
		cardListView.setAdapter(depositAdapter);
		// 默认显示储蓄卡列表
		queryDepositCards();
	}

	/*
	 * 查询储蓄卡列表
	 */
	private void queryDepositCards() {
		// Both queries send the same merchant and ZFFS value and differ only in KZLB and in the
		// ref that tells onActionCompleted which list to fill.
		RequestParams params = new RequestParams();
		params.put("SHBH", merchantCode);
		params.put("ZFFS", "12");
		params.put("KZLB", "01");

		WalletApi.getMerchantBankList(mActivity, params, new ActionResponseHandler(this, "doGetSupportDepositCard"));
	}

	/*
	 * 查询信用卡列表
	 */
	private void queryCreditCards() {
		RequestParams params = new RequestParams();
		params.put("SHBH", merchantCode);
		params.put("ZFFS", "12");
		params.put("KZLB", "00");

		WalletApi.getMerchantBankList(mActivity, params, new ActionResponseHandler(this, "doGetSupportCreditCard"));
	}

	@Override
	public void onActionCompleted(RequestParams data, String ref) {
		// An empty YHLB returns early and keeps the earlier entries; otherwise the list is rebuilt
		// from scratch, so repeated tab taps do not duplicate banks.
		if ("doGetSupportDepositCard".equals(ref)) {
			JsonArray yhlb = data.getJsonArray("YHLB");
			if (StringUtils2.isEmpty(yhlb)) {
				return;
			} else {
				depositCards.clear();
				for (int i = 0; i < yhlb.length(); i++) {
					BankInfo info = new BankInfo(yhlb.getJsonObject(i));
					depositCards.add(info);
				}
				depositAdapter.notifyDataSetChanged();
			}
		} else if ("doGetSupportCreditCard".equals(ref)) {
			JsonArray yhlb = data.getJsonArray("YHLB");
			if (StringUtils2.isEmpty(yhlb)) {
				return;
			} else {
				creditCards.clear();
				for (int i = 0; i < yhlb.length(); i++) {
					BankInfo info = new BankInfo(yhlb.getJsonObject(i));
					creditCards.add(info);
				}
				creditAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActionFailed(RequestParams data, String ref) {
		// Both queries share this handler, which ignores ref and shows the server's message.
		DialogHelper.showMessage(mActivity, data.getString("message"));
	}

	/**
	 * Both extras are always written; init still treats an empty merchant code as missing.
	 */
	public static void start(Context context, String merchantCode, boolean isCredit) {
		Intent intent = new Intent(context, HLCSupportCardListActivity.class);
		intent.putExtra("SHBH", merchantCode);
		intent.putExtra("isCredit", isCredit);
		context.startActivity(intent);
	}

	/**
	 * 卡信息适配器
	 */
	class CardAdapter extends BaseAdapter {

		private Context context = null;
		private List<BankInfo> cards;

		public CardAdapter(Context context, List<BankInfo> cards) {
			this.context = context;
			this.cards = cards;
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is inflated once, given the custom font and a holder in its tag; recycled rows
		 * reuse that holder, so the font is not applied again.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CardViewHolder holder = null;
			if (convertView == null) {
				holder = new CardViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_hlc_support_card_list, null);
				FontUtil.applyFont(context, convertView, "font/scyahei.ttf");
				holder.bankName = (TextView) convertView.findViewById(R.id.tv_support_bank_name);
				holder.singleLimit = (TextView) convertView.findViewById(R.id.tv_support_singlelimit);
				holder.dayLimit = (TextView) convertView.findViewById(R.id.tv_support_daylimit);
				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}

			BankInfo bank = cards.get(position);
			holder.bankName.setText(bank.getBankNameText());
			// -1 keeps the "不限额度" label. Values of 1000000 and above are divided by 1000000 and
			// labelled 万元, smaller ones are divided by 100 and labelled 元. Example: 5000000 gives
			// "5万元" and 50000 gives "500元"; integer division drops the remainder, so 1500000 gives
			// "1万元".
			String singleLimit = "不限额度";
			if (-1 == bank.getSingleLimit()) {

			} else {
				if (bank.getSingleLimit() >= 1000000) {
					singleLimit = bank.getSingleLimit() / 1000000 + "万元";
				} else {
					singleLimit = bank.getSingleLimit() / 100 + "元";
				}
			}
			holder.singleLimit.setText(singleLimit);

			// The day limit follows the same rules as the single limit.
			String dayLimit = "不限额度";
			if (-1 == bank.getDayLimit()) {

			} else {
				if (bank.getDayLimit() >= 1000000) {
					dayLimit = bank.getDayLimit() / 1000000 + "万元";
				} else {
					dayLimit = bank.getDayLimit() / 100 + "元";
				}
			}
			holder.dayLimit.setText(dayLimit);

			return convertView;
		}

	}

	class CardViewHolder {
		TextView bankName;
		TextView singleLimit;
		TextView dayLimit;
	}

	@Override
	public void onClick(View v) {
		// Each tab highlights its own text and indicator, greys the other tab, switches the list
		// to its own adapter and queries again, even when that tab was already selected.
		int id = v.getId();
		if (id == R.id.tv_deposit_card) {
			depositCardTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
			depositIndicator.setBackgroundResource(R.color.ime_text_color0);
			creditCardTab.setTextColor(getResources().getColor(R.color.ime_text_color));
			creditIndicator.setBackgroundResource(R.color.ime_gray_line);
			cardListView.setAdapter(depositAdapter);
			queryDepositCards();
		} else if (id == R.id.tv_credit_card) {
			creditCardTab.setTextColor(getResources().getColor(R.color.ime_text_color0));
			creditIndicator.setBackgroundResource(R.color.ime_text_color0);
			depositCardTab.setTextColor(getResources().getColor(R.color.ime_text_color));
			depositIndicator.setBackgroundResource(R.color.ime_gray_line);
			cardListView.setAdapter(creditAdapter);
			queryCreditCards();
		}
	}

}
