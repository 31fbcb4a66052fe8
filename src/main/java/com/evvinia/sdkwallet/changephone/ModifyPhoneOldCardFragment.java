/*
 * Screen where the user re-enters ID number, card number and phone for the card already bound, as
 * the first step of changing the phone on the old card. On view setup it queries the bound card,
 * fills the two hint texts from the reply and keeps the bind mode and serial. Tapping next checks
 * the fields in order, hands ID, card and bind values to NewPhoneActivity, then sends the card
 * check. A good check opens ModifyPhoneSmsFragment as business type 3 with the phone and the
 * returned FSLS. Both requests report back through ActionCallback, told apart by the action name
 * given to ActionResponseHandler.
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
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.CardNumberWatcher;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.IdCardValidator;
import com.evvinia.sdkwallet.util.StringUtils2;

/**
 * 老卡修改获取短信验证码提醒
 *
 */
public class ModifyPhoneOldCardFragment extends BaseFragment2
		implements ActionCallback {

	// 控件
	private EditText cardnoInput;
	private EditText idnoInput;
	private EditText phoneInput;
	private Button nextButton;
	private TextView phoneHint;
	private TextView cardnoHint;

	// 数据
	private String idno;
	private String cardno;
	private String phone;

	/**
	 * Set only from the BDFS and BDLS of the bound-card query reply; until that reply arrives they
	 * are null and are passed on as null.
	 */
	private String bindMode;
	private String bindSerial;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_oldcard, null);
	}

	@Override
	public void initView() {
		// phoneHint is bound to the ID hint view and gets the XM value from the query; cardnoHint
		// gets YHMC and YHKH.
		phoneHint=(TextView) findViewById2(R.id.tv_idno_hint);
		cardnoHint=(TextView) findViewById2(R.id.tv_cardno_hint);
		idnoInput = (EditText) findViewById2(R.id.et_idno);
		cardnoInput = (EditText) findViewById2(R.id.et_cardno);
		phoneInput = (EditText) findViewById2(R.id.et_card_phoneno);
		nextButton = (Button) findViewById2(R.id.btn_next);

		// 卡号输入监听
		CardNumberWatcher mCardNumberWatcher = new CardNumberWatcher(cardnoInput);
		cardnoInput.addTextChangedListener(mCardNumberWatcher);

		nextButton.setOnClickListener(nextClickListener);
		// Starts the bound-card query as soon as the views exist, so the hints and bind values are
		// in place before the user taps next.
		showStartButton();
	}

	/**
	 * 下一步点击事件
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Checks run in order (ID empty, ID format, card empty, phone empty, phone format);
			// the first failure moves focus to that field, shows a toast and returns with no
			// request sent.
			idno = idnoInput.getText().toString();
			if(StringUtils2.isEmpty(idno)){
				DelayedFocus.focusDelayed(getActivity(),idnoInput);
				showShortToast(R.string.add_card_01_error);
				return ;
			}else {//校验身份证号码
			    try{
                    // Any exception thrown by the validator counts as an invalid ID number.
                    IdCardValidator.validate(idno);
                } catch (Exception e){
			        DelayedFocus.focusDelayed(getActivity(),idnoInput);
			        showShortToast(R.string.account_id_error_hint);
			        return;
                }
            }
			if(StringUtils2.isEmpty(cardnoInput.getText().toString())){
				showShortToast(R.string.add_card_label_hint_02);
				DelayedFocus.focusDelayed(getActivity(),cardnoInput);
				return ;
			}
			cardno = DensityUtil3.getTrimmedText(cardnoInput);
			phone = phoneInput.getText().toString();
			if(StringUtils2.isEmpty(phone)){
				DelayedFocus.focusDelayed(getActivity(),phoneInput);
				showShortToast(R.string.add_card_01_error1);
				return ;
			}
			if(!DateUtil.isValidPhone(phoneInput)){
				DelayedFocus.focusDelayed(getActivity(),phoneInput);
				showShortToast(R.string.add_card_01_error6);
				return ;
			}

			((NewPhoneActivity)getActivity()).setIdInfo(idno, cardno ,bindMode,bindSerial);

			// The activity already holds the ID, card and bind values at this point, so
			// ModifyPhoneSmsFragment can resend the same check from them.
			checkCardInfo(idno, cardno,phone);
		}
	};

	/**
	 * 校验旧卡信息
	 */
	private void checkCardInfo(String idno,String cardno,String phone){

		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("SFZH", idno);
		params.put("YHKH", cardno);
		params.put("SJHM", phone);
		params.put("BDFS", bindMode);
		params.put("BDLS", bindSerial);

		// The string passed to ActionResponseHandler comes back as actionName in onActionCompleted
		// or onActionFailed.
		WalletApi.invoke1006_0004_80(getActivity(), params, new ActionResponseHandler(this,
				"doCheckCardInfo"));

	}
	
	/**
	 * 查询绑定卡及主卡信息
	 */
	private void showStartButton(){
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		
		WalletApi.invoke1006_0003_21(getActivity(), params, new ActionResponseHandler(this,
				"doQueryBindBankCardInfo"));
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
	public void onActionCompleted(RequestParams result, String actionName) {
		// The FSLS of the check reply becomes the serial that ModifyPhoneSmsFragment uses to
		// verify the SMS code.
		if("doCheckCardInfo".equals(actionName)) {
	    ((NewPhoneActivity)getActivity()).showFragment(new ModifyPhoneSmsFragment(3, phone, result.getString("FSLS")), true);
		}else if ("doQueryBindBankCardInfo".equals(actionName)){
			phoneHint.setText(String.format(getResources().getString(R.string.modify_phone_idno_hint),result.getString("XM")));
			cardnoHint.setText(String.format(getResources().getString(R.string.modify_phone_cardno_hint),result.getString("YHMC"),result.getString("YHKH")));
			// Overwrites the bind values each time the query succeeds; these are what
			// checkCardInfo sends as BDFS and BDLS.
			this.bindSerial=result.getString("BDLS");
			this.bindMode=result.getString("BDFS");
		}
	}

	@Override
	public void onActionFailed(RequestParams result, String actionName) {
		// Both requests share this handler, so a failed query leaves the hints unset and the bind
		// values null.
		DialogHelper.showMessage(getActivity(), result.getString("message"));
	}

}
