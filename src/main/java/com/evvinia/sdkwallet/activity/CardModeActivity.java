/*
 * Lets the user pick a bank card, either to top up the wallet (type "1") or as the withdrawal card
 * (type "2"). init reads amount and type from the launching intent, attaches the pinned list view
 * to the shared accounts list and calls queryTradeRule. onActionCompleted routes replies by action
 * id: "getTradeRule" rebuilds accounts, and "createOrder" opens a PayPopup. In top-up mode a card
 * tap stores selectedAccount, cardAccountNo and contractNo and then calls createOrder, whose reply
 * reads those fields. In withdrawal mode the tapped card goes back to the caller as the "item"
 * extra.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.ui.PinnedSectionListView;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.FontUtil;
import com.evvinia.sdkwallet.util.PayPopup;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值选择充值方式；提现选择提现卡
 */

public class CardModeActivity extends BaseActivity2 implements android.view.View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {

	private PinnedSectionListView listView = null;
	/**
	 * Backing list shared by reference with the adapter, so the view is updated by changing this
	 * list and then calling adapter.notifyDataSetChanged.
	 */
	private List<AccountsInfoVo> accounts = new ArrayList<AccountsInfoVo>();
	private AccountListAdapter adapter = null;
	/**
	 * With any other value the title is left empty and card taps do nothing.
	 */
	private String type = null;// 标记，1为充值，2为选择提现卡
	/**
	 * Read from the extras with a default of 0, then sent unchanged as DDJE, passed to the popup
	 * and shown on the result screen.
	 */
	private Long amount;
	private String orderId = null;
	private String cardAccountNo = null;
	private String contractNo = null;
	/**
	 * Set on every tap, header rows included; the "createOrder" reply reads its card type, bank
	 * name and account number.
	 */
	private AccountsInfoVo selectedAccount;
	/**
	 * Keyed by each listed card's ZH value, holding its SJH value; cleared together with accounts
	 * so cards from an earlier reply do not linger.
	 */
	private Map<String, String> accountPhoneMap = new HashMap<String, String>();

	/**
	 * On success marks SessionCache dirty and opens StateActivity with state "1", type "1" and the
	 * amount, passing true to toActivity; on failure it only shows the message.
	 */
	PayPopup.PayCallback payCallback = new PayPopup.PayCallback() {
		@Override
		public void onSuccess(String sn, String msg) {
			SessionCache.dirty = true;

			Bundle bundle = new Bundle();
			bundle.putString("amount", amount + "");
			bundle.putString("state", "1");
			bundle.putString("type", "1");
			toActivity(StateActivity.class, bundle, true);
		}

		@Override
		public void onFailure(String sn, String msg) {
			showShortToast(msg);
		}
	};

	/**
	 * The user and merchant fields are the same in both modes, while DDLX and YWLX depend on the
	 * mode, and only withdrawal adds YWZL. The reply arrives in onActionCompleted as
	 * "getTradeRule".
	 */
	private void queryTradeRule() {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.accountUserId); 
		param.put("SHBH", SessionCache.walletShNo);
		if("1".equals(type)){	//充值
			param.put("DDLX", "1");
			param.put("YWLX", "10");  //充值
		}else{
			param.put("DDLX", "5");
			param.put("YWLX", "50");    //提现
			param.put("YWZL", "5001"); //普通提现
		}
 	    WalletApi.invoke1006_0001_11(mActivity, param, new ActionResponseHandler(this, "getTradeRule"));
	}

	/**
	 * Builds the order request for the current mode with DDJE set to amount; the reply arrives as
	 * "createOrder".
	 */
	private void createOrder() {
		RequestParams param = new RequestParams();
		param.put("YHBH", SessionCache.accountUserId);		
		if ("1".equals(type)) {	//充值
			param.put("YWLX", "10");
			param.put("DDLX", "1");
		}else{
			param.put("YWLX","50");
			param.put("DDLX","5");
			param.put("DDLX","5001");    //普通提现
		}
		param.put("DDJE", amount);   //充值金额
		param.put("SHBH", SessionCache.walletShNo);
		WalletApi.invoke1006_0001_10(mActivity, param, new ActionResponseHandler(this, "createOrder"));
	}

	@Override
	public void init() {
		// Without extras the screen shows an error toast and finishes, so no request is sent.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			amount = bundle.getLong("amount",0);
			type = bundle.getString("type");
			getTitlebarView().setTitle("1".equals(type) ? "选择充值方式": ("2".equals(type) ? "选择提现卡" : ""));
			getTitlebarView().getRightBtn().setOnClickListener(this);
			getTitlebarView().getRightBtn().setBackgroundResource(R.drawable.btn_add_img);
			listView = (PinnedSectionListView) findViewById(R.id.ime_pinned_section_listview);
			// The adapter must be attached before queryTradeRule, because the reply notifies it.
			adapter = new AccountListAdapter(this, accounts);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			queryTradeRule();
		} else {
			showShortToast("获取参数错误");
			finish();
		}
	}

	@Override
	public void onActionCompleted(RequestParams response, String actionId) {
		if ("getTradeRule".equals(actionId)) {
			// Clearing both collections first makes a repeat query, such as the one from
			// onNewIntent, replace the rows instead of appending to them.
			accounts.clear();
			accountPhoneMap.clear();
			RequestParams r;
			r = response.getObject("ZHXX");
			// An empty ZHXX stops here, before the header row is added.
			if (StringUtils2.isEmpty(r)) {
				showShortToast("返回账户为空");
				return;
			}
			// A header row (view type 1, which the adapter pins) always comes first. Example:
			// three BANKCARD entries, one of them frozen, give the header plus two card rows.
			AccountsInfoVo quick = new AccountsInfoVo(1, "快捷银行卡");
			accounts.add(quick);
			JsonArray array = r.getArray("BANKCARD");
			for (int i = 0; i < array.size(); i++) {
				RequestParams item = array.getObject(i);
				// Entries are skipped when empty, when they are not debit cards ("01") or when
				// their status is not normal ("1").
				if (StringUtils2.isEmpty(item))
					continue;

				if (!"01".equals(item.getString("KLX"))) // KLX为01是储蓄卡
					continue;

				if (!"1".equals(item.getString("KYZT"))) // KYZT:状态 1正常
					continue;

				AccountsInfoVo vo = new AccountsInfoVo(0, item.getString("YHMC"));
				vo.setBankcard(item);
				accounts.add(vo);

				accountPhoneMap.put(item.getString("ZH"), item.getString("SJH"));
			}
			adapter.notifyDataSetChanged();
		} else if ("createOrder".equals(actionId)) {
			// Raises the static resumeRefresh flag on BillCountActivityAip before the payment
			// starts.
			BillCountActivityAip.resumeRefresh = true;

			orderId = response.getString("DDBH"); // 订单号

			// These values come from fields that onItemClick sets before it calls createOrder.
			RequestParams yhrq = new RequestParams();
			yhrq.put("YHKH", cardAccountNo); // 银行帐号		
			yhrq.put("TLXY", contractNo); // 通联协议号
			yhrq.put("YHJE", amount); // 金额


			PayPopup payPopup = new PayPopup(this);
			payPopup.setPayCallback(payCallback);

			// This local type hides the type field for the rest of the branch.
			String type = AppConfig.getCardTypeName(selectedAccount.getCardType());
			// Label format: bank name, a space, the card type name, then the last four digits of
			// the account number in parentheses.
			String bankName = selectedAccount.getBankName() + " " + type + "(" + CardNumberFormat.lastFourDigits(selectedAccount.getAccountNo()) + ")";//支付银行名称
			payPopup.startPay(orderId, amount,(long) 0, "", yhrq, bankName);

			return;
		}
	}

	/**
	 * Every failed action shows the server's "message" field; the list is left as it was.
	 */
	@Override
	public void onActionFailed(RequestParams response, String actionId) {
		DialogHelper.showMessage(mActivity, response.getString("message")); // 失败原因在message字段中
	}

	/**
	 * Returns result code 5 to the caller in place of the default cancel result.
	 */
	@Override
	public void onBackPressed() {
		setResult(5);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The title bar's right button opens AddCardActivity and keeps this screen open.
		if (v.getId() == R.id.btn_right) {
			toActivity(AddCardActivity.class, false);
		}
	}

	/**
	 * Both kinds of row use the same inflated layout, which has header, bank, card and footer
	 * sections. Type 1 shows only the header, and type 0 shows the bank and card sections.
	 */
	class AccountListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionCallback {
		private List<AccountsInfoVo> items = null;
		private Context context = null;

		public AccountListAdapter(Context context, List<AccountsInfoVo> infos) {
			this.context = context;
			items = infos;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only header rows stick to the top while the list scrolls.
			if (viewType == 1)
				return true;
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			AccountsInfoVo info = (AccountsInfoVo) getItem(position);
			// getvType must stay below getViewTypeCount (3); only 0 and 1 are built in this code.
			return info.getvType();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			AccountViewHolder viewHolder = null;
			// Inflation and findViewById run only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				viewHolder = new AccountViewHolder();
				// 初始化UI
				view = LayoutInflater.from(context).inflate(R.layout.item_list_line_pinned, null);
				FontUtil.applyFont(context, view, "font/scyahei.ttf");
				viewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.ime_list_pinned_001);
				viewHolder.headerText = (TextView) view.findViewById(R.id.ime_list_pinned_t_001);
				viewHolder.bankLayout = (LinearLayout) view.findViewById(R.id.ime_list_pinned_002);
				viewHolder.cardLayout = (RelativeLayout) view.findViewById(R.id.ime_list_pinned_003);
				viewHolder.footerLayout = (LinearLayout) view.findViewById(R.id.ime_list_pinned_004);
				viewHolder.checkIcon = (ImageView) view.findViewById(R.id.ime_list_pinned_img_001);
				viewHolder.cardNameText = (TextView) view.findViewById(R.id.ime_list_pinned_t_002);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (AccountViewHolder) view.getTag();
			}
			AccountsInfoVo info = (AccountsInfoVo) getItem(position);
			// Every branch sets the visibility of all four sections, because a recycled view may
			// still show the other row type's layout.
			if (info.getvType() == 1) {// 小标题UI
				viewHolder.headerText.setText(info.getLable());
				viewHolder.bankLayout.setVisibility(View.GONE);
				viewHolder.cardLayout.setVisibility(View.GONE);
				viewHolder.footerLayout.setVisibility(View.GONE);
				viewHolder.headerLayout.setVisibility(View.VISIBLE);

			} else if (info.getvType() == 0) {// 银行卡UI
				// Text is the label, the fixed " 储蓄卡", then CardNumberFormat.lastFourDigits of the
				// account number in parentheses.
				viewHolder.cardNameText.setText(info.getLable() + " 储蓄卡" + "  (" + CardNumberFormat.lastFourDigits(info.getAccountNo()) + ")");
				viewHolder.bankLayout.setVisibility(View.VISIBLE);
				viewHolder.cardLayout.setVisibility(View.VISIBLE);
				viewHolder.footerLayout.setVisibility(View.GONE);
				viewHolder.headerLayout.setVisibility(View.GONE);
				// The check icon is hidden again for unselected rows, because a recycled view may
				// have shown it.
				if (info.isSelected()) {
					viewHolder.checkIcon.setVisibility(View.VISIBLE);
					viewHolder.checkIcon.setImageResource(R.drawable.com_iconcheck_nor);
				} else {
					viewHolder.checkIcon.setVisibility(View.GONE);
				}
			}

			return view;
		}

		/**
		 * view容器
		 */
		class AccountViewHolder {
			LinearLayout headerLayout;
			TextView headerText;
			LinearLayout bankLayout;
			RelativeLayout cardLayout;
			LinearLayout footerLayout;
			TextView cardNameText;
			ImageView checkIcon;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location,long id) {
		// A tap on a header row only updates selectedAccount; the type 0 check filters it out.
		selectedAccount = accounts.get(location);
		if (selectedAccount.getvType() == 0) {		
			if("1".equals(type)){	//充值流程
				// Unmarking every row first leaves exactly one card checked.
				for (int i = 0; i < accounts.size(); i++) {
					accounts.get(i).setSelected(false);
				}
		
				selectedAccount.setSelected(true);
				adapter.notifyDataSetChanged();
		
				cardAccountNo =  selectedAccount.getAccountNo();
				contractNo = selectedAccount.getContractNo();
				// Each tap on a card sends a new order request.
				createOrder();
			}else if("2".equals(type)){	//选择提现卡	  
			    Intent intent = new Intent();  			
			    // CashOutActivity reads this back with getSerializableExtra("item").
			    intent.putExtra("item",selectedAccount);  
		        setResult(RESULT_OK, intent);            
		        finish();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Only the intent is replaced before re-querying; amount and type keep the values that
		// init read.
		queryTradeRule();
	}
	
	@Override
	public void setLayout() {
		setContentView(R.layout.activity_pinned_section_listview, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onStartReq() {
		// This screen keeps the loading dialog open for the whole request.
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}
}
