/*
 * Takes a new phone number, checks it locally, then asks the server to send an SMS code to it. The
 * number is kept in newPhneNo between the click and the asynchronous reply, so the next step gets
 * the value that was checked even if the field changes meanwhile. A reply that says the number is
 * free opens ModifyPhoneSmsFragment in mode 1 with the number and the FSLS value from the reply.
 */
package com.evvinia.sdkwallet.changephone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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
import com.evvinia.sdkwallet.util.StringUtils2;

public class NewPhoneFragment extends BaseFragment2 implements View.OnClickListener, ActionCallback {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_newno, null);
	}

	private EditText et_phoneno;
	private Button btn_next;
	private String newPhneNo = "";

	@Override
	public void initView() {
		et_phoneno = (EditText) findViewById2(R.id.et_phoneno);
		btn_next = (Button) findViewById2(R.id.btn_next);
		btn_next.setOnClickListener(this);
		DelayedFocus.focusDelayed(getActivity(), et_phoneno);
	}

	@Override
	public void onClick(View v) {
		newPhneNo = et_phoneno.getText().toString();
		if (StringUtils2.isEmpty(newPhneNo)) {
			showShortToast("请填写新手机号");
			return;
		}
		// Only the first character and the length are checked: "13800000000" passes, while
		// "2380000000" (10 digits, wrong first digit) fails. The comparison with the login name
		// ignores case.
		if (newPhneNo.startsWith("1") && newPhneNo.length() == 11) {
			if (newPhneNo.equalsIgnoreCase(SessionCache.loginName)) {
				showShortToast("新手机号码和原手机是相同的号码，请修改");
				DelayedFocus.focusDelayed(getActivity(), et_phoneno);
				return;
			}
			showStartButton();
		} else {
			showShortToast("请输入有效的手机号码");
		}
	}

	/* 向新手机号发送短信 */
	private void showStartButton() {
		// Request keys follow the endpoint's names. DXLX and DXZL carry the same fixed values on
		// every call from this screen, and SJHM carries the number that was just checked.
		showLoadingDialog();
		RequestParams rp = new RequestParams();
		rp.put("YHBH", SessionCache.accountUserId);
		rp.put("DXLX", "qb6");
		rp.put("SJHM", newPhneNo);
		rp.put("DXZL", "0");
		WalletApi.invoke1006_0004_05(getActivity(), rp, new ActionResponseHandler(this, "sendsmsNewno"));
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
		// Only an SFZC of exactly "0" continues. Any other value, or a missing one, gives the
		// already-registered message.
		if (!"0".equals(rp.getString("SFZC"))) {
			DialogHelper.showMessage(getActivity(), "该手机号已经注册，请更换");
		} else {
			((NewPhoneActivity) getActivity()).showFragment(
					new ModifyPhoneSmsFragment(1, newPhneNo, rp.getString("FSLS")), true);
		}
	}

	@Override
	public void onActionFailed(RequestParams rp, String api) {
		DialogHelper.showMessage(getActivity(), rp.getString("message"));
	}

}
