/*
 * Changes the bound bank card in three sliding pages. Page one checks the new card number and
 * reserved phone, then slides to page two. When that slide ends, an SMS code is requested, and a
 * successful reply stores the FSLS serial and starts a countdown. In this countdown a Timer thread
 * posts a message each second, and a Handler on the UI thread updates the send button. Page two
 * submits the old and new card and phone, the SMS code and FSLS; success slides to page three,
 * whose button closes the screen. A failed send or submit shows the server message, disables
 * submit and resets the countdown.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.EmptyClickListener.Direction;
import com.evvinia.sdkwallet.common.AnimationHelper;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换绑定银行卡
 */
public class XLBChangeCardActivityAip extends BaseActivity2 implements
		OnClickListener, ActionCallback {
	private Button nextOneButton;
	private Button sendSmsButton;
	private Button nextTwoButton;
	Button nextThreeButton;
	private LinearLayout changeOneLayout;
	private LinearLayout changeTwoLayout;
	LinearLayout changeThreeLayout;
	private EditText smsCodeEdit;
	private ImageView phoneNoClearIcon;
	private TextView supportBankText;
	private ImageView cardNoClearIcon;
	private TextView phoneNoText;
	private EditText phoneNoEdit;
	private EditText cardNoEdit;

	/**
	 * Old card and phone come from the intent and are sent as YHKH and SJHM. They stay "" when
	 * there are no extras, but getStringExtra yields null if extras exist without the key.
	 */
	private String cardNo = "";
	private String phoneNo = "";
	private String lcshCode = "";
	/**
	 * The handler shows this value and then decrements it. Starting at 120, the ticks show "120 s"
	 * down to "0 s", and the 121st tick drops it to -1, which triggers resetSmsState.
	 */
	private int countdownSeconds = 120;// 发送验证码等待时间
	private final int initialCountdownSeconds = 120;// 重置用
	/**
	 * Serial from the SMS reply; it is submitted as FSLS so the server can match the code to this
	 * send.
	 */
	private String fslsCode = "";
	private Timer smsTimer = null;

	/**
	 * Created on the activity's main thread, so handleMessage runs on the UI thread even though
	 * the Timer posts from its own thread. Only what == 2 is handled.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				sendSmsButton.setEnabled(false);
				sendSmsButton.setText(countdownSeconds + " s");
				countdownSeconds--;
				if (countdownSeconds < 0) {
					resetSmsState();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Cancels and drops the timer, clears the typed code, restores 120 seconds and re-enables the
	 * send button.
	 */
	private void resetSmsState() {
		if (smsTimer != null) {
			smsTimer.cancel();
			smsTimer = null;
		}
		smsCodeEdit.setText("");
		countdownSeconds = initialCountdownSeconds;
		sendSmsButton.setEnabled(true);
		sendSmsButton.setText(getString(R.string.register_verification_label));// 免费获取验证码
	}

	public XLBChangeCardActivityAip() {

	}

	/**
	 * The extra keys "cardNo", "phoneNo" and "LCSH" must match those read in init.
	 */
	public static void start(Activity activity, String cardNo, String phoneNo,String lcshCode) {
		Intent intent = new Intent(activity, XLBChangeCardActivityAip.class);
		intent.putExtra("cardNo", cardNo);
		intent.putExtra("phoneNo",phoneNo);
		intent.putExtra("LCSH",lcshCode);
		activity.startActivity(intent);
	}

	// 发送验证码
	private void sendSmsCode() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("SJHM", SessionCache.loginName);
		params.put("DXLX", "qb24");
		WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(this,
				"doSendSM"));
	}

	// 当前更换银行卡
	private void submitBankcardChange() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("YHKH", cardNo);
		params.put("XYHKH", DensityUtil3.getTrimmedText(cardNoEdit));
		params.put("SJHM", phoneNo);
		params.put("XSJHM", phoneNoEdit.getText().toString());
		params.put("XGLX", "00");
		params.put("DXYZM", smsCodeEdit.getText().toString());
		params.put("FSLS", fslsCode);

		WalletApi.invoke1007_0003_04(mActivity, params, new ActionResponseHandler(this,
				"doChangeBankcard"));
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("更换绑定银行卡");
		getTitlebarView().getLeftBtn().setOnClickListener(this);
		//第一页
		changeOneLayout = (LinearLayout) findViewById(R.id.ll_change_one);
		
		cardNoEdit = (EditText) findViewById(R.id.et_cardno);
		CardNumberWatcher cardNumberWatcher = new CardNumberWatcher(cardNoEdit);
		cardNoEdit.addTextChangedListener(cardNumberWatcher);

		phoneNoEdit = (EditText) findViewById(R.id.et_phoneno);
		cardNoClearIcon = (ImageView) findViewById(R.id.iv_cardno_clear);
		phoneNoClearIcon = (ImageView) findViewById(R.id.iv_phoneno_clear);
		nextOneButton = (Button) findViewById(R.id.btn_next_one);

		cardNoClearIcon.setOnClickListener(this);
		phoneNoClearIcon.setOnClickListener(this);
		nextOneButton.setOnClickListener(this);

		supportBankText = (TextView) findViewById(R.id.tv_support_bank);
		supportBankText.setOnClickListener(this);

		// 第二页
		changeTwoLayout = (LinearLayout)findViewById(R.id.ll_change_two);
		phoneNoText = (TextView) findViewById(R.id.tv_phone_no);
		smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
		sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);
		nextTwoButton = (Button) findViewById(R.id.btn_next_two);
		sendSmsButton.setOnClickListener(this);
		nextTwoButton.setOnClickListener(this);

		// 第三页
		changeThreeLayout = (LinearLayout)findViewById(R.id.ll_change_three);
		nextThreeButton = (Button) findViewById(R.id.btn_next_three);
		nextThreeButton.setOnClickListener(this);
		
		// Without extras the fields keep their "" defaults. The views are already wired, so the
		// pages still work.
		if (getIntent().getExtras() == null) {
			return;
		}
		Intent data = getIntent();
		cardNo = data.getStringExtra("cardNo");
		phoneNo = data.getStringExtra("phoneNo");
		lcshCode = data.getStringExtra("LCSH");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_support_bank)
		{//点击银行卡支持列表
			HLCSupportCardListActivity.start(mActivity, lcshCode,false);
			return;
		}
		if(id == R.id.iv_cardno_clear)
		{
				cardNoEdit.setText("");
				return;
		}

		if(id == R.id.iv_phoneno_clear)
		{
				phoneNoEdit.setText("");
				return;
		}

		// Checks run in order: card not empty, phone not empty, then phone format. The first
		// failure shows a toast, focuses that field and stays on page one.
		if(id == R.id.btn_next_one)
		{
				if (StringUtils2.isEmpty(DensityUtil3.getTrimmedText(cardNoEdit))){
					showShortToast(R.string.add_card_label_hint_02);
					DelayedFocus.focusDelayed(mActivity, cardNoEdit);
					return;
				}
				if (StringUtils2.isEmpty(phoneNoEdit.getText())) {// 判断预留手机号
					DelayedFocus.focusDelayed(mActivity, phoneNoEdit);
					showShortToast(R.string.add_card_01_error1);
					return;
				}
				if (!DateUtil.isValidPhone(phoneNoEdit)) {// 校验预留手机号
					DelayedFocus.focusDelayed(mActivity, phoneNoEdit);
					showShortToast(R.string.add_card_01_error6);
					return;
				}
				
				AnimationHelper.slideOut(changeOneLayout,Direction.Rigth, null);
				
				AnimationHelper.slideIn(changeTwoLayout,Direction.Rigth, new AnimationListener() {
					@Override
					public void onAnimationStart(
							Animation animation) {
						
					}
					@Override
					public void onAnimationRepeat(
							Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Sending in onAnimationEnd starts the request only after page two has
						// slid in. The old code is cleared at the same point.
						sendSmsCode();
						smsCodeEdit.setText("");
					}
				});
				
				return;
		}

		if(id == R.id.btn_send_sms_code)
		{//发送验证码
				// The handler keeps this button disabled during the countdown, so a manual resend
				// is possible only after a reset.
				sendSmsCode();
				return;
		}

		if(id == R.id.btn_next_two)
		{
				// Only emptiness is checked here; the server validates the code itself.
				if (StringUtils2.isEmpty(smsCodeEdit.getText())) {
					showShortToast(R.string.sms_verify_hint);
					DelayedFocus.focusDelayed(mActivity, smsCodeEdit);
					return;
				}
				submitBankcardChange();
				return;
		}
		
		if(id == R.id.btn_next_three)
		{
				finish();
				return;
		}

		if(id == R.id.btn_left)
		{
				onBackPressed();
				return;
		}
	}

	@Override
	public void onBackPressed() {
		// The title-bar back button also lands here. Page two slides back to page one, and any
		// other page closes the screen.
		if(changeTwoLayout.isShown()){
			AnimationHelper.slideOut(changeTwoLayout,Direction.Left, null);
			AnimationHelper.slideIn(changeOneLayout,Direction.Left, null);
		}else{
			finish();
		}
	}
	
	@Override
	public void onStartReq() {
		// Every request on this screen shows the loading dialog, and onFinishReq dismisses it.
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_xlb_change_card, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onActionCompleted(RequestParams data, String actionName) {
		if ("doSendSM".equals(actionName)) {// 发送短信验证码
			phoneNoText.setText(DensityUtil3.formatPhoneWithSpaces(SessionCache.loginName));
			fslsCode = data.getString("FSLS");
			// Resetting first cancels any running timer, so a resend never leaves two timers
			// ticking the same counter.
			resetSmsState();
			// A daemon timer with delay 0 and period 1000 ms, so the first tick fires immediately.
			smsTimer = new Timer(true);
			smsTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}, 0, 1000);
			// Submit is enabled only after a code has been sent successfully.
			nextTwoButton.setEnabled(true);
			DelayedFocus.focusDelayed(mActivity, smsCodeEdit);
			return;
		}
		if ("doChangeBankcard".equals(actionName)) {
			AnimationHelper.slideOut(changeTwoLayout, Direction.Rigth, null);
			AnimationHelper.slideIn(changeThreeLayout, Direction.Rigth,
					null);
		}
	}

	@Override
	public void onActionFailed(RequestParams data, String actionName) {
		DialogHelper.showMessage(mActivity, data.getString("message"));
		// After either failure the user has to request a fresh code before submitting again.
		if ("doChangeBankcard".equals(actionName) || "doSendSM".equals(actionName)) {
			nextTwoButton.setEnabled(false);
			resetSmsState();
		}
	}
}
