/*
 * Final screen of the phone change: it shows the new primary phone, saves it as the stored
 * username, clears the stored password and resets the session. It also hides the title bar's back
 * button, sets the activity's busy flag and toggles the soft keyboard. Everything happens in
 * initView; the confirm button's click listener does nothing.
 */
package com.evvinia.sdkwallet.changephone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.NewPhoneActivity;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.PrefUtil;

/**
 * 修改绑定手机号成功
 *
 */
public class ModifyPhoneSuccessFragment extends BaseFragment2 {

	//控件
	private TextView successHint;
	private Button confirmButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_succ, null);
	}

	@Override
	public void initView() {
		successHint = (TextView) findViewById2(R.id.tv_succ_phoneno_hint);
		String format = getResources().getString(R.string.modify_phone_success_hint);
		
		// The phone is read from NewPhoneActivity, so it must be set there before this fragment is
		// shown.
		successHint.setText(String.format(format, DensityUtil3.formatPhoneWithSpaces(((NewPhoneActivity)getActivity()).getPrimaryPhone())));


		// The saved username becomes the new phone, and the password and session are cleared right
		// after.
		PrefUtil.putString("username", ((NewPhoneActivity)getActivity()).getPrimaryPhone());
		DensityUtil3.saveString(getActivity(), "password", "");
		SessionCache.resetSession();
		
		((NewPhoneActivity)getActivity()).getTitlebarView().getLeftBtn().setVisibility(View.GONE);
		((NewPhoneActivity)getActivity()).busy = true;
		// 切换软键盘显示状态
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		// toggleSoftInput flips the keyboard state, and only when the input method is active.
		if (imm.isActive()) 
		{  
		    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
		}
		confirmButton = (Button) findViewById2(R.id.btn_true);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

}
