package com.evvinia.sdkwallet.activity;

import android.view.View;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.FinanceProductFragment;

public class LcFragmentActivity extends BaseActivity2 implements View.OnClickListener {

	@Override
	public void init() {
		getTitlebarView().setTitle("理财");
		// Allows state loss, so a commit after the state is saved does not throw. The fragment may
		// be lost on restore, so init adds a fragment only when the container has none.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FinanceProductFragment()).commitAllowingStateLoss();
		}
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_lc_fragment, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onClick(View v) {
	}

}
