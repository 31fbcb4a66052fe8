/*
 * Runs one screen that moves money into or out of a wealth product; the direction comes from an
 * intent extra read in init. init binds the views and reads the extras, and onResume re-queries
 * the product detail each time the page is shown. onActionCompleted dispatches every server reply
 * by the method tag given to ActionResponseHandler. A confirm click validates the amount and opens
 * the pay-password popup, then runs a terminal check (transfer in) or submits at once (transfer
 * out). The submit reply goes to RiskVerifyController, and fields such as orderNo, payPassword,
 * feeFlowNo and userAsset carry state between these asynchronous steps.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.pay.RiskCallback;
import com.evvinia.sdkwallet.pay.RiskInfo;
import com.evvinia.sdkwallet.pay.RiskVerifyController;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.PayPasswordPopup;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.VerifyHelper;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;
import com.evvinia.sdkwallet.util.PayPopup;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 转入转出页面
 */

public class LCBTransferInOutActivityAip extends BaseActivity2 implements View.OnClickListener, ActionCallback {
	/**
	 * Static one-shot flag: when it is true as init runs, init clears it and queries the risk-exam
	 * result once for this page.
	 */
	public static boolean pendingExamQuery = false;
	/**
	 * Static, so it is shared by every instance. init resets it to -1, and so does opening the
	 * balance-finance page. The right button of the "0" dialog in handleBalanceFinance sets it to
	 * 2. While it is 2, each product-detail reply calls handleBalanceFinance again.
	 */
	private static int balanceFinanceState = -1;
	/**
	 * Amount in fen (yuanToFen), parsed from the input on the confirm click. It is passed to the
	 * password popup and later copied into orderAmount for the result page.
	 */
	private long transferAmount;
	private TextView transferOutAmountView;
	private TextView freezeMoneyView;
	private LinearLayout freezeMoneyLayout;
	private View transOutDivideLine;
	private LinearLayout transOutLayout;
	private CheckBox quickRedeemCheck;
	private CheckBox commRedeemCheck;
	private TextView fastTransHint;
	private TextView commHintView;
	/**
	 * Set from YDBZ in the submit reply; onRiskRejected reads it to choose between the SMS popup
	 * and the order-status/result path.
	 */
	private boolean needSmsVerify; // 标记交易是否需要短信验证：1 - 需要；0 - 不需要
	private String mobileNumber; // 交易联系人手机号
	private boolean recharged;

	private ImageView freezeDescIcon; // 冻结说明ICON
	/**
	 * Created afresh in verifyPayPassword. The later SMS steps call into it, so they depend on the
	 * password step having run first.
	 */
	private PayPasswordPopup tradeVerifier; // 交易支付校验（含密码、短信验证）
	private TextView transferOutDescView;
	private TextView transferInDescView; 
	private TextWatcher amountWatcher;
	private TextView balanceView;
	private TextView balanceDescView;
	private TextView openBalanceFinanceView;
	private CheckBox balanceStyleCheck;
	private CheckBox bankStyleCheck;
	private View balanceDivideLine;
	private LinearLayout balanceFinanceLayout;
	/**
	 * Read from the "chooseBalance" extra at the end of init. start never sets that extra, so
	 * pages opened through start leave this false.
	 */
	private boolean preferBalance;
	private TextView bankNameView;
	private TextView bankAccountView;
	private TextView receiveTimeView;
	private TextView bottomView;
	private TextView tagView;
	private TextView moneyTagView;
	private TextView timeTagView;
	private LinearLayout timeHintLayout;
	private Button confirmButton;
	private Button changeCardButton;
	private EditText amountInput;
	private ImageView bankIconView;
	private LinearLayout upperLimitLayout;
	private TextView upperLimitView;

	private String productCode; // 产品代码
	private String orgCode; // 机构编号
	private String contractCode;
	private String productInfoJson;
	/**
	 * Stays null until the first product-detail reply arrives. Click handlers other than confirm
	 * dereference it without a check.
	 */
	private LCBUserAssetVo userAsset = null;
	private boolean isTransferIn = true; // --true - 转入；false - 转出
	/**
	 * payPassword and payToken are filled when the password popup reports success. Both are then
	 * sent with the submit and resend requests.
	 */
	private String payPassword = ""; // 支付密码
	private String payToken = "";
	private String smsCode = ""; // 附加短信验证码
    /**
     * Set from FSLS by a terminal-check reply that asks for SMS, and cleared when SMS is not
     * needed. While it is non-empty, the submit request also carries DXYZ and FSLS.
     */
    private String feeFlowNo = "";
	private RiskVerifyController payManager = null;
	/**
	 * These four strings and the two below are filled from the doLCBTransferOut reply and handed
	 * unchanged to the result page.
	 */
	String orderNo = "";
	String orderAmount = "";
	String serialTime = "";
	String settleDesc = "";
	String addressDesc = "";
    private String pageTitle = "理财宝转入转出界面";
	
	/**
	 * Packs the direction, organisation, contract, product code and recharged flag under the keys
	 * that init reads back.
	 */
	public static void start(Activity activity, boolean in, String orgCode, String contractCode, String pCode, boolean isRecharged){
		Intent intent = new Intent(activity,LCBTransferInOutActivityAip.class);
		intent.putExtra("isApplyFund", in);
		intent.putExtra("JGBH", orgCode);
		intent.putExtra("SHBH", contractCode);
		intent.putExtra("CPDM",pCode);
		intent.putExtra("isRecharged", isRecharged);
		activity.startActivity(intent);
	}

	/* isTransferIn 标记是否转入操作【true - 转入；false - 转出】，在init中通过intent设置 */
	@Override
	public void init() {
		// Clears the shared static so a 2 left by an earlier page does not trigger
		// handleBalanceFinance on this page's first product reply.
		balanceFinanceState = -1;
		// FLAG_SECURE stops screenshots and screen capture of this window, which shows amounts and
		// the password popup.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// 转入金额输入框
		amountInput = (EditText) findViewById(R.id.etv_transfer_out_amount);
		bankNameView = (TextView) findViewById(R.id.tv_transfer_bank_name);
		bankAccountView = (TextView) findViewById(R.id.tv_transfer_bank_account);
		receiveTimeView = (TextView) findViewById(R.id.tv_receive_time);
		confirmButton = (Button) findViewById(R.id.btn_transfer_out);
		confirmButton.setOnClickListener(this);

		bankIconView = (ImageView) findViewById(R.id.iv_transfer_bank_icon);
		changeCardButton = (Button) findViewById(R.id.btn_transfer_change_card);

		tagView = (TextView) findViewById(R.id.tv_transfer_tag);
		moneyTagView = (TextView) findViewById(R.id.tv_transfer_money_tag);
		timeTagView = (TextView) findViewById(R.id.tv_transfer_time_tag);
		timeHintLayout = (LinearLayout) findViewById(R.id.ll_transin_time_hint);
		transOutLayout = (LinearLayout) findViewById(R.id.ll_trans_out);
		quickRedeemCheck = (CheckBox) findViewById(R.id.cb_quick_redeem);
		commRedeemCheck = (CheckBox) findViewById(R.id.cb_comm_redeem);
		commHintView = (TextView) findViewById(R.id.tv_comm_hint);
		fastTransHint = (TextView) findViewById(R.id.tv_fast_trans_hint);
		bottomView = (TextView) findViewById(R.id.tv_bottom);
		upperLimitLayout = (LinearLayout) findViewById(R.id.ll_upper_limit);
		upperLimitView = (TextView) findViewById(R.id.tv_upper_limit);

		freezeMoneyLayout = (LinearLayout) findViewById(R.id.ll_freeze_money_layout);
		transferOutAmountView = (TextView) findViewById(R.id.tv_could_tansferout_money);
		freezeMoneyView = (TextView) findViewById(R.id.tv_freeze_money);
		transOutDivideLine = findViewById(R.id.trans_out_divide_line);

		freezeDescIcon = (ImageView) findViewById(R.id.img_freeze_money_desc);
		// 描述信息
		transferInDescView = (TextView) findViewById(R.id.tv_lcb_transfer_in_desc);
		transferOutDescView = (TextView) findViewById(R.id.tv_lcb_transfer_out_desc);

		// 余额变更
		balanceView = (TextView) findViewById(R.id.tv_balance);
		balanceDescView = (TextView) findViewById(R.id.tv_balance_desc);
		openBalanceFinanceView = (TextView) findViewById(R.id.tv_open_balance_finance);
		balanceStyleCheck = (CheckBox) findViewById(R.id.cb_trans_balance_style);
		bankStyleCheck = (CheckBox) findViewById(R.id.cb_trans_bank_style);
		balanceDivideLine = findViewById(R.id.view_balance_divide);
		balanceFinanceLayout = (LinearLayout) findViewById(R.id.ll_balance_finance_layout);
		openBalanceFinanceView.setOnClickListener(this);
		bankStyleCheck.setOnClickListener(this);
		balanceStyleCheck.setOnClickListener(this);
		freezeDescIcon.setOnClickListener(this);
		changeCardButton.setOnClickListener(this);
		// finish() only schedules the close; the rest of init still runs, and the extras calls
		// then fall back to their defaults.
		if (getIntent().getExtras() == null) {
			this.finish();
		}

		// The risk controller must exist before any submit reply can reach doLCBTransferOut, which
		// calls payManager.
		initPayManager();
		// 接收参数：是否转入
		isTransferIn = getIntent().getBooleanExtra("isApplyFund", true);
		setupModeView();
		productCode = getIntent().getStringExtra("CPDM");
		orgCode = getIntent().getStringExtra("JGBH");
		contractCode = getIntent().getStringExtra("SHBH");
		recharged = getIntent().getBooleanExtra("isRecharged", false);
		
		// 为转入金额框加监听，金额超过一万显示为快速转入
		amountWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				boolean shouldShow = false;
				// The hint appears only for a quick-redeem transfer out above 1000000 fen. For
				// example, "10000.01" gives 1000001 and shows it, while "10000" gives 1000000 and
				// hides it. Transfer in returns early and leaves the hint as setupModeView set it.
				if(quickRedeemCheck.isChecked()) {
					if(isTransferIn)
						return;
					String transferAmount = AmountFormat.yuanToFen(s.toString());
					if(Long.parseLong(transferAmount) > 1000000)
						shouldShow = true;
				}
				if(shouldShow)
					fastTransHint.setVisibility(View.VISIBLE);
				else 
					fastTransHint.setVisibility(View.GONE);
			}
		};
		amountInput.addTextChangedListener(amountWatcher);
		// On the Done action the keyboard is hidden and the event is consumed. Any error from the
		// input manager is ignored. Other actions return false, so default handling goes on.
		amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					try{
						InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}catch(Exception e){
					}
					return true;
				}
				return false;
			}

		});

		// The flag is cleared before the query so the exam query runs only once per set.
		if (pendingExamQuery) {
			pendingExamQuery = false;
			queryFxExamResult();
		}
		// set DEFAULT show balance section
		this.setBalanceSectionVisible(true);
		if (getIntent() != null) {
			preferBalance = getIntent().getBooleanExtra("chooseBalance", false);
		}
	}
	
	// set UI view for UsePage
	private void setupModeView() {
		// Transfer in shows the expected-income time and bottom hint, and hides the redeem options
		// and frozen-money row. Transfer out hides those, shows the frozen row, and turns the
		// title's right button into the rules link handled by the btn_right branch of onClick.
		if (isTransferIn) { // 转入
			getTitlebarView().setTitle("转入");
			tagView.setText("支付方式");
			moneyTagView.setText("转入金额");
			amountInput.setHint("建议转入100元以上金额");
			confirmButton.setText("确认转入");
			timeTagView.setText("预计收益到账时间");
			timeHintLayout.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			transOutLayout.setVisibility(View.GONE);
			fastTransHint.setVisibility(View.GONE);
			freezeMoneyLayout.setVisibility(View.GONE);
			transOutDivideLine.setVisibility(View.GONE);
			transferInDescView.setVisibility(View.VISIBLE);
			amountInput.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else { // 转出
			getTitlebarView().setTitle("转出");
			
			Button btn_right = getTitlebarView().getRightBtn();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_right.getLayoutParams();
			layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			btn_right.setVisibility(View.VISIBLE);

			freezeMoneyLayout.setVisibility(View.VISIBLE);
			transOutDivideLine.setVisibility(View.VISIBLE);
			btn_right.setText("转出规则");
			btn_right.setOnClickListener(this);
			
			tagView.setText("转出到银行卡");
			moneyTagView.setText("转出金额");
			amountInput.setHint("请输入转出金额");
			confirmButton.setText("确认转出");

			timeHintLayout.setVisibility(View.GONE);
			timeTagView.setVisibility(View.GONE); 
			receiveTimeView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			fastTransHint.setVisibility(View.GONE);
			// Quick redeem starts checked. That drives the amount watcher, the available amount
			// shown in the product reply, and the caps applied on confirm.
			quickRedeemCheck.setChecked(true);
			commRedeemCheck.setChecked(false);
			commRedeemCheck.setOnClickListener(this);
			quickRedeemCheck.setOnClickListener(this);
			freezeMoneyLayout.setOnClickListener(this);
			transferOutDescView.setVisibility(View.VISIBLE);
		}
	} 
	
	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, so coming back from the change-card, change-phone or open-balance
		// pages reloads userAsset and refreshes the views.
		queryProductDetail();
	}
	
	@Override
	public void setLayout() {
		setContentView(R.layout.activity_lcb_transfer_inout, FLAG_TITLE_LINEARLAYOUT);
	}

	/**
	 * YELC "0" asks first; the right button only moves the state from -1 to 2. YELC "1" resets the
	 * state and opens OpenBalanceFinanceActivity. Any other value does nothing.
	 */
	private void handleBalanceFinance(){
		if("0".equals(userAsset.getYELC())){
			new DialogHelper(this).showDoubleDialog(getResources().getString(R.string.tl_balance_finance_check_desc), 
					"暂不开通", "认证并开通", new DialogHelper.DoubleButtonListener(){

						@Override
						public void onLeftBtnListener() {
						}

						@Override
						public void onRightBtnListener() {
							if(balanceFinanceState == -1)
								balanceFinanceState = 2;
							showShortToast("fix me ");
						}
			});
		} else if("1".equals(userAsset.getYELC())){
			balanceFinanceState = -1;
			startActivity(new Intent(this, OpenBalanceFinanceActivity.class));
		}
	}
	
	// 风控校验回调
	private void initPayManager() {
		// The controller reports either a rejection or a verification success; success submits the
		// same transfer again through submitTransferOut.
		payManager = new RiskVerifyController(this, new RiskCallback() {
			@Override
			public void onRiskRejected() {
				// When the submit reply set needSmsVerify, the popup collects a code and passes it
				// to checkSmsCode. Its resend button calls requestResendSms.
				if (needSmsVerify) {
					tradeVerifier.showSmsVerify(true, mobileNumber, new PayPopup.InputCallback() {
						@Override
						public void onInput(String smsCode) {
							checkSmsCode(smsCode, "noRiskCheckSMS");
						}
					}, new PayPopup.ResendListener() {
						@Override
						public void onResend() {
							requestResendSms();
						}
					});
				} else {
					// Transfer in waits 4 seconds on a Timer thread before querying the order
					// status, whose reply opens the result page. Transfer out goes straight to the
					// result page with status "S".
					if (isTransferIn) {
						showLoadingDialog();
						new Timer().schedule(new TimerTask() {
							public void run() {
								queryOrderStatus(orderNo);
							}
						}, 4 * 1000);
					} else {
						LCBTransferInOutResultActivityAip.start(mActivity, isTransferIn, quickRedeemCheck.isChecked(),
								userAsset.getCPMC(), orderNo, orderAmount, serialTime,
								settleDesc, addressDesc, "S");
						finish();
					}
				}
			}
			
			@Override
			public void onVerifySuccess(){
				// 继续提交
				submitTransferOut();
			}
	
		});
	}

	/**
	 * Sends only the order number; the reply is handled in the doLCBOrderStatus branch.
	 */
	private void queryOrderStatus(String orderNo) {
		RequestParams params = new RequestParams();
		params.put("TLDD", orderNo); // 订单号
		WalletApi.invoke1007_0001_28(mActivity, params, new ActionResponseHandler(this, "doLCBOrderStatus"));
	}

	/**
	 * Sends the account user id, the current orderNo and the entered code. A successful reply goes
	 * to doCheckSMS, which closes the popup.
	 */
	private void checkSmsCode(String smsCode, String moduleTag) {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId); // 用户编号
		params.put("TLDD", orderNo); // 订单号
		params.put("DXMA", smsCode);// 短信码
		WalletApi.invoke1006_0004_07(this, params, new ActionResponseHandler(this, "doCheckSMS"));
	}
	
	/**
	 * For accountClass "0", the divider and the balance layout are always hidden, whatever the
	 * argument.
	 */
	private void setBalanceSectionVisible(boolean bVisible){
		if("0".equals(SessionCache.accountClass)){
			balanceDivideLine.setVisibility(View.GONE);
			balanceFinanceLayout.setVisibility(View.GONE);
		} else {
			balanceDivideLine.setVisibility(bVisible ? View.VISIBLE : View.GONE);
			balanceFinanceLayout.setVisibility(bVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * The reply goes to doQueryLCFXExamResult, which may prompt a risk re-evaluation.
	 */
	private void queryFxExamResult() {
        RequestParams param = new RequestParams();
        param.put("YHBH", SessionCache.userId);// 用户编号
    	param.put("SHJ", SessionCache.loginName);
        WalletApi.invoke1007_0001_49(mActivity, param, new ActionResponseHandler(this, "doQueryLCFXExamResult"));
    }

	/**
	 * state is sent as DXLX: callers pass 1 for the first check and for resend, and 2 from
	 * onTalkSms. The amount is read again from the input field rather than from transferAmount.
	 */
	private void checkTerminal(int state) {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId); // 用户编号
		params.put("JGBH", orgCode); // 机构号
		params.putInt("DXLX", state); // 短信类型
		params.put("DDJE", AmountFormat.yuanToFen(amountInput.getText().toString())); // 订单金额
		WalletApi.invoke1007_0001_32(mActivity, params, new ActionResponseHandler(this,"newTerminalCheck"));
	}

	/**
	 * Returns the default pair unless both inputs are non-empty, the date parses with
	 * DATE_COMPACT, and AppConfig maps the level to a name. An expiry before now yields the
	 * re-evaluate text; otherwise it yields "有效期至" followed by the date formatted with
	 * DATE_FORMAT_DASH.
	 */
	private String[] getRiskLevelTexts(String level, String expiredDate) {
		String[] levelTexts = new String[] { "谨慎型", "主动评估更准确" };
		if (!StringUtils2.isEmpty(level) && !StringUtils2.isEmpty(expiredDate)) {
			Date expired = DateUtils.parseDate(DateUtils.DATE_COMPACT, expiredDate);
			if (StringUtils2.isEmpty(expired)) {
				return levelTexts;
			}
			String levelDesc = AppConfig.riskLevelNames.get(level);
			if (StringUtils2.isEmpty(levelDesc)) {
				return levelTexts;
			}
			String expiredDesc = expired.before(new Date()) ? "(历史评测已过期) 请重新评测" : "有效期至"
					+ DateUtils.formatDate(DateUtils.DATE_FORMAT_DASH, expired);
			levelTexts[0] = levelDesc;
			levelTexts[1] = expiredDesc;
		}
		return levelTexts;
	}
	
	/**
	 * Opens a new popup for the amount in fen. On success it stores the password and token.
	 * Transfer in then runs the terminal check; transfer out skips that check and submits at once.
	 */
	private void verifyPayPassword() {
		tradeVerifier = new PayPasswordPopup(this);
		tradeVerifier.show(transferAmount, null, 0l, null, new PayPopup.PasswordVerifiedListener() {
			@Override
			public void onPasswordVerified(String password, String token) {
				payPassword = password;
				payToken = token;
				if (isTransferIn) {
					showLoadingDialog();
					checkTerminal(1);                   
				} else {
					submitTransferOut();        
				}
			}
		});
	}

	/**
	 * Submits both directions; KHCZ tells them apart ("CH" in, "WH" out). Each call makes a fresh
	 * SHDD serial number. The amount is re-read from the input field, so it reflects the field as
	 * it is when the call runs. ZFFS is added only when the balance option is checked.
	 */
	private void submitTransferOut() {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId); // 用户编号
		params.put("JGBH", orgCode); // 机构编号
		params.put("SHDD", WalletApi.generateSerialNo()); // 交易单号
		params.put("CPMS", userAsset.getCPMC()); // 产品描述
		params.put("CPBH", userAsset.getCPDM()); // 产品编号
		params.put("DDJE", AmountFormat.yuanToFen(amountInput.getText().toString())); // 存取金额
		params.put("DDLX", "2"); // 订单类型
		params.put("YWLX", "08"); // 业务类型
		params.put("YWZL", "0813"); // 业务种类
		params.put("ZFMM", payPassword); // 支付密码
		params.put("ZCFS", (quickRedeemCheck.isChecked() ? "1" : "0")); // 赎回方式(1-快速转出；0-普通转出)
		params.put("KHCZ", (isTransferIn ? "CH" : "WH")); // KHCZ--充值(CH) 提现(WH)
		if(!StringUtils2.isEmpty(feeFlowNo)) {// 附加短信验证
			params.put("DXYZ", smsCode); // 短信验证码
			params.put("FSLS", feeFlowNo);
		}
		if (balanceStyleCheck.isChecked()) {
			params.put("ZFFS", "17");
		}
		WalletApi.invokeWithKey1007_0001_02(mActivity, payToken, params, new ActionResponseHandler(this,"doLCBTransferOut"));
	}
	
	/**
	 * Builds the same request as submitTransferOut with a new serial number, but without ZFFS, and
	 * tags the reply doRendSMS.
	 */
	private void requestResendSms() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId); // 用户编号
		params.put("JGBH", orgCode); // 机构编号
		params.put("SHDD", WalletApi.generateSerialNo()); // 交易单号
		params.put("CPMS", userAsset.getCPMC()); // 产品描述
		params.put("CPBH", userAsset.getCPDM()); // 产品编号
		params.put("DDJE", AmountFormat.yuanToFen(amountInput.getText().toString())); // 存取金额
		params.put("DDLX", "2"); // 订单类型
		params.put("YWLX", "08"); // 业务类型
		params.put("YWZL", "0813"); // 业务种类
		params.put("ZFMM", payPassword); // 支付密码
		params.put("ZCFS", (quickRedeemCheck.isChecked() ? "1" : "0")); // 赎回方式(1-快速转出；0-普通转出)
		params.put("KHCZ", (isTransferIn ? "CH" : "WH")); // KHCZ--充值(CH) 提现(WH)
		if(!StringUtils2.isEmpty(feeFlowNo)) {// 附加短信验证
			params.put("DXYZ", smsCode); // 短信验证码
			params.put("FSLS", feeFlowNo);
		}
		WalletApi.invokeWithKey1007_0001_02(mActivity, payToken, params, new ActionResponseHandler(this,"doRendSMS"));
	}

	/**
	 * The loading dialog shown here is dismissed either in the doLCBQueryProductDetail branch or
	 * in onActionFailed.
	 */
	private void queryProductDetail() {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.userId); // 用户编号
		params.put("SHBH", contractCode);
		params.put("JGBH", orgCode); // 机构编号
		params.put("CPDM", productCode);
		WalletApi.invoke1007_0001_21(mActivity, params, new ActionResponseHandler(this,"doLCBQueryProductDetail"));
	}
	
	@Override
	public void onStartReq() {
	}

	@Override
	public void onFinishReq() {
	}

	/**
	 * Each branch matches the tag string given when the request was made. A tag with no branch is
	 * ignored.
	 */
	@Override
	public void onActionCompleted(RequestParams params, String method) {
		if("doLCBQueryProductDetail".equals(method)) {
			dismissLoadingDialog();
			// The raw reply is kept so it can be passed to the change-card page.
			productInfoJson = params.toString();
			userAsset = new LCBUserAssetVo(params);
			// Stored globally; a value of 3 makes the confirm click open
			// ChangeAccountPauseStateActivity instead of the password step when transferring in
			// from the balance.
			SessionCache.timeoutEnd = params.getLong("YEZT");
			if (userAsset == null) {
				DialogHelper.showMessage(mActivity, "查询该产品信息为空");
				return;
			}
			// With nothing to transfer out (CYZC 0), confirm is disabled; transfer in always
			// enables it.
			if (!isTransferIn && userAsset.getCYZC() == 0) { // 没有转出金额
				confirmButton.setEnabled(false);
			} else {
				confirmButton.setEnabled(true);
			}
			String bankName = userAsset.getYHMC();
			String bankType = "";
			// Card numbers shorter than 4 characters get no suffix. Otherwise the last four digits
			// are bracketed, so "...1234" becomes "(1234)", and transfer in appends this to the
			// bank name.
			if (userAsset.getYHKH().length() < 4) {
				
			} else {
				bankType = "(" + userAsset.getYHKH().substring(userAsset.getYHKH().length() - 4) + ")";
			}

			// -- 填充信息
			bankNameView.setText(bankName);
			// The icon changes only when YHID is non-empty and AppConfig has an icon for it;
			// otherwise the layout's image stays.
			if (!StringUtils2.isEmpty(userAsset.getYHID())) {
				if(!StringUtils2.isEmpty(AppConfig.bankIcons.get(userAsset.getYHID()))) {
					bankIconView.setImageResource(AppConfig.bankIcons.get(userAsset.getYHID()));
				}
			}
				
			// "Y" enables both payment options. "1" and "0" force the bank card and show the open
			// link. "N" hides the section. Any other value leaves the section as it was.
			if ("Y".equals(userAsset.getYELC())) {// 余额理财已开通
				this.setBalanceSectionVisible(true);
				this.openBalanceFinanceView.setVisibility(View.GONE);
				balanceStyleCheck.setEnabled(true);
				bankStyleCheck.setEnabled(true);
			} else if ("1".equals(userAsset.getYELC())
					|| "0".equals(userAsset.getYELC())) {// 余额理财未开通
				this.setBalanceSectionVisible(true);
				this.openBalanceFinanceView.setVisibility(View.VISIBLE);
				bankStyleCheck.setChecked(true);
				bankStyleCheck.setEnabled(false);
				balanceStyleCheck.setChecked(false);
				balanceStyleCheck.setEnabled(false);
			} else if ("N".equals(userAsset.getYELC())) {
				this.setBalanceSectionVisible(false);
			}
			
			if (isTransferIn) {
				bankAccountView.setText("单笔"+ AmountFormat.formatLimit(""+userAsset.getDBXE()) +"  单日"+ AmountFormat.formatLimit(""+userAsset.getDRXE()));
				receiveTimeView.setText(userAsset.getSYDZ());
				bankNameView.setText(bankName + bankType);
				long upperLimit = userAsset.getGRED(); //转入上限
				// A negative GRED hides the upper-limit row; zero or more shows it converted to
				// yuan.
				if (upperLimit >= 0) {
					upperLimitLayout.setVisibility(View.VISIBLE);
					upperLimitView.setText(AmountFormat.centsToYuan("" + userAsset.getGRED()));
				} else {
					upperLimitLayout.setVisibility(View.GONE);
				}
				balanceView.setText("钱包余额(余额" + AmountFormat.centsToYuan("" + userAsset.getYEZC()) + "元)");
				balanceDescView.setText("单笔限额" + AmountFormat.centsToYuan(""+userAsset.getYEDBXE()) + "元,单日限额" + AmountFormat.centsToYuan(""+userAsset.getYEDRXE())+"元");
				// The balance is preselected only when it was requested and YEZC is above 100 fen.
				// A balance of exactly 100 falls back to the bank card.
				if (preferBalance && userAsset.getYEZC() > 100) {
					bankStyleCheck.setChecked(false);
					balanceStyleCheck.setChecked(true);
				} else {
					bankStyleCheck.setChecked(true);
					balanceStyleCheck.setChecked(false);
				}
			} else {
				// Empty or short card numbers are shown as they are; longer ones show only the
				// last four digits after a masked prefix.
				if (StringUtils2.isEmpty(userAsset.getYHKH()) || userAsset.getYHKH().length() < 4) {
					bankAccountView.setText(userAsset.getYHKH());
				} else {
					bankAccountView.setText("**** **** **** " + userAsset.getYHKH().substring(userAsset.getYHKH().length() - 4));
				}
				commHintView.setText(userAsset.getZJDZ());
				// The available amount follows the redeem option currently checked: QXJE for
				// quick, KZCJE for normal.
				transferOutAmountView.setText(AmountFormat.centsToYuan(quickRedeemCheck.isChecked() ? userAsset.getQXJE() + "" : userAsset.getKZCJE() + ""));
				freezeMoneyView.setText(AmountFormat.centsToYuan(userAsset.getSDJE() + ""));
				balanceView.setText("钱包余额");
				balanceDescView.setText("余额" + AmountFormat.centsToYuan(""+ userAsset.getYEZC()) + "元");
			}
			// Reopens the balance-finance dialog flow once the asset has been refreshed after the
			// user returns.
			if(balanceFinanceState == 2)
				handleBalanceFinance();
		} else if ("newTerminalCheck".equals(method)) {
			dismissLoadingDialog();
			String needSmsVerify = params.getString("SFYZDX");
			// Any value other than "0", null included, asks for SMS. FSLS is kept for the submit,
			// and the popup callbacks repeat the terminal check or submit with the entered code.
			if (!"0".equals(needSmsVerify)) {
				// 获取短信需要的信息
				feeFlowNo = params.getString("FSLS");
				String phone = params.getString("SJHM");
				tradeVerifier.showSmsVerifyWithListener(true, phone, new VerifyHelper.VerifyCallback() {
					
					@Override
					public void onResend() {
						showLoadingDialog();
						checkTerminal(1);
					}
					
					@Override
					public void onCodeEntered(String smsCode) {
						LCBTransferInOutActivityAip.this.smsCode = smsCode;
						submitTransferOut();
						tradeVerifier.dismissPopup();
					}

					@Override
					public void onTalkSms() {
						showLoadingDialog();
						checkTerminal(2);
					}

				});
				
			} else {
				// Both are cleared so a code from an earlier attempt is not sent with this submit.
				feeFlowNo = ""; smsCode = "";
				submitTransferOut();
			}
		} else if ("doLCBTransferOut".equals(method)) {
			dismissLoadingDialog();
			// Static flags that tell the finance pages to refresh the next time they check them.
			LCBFinanceInfoActivityAip.needQuery = true;
			XLBMyFinanceActivityAip.needRefresh = true;
			orderNo = params.getString("TLDD");
			// Uses the amount parsed at the confirm click, not the current text of the input.
			orderAmount = "" + transferAmount;
			serialTime = params.getString("SLSJ");
			needSmsVerify = "1".equals(params.getString("YDBZ"));
			mobileNumber = params.getString("SJHM");
			// Income and arrival descriptions come from different reply keys for each direction.
			if (isTransferIn) {
				settleDesc = params.getString("JSSY");
				addressDesc = params.getString("SYDZ");
			} else {
				settleDesc = params.getString("ZCQR");
				addressDesc = params.getString("ZJDZ");
			}

			// 风控校验入口
			payManager.handleRiskInfoWithOrder(new RiskInfo(params), orderNo);
		} else if ("doLCBOrderStatus".equals(method)) {
			dismissLoadingDialog();
			String status = params.getString("DDZT");
            // A pending ("P") status on a recharged transfer in sets two static flags on the
            // result and product-confirm pages. Every status still opens the result page.
            if (status.equalsIgnoreCase("P")) {
                if (recharged && isTransferIn) {
                    LCBTransferInOutResultActivityAip.finishOnClick = true;
                    DJSProductConfirmActivityAip.rechargePending = true;
                }
            }
			// 查询订单状态，进入结果页
			LCBTransferInOutResultActivityAip.start(mActivity, isTransferIn, quickRedeemCheck.isChecked(),
													userAsset.getCPMC(), orderNo, orderAmount, serialTime,
													settleDesc, addressDesc, status);
			finish();
		} else if ("doCheckSMS".equals(method)) { // 验证短信成功之后，显示结果界面
			dismissLoadingDialog();
			tradeVerifier.dismissPopup();
			// Transfer in polls the order status after 4 seconds and returns without finishing;
			// the status reply finishes the page. Transfer out opens the result page with "S" and
			// finishes here.
			if (isTransferIn) {
				// 开始轮询订单状态
				this.showLoadingDialog();
				new Timer().schedule(new TimerTask() {
							public void run() {
								queryOrderStatus(orderNo);
							}
						}, 4 * 1000);
				return;
			} else {//转出直接到结果页
				LCBTransferInOutResultActivityAip.start(mActivity, isTransferIn, quickRedeemCheck.isChecked(),
						userAsset.getCPMC(), orderNo, orderAmount, serialTime,
						settleDesc, addressDesc, "S");
			}
            finish();
		} else if("doQueryLCFXExamResult".equals(method)) {
			String[] levelTexts = getRiskLevelTexts(params.getString("LCFGLX"), params.getString("PCYXQZ"));
			// Prompts a re-evaluation only when the resolved level name equals the name AppConfig
			// maps to "1"; the right button opens the exam URL built from the user id and login
			// name.
			if(levelTexts[0].equals(AppConfig.riskLevelNames.get("1"))) {
				new DialogHelper(this).showDoubleDialog("您当前风险测评等级为谨慎型，您可以通过风险承受能力评估提高等级", "取消", "去评估", new DialogHelper.DoubleButtonListener() {
					
					@Override
					public void onRightBtnListener() {
						AgreementH5Activity.startWithUrl(mActivity, 10010, AppConfig.riskExamUrl +"/"+ SessionCache.userId +"/"+ SessionCache.loginName );
					}
					
					@Override
					public void onLeftBtnListener() {
					}
				});
			}
		}
	}

	@Override
	public void onActionFailed(RequestParams params, String biz) {
		// Used for every request tag. It closes any loading dialog and shows the server's
		// "message" text.
		dismissLoadingDialog();
		DialogHelper.showMessage(mActivity, params.getString("message"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_transfer_out) { // 确认转入/转出
			// Guards against a click before the first product reply has filled userAsset.
			if (StringUtils2.isEmpty(userAsset)) {
				DialogHelper.showMessage(mActivity, "查询账户信息有误，请稍后再试");
				return;
			}
			String amountStr = amountInput.getText().toString().trim();
			if (StringUtils2.isEmpty(amountStr)) {
				DialogHelper.showMessage(mActivity, "请输入金额");
				return;
			}
			// Converts the yuan text into fen, so "12.5" gives 1250.
			transferAmount = Long.parseLong(AmountFormat.yuanToFen(amountStr));
			
			// Transfer out is capped by the balance of the chosen option. For example, with quick
			// checked and QXJE 50000, an input of "600" gives 60000 and is rejected.
			if (!isTransferIn) {
				if (quickRedeemCheck.isChecked()) {
					if (transferAmount > userAsset.getQXJE()) {
						DialogHelper.showMessage(mActivity, "请输入正确的金额");
						return;
					}
				} else {
					if (transferAmount > userAsset.getKZCJE()) {
						DialogHelper.showMessage(mActivity, "请输入正确的金额");
						return;
					}
				}
			}
			
			if (transferAmount == 0) {
				DialogHelper.showMessage(mActivity, "请输入正确的金额");
				return;
			}
			if (isTransferIn ) {
				// Transfer in needs at least 100 fen, matching the 1-yuan minimum in the message.
				if (transferAmount < 100) {
					DialogHelper.showMessage(mActivity, "投资金额过小，1元起购");
					return;
				}
			}
			
			// Quick transfer out is also capped by getDR_SYZCJE and by 1000000 fen. For example,
			// "12000" gives 1200000 and is rejected with the 10,000 limit message.
			if (!isTransferIn && quickRedeemCheck.isChecked()) {
				// 单日快速转出限额
				if (transferAmount > userAsset.getDR_SYZCJE()
						|| transferAmount > 1000000) {
					DialogHelper.showMessage(mActivity, "快速转出单日限额1万，您已超额，大额可选择普通转出");
					return;
				}
			}
			
			// A balance transfer in while timeoutEnd is 3 opens the pause page instead of asking
			// for the password.
			if (isTransferIn && balanceStyleCheck.isChecked()
					&& SessionCache.timeoutEnd == 3) { // 余额账户状态为3时不允许转入
				Intent intent = new Intent(this, ChangeAccountPauseStateActivity.class);
				startActivity(intent);
			} else {
				verifyPayPassword(); // verify and invoke transfer action
			}
		} else if (id == R.id.btn_transfer_change_card) {
			DialogHelper helper = new DialogHelper(this);
			// The left button changes the reserved phone; the right button starts the card change
			// with the stored product JSON.
			helper.showChangePhoneAndBankcard(userAsset.getKHSJ(), new DialogHelper.DoubleButtonListener() {

				@Override
				public void onLeftBtnListener() {
					LCBChangeReverseBankPhoneActivityAip.launch(mActivity, orgCode, contractCode);
				}
				@Override
				public void onRightBtnListener() {// for card info change
					LCBChangeCardStartActivityAip.launch(mActivity, orgCode, contractCode, productInfoJson);
				}
				
			});
		} else if (id == R.id.btn_right) { // showTransOutRule
			AgreementH5Activity.startWithUrl(mActivity, 10010, userAsset.getSYGZ());
		} else if (id == R.id.cb_quick_redeem) { // 快速赎回check 
			// The two redeem checkboxes act as one radio pair: each click forces its own box on
			// and the other off. The hint here shows above 5000000 fen.
			quickRedeemCheck.setChecked(true);
			commRedeemCheck.setChecked(false);
			long transferAmount = Long.parseLong(AmountFormat.yuanToFen(amountInput.getText()
					.toString()));
			if (transferAmount > 5000000)
				fastTransHint.setVisibility(View.VISIBLE);
			else
				fastTransHint.setVisibility(View.GONE);

			// Swaps the displayed available amount to match the chosen redeem option.
			transferOutAmountView.setText(AmountFormat.centsToYuan(userAsset.getQXJE() + ""));
		} else if (id == R.id.cb_comm_redeem) { // 普通赎回check
			quickRedeemCheck.setChecked(false);
			commRedeemCheck.setChecked(true);
			fastTransHint.setVisibility(View.GONE);
			transferOutAmountView.setText(AmountFormat.centsToYuan(userAsset.getKZCJE() + ""));
		} else if (id == R.id.ll_freeze_money_layout) { // 查看明细
			return;
		} else if (id == R.id.img_freeze_money_desc) {
			// freeze money description
			new DialogHelper(mActivity).showLeftOrderOkDialog("", "", getResources().getString(R.string.tl_freeze_money_desc),
								"我知道啦", false, false, null);
		} else if (id == R.id.tv_open_balance_finance) {
			handleBalanceFinance();
		} else if (id == R.id.cb_trans_balance_style) { // 转入余额
		/* select balance style */
			if(!isTransferIn) 
				tagView.setText("转出到余额");
			// A balance under 100 fen cannot fund a transfer in, so the choice reverts to the bank
			// card.
			if (isTransferIn && userAsset.getYEZC() < 100) { // 余额小于 100时，不允许转入余额
				bankStyleCheck.setChecked(true);
				balanceStyleCheck.setChecked(false);
				this.showLongToast("请先充值");
				return;
			}
			// 单选
			balanceStyleCheck.setChecked(true);
			bankStyleCheck.setChecked(false);
		} else if (id == R.id.cb_trans_bank_style) { // 转入银行卡
			// Restores the bank-card choice and, for transfer out, the matching label.
			bankStyleCheck.setChecked(true);
			balanceStyleCheck.setChecked(false);
			if(!isTransferIn)
				tagView.setText("转出到银行卡");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the risk controller and detaches the amount watcher so neither outlives the
		// page.
		payManager.release();
		
		if(null != amountWatcher){
			amountInput.removeTextChangedListener(amountWatcher);
			amountWatcher = null;
			amountInput = null;
		}
	}

}
