/*
 * Builds an amount entry panel. createView inflates the layout, prefills the amount field against
 * the single-transaction limit, shows the bank's icon, name and limits, and makes this object the
 * click handler for every key and button. onClick edits a private StringBuilder and mirrors it
 * into the field, while confirm and cancel go to the AmountKeyboardListener given through
 * setListener. createView must run before any click, since onClick writes to amountField, which
 * only createView assigns.
 */
package com.evvinia.sdkwallet.changephone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.StringUtils2;

public class AmountKeyboard implements View.OnClickListener {

	private LinearLayout rootView = null;
	private AmountKeyboardListener listener = null;
	/**
	 * Holds the typed text. It starts empty even when createView prefilled the field, so the first
	 * key press replaces the prefilled amount: a prefilled "50" followed by key 3 shows "3".
	 */
	private StringBuilder inputBuffer = new StringBuilder();

	/**
	 * Only stores the values; amount and singleLimit are not parsed until createView runs.
	 */
	public AmountKeyboard(String amount, String bankCode, String bankName, String singleLimit, String dailyLimit) {
		super();
		this.amount = amount;
		this.bankCode = bankCode;
		this.dailyLimit = dailyLimit;
		this.singleLimit = singleLimit;
		this.bankName = bankName;
	}

	private EditText amountField;
	private String amount;
	private String bankCode;
	private String bankName;
	private String singleLimit;
	private String dailyLimit;

	public View createView(LayoutInflater inflater, ViewGroup parent) {
		rootView = (LinearLayout) inflater.inflate(R.layout.qs_m_number_keyboard_lcb, parent, false);

		ImageView iv_charge_bankIcon = (ImageView) rootView.findViewById(R.id.iv_charge_bankcon);
		TextView tv_charge_bankName = (TextView) rootView.findViewById(R.id.tv_charge_bankname);
		TextView tv_charge_banklimit = (TextView) rootView.findViewById(R.id.tv_charge_banklimit);
		TextView tv_cancle = (TextView) rootView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		Button btn_true_pay = (Button) rootView.findViewById(R.id.btn_true_pay);
		btn_true_pay.setOnClickListener(this);

		amountField = (EditText) rootView.findViewById(R.id.et_charge_amount);
		if (!StringUtils2.isEmpty(amount)) {
			// amount must be a whole-number string, because Long.parseLong throws on "12.5". It is
			// scaled by 100 to the units singleLimit is compared in. singleLimit is parsed only
			// when amount is non-empty, and must then be numeric as well.
			long amount_ = Long.parseLong(amount) * 100;
			long singleLimit_ = Long.parseLong(singleLimit);
			// With amount "500" and singleLimit "20000", 50000 > 20000, so the field shows the
			// limit converted by AmountFormat.centsToYuan; amount "100" gives 10000 and shows
			// "100" as passed. A limit of -1 shows the amount uncapped, and any lower value leaves
			// only the hint.
			if (singleLimit_ > -1) {
				amountField.setText(amount_ > singleLimit_ ? AmountFormat.centsToYuan(singleLimit) : amount);
			} else if (singleLimit_ == -1) {
				amountField.setText(amount);
			} else {
				amountField.setHint("0.00");
			}
		} else {
			amountField.setHint("0.00");
		}
		amountField.requestFocus();

		// The icon is set only when bankCode is non-empty and AppConfig.bankIcons has an entry for
		// it; otherwise the layout's own image stays.
		if (!StringUtils2.isEmpty(bankCode)) {
			if (!StringUtils2.isEmpty(AppConfig.bankIcons.get(bankCode))) {
				iv_charge_bankIcon.setImageResource(AppConfig.bankIcons.get(bankCode));
			}
		}
		tv_charge_bankName.setText(bankName);
		tv_charge_banklimit.setText(
				"单笔" + AmountFormat.formatLimit(singleLimit) + "  单日" + AmountFormat.formatLimit(dailyLimit));

		((Button) rootView.findViewById(R.id.qs_number_keyboard_000)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_001)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_002)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_003)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_004)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_005)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_006)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_007)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_008)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_009)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.qs_number_keyboard_010)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_020)).setOnClickListener(this);
		((Button) rootView.findViewById(R.id.qs_number_keyboard_030)).setOnClickListener(this);
		return rootView;
	}

	public void setListener(AmountKeyboardListener listener) {
		this.listener = listener;
	}

	public interface AmountKeyboardListener {

		public void onConfirm(EditText field);

		public void onCancel();

	}

	@Override
	public void onClick(View v) {

		// Digit and dot keys only append to the buffer and fall through to the shared tail, which
		// rewrites the field and puts the cursor after the last character.
		if (v.getId() == R.id.qs_number_keyboard_000) {
			inputBuffer.append("0");
		} else if (v.getId() == R.id.qs_number_keyboard_001) {
			inputBuffer.append("1");
		} else if (v.getId() == R.id.qs_number_keyboard_002) {
			inputBuffer.append("2");
		} else if (v.getId() == R.id.qs_number_keyboard_003) {
			inputBuffer.append("3");
		} else if (v.getId() == R.id.qs_number_keyboard_004) {
			inputBuffer.append("4");
		} else if (v.getId() == R.id.qs_number_keyboard_005) {
			inputBuffer.append("5");
		} else if (v.getId() == R.id.qs_number_keyboard_006) {
			inputBuffer.append("6");
		} else if (v.getId() == R.id.qs_number_keyboard_007) {
			inputBuffer.append("7");
		} else if (v.getId() == R.id.qs_number_keyboard_008) {
			inputBuffer.append("8");
		} else if (v.getId() == R.id.qs_number_keyboard_009) {
			inputBuffer.append("9");
		} else if (v.getId() == R.id.qs_number_keyboard_010) {
			// Delete on an empty buffer leaves the buffer unchanged but still rewrites the field,
			// which clears a prefilled amount.
			if (inputBuffer.length() > 0) {
				inputBuffer.deleteCharAt(inputBuffer.length() - 1);
			}
			amountField.setText(inputBuffer.toString());
			amountField.setFocusable(true);
			amountField.setSelection(inputBuffer.length());
			return;
		} else if (v.getId() == R.id.btn_true_pay || v.getId() == R.id.qs_number_keyboard_020) {
			if (listener != null) {
				listener.onConfirm(amountField);
			}
			return;
		} else if (v.getId() == R.id.qs_number_keyboard_030) {
			inputBuffer.append(".");
		} else if (v.getId() == R.id.tv_cancle) {
			if (listener != null) {
				listener.onCancel();
				return;
			}
		}
		amountField.setText(inputBuffer.toString());
		amountField.setFocusable(true);
		amountField.setSelection(inputBuffer.length());
	}
}
