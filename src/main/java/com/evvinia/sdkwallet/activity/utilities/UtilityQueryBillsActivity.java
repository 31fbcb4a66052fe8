/*
 * Shows the water, electricity or gas bills for one account and starts paying a chosen bill.
 * Launched through start, it reads the query keys from its Intent in init, requests the bill list,
 * and routes every network reply by action name to onActionCompleted or onActionFailed. The query
 * reply fills the shared billList, which the inner adapter draws, and stores companyId plus the
 * query date, time and sequence that createOrder later sends. Tapping a row creates an order; its
 * reply opens CombinationPayActivity, whose result decides whether StateActivity shows a success.
 */
package com.evvinia.sdkwallet.activity.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.activity.newpay.logic.CombinationPayActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.pay.StateActivity;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;
import com.evvinia.sdkwallet.vo.JiaofeiEachBillVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水电气账单查询页面
 */
public class UtilityQueryBillsActivity extends BaseActivity2 implements
		View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback {
	private final String TAG = UtilityQueryBillsActivity.class.getSimpleName();
	private ListView listView; // 列表
	/**
	 * Request code for the payment screen; onActivityResult matches it with the literal 1001, so
	 * both must change together.
	 */
	private int requestCode = 1001;
	private ImageView typeIcon;
	private TextView billKeyView;
	private TextView companyView;
	private TextView sumAmountView;
	private TextView errorInfoView;
	/**
	 * Kind of utility: it picks the icon, keys the title name and forms the JFLX order value.
	 */
	private long itemType;
	private String billKey;
	/**
	 * Starts as the Intent value but is replaced by the companyId in the bill query reply, which
	 * createOrder then sends.
	 */
	private String companyId = "";
	private Long tagId = 0l;
	private String tagName;
	/**
	 * queryDate, queryTime and querySeq come from the bill query reply and are echoed back in each
	 * order, so an order relies on a finished query.
	 */
	private String queryDate = "";
	private String queryTime = "";
	private String querySeq = "";
	private String type;
	/**
	 * Amount of the bill last tapped; createOrder sets it, and both the order reply and the
	 * payment result read it, so it must be set before either callback runs.
	 */
	private Long payAmount;
	private String contractNo = ""; // 合同编号
	private String customerName = ""; // 客户名称
	private String companyName = ""; // 单位名称
	/**
	 * queryField1 to 4 come from the Intent and are sent only with the bill query.
	 */
	private String queryField1 = ""; // 查询字段1
	private String queryField2 = ""; // 查询字段2
	private String queryField3 = ""; // 查询字段3
	private String queryField4 = ""; // 查询字段4
	private String billField1 = ""; // 账单字段1
	private String billField2 = ""; // 账单字段2
	private String billField3 = ""; // 账单字段3
	private String billField4 = ""; // 账单字段4
	private String billField5 = ""; // 账单字段5

	private boolean isModify = false; // 是否从修改水电气的缴费按钮进入
	private String oldItemId = ""; // 修改前的标签项ID

	/**
	 * Bill key read from local storage under "oldBillkey" each time a query finishes; when it
	 * differs from billKey, the old tag item may be deleted.
	 */
	private String oldBillKey = "";

	private BillAdapter adapter;
	/**
	 * Shared by the adapter and the click handler; it is cleared and refilled on each successful
	 * query, so list positions index it directly.
	 */
	private List<JiaofeiEachBillVo> billList = new ArrayList<JiaofeiEachBillVo>();

	@Override
	public void init() {
		listView = (ListView) findViewById(R.id.lv_bill_list);
		typeIcon = (ImageView) findViewById(R.id.iv_type_icon);
		sumAmountView = (TextView) findViewById(R.id.tv_sum_amount);
		errorInfoView = (TextView) findViewById(R.id.tv_error_info);
		billKeyView = (TextView) findViewById(R.id.tv_jiaofei_billkey_value);
		companyView = (TextView) findViewById(R.id.tv_jiaofei_company_value);

		// Without an Intent the fields keep their defaults, so itemType stays 0 and matches no
		// icon.
		if (getIntent() != null) {
			// The default of 1 shows the water icon when the extra is absent.
			itemType = getIntent().getLongExtra("itemType", 1);
			billKey = getIntent().getStringExtra("billKey");
			companyId = getIntent().getStringExtra("companyId");
			tagId = getIntent().getLongExtra("tagId", 0);
			tagName = getIntent().getStringExtra("tagName");
			type = getIntent().getStringExtra("type");
			queryField1 = getIntent().getStringExtra("field1");
			queryField2 = getIntent().getStringExtra("field2");
			queryField3 = getIntent().getStringExtra("field3");
			queryField4 = getIntent().getStringExtra("field4");
			companyName = getIntent().getStringExtra("companyName");
			isModify = getIntent().getBooleanExtra("isModify", false);
			oldItemId = getIntent().getStringExtra("oldItemId");
		}

		// Title comes from AppConfig.itemTypeNames keyed by itemType; an unlisted type gives no
		// title text.
		this.getTitlebarView().setTitle(AppConfig.itemTypeNames.get(itemType));
		billKeyView.setText(billKey);
		companyView.setText(companyName);

		Button rightBtn = this.getTitlebarView().getRightBtn();
		rightBtn.setVisibility(View.VISIBLE);
		// 右侧按钮宽高自适应
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rightBtn
				.getLayoutParams();
		layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rightBtn.setText("缴费记录");
		rightBtn.setOnClickListener(this);

		// 1水 2电 3燃气
		if (itemType == 1L) {
			typeIcon.setImageResource(R.drawable.sdm_icon_water);
		} else if (itemType == 2L) {
			typeIcon.setImageResource(R.drawable.sdm_icon_electricity);
		} else if (itemType == 3L) {
			typeIcon.setImageResource(R.drawable.sdm_icon_gas);
		}

		// The adapter is bound before the query so rows appear as soon as the reply calls
		// notifyDataSetChanged.
		adapter = new BillAdapter(mActivity, billList);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		// 查询
		if (StringUtils2.isEmpty(SessionCache.lastLoginTime)) {
			Toast.makeText(getApplicationContext(), "fix me ",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The bill query runs only when SessionCache.lastLoginTime is set; otherwise init
			// shows a toast and stops, leaving the list empty.
			queryBills();
		}

	}

	// 查询账单
	private void queryBills() {
		// The reply to this request is delivered under the action name getJiaofeiBillList, which
		// onActionCompleted and onActionFailed branch on.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.userId);
		params.put("billKey", billKey);
		params.put("companyId", companyId);
		params.put("type", type);
		params.put("tagId", tagId);
		params.put("field1", queryField1);
		params.put("field2", queryField2);
		params.put("field3", queryField3);
		params.put("field4", queryField4);
		ExternalAppRequests.getBillsForDataCenter(mActivity, params,
				new ActionResponseHandler(this, "getJiaofeiBillList"));
	}

	/**
	 * The reply arrives as doDeleteTagItem, which onActionFailed ignores and onActionCompleted has
	 * no branch for.
	 */
	private void deleteTagItem(String itemId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.userId);
		params.put("itemId", itemId);
		ExternalAppRequests.deleteTagItem(mActivity, params, new ActionResponseHandler(this, "doDeleteTagItem"));
	}

	/**
	 * The extra keys written here must match the keys init reads back.
	 */
	public static final void start(Activity from, String billKey,
			String companyId, Long tagId, String tagName, String type,
			Long itemType, String field1, String field2, String field3,
			String field4, String comapnyName, boolean isModify,
			String oldItemId) {
		Intent intent = new Intent(from, UtilityQueryBillsActivity.class);
		intent.putExtra("billKey", billKey);
		intent.putExtra("companyId", companyId);
		intent.putExtra("tagId", tagId);
		intent.putExtra("tagName", tagName);
		intent.putExtra("type", type);
		intent.putExtra("itemType", itemType);
		intent.putExtra("field1", field1);
		intent.putExtra("field2", field2);
		intent.putExtra("field3", field3);
		intent.putExtra("field4", field4);
		intent.putExtra("companyName", comapnyName);
		intent.putExtra("isModify", isModify);
		intent.putExtra("oldItemId", oldItemId);
		from.startActivity(intent);
	}

	@Override
	public void setLayout() {
		this.setContentView(R.layout.activity_utility_each_bill_list, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onStartReq() {
		// Paired with onFinishReq to show and hide the loading dialog around each request.
		this.showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		this.dismissLoadingDialog();
	}

	@Override
	public void onActionCompleted(RequestParams params, String action) {
		if ("getJiaofeiBillList".equals(action)) {
			// A reply without a bills object is ignored, leaving the screen as it was.
			if (StringUtils2.isEmpty(params.getObject("bills"))) {
				return;
			}

			companyId = params.getObject("bills").getString("companyId"); // 用查询接口的返回值
			queryDate = params.getObject("bills").getString("qry_date");
			queryTime = params.getObject("bills").getString("qry_time");
			querySeq = params.getObject("bills").getString("qry_seq");
			// The total is compared to the string "0" below, so only that exact text counts as
			// nothing owed.
			String billAmount = params.getObject("bills").getString("billAmount");
			sumAmountView.setText("待缴费 " + AmountFormat.centsToYuan(billAmount)
					+ "元");

			JsonArray eachBills = params.getObject("bills").getArray("eachBills");
			// Cleared before refilling so a repeated query does not duplicate rows.
			billList.clear();// 清空数据
			if (eachBills.length() == 0) {
				listView.setVisibility(View.GONE);
				sumAmountView.setText("暂未查到欠费");
			} else {
				/** 账单总额为0时无需缴费 */
				if (billAmount.equals("0")) {
					// A total of "0" hides the list and returns early, which also skips the old
					// tag item cleanup below.
					listView.setVisibility(View.GONE);
					sumAmountView.setText("无账单信息");
					errorInfoView.setVisibility(View.VISIBLE);
					errorInfoView.setText("未出账或已经缴纳,暂时无需缴费");
					return;
				} else {
					for (int i = 0; i < eachBills.length(); i++) {
						JiaofeiEachBillVo eachBill = new JiaofeiEachBillVo(
								eachBills.get(i));
						// 跳过金额为0的账单
						if (!Long.valueOf(0L).equals(eachBill.getBillAmount())) {
							// Long.valueOf(0L).equals drops only bills whose amount is exactly 0;
							// a null amount is kept.
							billList.add(eachBill);
						}
					}
					adapter.notifyDataSetChanged();
				}

			}

			// On success the old tag item is deleted only when isModify is set, oldItemId is
			// non-empty and billKey differs from the stored old bill key.
			oldBillKey = DensityUtil3.loadString(mActivity, "oldBillkey");
			if (isModify) {
				if (!StringUtils2.isEmpty(oldItemId)) {
					if (!billKey.equals(oldBillKey)) {
						deleteTagItem(oldItemId);
					}
				}
			}

		} else if ("createOrderForUtility".equals(action)) {
			// Builds the payment arguments from the order reply; payAmount is the value
			// createOrder stored, and putLong unboxes it.
			Bundle args = new Bundle();
			String orderNo = params.getString("DDBH");
			args.putString("bundleKeyPayType", "2");
			args.putString("orderNo", orderNo);
			args.putString("orderName", params.getString("DDMC"));
			args.putString("tradeType", "03");
			args.putString("subTrageType", "0307");
			args.putLong("payAmount", payAmount);
			args.putString("outSysid", DensityUtil3.loadString(mActivity,
					"SDM _SYSID"));
			args.putString("goodsNo", params.getString("SPBH"));
			args.putInt("reqType", 0);
			args.putBoolean("reqCode", true);
			Intent intent = new Intent(mActivity, CombinationPayActivity.class);
			intent.putExtras(args);
			// Started through mActivity with requestCode 1001, so its result comes back to
			// onActivityResult.
			mActivity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onActionFailed(RequestParams params, String action) {
		if ("getJiaofeiBillList".equals(action)) {
			// Any failed query hides the list and shows an error; code 9998 gets a fixed busy
			// message, others show the server's message.
			sumAmountView.setText("无账单信息");
			errorInfoView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			if ("9998".equals(params.getString("errorCode"))) {
				errorInfoView.setText("系统繁忙，请稍后再试");
			} else {
				errorInfoView.setText(params.getString("message"));
			}
			oldBillKey = DensityUtil3.loadString(mActivity, "oldBillkey");

			// 返回码为2010、9998、9999时不删除旧标签项，其它的则删除掉
			if(!("2010".equals(params.getString("errorCode")) || "9998".equals(params.getString("errorCode")) || "9999".equals(params.getString("errorCode")))){
				// This branch does not check isModify; for any code other than the three listed it
				// deletes whenever oldItemId is set and billKey differs from the stored old key.
				if (!billKey.equals(oldBillKey)
						&& !StringUtils2.isEmpty(oldItemId)) {
					deleteTagItem(oldItemId);
				}
			}

		} else if ("doDeleteTagItem".equals(action)) {
			// 删除结果无需处理
		} else {
			// Failures of other actions, such as createOrderForUtility, are shown in a message
			// dialog.
			DialogHelper.showMessage(mActivity, params.getString("message"));

		}
	}

	/**
	 * Draws billList rows; getCount, getItem and getView read the outer billList rather than the
	 * bills field, which name the same list here since init passes billList.
	 */
	class BillAdapter extends BaseAdapter {

		private Context context;

		private List<JiaofeiEachBillVo> bills;

		public BillAdapter(Context context, List<JiaofeiEachBillVo> bills) {
			super();
			this.context = context;
			this.bills = bills;
		}

		@Override
		public int getCount() {
			return billList.size();
		}

		@Override
		public Object getItem(int position) {
			return billList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; onItemClick uses position, not id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BillViewHolder holder = null;
			// Reuses a recycled row and its holder when given one, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				holder = new BillViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_utility_jiaofei_eachbill, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_bill_name);
				holder.amountView = (TextView) convertView
						.findViewById(R.id.tv_bill_amount);
				convertView.setTag(holder);
			} else {
				holder = (BillViewHolder) convertView.getTag();
			}

			// An empty time shows a generic label; otherwise the first four characters become the
			// year and the rest the month, so a six-character value splits four and two around 年
			// and 月.
			String time = billList.get(position).getTime();

			if (StringUtils2.isEmpty(time)) {
				holder.nameView.setText("待缴账单");
			} else {
				holder.nameView.setText(time.substring(0, 4) + "年"
						+ time.substring(4) + "月");
			}

			// The amount is made a string by concatenation and formatted by
			// AmountFormat.centsToYuan.
			holder.amountView.setText(AmountFormat.centsToYuan(""
					+ billList.get(position).getBillAmount()));

			return convertView;
		}

	}

	class BillViewHolder {
		private TextView nameView;

		private TextView amountView;
	}

	// 缴费记录按钮
	@Override
	public void onClick(View v) {
		// Opens the payment record screen with a BillSelectInfoVo filter of 5; only the title's
		// right button registers this listener.
		Intent intent = new Intent(this, BillCountActivityAip.class);
		intent.putExtra("filter", new BillSelectInfoVo(5, "缴费记录", "#2979d2"));
		startActivity(intent);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Copies the tapped bill's contract, customer and five bill fields into activity fields
		// that createOrder reads.
		contractNo = billList.get(position).getContract_no();
		customerName = billList.get(position).getCustomer_name();
		billField1 = billList.get(position).getField1();
		billField2 = billList.get(position).getField2();
		billField3 = billList.get(position).getField3();
		billField4 = billList.get(position).getField4();
		billField5 = billList.get(position).getField5();
		// JFLX is "00" followed by itemType, e.g. itemType 3 gives "003".
		createOrder("00" + itemType, billList.get(position));
	}

	private void createOrder(String jflx, JiaofeiEachBillVo bill) {
		payAmount = bill.getBillAmount();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.loginName);
		params.put("YWLX", "03");
		params.put("DDLX", "2");
		params.put("DDJE", payAmount);
		params.put("JYBZ", "");
		// Each order gets a fresh serial number from WalletApi.generateSerialNo.
		params.put("SHDD", WalletApi.generateSerialNo());
		params.put("YWZL", "0307");
		params.put("JFLX", jflx);
		params.put("JBHM", billKey);
		params.put("DWBH", companyId);// 用账单查询接口的返回值

		params.put("HTBH", contractNo); // 合同编号
		params.put("KHMC", customerName); // 客户名称

		params.put("CXRQ", queryDate); // 查询日期
		params.put("CXSJ", queryTime); // 查询时间
		params.put("CXLS", querySeq); // 查询流水

		params.put("FLD1", billField1); // 账单字段1
		params.put("FLD2", billField2); // 账单字段2
		params.put("FLD3", billField3); // 账单字段3
		params.put("FLD4", billField4); // 账单字段4
		params.put("FLD5", billField5); // 账单字段5
		// Same itemType name lookup as the title.
		params.put("CPMS", AppConfig.itemTypeNames.get(Long.valueOf(itemType)));

		WalletApi.invoke1006_0001_09(mActivity, params, new ActionResponseHandler(this,
				"createOrderForUtility"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled payment or a result without data does nothing.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1001:
				Bundle args = new Bundle();
				args.putString("type", "10009");
				args.putString("amount", payAmount + "");
				if ("0000".equals(data.getStringExtra("code"))) {// 0000支付成功
					args.putString("state", "1");// 1成功
					// Only code 0000 reaches StateActivity; any other code leaves the user on this
					// screen with no message.
					toActivity(StateActivity.class, args, true);
					break;
				} else {// 其它的都算支付失败
					break;
				}
			}
		}

	}
}
