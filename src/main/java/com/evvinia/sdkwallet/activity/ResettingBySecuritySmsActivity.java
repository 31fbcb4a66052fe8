/*
 * Verifies an SMS check code before sending the user on to PayPasswordActivity to reset the pay
 * password. init starts a one-second Timer whose task posts message 2 to countdownHandler, which
 * disables the send button and counts down on screen; resetCountdown stops the timer and
 * re-enables the button. The session key read from the "FSLS" extra is sent with the code, and it
 * is replaced by the one returned when a new code is requested. Requests report back through
 * ActionCallback, and the action string ("sendsms" or "checkSmsCode") picks the branch in
 * onActionCompleted and onActionFailed.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

public class ResettingBySecuritySmsActivity extends BaseActivity2 implements
		View.OnClickListener, View.OnFocusChangeListener, ActionCallback {
	private TextView tvHint = null;
	private EditText etSmsCode = null;
	private Button btnSendSms = null;
	private Button btnConfirm = null;
	private ImageView ivLockIcon = null;

	private Timer countdownTimer = null;
	// 发送验证码又等待时间
	private int countdown = 60;
	/**
	 * Value that countdown is restored to in resetCountdown; the first countdown uses the separate
	 * initial value of countdown.
	 */
	private int countdownTotal = 60;
	/**
	 * Key that ties the code check to the send request; stays null if the screen was started
	 * without extras.
	 */
	private String sessionKey;

	@Override
	public void setLayout() {
		this.setContentView(R.layout.activity_security_sms, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("短信验证");
		etSmsCode = (EditText) findViewById(R.id.et_short_message_identification);
		tvHint = (TextView) findViewById(R.id.tv_short_message_identification);
		btnSendSms = (Button) findViewById(R.id.btn_short_message_identification);
		btnConfirm = (Button) findViewById(R.id.btn_confirm_security_question);

		btnSendSms.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		TlWalletSdk.getInstance().setCommonBtnBg(btnConfirm, mContext);

		ivLockIcon = (ImageView) findViewById(R.id.icon_password_01);

		etSmsCode.setOnFocusChangeListener(this);
		tvHint.setText("已向" + DensityUtil3.maskPhoneNumber(SessionCache.loginName) + "发送短信校验码");

		// A daemon Timer, so it does not keep the process alive; the countdown starts at once,
		// matching the hint that a code has already been sent.
		countdownTimer = new Timer(true);
		// 定时器，有延时发送功能
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The task runs on the timer thread, so it only posts a message; the handler
				// changes the button on the thread that created the activity.
				Message msg = new Message();
				msg.what = 2;
				countdownHandler.sendMessage(msg);

			}
		}, 0, 1000);

		DelayedFocus.focusDelayed(mActivity, etSmsCode);

		// The early returns leave sessionKey null, so they come after the timer and focus setup,
		// which must run either way.
		if (getIntent() == null)
			return;
		Bundle bundle = getIntent().getExtras();
		if (bundle == null)
			return;

		sessionKey = bundle.getString("FSLS");
	}

	/**
	 * 校验输入的：短信验证码
	 */
	private void verifySmsCode() {
		String code = etSmsCode.getText().toString().trim();

		RequestParams params = new RequestParams();
		params.put("DXMA", code);
		params.put("FSLS", sessionKey);
		WalletApi.invoke1006_0004_07(ResettingBySecuritySmsActivity.this, params,
				new ActionResponseHandler(this, "checkSmsCode"));
	}

	/**
	 * 启动本界面
	 * 
	 * @param from
	 *            Activity 调用方页面
	 * @param bundle
	 *            Bundle
	 */
	public static void start(Activity from, Bundle bundle) {
		Intent intent = new Intent(from, ResettingBySecuritySmsActivity.class);
		intent.putExtras(bundle);
		from.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_short_message_identification) {

			requestSmsCode();
		} else if (v.getId() == R.id.btn_confirm_security_question) {

			// A blank code is rejected here and focus goes back to the field, so no request is
			// sent.
			if (StringUtils2.isBlank(etSmsCode.getText())) {
				DelayedFocus.focusDelayed(mActivity, etSmsCode);
				showShortToast("请输入验证码");
				return;
			}

			verifySmsCode();
		}

	}

	/**
	 * 请求验证码
	 */
	private void requestSmsCode() {

		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("SJHM", SessionCache.loginName);
		params.put("DXLX", "qb3");

		WalletApi.invoke1006_0004_05(mActivity, params, new ActionResponseHandler(this,
				"sendsms"));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.et_short_message_identification) {
			if (hasFocus) {
				ivLockIcon.setImageResource(R.drawable.com_icon_lockblue);
			} else {
				ivLockIcon.setImageResource(R.drawable.com_icon_lockgray);
			}
		}
	}

	/**
	 * Each message 2 shows the current value and then decrements it: starting from 60 the button
	 * reads "60 s" down to "0 s", and the 61st tick makes countdown -1 and calls resetCountdown,
	 * about 60 seconds after the start.
	 */
	final Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				btnSendSms.setEnabled(false);
				btnSendSms.setText(countdown + " s");
				countdown--;
				if (countdown < 0) {
					resetCountdown();
				}
			}
			super.handleMessage(msg);
		}
	};

	private void resetCountdown() {

		// The null check lets this run when the timer is already cancelled; clearing the field
		// lets a new Timer be created for the next send.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

		countdown = countdownTotal;
		btnSendSms.setEnabled(true);
		btnSendSms.setText(getString(R.string.register_verification_label));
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
	public void onActionCompleted(RequestParams resParam, String action) {
		if ("sendsms".equals(action)) {
			// Cancelling the running timer first keeps two timers from ticking the same counter,
			// which would halve the wait.
			resetCountdown();
			countdownTimer = new Timer(true);
			// 定时器，有延时发送功能
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 2;
					countdownHandler.sendMessage(msg);

				}
			}, 0, 1000);
			DelayedFocus.focusDelayed(mActivity, etSmsCode);

			// The new key replaces the earlier one, so the next check uses the key from the latest
			// SMS.
			sessionKey = resParam.getString("FSLS");
		} else if ("checkSmsCode".equals(action)) {
			// The entered code is forwarded together with the same key and the target class in the
			// extras for PayPasswordActivity.
			String code = DensityUtil3.getTrimmedText(etSmsCode);
			Bundle callerExtra = new Bundle();
			callerExtra.putString("toGoActivity",
					PayPasswordActivity.class.getName());
			callerExtra.putString("type", "0x002");
			callerExtra.putString("code", code);
			callerExtra.putString("FSLS", sessionKey);
			callerExtra.putString("action", "sms");
			toActivity(PayPasswordActivity.class, callerExtra, true);
			
			finish();
		}

	}

	@Override
	public void onActionFailed(RequestParams resParam, String action) {
		if ("checkSmsCode".equals(action)) {
			// A failed check clears the input and ends the countdown so a new code can be
			// requested at once; the server message is shown for every failed action.
			etSmsCode.setText("");
			resetCountdown();
		}
		DialogHelper.showMessage(mActivity, resParam.getString("message"));
	}
}
