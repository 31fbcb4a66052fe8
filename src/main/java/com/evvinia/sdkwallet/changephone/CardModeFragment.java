/*
 * Lets the user choose between verifying with the already bound card and binding a new card. Each
 * choice records a bind type on the host NewPhoneActivity (2 for the old card, 3 for a new card)
 * and pushes the matching next fragment. The casts require that activity to be the host.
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

public class CardModeFragment extends BaseFragment2 implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_card_mode, null);
	}

	private LinearLayout ll_old_card_mode;
	private LinearLayout ll_new_card_mode;

	@Override
	public void initView() {
		ll_old_card_mode = (LinearLayout) findViewById2(R.id.ll_old_card_mode);
		ll_new_card_mode = (LinearLayout) findViewById2(R.id.ll_new_card_mode);
		ll_old_card_mode.setOnClickListener(this);
		ll_new_card_mode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// setBindType runs before showFragment, so the type is on the activity by the time the
		// next step's fragment is shown.
		if (id == R.id.ll_old_card_mode) {
			((NewPhoneActivity) getActivity()).setBindType(2);
			((NewPhoneActivity) getActivity()).showFragment(new ModifyPhoneOldCardFragment(), true);
		} else if (id == R.id.ll_new_card_mode) {
			((NewPhoneActivity) getActivity()).setBindType(3);
			((NewPhoneActivity) getActivity()).showFragment(new NewCardNumberFragment(), true);
		}
	}
}
