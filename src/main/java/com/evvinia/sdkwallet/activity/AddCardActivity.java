/*
 * Runs a three-step flow that binds a bank card to the wallet account. Each step is a layout that
 * AnimationHelper slides in and out. Step one takes the holder name and card number and sends a
 * card-bin query; the reply sets bankCode, bankName and bankId, and bindViews then fills step two
 * with either the debit fields (bankCode "01") or the credit fields ("00"). After onClick checks
 * step two, startSmsVerify and bindCard request an SMS code and keep the returned QYLS, and
 * addBankCard submits that code together with QYLS. Every request reports back through
 * onActionCompleted or onActionFailed, keyed by its action string, and a Timer posts ticks to
 * handler so the resend countdown runs on the main thread.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.newpay.FlagCache;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.EmptyClickListener;
import com.evvinia.sdkwallet.common.AnimationHelper;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.ui.TitlebarView;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.IdCardValidator;
import com.evvinia.sdkwallet.util.NetworkUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every control it wires up. It is also the ActionCallback passed
 * to each ActionResponseHandler, so every request result arrives in the two onAction methods
 * below.
 */
public class AddCardActivity extends BaseActivity2 implements View.OnClickListener,
		ActionCallback {
	private static final String logTag = AddCardActivity.class.getSimpleName();
	/** 步骤1\2\3 */
	private int stepIndex = 1;

	/**
	 * The three step layouts: addCard001Layout holds the name and card number, addCard002Layout
	 * holds the card details, and smsLayout holds the SMS code.
	 */
	private LinearLayout addCard001Layout;
	private LinearLayout addCard002Layout;
	private LinearLayout smsLayout;
	private TitlebarView titleBarView;
	private Button leftButton;
	private ImageView clearCardView;

	/** 头部说明文字 */
	private TextView titleDesText;
	/** 持卡人姓名 */
	private EditText cardNameEdit = null;

	/** 卡号 */
	private EditText cardNumberEdit = null;
	/** 卡号提示错误 */
	private TextView errorText = null;

	/** 显示支持行列表 */
	private TextView showListText = null;
	private Button nextButton = null;

	private String account = "";
	/**
	 * Card type, taken from the YHKZ field of the card-bin reply. onClick treats "01" as a debit
	 * card and "00" as a credit card; with any other value the step-two button does nothing.
	 */
	private String bankCode = "01";
	/**
	 * The trimmed card number and holder name stored by nextButtonClick; bindCard sends them again
	 * when it asks for the SMS code.
	 */
	private String cardNo = "";
	private String holderName = "";

	/**
	 * Simple class name of the caller, from the toBackActivity extra. It hides the supported-bank
	 * link, limits recharge to debit cards, decides CJBH and chooses where a successful bind
	 * leads.
	 */
	private String backActivity = "";
	private String rechargeAmount = "";
	private String rechargeType = "";

	/**
	 * When this is "finish", a successful bind shows a toast and closes the screen instead of
	 * opening face verification.
	 */
	private String nextRoutePath = "";
	
	private String payMoney = "";
	private String rechargeMoney = "";
	private String rechargePhone = "";
	private String merberCode = "";
	/** 商户标识 */
	private String shbh = "";
	/**
	 * Optional CJF_SHBH extra. When it is non-empty, it is added to the card-bin query, it
	 * replaces shbh when opening the supported-bank list, and it turns on the CJF_SYBZ
	 * confirmation dialog.
	 */
	private String cjfShbh = "";

	/** 银行LOGO */
	private ImageView bankLogoView = null;
	/** 银行名称 */
	private TextView bankNameText = null;
	/** 银行名称下方的tip */
	private TextView bankTipText = null;
	/** 身份证输入字段 */
	private EditText idCardEdit = null;
	/** 手机号输入字段 */
	private EditText phoneEdit = null;

	/**
	 * The bank name with newlines removed, and the YHID value after
	 * NetworkUtils.pickSupportedCode. bindViews reads both to set the logo and name and to choose
	 * which bank agreement link to show.
	 */
	private String bankName = "";
	private String bankId = "";

	/** 储蓄卡card信息 */
	private LinearLayout cardInfoLayout = null;
	/** 信用卡cvv布局 */
	private LinearLayout cvvLayout = null;
	/** cvv */
	private EditText cvv2Edit = null;
	/** 失效期 */
	private EditText expiryEdit = null;
	/** 身份证 */
	private EditText idCard02Edit = null;
	/** 手机号 */
	private EditText phone02Edit = null;

	/**
	 * Values used to seed the expiry DatePickerDialog. The click handler stores the zero-based
	 * Calendar month here, while onDateSet stores the one-based month.
	 */
	private int expYear = 0;
	private int expMonth = 0;
	private int expDay = 0;
	/**
	 * Uses the same MM/yy pattern that onDateSet writes, so an expiry already picked can be parsed
	 * back and the picker opens on that month.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy",
			Locale.getDefault());

	private RelativeLayout cardInfoRelative = null;
	private RelativeLayout cardCvvRelative = null;

	/** 用户是否已实名认证 */
	private boolean isLoggedIn = false;

	/** 验证类型 */
	private String verifyType = "";
	/** cvv2 */
	private String cvv2 = "";
	/** 失效期 */
	private String expiryRaw = "";
	/** 手机号 */
	private String phoneNo = "";
	/** 身份证 */
	private String idCardNo = "";
	/** 有效期（年月） */
	private String expiryYm = "";

	// 步骤3
	// 短信验证倒计时 控件
	/** 发送短信提示 */
	private TextView smsShowText = null;
	/** 短信验证码输入 */
	private EditText smsCodeEdit = null;
	/**
	 * Set only in startSmsVerify. The last_confirm click uses it to hide the keyboard, so it is
	 * only usable once step three has started.
	 */
	private InputMethodManager inputMethodManager;
	/** 短信验证按钮 */
	private Button smsVerifyButton = null;
	/**
	 * Enabled only after a bindcardApply reply succeeds, and disabled again when either SMS
	 * request fails, so the code is always submitted with a QYLS from a successful apply.
	 */
	private Button lastConfirmButton = null;
	/** 短信验证周期定义 */
	private Timer countdownTimer = null;
	/** 短信验证倒计时 */
	private int countdown = 60;
	/** 短信验证倒计时 */
	private int countdownMax = 60;

	// 请求后获取：
	private String qyls = "";// 签约流水

	/**
	 * 银行卡是否经过人脸识别
	 */
	public boolean faceCheck = false;

	/**
	 * When non-empty, a successful bind sets FlagCache.enabled.
	 */
	public String continueProcess;

	/**
	 * Comes from the lcb_finance extra; the doQueryLatestBindBankCard branch reads its product
	 * code and type.
	 */
	private FinanceProduct lcbInfo;
	/** 绑卡协议 */
	private CheckBox agreeCheckBox;
	/**
	 * One general agreement link plus five bank-specific ones. bindViews hides the five and then
	 * shows only those whose bank ids match bankId.
	 */
	private TextView agreementText;
	private TextView zgyhAgreementText;
	private TextView jsyhAgreementText;
	private TextView zsyhAgreementText;
	private TextView nyyhAgreementText;
	private TextView hxyhAgreementText;
	/**
	 * The step-two button; its click checks the fields that match bankCode and then moves to the
	 * SMS step.
	 */
	private Button toSmsButton;

	/**
	 * Searches the view tree depth-first and returns the first DatePicker it finds. It returns
	 * null for a null group or when no picker exists. It is used to reach the picker inside the
	 * DatePickerDialog window.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Decodes the cached holder name as UTF-8 with URLDecoder. If the name is non-empty, it is
	 * filled in and locked and focus moves to the card number; otherwise the name field gets the
	 * focus. An UnsupportedEncodingException is logged and leaves the name empty, which leads to
	 * the editable path.
	 */
	private void focusInputField() {
		if (SessionCache.authenticated) {
			String cardName = "";
			try {
				cardName = URLDecoder.decode(SessionCache.idcardName,
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.w(logTag, e.toString());
			}
			if (StringUtils2.isEmpty(cardName)) {
				// 持卡人姓名为空
				DelayedFocus.focusDelayed(mActivity, cardNameEdit);
				cardNameEdit.setFocusable(true);
			} else {
				// 已经绑卡登录或实名
				cardNameEdit.setText(cardName);
				cardNameEdit.setFocusable(false);
				// 卡号
				DelayedFocus.focusDelayed(mActivity, cardNumberEdit);
			}
		} else {
			// 没有实名
			DelayedFocus.focusDelayed(mActivity, cardNameEdit);
		}
	}

	/**
	 * Starts the screen with no extras, so init leaves shbh, backActivity and the other launch
	 * fields at their empty defaults.
	 */
	public static void launch(Activity context) {
		Intent starter = new Intent(context, AddCardActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Passes only SHBH, which becomes the shbh used to open the supported-bank list.
	 */
	public static void launchWithShbh(Activity context, String shbh) {
		Bundle bundle = new Bundle();
		bundle.putString("SHBH", shbh);
		launchWithBundle(context, bundle);
	}

	/**
	 * Also passes continueProcess and nextRoutePath, which decide what happens after a successful
	 * bind.
	 */
	public static void launchWithParams(Activity context, String shbh,
			String continueProcess, String nextRoutePath) {
		Bundle bundle = new Bundle();
		bundle.putString("SHBH", shbh);
		bundle.putString("continueProcess", continueProcess);
		bundle.putString("nextRoutePath", nextRoutePath);
		launchWithBundle(context, bundle);
	}

	/**
	 * Shared starter: copies every entry of params into the intent extras that init reads back.
	 */
	public static void launchWithBundle(Context context, Bundle params) {
		Intent starter = new Intent(context, AddCardActivity.class);
		starter.putExtras(params);
		context.startActivity(starter);
	}

	/**
	 * Sends the card number with the cached account user id and wallet shop number; the reply
	 * comes back as action getCardBin. CJF_SHBH is added only when cjfShbh is non-empty.
	 */
	private void requestCardBin(String cardNo) {
		RequestParams reqParams = new RequestParams();
		reqParams.put("YHBH",
				SessionCache.accountUserId);
		reqParams.put("YHKH", cardNo);
		reqParams.put("SHBH",
				SessionCache.walletShNo);
		if (!StringUtils2.isEmpty(cjfShbh)) {
			reqParams.put("CJF_SHBH", cjfShbh);
		}

		WalletApi.invoke1006_0003_02(mActivity, reqParams,
				new ActionResponseHandler(this, "getCardBin"));
	}

	/**
	 * Sets up step two from the card-bin result, so it must run after bankCode, bankName, bankId
	 * and isLoggedIn are set. It runs again on each accepted card-bin reply, which is why the five
	 * bank agreement links are hidden first and then re-shown by bankId. bankCode "01" shows the
	 * debit block and focuses the phone or id-card field; "00" shows the credit block and focuses
	 * CVV2.
	 */
	private void bindViews() {
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);

		agreementText = (TextView) findViewById(R.id.tv_agreement);
		agreementText.setOnClickListener(this);
		jsyhAgreementText = (TextView) findViewById(R.id.tv_jsyh_agreement);
		jsyhAgreementText.setOnClickListener(this);
		zsyhAgreementText = (TextView) findViewById(R.id.tv_zsyh_agreement);
		zsyhAgreementText.setOnClickListener(this);
		zgyhAgreementText = (TextView) findViewById(R.id.tv_zgyh_agreement);
		zgyhAgreementText.setOnClickListener(this);
		nyyhAgreementText = (TextView) findViewById(R.id.tv_nyyh_agreement);
		nyyhAgreementText.setOnClickListener(this);
		hxyhAgreementText = (TextView) findViewById(R.id.tv_hxyh_agreement);
		hxyhAgreementText.setOnClickListener(this);
		jsyhAgreementText.setVisibility(View.GONE);
		zsyhAgreementText.setVisibility(View.GONE);
		zgyhAgreementText.setVisibility(View.GONE);
		nyyhAgreementText.setVisibility(View.GONE);
		hxyhAgreementText.setVisibility(View.GONE);

		cardInfoLayout = (LinearLayout) findViewById(R.id.add_card_01_001);
		cvvLayout = (LinearLayout) findViewById(R.id.add_card_01_002);
		cardInfoRelative = (RelativeLayout) findViewById(R.id.add_card_01_001_rl_001);
		cardCvvRelative = (RelativeLayout) findViewById(R.id.add_card_01_002_rl_003);
		// When the session was already authenticated at card-bin time, cardInfoRelative and
		// cardCvvRelative are hidden, and onClick then skips the id-card checks as well.
		if (isLoggedIn) {
			cardInfoRelative.setVisibility(View.GONE);
			cardCvvRelative.setVisibility(View.GONE);
		}
		bankLogoView = (ImageView) findViewById(R.id.ime_add_card_01_img_001);
		bankNameText = (TextView) findViewById(R.id.ime_add_card_01_t_001);
		bankTipText = (TextView) findViewById(R.id.ime_add_card_01_t_002);
		nextButton = (Button) findViewById(R.id.btn);
		nextButton.setOnClickListener(this);

		// Falls back to a generic logo when AppConfig.bankIcons has no entry for bankId.
		if (AppConfig.bankIcons.get(bankId) != null)
			bankLogoView.setImageResource(AppConfig.bankIcons.get(bankId));
		else
			bankLogoView.setImageResource(R.drawable.qcertification_icon_cmblogo_unidentification);
		bankNameText.setText(bankName);
		bankTipText.setText(AppConfig.getCardTypeName(bankCode));

		// 按银行代码显示对应银行的协议
		if ("01050001".equals(bankId) || "01059999".equals(bankId)
				|| "01050000".equals(bankId)) {
			jsyhAgreementText.setVisibility(View.VISIBLE);
		}

		if ("03080000".equals(bankId) || "03080010".equals(bankId)) {
			zsyhAgreementText.setVisibility(View.VISIBLE);
		}
		if ("01040000".equals(bankId)) {
			zgyhAgreementText.setVisibility(View.VISIBLE);
		}
		if ("01030000".equals(bankId) || "01030001".equals(bankId)) {
			nyyhAgreementText.setVisibility(View.VISIBLE);
		}
		if ("03040000".equals(bankId) || "63040000".equals(bankId)) {
			hxyhAgreementText.setVisibility(View.VISIBLE);
		}

		idCardEdit = (EditText) findViewById(R.id.add_card_idcard);
		phoneEdit = (EditText) findViewById(R.id.add_card_phone);
		// 设置默认电话号码
		phoneEdit.setText(DensityUtil3.getPhoneNumber(this));
		cvv2Edit = (EditText) findViewById(R.id.add_card_02_cvv2);

		expiryEdit = (EditText) findViewById(R.id.add_card_02_time);
		idCard02Edit = (EditText) findViewById(R.id.add_card_02_idcard);
		phone02Edit = (EditText) findViewById(R.id.add_card_02_phone);
		// 设置默认电话号码
		phone02Edit.setText(DensityUtil3.getPhoneNumber(this));

		expiryEdit.setOnClickListener(this);
		toSmsButton = (Button) findViewById(R.id.btn_to_sms);
		toSmsButton.setOnClickListener(this);

		TlWalletSdk.getInstance().setCommonBtnBg(toSmsButton, mContext);
		if ("01".equals(bankCode)) {
			cvvLayout.setVisibility(View.GONE);
			cardInfoLayout.setVisibility(View.VISIBLE);
			if (isLoggedIn) {
				DelayedFocus.focusDelayed(mActivity, phoneEdit);
			} else {
				DelayedFocus.focusDelayed(mActivity, idCardEdit);
			}
		} else if ("00".equals(bankCode)) {
			cardInfoLayout.setVisibility(View.GONE);
			cvvLayout.setVisibility(View.VISIBLE);
			DelayedFocus.focusDelayed(mActivity, cvv2Edit);
		}
	}

	/**
	 * Prepares step three: binds the SMS views, shows phoneNo masked, and disables both the resend
	 * and confirm buttons. onClick, the only caller, always sets verifyType to "0x001" or "0x002"
	 * first, so the code is requested at once through bindCard. The other branch focuses the code
	 * field and starts the countdown without sending a request.
	 */
	private void startSmsVerify() {
		// 步骤3显示
		inputMethodManager = (InputMethodManager) AddCardActivity.this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// 发送验证码显示
		smsShowText = (TextView) findViewById(R.id.ime_sms_verify_show);
		smsCodeEdit = (EditText) findViewById(R.id.ime_sms_verify_et);
		smsVerifyButton = (Button) findViewById(R.id.ime_sms_verify_btn);
		smsVerifyButton.setOnClickListener(this);
		lastConfirmButton = (Button) findViewById(R.id.last_confirm);
		lastConfirmButton.setOnClickListener(this);

		TlWalletSdk.getInstance().setCommonBtnBg(lastConfirmButton, mContext);

		smsShowText.setText(DensityUtil3.maskPhoneNumber(phoneNo));

		smsVerifyButton.setEnabled(false);

		lastConfirmButton.setEnabled(false);

		if ("0x001".equals(verifyType) || "0x002".equals(verifyType)) {
			// 自动发送短信验证码
			bindCard();
		} else {
			// 显示输入法
			DelayedFocus.focusDelayed(mActivity, smsCodeEdit);
			// Daemon timer that fires every 1000 ms with no initial delay. Each tick only posts
			// message 2, so the button changes happen in handler on the main thread and not on the
			// timer thread.
			countdownTimer = new Timer(true);
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}, 0, 1000);
		}
	}

	// 停止短信倒计时
	private void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdown = countdownMax;
		smsVerifyButton.setEnabled(true);
		smsVerifyButton.setText(getString(R.string.register_verification_label));
	}

	/**
	 * First of two chained requests made for an unauthenticated session. Its doGetLoginInfo reply
	 * triggers requestFreeQuery, and that reply closes the loading dialog and sets the focus.
	 */
	private void requestLoginInfo() {
		RequestParams reqParams = new RequestParams();
		reqParams.put("userId",
				SessionCache.accountUserId);
		reqParams.put("loginName",
				SessionCache.loginName);
		WalletApi.queryLoggedUserInfo(this, reqParams,
				new ActionResponseHandler(this, "doGetLoginInfo"));
	}

	private void requestFreeQuery() {
		RequestParams reqParams = new RequestParams();
		reqParams.put("YHBH",
				SessionCache.accountUserId);
		WalletApi.invoke1006_0004_12(mActivity, reqParams,
				new ActionResponseHandler(this, "doQueryFree"));
	}

	// 申请绑卡并发送短信验证码
	private void bindCard() {
		RequestParams reqParams = new RequestParams();
		reqParams.put("YHBH",
				SessionCache.accountUserId);
		reqParams.put("QYKH", cardNo);
		reqParams.put("SJHM", phoneNo);
		// An empty holder name or id number is sent as an empty string rather than left out.
		if (!StringUtils2.isEmpty(holderName)) {
			reqParams.put("KHMC", holderName);
		} else {
			reqParams.put("KHMC", "");
		}
		if (!StringUtils2.isEmpty(idCardNo)) {
			reqParams.put("ZJHM", idCardNo);
		} else {
			reqParams.put("ZJHM", "");
		}
		// CVV2 and KYXQ are sent for both card types. Only the credit-card branch of onClick fills
		// them, so for a debit card they hold whatever they held before, empty by default.
		reqParams.put("CVV2", cvv2);
		reqParams.put("KYXQ", expiryYm);
		reqParams.put("ZJLX", "01");

		if (SessionCache.authenticated) {
			reqParams.put("SFSM", "1");// 1是已实名
		} else {
			reqParams.put("SFSM", "0");// 0是未实名
		}
		WalletApi.invoke1006_0003_03(mActivity, reqParams,
				new ActionResponseHandler(this, "bindcardApply"));
	}

	// 添加银行卡信息
	private void addBankCard() {
		RequestParams reqParams = new RequestParams();
		reqParams.put("YHBH",
				SessionCache.accountUserId);
		// QYLS is the value stored from the bindcardApply reply; if no apply has succeeded, it is
		// still empty.
		reqParams.put("QYLS", qyls);
		reqParams.put("QYDX", DensityUtil3.getTrimmedText(smsCodeEdit));

		// CJBH is "1001" for a MemHomeWebActivity caller; otherwise it is merberCode when
		// non-empty, and if both fail it is left out.
		if("MemHomeWebActivity".equals(backActivity)){
			reqParams.put("CJBH", "1001");
		}else{
			if(!StringUtils2.isEmpty(merberCode))
				reqParams.put("CJBH", merberCode);
		}
		reqParams.put("QYLX", "01");
		reqParams.put("CVV2", cvv2);
		reqParams.put("KYXQ", expiryYm);
		WalletApi.invoke1006_0003_19(mActivity, reqParams,
				new ActionResponseHandler(this, "addbankcard"));
	}

	/**
	 * Reads the launch extras, binds step one and attaches CardNumberWatcher with the clear icon
	 * as its placeholder view. A missing extra makes getString return null; the checks that
	 * compare against a literal call equals on the literal, so they do not throw. An authenticated
	 * session prepares the name field at once; otherwise a loading dialog covers the login-info
	 * and free-query requests, which end in focusInputField.
	 */
	@Override
	public void init() {
		titleBarView = this.getTitlebarView();
		titleBarView.setTitleResId(R.string.add_card_title);
		leftButton = (Button) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		titleDesText = (TextView) findViewById(R.id.tv_title_des);

		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			account = bundle.getString("account");
			backActivity = bundle.getString("toBackActivity");
			rechargeAmount = bundle.getString("rechargeAmount");
			rechargeType = bundle.getString("rechargeType");
			payMoney = bundle.getString("payMoney");
			rechargeMoney = bundle.getString("rechargeMoney");
			rechargePhone = bundle.getString("rechargePhone");
			shbh = bundle.getString("SHBH");
			cjfShbh = bundle.getString("CJF_SHBH");
			merberCode = bundle.getString("merberCode");
			lcbInfo = (FinanceProduct) getIntent().getSerializableExtra(
					"lcb_finance");
			faceCheck = getIntent().getBooleanExtra("isFaceCheck", false);

			continueProcess = bundle.getString("continueProcess");
			nextRoutePath = bundle.getString("nextRoutePath");
		}

		addCard001Layout = (LinearLayout) findViewById(R.id.add_card_001);
		addCard002Layout = (LinearLayout) findViewById(R.id.add_card_002);
		smsLayout = (LinearLayout) findViewById(R.id.add_card_003);

		clearCardView = (ImageView) findViewById(R.id.iv_cardno_clear);
		clearCardView.setOnClickListener(this);

		cardNameEdit = (EditText) findViewById(R.id.add_card_name);
		cardNumberEdit = (EditText) findViewById(R.id.add_card_card);
		CardNumberWatcher cardNowWatcher = new CardNumberWatcher(cardNumberEdit);
		cardNowWatcher.setPlaceholderView(clearCardView);
		cardNumberEdit.addTextChangedListener(cardNowWatcher);

		errorText = (TextView) findViewById(R.id.add_card_error);
		showListText = (TextView) findViewById(R.id.add_card_show_list);
		showListText.setOnClickListener(this);

		// Hides the supported-bank link when the screen was opened from RechargeActivityNew.
		if (RechargeActivityNew.class.getSimpleName().equals(backActivity)) {
			showListText.setVisibility(View.INVISIBLE);
		}

		nextButton = (Button) findViewById(R.id.btn);
		nextButton.setOnClickListener(this);

		TlWalletSdk.getInstance().setCommonBtnBg(nextButton, mContext);

		if (SessionCache.authenticated) {
			// 已实名认证
			focusInputField();
		} else {
			showLoadingDialog();
			requestLoginInfo();
		}
	}

	/**
	 * 统一网络请求接口返回处理
	 */
	@Override
	public void onActionCompleted(RequestParams response, String action) {
		// The session is reset before the new user info is saved, and then the free query is
		// chained; its reply arrives as doQueryFree.
		if ("doGetLoginInfo".equals(action)) {
			// 查询登录用户信息
			// 更新getSession() 缓存
			SessionCache.resetSession();
			SessionCache.saveUserInfo(true, response);
			// 查询是否免密
			requestFreeQuery();
		} else if ("doQueryFree".equals(action)) {
			dismissLoadingDialog();
			// 更新getSession() 缓存
			SessionCache.saveSecurityInfo(true, response);
			// 聚焦持卡人姓名
			focusInputField();
		} else if ("getCardBin".equals(action)) {
			// 卡bin查询结果
			dismissLoadingDialog();
			titleDesText.setVisibility(View.GONE);
			// A card-bin reply is accepted only when YXBD is "0". Any other value shows the
			// unsupported-card message and keeps the screen on step one.
			String yxbd = response.getString("YXBD");
			if (!"0".equals(yxbd)) {
				DialogHelper.showMessage(this, "暂不支持绑定该行银行卡");
				return;
			}
			// 充值仅支持储蓄卡
			if (RechargeActivityNew.class.getSimpleName().equals(backActivity)) {
				if (!"01".equals(response.getString("YHKZ"))) {
					showShortToast("账户充值仅支持储蓄卡，请添加储蓄卡后再试");
					return;
				}
			}

			bankCode = response.getString("YHKZ");
			errorText.setVisibility(View.GONE);
			bankName = response.getString("SYMC");
			if (bankName.contains("\n")) {
				bankName = bankName.replace("\n", "");
			}
			bankId = NetworkUtils.pickSupportedCode(response.getString("YHID"));

			// isLoggedIn is copied here, before either path below calls bindViews, which reads it.
			isLoggedIn = SessionCache.authenticated;
			// When cjfShbh is set and CJF_SYBZ is not "0", the slide to step two and bindViews
			// wait for the right button; the left button leaves the screen on step one.
			if (!StringUtils2.isEmpty(cjfShbh)
					&& !"0".equals(response.getString("CJF_SYBZ"))) {
				new DialogHelper(
						AddCardActivity.this.mActivity).showDoubleDialogWithTwoTitles(
								"", "", "该银行卡不支持该业务，是否继续绑定？", "否",
						"是", new DialogHelper.DoubleButtonListener() {

							@Override
							public void onRightBtnListener() {
								AnimationHelper.slideOut(addCard001Layout,
										EmptyClickListener.Direction.Rigth,
										null);
								AnimationHelper.slideIn(addCard002Layout,
										EmptyClickListener.Direction.Rigth,
										new Animation.AnimationListener() {
											@Override
											public void onAnimationStart(
													Animation animation) {
											}

											@Override
											public void onAnimationRepeat(
													Animation animation) {
											}

											@Override
											public void onAnimationEnd(
													Animation animation) {
												stepIndex = 2;
											}
										});
								bindViews();
							}

							@Override
							public void onLeftBtnListener() {
							}
						});

			} else {
				AnimationHelper.slideOut(addCard001Layout,
						EmptyClickListener.Direction.Rigth, null);
				AnimationHelper.slideIn(addCard002Layout,
						EmptyClickListener.Direction.Rigth,
						new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								stepIndex = 2;
							}
						});
				// bindViews runs while the slide is still moving; stepIndex becomes 2 only when
				// the slide ends.
				bindViews();
			}

		} else if ("bindcardApply".equals(action)) {
			// QYLS must be kept here because addBankCard sends it with the SMS code.
			qyls = response.getString("QYLS");
			lastConfirmButton.setEnabled(true);
			// 输入验证码，同时开始倒计时
			stopCountdown();
			countdownTimer = new Timer(true);
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}, 0, 1000);
			DelayedFocus.focusDelayed(mActivity, smsCodeEdit);
		}
		// 获取签约流水后账户绑卡
		else if ("addbankcard".equals(action)) {

			// Marks the cached data and PayCombinationActivity for refresh after the bind.
			SessionCache.dirty = true;
			PayCombinationActivity.needRefresh = true;
			if (!StringUtils2.isEmpty(continueProcess)) {
				FlagCache.enabled = true;
			}

			// 如果没实名认证，那么在绑卡后直接实名认证
			if (!SessionCache.authenticated) {
				// An unauthenticated session is marked authenticated using the holder name and id
				// number just submitted. The masked id is built from idCardNo with spaces removed.
				SessionCache.authenticated = true;
				SessionCache.idcardName = holderName;
				SessionCache.safetyLevel = 2L;
				SessionCache.idcardNo = idCardNo;
				SessionCache.idcardNoMask = CardNumberFormat
						.maskCardNumber(idCardNo.replace(" ", ""));
			}

			// For a MyCardDetailsActivity caller, that screen is marked for refresh and its
			// bankCardTip is cleared unless SFXYK is "1", then face verification opens with
			// inputType 1 and faceCheck.
			if (MyCardDetailsActivity.class.getSimpleName().equals(backActivity)) {
				MyCardDetailsActivity.needRefresh = true;
				if (!"1".equals(response.getString("SFXYK"))) {
					MyCardDetailsActivity.bankCardTip = "";
				}
				Intent intent = new Intent(this,
						FaceVerificationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("inputType", 1);
				bundle.putBoolean("isFaceCheck", faceCheck);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else if ("DJSProductConfirmActivity".equals(backActivity)) {
				// Returns without finishing, so this screen stays open.
				return;
			} else if ("LCBChangeCardSecondActivity".equals(backActivity)) {
				// Other routes: LCBChangeCardSecondActivity just closes; nextRoutePath "finish"
				// toasts and closes; any other caller goes to face verification like the
				// MyCardDetailsActivity path.
				finish();
			} else if ("finish".equals(nextRoutePath)) {
				showShortToast("绑定成功");
				finish();
			} else {
				Intent intent = new Intent(this,
						FaceVerificationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("inputType", 1);
				bundle.putBoolean("isFaceCheck", faceCheck);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		} else if ("doQueryLatestBindBankCard".equals(action)) {
			// Depends on lcbInfo having been passed as the lcb_finance extra; it starts
			// LCBBindCardActivityAip with the last bound card and closes this screen.
			LastBindBankCardInfoVo lastBindBankCardInfoVo = new LastBindBankCardInfoVo(
					response);
			LCBTransferInOutResultActivity.finishOnClick = true;
			LCBBindCardActivityAip.startBindCard(mActivity,
					lastBindBankCardInfoVo, lcbInfo.getProductCode(), lcbInfo.getProductType(),
					lcbInfo.getProductCode());
			finish();
		}
	}

	/**
	 * Every failure closes the loading dialog and, unless the activity is finishing, shows the
	 * server's message. The action then decides the extra handling: a card-bin failure shows the
	 * error text under the card number.
	 */
	@Override
	public void onActionFailed(RequestParams response, String action) {
		dismissLoadingDialog();

		if (!isFinishing())
			DialogHelper.showMessage(mActivity, response.getString("message"));

		if ("getCardBin".equals(action)) {
			errorText.setVisibility(View.VISIBLE);
		} else if ("bindcardApply".equals(action)) {
			// Message 1 stops any countdown and re-enables resend so a new code can be requested;
			// confirm stays disabled until a later apply succeeds.
			lastConfirmButton.setEnabled(false);
			// 提示：短信验证码获取失败
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else if ("addbankcard".equals(action)) {
			lastConfirmButton.setEnabled(false);
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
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
	public void setLayout() {
		setContentView(R.layout.activity_add_card, FLAG_TITLE_LINEARLAYOUT);
	}

	/**
	 * Walks back one step using stepIndex. Forward moves set stepIndex only when their slide-in
	 * ends, so a back press during a forward slide is handled as the earlier step. Backward moves
	 * set stepIndex at once.
	 */
	@Override
	public void onBackPressed() {
		if (stepIndex == 1) {
			finish();
		} else if (stepIndex == 2) {
			stepIndex = 1;
			AnimationHelper.slideOut(addCard002Layout,
					EmptyClickListener.Direction.Left, null);
			AnimationHelper.slideIn(addCard001Layout,
					EmptyClickListener.Direction.Left,
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							DelayedFocus.focusDelayed(mActivity, cardNameEdit);
						}
					});
		} else if (stepIndex == 3) {
			stepIndex = 2;
			AnimationHelper.slideOut(smsLayout,
					EmptyClickListener.Direction.Left, null);
			AnimationHelper.slideIn(addCard002Layout,
					EmptyClickListener.Direction.Left,
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							titleBarView.setTitle("添加银行卡");
						}
					});
		}
	}

	/**
	 * Dispatches on view id for every control this screen wires up.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn) {
			this.nextButtonClick();
		} else if (id == R.id.add_card_show_list) {
			if (StringUtils2.isEmpty(cjfShbh)) {
				SupportBankCardsActivity.start(mActivity, shbh, true);
			} else {
				SupportBankCardsActivity.start(mActivity, cjfShbh, true);
			}
		} else if (id == R.id.iv_cardno_clear) {
			clearCardView.setVisibility(View.GONE);
			cardNumberEdit.setText("");
		} else if (id == R.id.btn_to_sms) {
			// The checks run in a fixed order and stop at the first failure, focusing that field
			// where the code does so and showing its toast. The id card is checked only when not
			// logged in, and the agreement box is checked last. canContinue stays false for any
			// bankCode other than "01" or "00".
			boolean canContinue = false;
			if ("01".equals(bankCode)) {
				// 储蓄卡
				if (!isLoggedIn) {

					if (StringUtils2.isEmpty(idCardEdit.getText())) {
						// 必须输入身份证
						DelayedFocus.focusDelayed(mActivity, idCardEdit);
						showShortToast(R.string.add_card_01_error);
						return;
					}
					try {
						IdCardValidator.validate(idCardEdit.getText()
								.toString());
					} catch (Exception e) {
						DelayedFocus.focusDelayed(mActivity, idCardEdit);
						showShortToast(R.string.account_id_error_hint);
						return;
					}
				}
				if (StringUtils2.isEmpty(phoneEdit.getText())) {
					// 必须输入手机号
					DelayedFocus.focusDelayed(mActivity, phoneEdit);
					showShortToast(R.string.add_card_01_error1);
					return;
				}
				if (!DateUtil.isValidPhone(phoneEdit)) {
					DelayedFocus.focusDelayed(mActivity, phoneEdit);
					showShortToast(R.string.add_card_01_error6);
					return;
				}

				// 必须勾选协议才能点下一步
				if (!agreeCheckBox.isChecked()) {
					showShortToast(R.string.plase_check_bindcard_agrement);
					return;
				}

				canContinue = true;

				// The id number is trimmed and upper-cased before storing, so a letter check digit
				// typed in lower case is still sent as upper case.
				phoneNo = phoneEdit.getText().toString().trim();
				idCardNo = idCardEdit.getText().toString().trim()
						.toUpperCase(Locale.getDefault());
				verifyType = "0x001";

			} else if ("00".equals(bankCode)) {
				// 信用卡
				if (StringUtils2.isEmpty(cvv2Edit.getText())) {
					DelayedFocus.focusDelayed(mActivity, cvv2Edit);
					showShortToast(R.string.add_card_01_error2);
					return;
				}
				if (StringUtils2.isEmpty(expiryEdit.getText())) {
					showShortToast(R.string.add_card_01_error3);
					return;
				}
				if (!isLoggedIn) {

					if (StringUtils2.isEmpty(idCard02Edit.getText())) {
						DelayedFocus.focusDelayed(mActivity, idCard02Edit);
						showShortToast(R.string.add_card_01_error4);
						return;
					}

					try {
						IdCardValidator.validate(idCard02Edit.getText()
								.toString());
					} catch (Exception e) {
						DelayedFocus.focusDelayed(mActivity, idCard02Edit);
						showShortToast(R.string.account_id_error_hint);
						return;
					}
				}
				if (StringUtils2.isEmpty(phone02Edit.getText())) {
					// 必须输入手机号
					DelayedFocus.focusDelayed(mActivity, phone02Edit);
					showShortToast(R.string.add_card_01_error5);
					return;
				}
				if (!DateUtil.isValidPhone(phone02Edit)) {
					DelayedFocus.focusDelayed(mActivity, phone02Edit);
					showShortToast(R.string.add_card_01_error6);
					return;
				}

				// 必须勾选协议才能点下一步
				if (!agreeCheckBox.isChecked()) {
					showShortToast(R.string.plase_check_bindcard_agrement);
					return;
				}

				canContinue = true;

				phoneNo = phone02Edit.getText().toString().trim();
				idCardNo = idCard02Edit.getText().toString().trim()
						.toUpperCase();
				cvv2 = cvv2Edit.getText().toString().trim();
				// 失效期 MM/yy 转为 yyMM
				expiryRaw = expiryEdit.getText().toString().trim();
				// The MM/yy text is reordered to yyMM; for example "05/27" splits into "05" and
				// "27", which gives expiryYm "2705".
				String expiryNo[] = expiryRaw.split("/");
				expiryYm = expiryNo[1] + expiryNo[0];
				verifyType = "0x002";
			}
			// 下一步短信验证
			if (canContinue) {
				// 界面切换动画
				AnimationHelper.slideOut(addCard002Layout,
						EmptyClickListener.Direction.Rigth, null);
				AnimationHelper.slideIn(smsLayout,
						EmptyClickListener.Direction.Rigth,
						new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								stepIndex = 3;
							}
						});
				// 开始短信验证
				startSmsVerify();
			}
		} else if (id == R.id.add_card_02_time) {
			// Opens the picker on the parsed expiry, or on today's date when the field is empty.
			// Any exception from parsing, showing the dialog or the view lookup below is
			// swallowed, so nothing else happens.
			try {
				String text = expiryEdit.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if (!StringUtils2.isEmpty(text)) {
					Date date = dateFormat.parse(text);
					calendar.setTime(date);
				}

				expYear = calendar.get(Calendar.YEAR);
				expMonth = calendar.get(Calendar.MONTH);
				expDay = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dialog = new DatePickerDialog(this,
						dateSetListener, expYear, expMonth, expDay);
				dialog.show();
				// 隐藏日期选择器中的“日”
				DatePicker mDatePicker = findDatePicker((ViewGroup) dialog
						.getWindow().getDecorView());
				// The nested getChildAt path goes two levels into the picker and hides the third
				// child there; if the tree has a different shape, the resulting exception goes to
				// the catch.
				if (mDatePicker != null) {
					((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0))
							.getChildAt(0)).getChildAt(2).setVisibility(
							View.GONE);
				}
			} catch (Exception e) {
			}
		} else if (id == R.id.tv_agreement) {
			// Each agreement link opens AgreementH5Activity with its own fixed code.
			AgreementH5Activity.start(mActivity, 10003);
		} else if (id == R.id.tv_jsyh_agreement) {
			AgreementH5Activity.start(mActivity, 10012);
		} else if (id == R.id.tv_zsyh_agreement) {
			AgreementH5Activity.start(mActivity, 10014);
		} else if (id == R.id.tv_zgyh_agreement) {
			AgreementH5Activity.start(mActivity, 10016);
		} else if (id == R.id.tv_nyyh_agreement) {
			AgreementH5Activity.start(mActivity, 10017);
		} else if (id == R.id.tv_hxyh_agreement) {
			AgreementH5Activity.start(mActivity, 10021);
		} else if (id == R.id.ime_sms_verify_btn) {
			// Resend calls bindCard again; its bindcardApply reply replaces QYLS and restarts the
			// countdown.
			bindCard();
		} else if (id == R.id.last_confirm) {
			// The SMS code must be non-empty; the keyboard is then hidden before the bind request
			// is sent.
			if (StringUtils2.isEmpty(smsCodeEdit.getText())) {
				// 必填项
				showShortToast(R.string.sms_verify_hint);
				DelayedFocus.focusDelayed(mActivity, smsCodeEdit);
				return;
			}

			inputMethodManager
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
			addBankCard();
		} else if (id == R.id.btn_left) {
			onBackPressed();
		}
	}

	/**
	 * Step one: the name and card number must both be non-empty, checked on the raw text. The
	 * trimmed values are stored and the loading dialog is shown before the card-bin query.
	 */
	private void nextButtonClick() {
		// 第一步
		if (StringUtils2.isEmpty(cardNameEdit.getText().toString())) {
			showShortToast(R.string.add_card_label_hint_01);
			DelayedFocus.focusDelayed(mActivity, cardNameEdit);
			return;
		}
		if (StringUtils2.isEmpty(cardNumberEdit.getText().toString())) {
			showShortToast(R.string.add_card_label_hint_02);
			DelayedFocus.focusDelayed(mActivity, cardNumberEdit);
			return;
		}
		cardNo = DensityUtil3.getTrimmedText(cardNumberEdit);
		holderName = DensityUtil3.getTrimmedText(cardNameEdit);
		showLoadingDialog();
		requestCardBin(cardNo);
	}

	/**
	 * Created when the activity is constructed, so it runs on the main thread. Timer ticks
	 * (message 2) and SMS failures (message 1) reach the views only through it.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 短信验证失败
				stopCountdown();
				smsVerifyButton.setEnabled(true);
				smsVerifyButton.setText(getString(R.string.register_verification_label));
				break;
			case 2:// 倒计时计数
				smsVerifyButton.setEnabled(false);
				// The button shows the current value before the decrement. Starting from 60, it
				// shows "60 s" down to "0 s"; after the 61st tick, countdown is -1 and
				// stopCountdown resets it to 60 and re-enables the button.
				smsVerifyButton.setText(countdown + " s");
				countdown--;
				if (countdown < 0) {
					stopCountdown();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Writes the picked month and year back as MM/yy. For example, monthOfYear 4 gives expMonth 5
	 * and the padded "05", and year 2027 gives "27", so the text is "05/27"; monthOfYear 10 gives
	 * "11" with no padding. The day is stored but not shown.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			expYear = year;

			CharSequence month = null;
			if (monthOfYear < 9) {
				expMonth = monthOfYear + 1;
				month = "0" + expMonth;
			} else {
				expMonth = monthOfYear + 1;
				month = String.valueOf(expMonth);
			}
			expDay = dayOfMonth;
			expiryEdit.setText(month + "/"
					+ String.valueOf(expYear).substring(2));
		}
	};
}
