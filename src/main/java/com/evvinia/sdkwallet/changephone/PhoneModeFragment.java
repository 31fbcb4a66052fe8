/*
 * Offers two ways to continue changing the phone number. The current-phone choice sets bind type 1
 * on NewPhoneActivity and opens ModifyPhoneSmsFragment in mode 2 for the session's login name. The
 * other choice opens CardModeFragment, which sets its own bind type.
 */
package com.evvinia.sdkwallet.changephone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.NewPhoneActivity;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.model.SessionCache;

public class PhoneModeFragment extends BaseFragment2 implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_mode, null);
	}

	private LinearLayout ll_old_phone_mode;
	private LinearLayout ll_new_phone_mode;

	@Override
	public void initView() {
		ll_old_phone_mode = (LinearLayout) findViewById2(R.id.ll_old_phone_mode);
		ll_new_phone_mode = (LinearLayout) findViewById2(R.id.ll_new_phone_mode);
		ll_old_phone_mode.setOnClickListener(this);
		ll_new_phone_mode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The second branch leaves the bind type unchanged, because CardModeFragment sets 2 or 3
		// when a card option is picked.
		if (id == R.id.ll_old_phone_mode) {
			((NewPhoneActivity) getActivity()).setBindType(1);
			((NewPhoneActivity) getActivity()).showFragment(new ModifyPhoneSmsFragment(2, SessionCache.loginName),
					true);
		} else if (id == R.id.ll_new_phone_mode) {
			((NewPhoneActivity) getActivity()).showFragment(new CardModeFragment(), true);
		}
	}

}
