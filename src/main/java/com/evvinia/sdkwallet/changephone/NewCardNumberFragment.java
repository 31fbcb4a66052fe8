/*
 * Collects a new bank card number, stores it on the host NewPhoneActivity and looks up the card's
 * bank through a WalletApi call. The ActionResponseHandler drives the ActionCallback methods:
 * onStartReq and onFinishReq wrap the request with a loading dialog, onActionCompleted turns the
 * reply into a bank code, name and card type for NewCardPhoneFragment, and onActionFailed shows
 * the server's message.
 */
package com.evvinia.sdkwallet.changephone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.NewPhoneActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.NetworkUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

public class NewCardNumberFragment extends BaseFragment2 implements View.OnClickListener, ActionCallback {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_newcard_one, null);
	}

	private TextView tv_name;
	private EditText et_cardno;
	private Button btn_next;

	@Override
	public void initView() {
		tv_name = (TextView) findViewById2(R.id.tv_name);
		et_cardno = (EditText) findViewById2(R.id.et_cardno);
		btn_next = (Button) findViewById2(R.id.btn_next);

		btn_next.setOnClickListener(this);
		tv_name.setText(SessionCache.idcardName);
		// The watcher follows the field as the user types. The value stored and sent later is read
		// through DensityUtil3.getTrimmedText rather than taken from the raw text.
		CardNumberWatcher cardWatcher = new CardNumberWatcher(et_cardno);
		et_cardno.addTextChangedListener(cardWatcher);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {
			// The emptiness check uses the raw text. On failure, focus returns to the field after
			// a delay and no request is sent.
			if (StringUtils2.isEmpty(et_cardno.getText().toString())) {
				showShortToast(R.string.add_card_label_hint_02);
				DelayedFocus.focusDelayed(getActivity(), et_cardno);
				return;
			}
			// The card number is stored on the activity before the lookup, so it is kept even if
			// the lookup fails.
			String cardno = DensityUtil3.getTrimmedText(et_cardno);
			((NewPhoneActivity) getActivity()).setBankCardNo(cardno);
			queryCardBin(cardno);
		}
	}

	/* 卡bin查询 */
	private void queryCardBin(String cardno) {
		RequestParams rp = new RequestParams();
		// Sends the session's account user id, the card number and the session's wallet number
		// under the key names the endpoint uses.
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("YHKH", cardno);
		rp.put("SHBH", SessionCache.walletShNo);
		WalletApi.invoke1006_0003_02(getActivity(), rp, new ActionResponseHandler(this, "getCardBin"));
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
	public void onActionCompleted(RequestParams rp, String api) {
		String bankType = rp.getString("YHKZ");

		String bankNameOrgin = rp.getString("SYMC");
		// Line breaks are removed from the bank name before it is passed on, so "Bank\nName"
		// becomes "BankName".
		String bankName = bankNameOrgin.contains("\n") ? bankNameOrgin.replace("\n", "") : bankNameOrgin;

		// The raw YHID value goes through NetworkUtils.pickSupportedCode, and the result is the
		// key NewCardPhoneFragment uses to look up its icon.
		String bankCode = NetworkUtils.pickSupportedCode(rp.getString("YHID"));
		((NewPhoneActivity) getActivity()).showFragment(new NewCardPhoneFragment(bankCode, bankName, bankType), true);
	}

	@Override
	public void onActionFailed(RequestParams rp, String api) {
		DialogHelper.showMessage(getActivity(), rp.getString("message"));
	}
}
