/*
 * Shows a user's pending fund records from the wallet API with their total, and lets the user
 * claim them through the get button. `init` registers for EventBus events, sets up a height-capped
 * list and requests the first page of records. Each request's handler carries an action string,
 * and `onActionCompleted` and `onActionFailed` branch on it. The list response triggers a
 * `certState` refresh and stores `accountType` and `ownerName` from the first record. `onClick`
 * uses those values, `accountInfo` and the static `SessionCache` flags to choose between a
 * redirect, a certificate dialog, the agreement screen or the claim request. `SessionCache.dirty`
 * links the claim and failure paths to `onResume`, which reloads account info when the flag is
 * set.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.EmptyBean;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DLJEActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {

	/**
	 * Adapter bound to `dljeList`; `convert` receives raw `Object` items and casts them to
	 * `DljeRecord` before binding.
	 */
	class DljeAdapter extends BaseQuickAdapter {
		public DljeAdapter(List<DljeRecord> data) {
			super(R.layout.tl_item_for_ddje_layout, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			bindItem(helper, (DljeRecord)item);			
		}

		protected void bindItem(BaseViewHolder helper, DljeRecord item) {
			// The long amount is turned into a string and formatted by `AmountFormat.centsToYuan`
			// before the unit suffix is appended.
			helper.setText(R.id.tv_ddje, AmountFormat.centsToYuan(""+item.getAmount()) + "元");
			// Reformats the record time from the compact datetime pattern into the dash date
			// pattern.
			helper.setText(R.id.tv_dlje_time, DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, DateUtils.DATE_FORMAT_DASH, item.getTime()));
		}
	}

	public static class DljeRecord {
		private String time;
		private long amount;
		private String type;
		private String title;
		
		/**
		 * Built from one element of the list response array, reading each field by its key as
		 * returned.
		 */
		public DljeRecord( RequestParams params) {
			time = params.getString("FFSJ");
			amount = params.getLong("DLJE");
			type = params.getString("JQLX");
			title = params.getString("XM");
		}
		
		public String getTime() {
			return time;
		}
		public long getAmount() {
			return amount;
		}
		public String getType() {
			return type;
		}
		public String getTitle() {
			return title;
		}		
		
	}

	private TextView getMoneyButton;
	private TextView totalDljeText;

	private TextView getMoneyNumText;
	private DljeAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * The adapter holds this same list instance, so records appended here only appear after
	 * `notifyDataSetChanged`.
	 */
	private List<DljeRecord> dljeList = new ArrayList<>();
	/**
	 * Set from the first record of the list response only; read by `checkCertAndPay`.
	 */
	private String accountType;
	private String ownerName;
	private ImageView backImage;
	/**
	 * Passed on to the agreement screen, and its cash part is replaced when a `getAccountInfo`
	 * response arrives.
	 */
	private AccountsInfoVo accountInfo;

	/**
	 * Each request tags its handler with an action string that the callback methods compare
	 * against.
	 */
	private void requestAuthForOpenAccount() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1004_0004_03(mContext, params, new ActionResponseHandler(this, "getAuthForOpenAccount"));
	}

	private void requestDljeList() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		// Asks for page 1 with 20 entries; no later page is requested.
		params.putInt("MYTS", 20);
		params.putInt("DQYM", 1);
		WalletApi.invoke1018_0001_04(this, params, new ActionResponseHandler(this, "getDLJEList"));
	}

	private void requestDlje() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1000_0000_15(this, params, new ActionResponseHandler(this, "getDLJE"));
	}
	private void requestAccountInfo(){
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId);
		WalletApi.invoke1006_0004_11(this.mContext, params, new ActionResponseHandler(this, "getAccountInfo"));
	}

	private void goToBalanceAgreement() {
		Intent intent = new Intent(DLJEActivity.this,
				WalletBalanceAgreementActivity.class);
		intent.putExtra("cashItem", accountInfo);
		startActivity(intent);
	}


	/**
	 * The dialog appears only when the account type is "2" and `certState` is 4 or 2. Its right
	 * button opens the certificate upload page, whose address depends on test mode, and its left
	 * button does nothing. In every other case the claim request is sent at once.
	 */
	private void checkCertAndPay() {
		if (!StringUtils2.isEmpty(accountType)
				&& "2".equals(accountType)
				&& (SessionCache.certState == 4 || SessionCache.certState == 2)) {
			new DialogHelper(DLJEActivity.this).showDoubleButtonDialog(new DialogHelper.DoubleButtonListener() {

				@Override
				public void onRightBtnListener() {
					String url;
					if(AppConfig.environment.testMode){
						url="https://test-h5.example/tlqbh5/main/#/certup";
					}else{
						url="https://h5.example/tlqbh5/main/#/certup";
					}
					MerchantWebActivity.openOcr(mContext, url);
				}

				@Override
				public void onLeftBtnListener() {

				}
			});
		} else {
			requestDlje();
		}
	}

	@Override
	public void init() {
		// On API 23 and above, OR-ing in the light-status-bar flag keeps the existing visibility
		// flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int option = getWindow().getDecorView().getSystemUiVisibility();
			option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			getWindow().getDecorView().setSystemUiVisibility(option);
		}
		getTitlebarView().setVisibility(View.GONE);
		accountInfo = (AccountsInfoVo) getIntent().getSerializableExtra("cashItem");
		EventBus.getDefault().register(this);
		recyclerView = (RecyclerView) findViewById(R.id.dlje_recyclerview);
		getMoneyButton = (TextView) findViewById(R.id.tv_get);
		totalDljeText = (TextView) findViewById(R.id.tv_total_dlje);
		backImage = (ImageView) findViewById(R.id.img_back);
		getMoneyNumText = (TextView) findViewById(R.id.tv_get_money_num);

		// 列表高度最多 300dp
		LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
			@Override
			public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
				int heightSize = DensityUtil2.dip2px(mActivity, 300);
				hSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST);
				super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
			}
		};
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new DljeAdapter(dljeList);
		recyclerView.setAdapter(adapter);
		getMoneyButton.setOnClickListener(this);
		backImage.setOnClickListener(this);

		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		// Shows a count of 0 until the list response arrives.
		getMoneyNumText.setText("您共有"+dljeList.size()+"笔资金待领取，共");
		requestDljeList();
	}

	/**
	 * Any `EmptyBean` posted on the default bus re-fetches the auth state on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ocrCollecResult(EmptyBean emptyBean) {
		//进行刷新获取用户认证信息
		requestAuthForOpenAccount();
	}
	@Override
	public void onActionCompleted(RequestParams rp, String action) {
		if ("getDLJEList".equals(action)) {
			// Refreshes `certState` once records exist, so that `checkCertAndPay` sees a current
			// value.
			requestAuthForOpenAccount();
			Long totalDlje = rp.getLong("DFJE");
			totalDljeText.setText(AmountFormat.centsToYuan(""+totalDlje) + "元");
			JsonArray Array = rp.getJsonArray("DLLB");
			// A missing or empty array leaves the list and adapter untouched, but the count text
			// is still refreshed.
			if(!StringUtils2.isEmpty(Array) && Array.length()>0){
				int length=Array.length();
				for(int i=0; i<length; i++){
					DljeRecord curDljeRecord = new DljeRecord(Array.getJson(i));
					dljeList.add(curDljeRecord);
					if(i==0){
						accountType=curDljeRecord.getType();
						ownerName=curDljeRecord.getTitle();
					}
				}
				adapter.notifyDataSetChanged();
			}
			getMoneyNumText.setText("您共有"+dljeList.size()+"笔资金待领取，共");

		} else if("getDLJE".equals(action)) {
			// The flag makes the next resumed screen reload its data after this screen closes.
			SessionCache.dirty =true;
			finish();
		} else if ("getAuthForOpenAccount".equals(action)) {
			// Falls back to 4 when `SHZT` is absent, and 4 together with account type "2" makes
			// `checkCertAndPay` show the certificate dialog.
			SessionCache.certState = rp.optInt("SHZT", 4);
		} else  if("getAccountInfo".equals(action)){
			dismissLoadingDialog();
			RequestParams cash = rp.getJson("ZHXX").getJson("CASH");
			// The cash data is replaced only when the response carries a non-empty value.
			if(!StringUtils2.isEmpty(cash))
				accountInfo.setCash(cash);
		}
	}


	@Override
	public void onActionFailed(RequestParams rp, String action) {
		// Every failure sets the dirty flag. A failed claim shows a dialog whose OK button closes
		// the screen, while other actions show a plain message. Exceptions thrown while reading
		// the message or showing dialogs are swallowed.
		dismissLoadingDialog();
		SessionCache.dirty =true;
		try {
			if("getDLJE".equals(action)) {
				new DialogHelper(mActivity).showOkDialogWithText("", rp.getString("message"),
						"确认", new DialogHelper.OkListener() {
							@Override
							public void onOkListener() {
								SessionCache.dirty =true;
								finish();
							}});} else { DialogHelper.showMessage(mActivity,	rp.getString("message")); }
		} catch (Exception e) {}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_back) {
			finish();
		} else if (id == R.id.tv_get) {
			// Account state 3 sends the user to the pause screen and stops the claim path.
			if(accountInfo.getAccountState() == 3){
				startActivity(new Intent(this,ChangeAccountPauseStateActivity.class));
				return;
			}
			// With no withdrawal account, an unauthenticated user must confirm a bind-card prompt
			// naming `ownerName` before the agreement screen opens.
			if(accountInfo.isExits()){
				checkCertAndPay();
			}else{
				//没有提现账户
				if(!SessionCache.authenticated){
					//去认证
					new DialogHelper(DLJEActivity.this).showSingleButton("请绑定本人(" + ownerName + ")的银行卡", new DialogHelper.OkListener() {
						@Override
						public void onOkListener() {
							goToBalanceAgreement();
						}
					});
				}else{
					goToBalanceAgreement();
				}
			}
		}
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.tl_activity_for_dlje, FLAG_TITLE_LINEARLAYOUT);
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
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in `init`, so the bus does not keep this activity alive after
		// destroy.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(SessionCache.dirty){
			// Clearing the flag before the request means one reload per time the flag is set,
			// including after a failure dialog.
			SessionCache.dirty =false;
			//刷新账户信息
			requestAccountInfo();
		}
	}
}
