/*
 * SMS code step of the phone-change flow, whose send and verify requests depend on businessType.
 * On view setup, types 1 and 3 only start the countdown, type 4 sends the new-card apply request
 * and any other type sends a plain SMS. Every send reply stores FSLS and QMXX and restarts the
 * 120-second countdown that keeps the resend button disabled, and every send failure re-enables
 * it. On next, type 1 passes the code to NewPhoneActivity and submits the binding; type 4 and the
 * other types verify through their own request and then open NewPhoneFragment. businessType,
 * phone, serial and signInfo are saved and restored so a recreated fragment keeps them.
 */
package com.evvinia.sdkwallet.changephone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DensityUtil3;

/**
 * 获取短信验证码提醒
 *
 */
public class ModifyPhoneSmsFragment extends BaseFragment2 implements
		View.OnClickListener, ActionCallback {

	//控件
	private Button sendCodeButton;
	private Button nextButton;
	private TextView phoneHint;
	private EditText smsCodeInput;

	//数据
	private String serialNo;
	/**
	 * Filled only by send replies (QMXX) and sent only by verifyNewCard.
	 */
	private String signInfo;
	private String phone;
	/**
	 * 1, 3 and 4 select their own branches; every other value takes the plain sendSms and
	 * verifySmsCode path.
	 */
	private int businessType;//业务种类
	/**
	 * Only the argument constructors set businessType and phone; when the system recreates the
	 * fragment with this one, onCreate takes them back from the saved state.
	 */
	public ModifyPhoneSmsFragment(){}
	public ModifyPhoneSmsFragment(int businessType, String phone){
		this.businessType = businessType;
		this.phone = phone;
	}
	public ModifyPhoneSmsFragment(int businessType,String phone,String serialNo){
		this.businessType=businessType;
		this.phone=phone;
		this.serialNo=serialNo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreation uses the no-argument constructor, so the values saved in onSaveInstanceState
		// are the only source here.
		if(savedInstanceState != null){
			businessType = savedInstanceState.getInt("businessType");
			phone = savedInstanceState.getString("phone");
			serialNo = savedInstanceState.getString("serialNo");
			signInfo = savedInstanceState.getString("signInfo");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("businessType", businessType);
		outState.putString("phone", phone);
		outState.putString("serialNo", serialNo);
		outState.putString("signInfo", signInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return obtainContentView3(R.layout.frag_modify_phone_sms, null);
	}

	@Override
	public void initView() {
		phoneHint = (TextView) findViewById2(R.id.tv_hint_phoneno);
		smsCodeInput = (EditText) findViewById2(R.id.et_sms_code);
		sendCodeButton = (Button) findViewById2(R.id.btn_send_sms_code);
		nextButton = (Button) findViewById2(R.id.btn_next);

		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		smsCodeInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Next stays enabled only while the code field has text.
				nextButton.setEnabled(!StringUtils2.isEmpty(s));
			}
		});
		phoneHint.setText(DensityUtil3.formatPhoneWithSpaces(phone));

		// For type 3 the serial passed in came from the card check that ModifyPhoneOldCardFragment
		// already made, so no new send is needed here.
		if(1==businessType || 3==businessType){
			startCountDown();
		}else if(4==businessType){
			applyNewCard();
		}else{
			sendSms();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops pending ticks that would write to the button after the fragment is gone.
		countDownTimer.cancel();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send_sms_code) {
			if(1==businessType){
				// Type 1 resends through the same send request as sendSms but with DXZL "0" and
				// the action name "sendsmsNewno".
				showStartButton();
			}else if(3==businessType){
				// Type 3 resends by repeating the whole card check, which replies with a new FSLS.
				checkBindCard();
			}else if(4==businessType){
				applyNewCard();
			}else{
				sendSms();
			}
		} else if (id == R.id.btn_next) {
			String code = smsCodeInput.getText().toString();
			if(StringUtils2.isEmpty(code)){
				showShortToast("\u8bf7\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801");
				return ;
			}
			
			// Type 1 has no verify request here; the code goes to the activity, which submits it
			// together with the serial.
			if(1==businessType){
				((NewPhoneActivity)getActivity()).setPhoneInfo(1, phone, serialNo, code);
				((NewPhoneActivity)getActivity()).submitBinding();
			}else if(4==businessType){
				verifyNewCard(code);
			}else{
				verifySmsCode(code);
			}
		}
	}

	/**
	 * 验证短信验证码正确性:新卡绑定
	 * @param code 短信验证码
	 */
	private void verifyNewCard(String code){
		
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		// The card number comes from the activity, not from this fragment's state.
		params.put("YHKH", ((NewPhoneActivity)getActivity()).getBankCardNumber());
		params.put("SJHM", phone);
		params.put("FSLS", serialNo);
		params.put("QMXX", signInfo);
		params.put("DXMA", code);
		
		WalletApi.invoke1006_0004_82(getActivity(), params, new ActionResponseHandler(this,
				"doNewCardCheckTrue"));
	}
	/**
	 * 重新发送验证码:查询绑定卡
	 */
	private void showStartButton(){
		// onStartReq also shows the loading dialog when the request starts.
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("DXLX", "qb6");
		params.put("SJHM", phone);
		params.put("DXZL", "0");
		
		WalletApi.invoke1006_0004_05(getActivity(), params, new ActionResponseHandler(this,
				"sendsmsNewno"));
	}

	/**
	 *验证短信验证码:查询绑定卡
	 */
	private void verifySmsCode(String code){
		// Only the code and the serial from the last send are sent, so a verify before any send
		// reply goes out with the constructor serial or null.
		RequestParams params=new RequestParams();
		params.put("DXMA", code);
		params.put("FSLS", serialNo);

		WalletApi.invoke1006_0004_07(getActivity(), params, new ActionResponseHandler(this,
				"verifycode"));
	}

	/**
	 * 重新发送验证码:修改手机号
	 */
	private void sendSms(){
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("SJHM", phone);
		params.put("DXLX", "qb6");
		
		WalletApi.invoke1006_0004_05(getActivity(), params, new ActionResponseHandler(this,
				"sendsms"));
	}

	/**
	 * 校验卡信息
	 */
	private void checkBindCard(){

		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		// Uses the values ModifyPhoneOldCardFragment stored through setIdInfo, so the check
		// matches the one made there.
		params.put("SFZH", ((NewPhoneActivity)getActivity()).getIdNumber());
		params.put("YHKH", ((NewPhoneActivity)getActivity()).getBankCardNumber());
		params.put("SJHM", phone);
		params.put("BDFS", ((NewPhoneActivity)getActivity()).getCodeType());
		params.put("BDLS", ((NewPhoneActivity)getActivity()).getCodeNumber());

		WalletApi.invoke1006_0004_80(getActivity(), params, new ActionResponseHandler(this,
				"doCheckCardInfo"));

	}

	/**
	 * 申请新卡
	 */
	private void applyNewCard(){

		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		params.put("YHKH", ((NewPhoneActivity)getActivity()).getBankCardNumber());
		params.put("SJHM", phone);

	
		WalletApi.invoke1006_0004_81(getActivity(), params, new ActionResponseHandler(this,
				"doNewCardCheckApply"));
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
		
		if("sendsmsNewno".equals(actionName)
				|| "sendsms".equals(actionName)
				 || "doCheckCardInfo".equals(actionName)
				||"doNewCardCheckApply".equals(actionName)){


			// Every send path replies with FSLS and QMXX; the later verify calls send these
			// values.
			this.serialNo=result.getString("FSLS");
			this.signInfo=result.getString("QMXX");
			startCountDown();


		}else if("verifycode".equals(actionName)){
			// A direct onFinish call only runs the reset code (button enabled, resend label); the
			// timer is not cancelled.
			countDownTimer.onFinish();
			((NewPhoneActivity)getActivity()).setPhoneInfo(businessType, phone, serialNo, smsCodeInput.getText().toString());
			((NewPhoneActivity)getActivity()).showFragment(new NewPhoneFragment(), true);
		}else if("doNewCardCheckTrue".equals(actionName)){
			// The RZLS of this reply goes to the activity as the verify code for the next step.
			countDownTimer.onFinish();
			((NewPhoneActivity)getActivity()).setPhoneInfo(businessType, phone, serialNo, smsCodeInput.getText().toString());
			((NewPhoneActivity)getActivity()).setVerifyCode(result.getString("RZLS"));
			((NewPhoneActivity)getActivity()).showFragment(new NewPhoneFragment(), true);
		}
	}


	@Override
	public void onActionFailed(RequestParams result, String actionName) {
		DialogHelper.showMessage(getActivity(), result.getString("message"));
		
		// Only send failures re-enable the resend button; a failed verify keeps the countdown
		// running and just shows the message.
		if("sendsmsNewno".equals(actionName)
				|| "sendsms".equals(actionName)
				|| "doCheckCardInfo".equals(actionName)
				||"doNewCardCheckApply".equals(actionName)){
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("\u91cd\u65b0\u53d1\u9001");
		}
	}
	
	/**
	 * 发送短信验证码倒计时
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(120*1000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			// 设置倒计时内容
			sendCodeButton.setText(millisUntilFinished / 1000 + "s");
		}
		
		@Override
		public void onFinish() {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("\u91cd\u65b0\u53d1\u9001");
		}
	};
	
	private void startCountDown(){
		// Resets the label and enable state first, then starts a new 120-second run and disables
		// the button until onFinish.
		countDownTimer.onFinish();
		countDownTimer.start();
		sendCodeButton.setEnabled(false);
		// Moves focus to the code field so the user can type the code right away.
		DelayedFocus.focusDelayed(getActivity(),smsCodeInput);
	}
}
