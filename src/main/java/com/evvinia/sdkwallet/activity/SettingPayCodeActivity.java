/*
 * Security-settings menu shown after registration or from settings, offering to set a pay password
 * or a gesture password. The title depends on the "fromPage" extra. The pay-password row opens
 * SetPayPasswordActivity unless SessionCache.payPasswordSet already marks it as done.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;

/**
 * 设置支付/手势密码
 * 
 */
public class SettingPayCodeActivity extends BaseActivity2 implements
		View.OnClickListener {
	private RelativeLayout rlSetPayCode;
	private RelativeLayout rlSetGesture;
	private ImageView ivArrowPaycode;

	@Override
	public void setLayout() {
		this.setContentView(R.layout.activity_setting_paycode, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		// Requires an extras bundle, since it is read without a null check; any "fromPage" other
		// than "TlRegisterActivity", including null, gives the safety-settings title.
		Bundle bundle = getIntent().getExtras();
		String strFromPage = bundle.getString("fromPage");

		if ("TlRegisterActivity".equals(strFromPage))
			getTitlebarView().setTitleResId(R.string.register_success);
		else
			getTitlebarView().setTitleResId(R.string.safety_setting_title);

		getTitlebarView().getLeftBtn().setOnClickListener(this);

		// 设置跳过按钮
		Button btnRight = this.getTitlebarView().getRightBtn();
		((RelativeLayout.LayoutParams) btnRight.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// The width is set to WRAP_CONTENT so the button grows to fit the skip text; the cast
		// requires the button's parent to be a RelativeLayout.
		btnRight.setText(this.getResources().getString(R.string.skip_title));
		btnRight.setOnClickListener(this);

		// 设置支付密码
		rlSetPayCode = (RelativeLayout) findViewById(R.id.rl_set_paycode);
		rlSetPayCode.setOnClickListener(this);
		// 设置手势密码
		rlSetGesture = (RelativeLayout) findViewById(R.id.rl_set_gesture);
		rlSetGesture.setOnClickListener(this);

		// 剪头
		ivArrowPaycode = (ImageView) findViewById(R.id.iv_arrow_paycode);
		// 已经设置过支付密码
		if (SessionCache.payPasswordSet) {
			// A set password shows a check mark and makes the row non-clickable, so the setup
			// screen cannot be opened from it again.
			ivArrowPaycode.setImageResource(R.drawable.register_icon_cheeck);
			rlSetPayCode.setClickable(false);
		} else {
			ivArrowPaycode.setImageResource(R.drawable.item_img);
			rlSetPayCode.setClickable(true);
		}

	}

	/**
	 * The empty body means that neither the system back key nor the left title button, which calls
	 * this, leaves the screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.rl_set_paycode) {
			toActivity(SetPayPasswordActivity.class, true);
		} else if (i == R.id.rl_set_gesture) {

		} else if (i == R.id.btn_left) {
			onBackPressed();

		} else if (i == R.id.btn_right) {

		}

	}
}
