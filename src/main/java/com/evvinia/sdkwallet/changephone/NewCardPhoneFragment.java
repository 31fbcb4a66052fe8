/*
 * Shows the bank found for the new card (icon, name and card type) and asks for a phone number.
 * Once the number passes the empty check and DateUtil.isValidPhone, it opens
 * ModifyPhoneSmsFragment in mode 4 with that number.
 */
package com.evvinia.sdkwallet.changephone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.NewPhoneActivity;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

public class NewCardPhoneFragment extends BaseFragment2 {

	private String bankCode = "";
	private String bankName = "";
	private String cardType = "";

	/**
	 * Used when the fragment is created without arguments. The three fields then keep their
	 * empty-string defaults, because nothing is stored in a Bundle.
	 */
	public NewCardPhoneFragment() {

	}

	public NewCardPhoneFragment(String bankCode, String bankName, String cardType) {
		this.bankCode = bankCode;
		this.bankName = bankName;
		this.cardType = cardType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_newcard_two, null);
	}

	private ImageView iv_bank_icon;
	private TextView tv_bank_name;
	private TextView tv_card_type;
	private EditText et_phoneno;
	private Button btn_next;

	@Override
	public void initView() {
		iv_bank_icon = (ImageView) findViewById2(R.id.iv_bank_icon);
		tv_bank_name = (TextView) findViewById2(R.id.tv_bank_name);
		tv_card_type = (TextView) findViewById2(R.id.tv_card_type);
		et_phoneno = (EditText) findViewById2(R.id.et_phoneno);
		btn_next = (Button) findViewById2(R.id.btn_next);

		btn_next.setOnClickListener(nextClickListener);
		// A bank code with no entry in AppConfig.bankIcons gets the fallback drawable.
		if (AppConfig.bankIcons.get(bankCode) != null) {
			iv_bank_icon.setImageResource(AppConfig.bankIcons.get(bankCode));
		} else {
			iv_bank_icon.setImageResource(R.drawable.qcertification_icon_cmblogo_unidentification);
		}
		tv_bank_name.setText(bankName);
		// cardType is the raw value from the card lookup; AppConfig.getCardTypeName turns it into
		// the label shown.
		tv_card_type.setText(AppConfig.getCardTypeName(cardType));
	}

	private View.OnClickListener nextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String phone = et_phoneno.getText().toString();
			// The empty check comes first, so an empty field gets its own message rather than the
			// invalid-number one. Both paths refocus the field after a delay and stay on this
			// step.
			if (StringUtils2.isEmpty(phone)) {
				DelayedFocus.focusDelayed(getActivity(), et_phoneno);
				showShortToast(R.string.add_card_01_error1);
				return;
			}

			if (!DateUtil.isValidPhone(et_phoneno)) {
				DelayedFocus.focusDelayed(getActivity(), et_phoneno);
				showShortToast(R.string.add_card_01_error6);
				return;
			}

			((NewPhoneActivity) getActivity()).showFragment(new ModifyPhoneSmsFragment(4, phone), true);

		}
	};
}
