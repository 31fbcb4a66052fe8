/*
 * Inflates a numeric keypad and turns each key press into a call on NumberKeyboardListener,
 * without editing any text itself. Digit keys send "0" to "9", the delete key sends "back" and the
 * dot key sends ".", each together with the EditText given through setInputField, so the listener
 * decides how the field changes. The close key dismisses the popup through PopupHelper before
 * calling onClose, and key 020 only calls onConfirm.
 */
package com.evvinia.sdkwallet.changephone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.PopupHelper;

public class NumberKeyboard implements View.OnClickListener {

	private LinearLayout mView = null;

	private NumberKeyboardListener mListener = null;

	/**
	 * The target field passed along with every key. It stays null until setInputField is called,
	 * and until then the listener receives null.
	 */
	private EditText mInput = null;

	public View createView(LayoutInflater inflater, ViewGroup parent) {
		mView = (LinearLayout) inflater.inflate(
				R.layout.qs_m_number_keyboard_l_new, parent, false);
		Button close = ((Button) mView
				.findViewById(R.id.qs_number_keyboard_close));
		close.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_000))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_001))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_002))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_003))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_004))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_005))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_006))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_007))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_008))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_009))
				.setOnClickListener(this);
		((ImageButton) mView.findViewById(R.id.qs_number_keyboard_010))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_020))
				.setOnClickListener(this);
		((Button) mView.findViewById(R.id.qs_number_keyboard_030))
				.setOnClickListener(this);
		return mView;
	}

	public void setInputField(EditText field) {
		mInput = field;
	}

	public void setListener(NumberKeyboardListener listener) {
		mListener = listener;
	}

	/**
	 * onKeyInput receives one of "0" to "9", "back" or "." as number.
	 */
	public interface NumberKeyboardListener {
		
		public void onClose();

		public void onKeyInput(String number, EditText field);

		public void onConfirm();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qs_number_keyboard_close) {
			// The popup is dismissed even when no listener is set; onClose follows the dismissal.
			PopupHelper.dismissPopup();
			if (mListener != null) {
				mListener.onClose();
			}
			return;
		}
		// Every view registered in createView either matches one branch below or returns earlier,
		// so num is non-null when it reaches onKeyInput.
		String num = null;
		if (v.getId() == R.id.qs_number_keyboard_000) {
			num = "0";
		} else if (v.getId() == R.id.qs_number_keyboard_001) {
			num = "1";
		} else if (v.getId() == R.id.qs_number_keyboard_002) {
			num = "2";
		} else if (v.getId() == R.id.qs_number_keyboard_003) {
			num = "3";
		} else if (v.getId() == R.id.qs_number_keyboard_004) {
			num = "4";
		} else if (v.getId() == R.id.qs_number_keyboard_005) {
			num = "5";
		} else if (v.getId() == R.id.qs_number_keyboard_006) {
			num = "6";
		} else if (v.getId() == R.id.qs_number_keyboard_007) {
			num = "7";
		} else if (v.getId() == R.id.qs_number_keyboard_008) {
			num = "8";
		} else if (v.getId() == R.id.qs_number_keyboard_009) {
			num = "9";
		} else if (v.getId() == R.id.qs_number_keyboard_010) {
			num = "back";
		} else if (v.getId() == R.id.qs_number_keyboard_020) {
			if (mListener != null) {
				mListener.onConfirm();
			}
			return;
		} else if (v.getId() == R.id.qs_number_keyboard_030) {
			num = ".";
		}
		// With no listener set, key presses are dropped, because nothing else acts on them.
		if (mListener != null) {
			mListener.onKeyInput(num, mInput);
		}
	}
}
