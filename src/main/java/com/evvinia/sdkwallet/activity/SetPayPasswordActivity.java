/*
 * Collects a new pay password twice and submits it. Completing the first GridPasswordView, or
 * tapping its button with a valid entry, slides to the second step. Completing the second grid, or
 * tapping the complete button, runs submitPayPassword, which compares both entries, encrypts the
 * password with PinBlockCrypto, wraps it and sends it together with a value returned by the
 * encryption. On success the password is marked as set in SessionCache and AppConfig, control
 * passes through TlWalletSdk.toActivity, and the screen closes.
 */
package com.evvinia.sdkwallet.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.EmptyClickListener.Direction;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.AnimationHelper;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.common.GridPasswordView;
import com.evvinia.sdkwallet.crypto.PinBlockCrypto;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.facade.TlWalletSdk;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.RechargeDialogs;

/**
 * 设置支付密码界面
 * 
 */
public class SetPayPasswordActivity extends BaseActivity2 implements
		View.OnClickListener, ActionCallback {
	private Button btnPayPassword = null;
	private Button btnComplete = null;

	private TextView labelPayPassword = null;
	private TextView errorTipsView;
	private TextView labelConfirm = null;

	private GridPasswordView payPasswordView = null;
	private GridPasswordView confirmPasswordView = null;

	/**
	 * Becomes 1 once the slide to the confirm step has finished.
	 */
	private int step = 0;

	private LinearLayout layoutStep1 = null;
	private LinearLayout layoutStep2 = null;

	@Override
	public void setLayout() {

		this.setContentView(R.layout.activity_set_pay_password, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		getTitlebarView().setTitleResId(R.string.set_pay_password_title);
		getTitlebarView().getLeftBtn();
		btnPayPassword = (Button) findViewById(R.id.pay_password_btn);
		btnPayPassword.setOnClickListener(this);

		btnComplete = (Button) findViewById(R.id.pay_password_complete_btn);
		btnComplete.setOnClickListener(this);

		labelPayPassword = (TextView) findViewById(R.id.pay_password_label);
		labelConfirm = (TextView) findViewById(R.id.pay_password_label1);

		layoutStep1 = (LinearLayout) findViewById(R.id.pay_password_ll_01);
		layoutStep2 = (LinearLayout) findViewById(R.id.pay_password_ll_02);
		payPasswordView = (GridPasswordView) findViewById(R.id.pay_password_001);
		confirmPasswordView = (GridPasswordView) findViewById(R.id.pay_password_002);

		payPasswordView.setActivity(this);
		confirmPasswordView.setActivity(this);

		getTitlebarView().getLeftBtn().setOnClickListener(this);

		errorTipsView = (TextView) findViewById(R.id.tv_error_tips);

		// onIncomplete shakes the label and shows a toast; onComplete closes the RechargeDialogs
		// popup before moving to the next step.
		payPasswordView.setListener(new GridPasswordView.PasswordListener() {
			@Override
			public void onIncomplete() {
				AnimationHelper.shakeText(mActivity, labelPayPassword, true);
				showShortToast(getString(R.string.password_error));
			}

			@Override
			public void onComplete() {
				RechargeDialogs.dismissPopup();
				slideToConfirmStep();
			}
		});
		confirmPasswordView.setListener(new GridPasswordView.PasswordListener() {
			@Override
			public void onIncomplete() {
				AnimationHelper.shakeText(mActivity, labelConfirm, true);
				showShortToast(getString(R.string.password_error));
			}

			@Override
			public void onComplete() {
				RechargeDialogs.dismissPopup();
				submitPayPassword();
			}
		});

		DelayedFocus.focusDelayed(payPasswordView);
	}

	/**
	 * 向下一步进行转场动画
	 */
	private void slideToConfirmStep() {
		// Both animations move right; the confirm grid is cleared and focused only when the
		// slide-in ends, so digits left from an earlier pass are dropped.
		AnimationHelper.slideOut(layoutStep1, Direction.Rigth, null);
		AnimationHelper.slideIn(layoutStep2, Direction.Rigth,
				new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						step = 1;
						confirmPasswordView.clearAll();
						confirmPasswordView.focusFirst();
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_password_btn) {
			try {
				// The result is discarded: getPassword is called only as a check, and any
				// exception from it counts as an invalid entry.
				payPasswordView.getPassword();
			} catch (Exception e) {
				AnimationHelper.shakeText(this, labelPayPassword, true);
				showShortToast(getString(R.string.password_error));
				return;
			}
			slideToConfirmStep();

		} else if (v.getId() == R.id.pay_password_complete_btn) {

			try {
				confirmPasswordView.getPassword();
			} catch (Exception e) {
				AnimationHelper.shakeText(this, labelConfirm, true);
				showShortToast(getString(R.string.password_error));
				return;
			}
			submitPayPassword();

		} else if (v.getId() == R.id.btn_left) {
			onBackPressed();
		}

	}

	private void submitPayPassword() {
		try {
			String payPassword = payPasswordView.getPassword();

			// 比较两次输入的密码是否一致
			if (!payPassword.equals(confirmPasswordView.getPassword())) {
				// On a mismatch the error tip is made visible and shaken, no request is sent, and
				// both grids keep their entries.
				errorTipsView.setVisibility(View.VISIBLE);
				AnimationHelper.shakeText(this, errorTipsView, false);
				showShortToast(getString(R.string.tow_password_error));

				return;
			}

			RequestParams params = new RequestParams();
			params.put("YHBH", SessionCache.accountUserId);

			// Receives the first element returned by PinBlockCrypto.encrypt and is passed to
			// invokeWithKey1006_0001_04 alongside the params.
			String instid = "";
			try {
				// 加密密码
				String jmmm[] = PinBlockCrypto.encrypt(payPassword,
						String.format("%016d", 0));
				// The second argument to encrypt is 16 zeros ("%016d" of 0); element 0 of the
				// result goes to instid and element 1 replaces the plain password.
				instid = jmmm[0];
				payPassword = jmmm[1];
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The value is wrapped between a fixed prefix and a fixed suffix before it is sent as
			// "ZFMM".
			payPassword = "_CKB2_" + payPassword
					+ "_0000000000000000";
			params.put("ZFMM", payPassword);

			WalletApi.invokeWithKey1006_0001_04(mActivity, instid, params, new ActionResponseHandler(
					this, "setPayPassword"));
		} catch (Exception e) {
			e.printStackTrace();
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
	public void onActionCompleted(RequestParams resParam, String action) {
		// The action is not checked because this screen issues only the "setPayPassword" request.
		showShortToast(getString(R.string.set_password_success));
		SessionCache.payPasswordSet = true;
		AppConfig.payPasswordSet = true;
		TlWalletSdk.getInstance();
		TlWalletSdk.toActivity(TlWalletSdk.ACTION_CODE);

		finish();
	}

	@Override
	public void onActionFailed(RequestParams resParam, String action) {
		DialogHelper.showMessage(mActivity, resParam.getString("message"));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back, and the title-bar left button that routes here, first dismisses any RechargeDialogs
	 * popup and then finishes.
	 */
	@Override
	public void onBackPressed() {
		RechargeDialogs.dismissPopup();
		finish();
	}

}
