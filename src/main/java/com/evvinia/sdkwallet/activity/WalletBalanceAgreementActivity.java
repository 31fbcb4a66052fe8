/*
 * Shows the terms for opening a wallet balance and, once the user has ticked the agreement box,
 * runs the opening flow. The open button sends an "authenticationQuery" request, and
 * ActionResponseHandler routes the reply back by action name to onActionCompleted or
 * onActionFailed. The reply becomes the shared SessionCache.deviceInfo, and AuthFlowHandler then
 * either reports success or asks for a card to be added. On success the screen fetches account
 * info when a cash item arrived in the intent; otherwise it returns RESULT_OK. While alive the
 * activity is registered in ActivityStack, and onDestroy removes it and cancels its tagged HTTP
 * requests.
 */
package com.evvinia.sdkwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.activity.newpay.FlagCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.AuthFlowHandler;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

public class WalletBalanceAgreementActivity extends BaseActivity2 implements	OnClickListener , ActionCallback{

	private TextView shitongAgreementText;
	private LinearLayout shitongAgreementLayout;
	private Button openWalletButton;
	private CheckBox agreeCheckBox;
	/**
	 * Read from the "cashItem" extra. Whether it is null decides if onSuccess fetches account info
	 * or just returns RESULT_OK.
	 */
	private AccountsInfoVo accountsInfo ;
	private TextView openBalanceMoreText;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_wallet_balance_agreement, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		// The key is the simple class name, and onDestroy removes the entry with the same key.
		ActivityStack.addActivity(WalletBalanceAgreementActivity.class.getSimpleName(), this);
		getTitlebarView().setTitle("开通钱包余额");
		if(getIntent()!=null){
			// getSerializableExtra returns null when the extra is absent, so accountsInfo stays
			// null in that case.
			accountsInfo = (AccountsInfoVo)((getIntent().getSerializableExtra("cashItem")));
		}
		// imm is inherited from BaseActivity2. It is used to hide the keyboard before the
		// agreement page opens.
		imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_check_pay_agree);
		openWalletButton = (Button) findViewById(R.id.btn_open_wallet);
		shitongAgreementLayout = (LinearLayout) findViewById(R.id.cb_shitong_agreement);
		shitongAgreementText = (TextView) findViewById(R.id.tv_shitong_agreement);
		openBalanceMoreText = (TextView) findViewById(R.id.tv_open_balance_more);

		openBalanceMoreText.setOnClickListener(this);
		openWalletButton.setOnClickListener(this);
		shitongAgreementLayout.setOnClickListener(this);
		shitongAgreementText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		if(v.getId()==R.id.tv_open_balance_more){
			intent = new Intent(this,MerchantWebActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("serverUrl", AppConfig.OPEN_BALANCE_MORE_URL);
			mBundle.putInt(MerchantWebActivity.typeKey, 9998);
			intent.putExtras(mBundle);
			startActivity(intent);
			return;
		}

		if(v.getId()==R.id.btn_open_wallet){
			// The loading dialog shown here is dismissed in onActionCompleted or onActionFailed,
			// because onStartReq and onFinishReq do nothing on this screen.
			if(agreeCheckBox.isChecked()){
				showLoadingDialog();
				sendAuthenticationRequest("authenticationQuery");
			}else {
				// Confirming the dialog only ticks the box; the user has to tap the open button
				// again to start the query.
				new DialogHelper(WalletBalanceAgreementActivity.this).showDoubleDialogWithTwoTitles(
						"", "", "请确认本人已阅读相关协议且已理解上述内容", "取消",
						"确定",
						new DialogHelper.DoubleButtonListener() {
							@Override
							public void onLeftBtnListener() {
							}

							@Override
							public void onRightBtnListener() {
								agreeCheckBox.setChecked(true);
							}
						});
			}

			return;
		}
		
		if (v.getId() == R.id.tv_shitong_agreement) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			intent = new Intent(this, AgreementH5Activity.class);
			intent.putExtra("agreementType", 10039);
			startActivity(intent);
		} 
	}

	@Override
	public void onStartReq() {
		
	}

	@Override
	public void onFinishReq() {
		
	}

	@Override
	public void onActionCompleted(RequestParams data, String actionName) {
		// Overwrites the session-wide device info, so later screens reading
		// SessionCache.deviceInfo see this reply.
		if("authenticationQuery".equals(actionName)){//认证查询
			dismissLoadingDialog();
			SessionCache.deviceInfo =new DeviceInfo(data);

			handleAuthentication(SessionCache.deviceInfo);
		}else if("createAccount".equals(actionName)){//开通钱包服务
			dismissLoadingDialog();
			Toast.makeText(getApplicationContext(), "成功开通钱包服务!", Toast.LENGTH_SHORT).show();
		}else if("getAccountInfo".equals(actionName)){
			RequestParams zhxx = data.getObject("ZHXX");
			if(!StringUtils2.isEmpty(zhxx)){
				RequestParams cash =zhxx.getObject("CASH");
				if(!StringUtils2.isEmpty(cash)){
					accountsInfo = new AccountsInfoVo();
					accountsInfo.setCash(cash);
					finish();
				}
			}
			finish();
		}

	}

	@Override
	public void onActionFailed(RequestParams data, String actionName) {
		dismissLoadingDialog();
		// The message is skipped when the activity is already finishing, so no dialog is attached
		// to a closing window.
		if(!isFinishing()){
			DialogHelper.showMessage(mActivity, data.getString("message"));
		}
	}
	/**
	 * 认证查询
	 */
	private void sendAuthenticationRequest(final String actionName) {
		// actionName is passed through, so the button tap and the re-query in onResume share this
		// path and reach the same branch.
		RequestParams params = new RequestParams();
		params.put("YHBH",SessionCache.accountUserId);
		WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this ,actionName));
	}

	/**
	 *认证查询后操作
	 */
	private void handleAuthentication(DeviceInfo deviceInfo) {
		dismissLoadingDialog();
		if (deviceInfo == null) {
			return;
		}

		// The sub-account flag and handle(deviceInfo) decide which listener callback fires.
		AuthFlowHandler handler = new AuthFlowHandler(this, deviceInfo.isSubAccountFlag(),new AuthFlowHandler.AuthFlowListener() {
			@Override
			public void onSuccess() {
				SessionCache.dirty=true;
				//开通钱包余额成功，请求用户账户信息
				if(accountsInfo != null){
					requestAccountInfo();
				}else{
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onAddCard() {
				// Clears the face-verification pending flag before opening the add-card screen
				// with the "WalletBalanceAgreement" source and "finish" arguments.
				FaceVerificationActivity.pendingQuery=false;
				AddCardActivity.launchWithParams(mActivity, "", "WalletBalanceAgreement","finish");//开通钱包余额
			}
		});
		handler.handle(deviceInfo);
	}

	private void requestAccountInfo(){
		RequestParams params = new RequestParams();
		params.put("YHBH",SessionCache.accountUserId);
		WalletApi.invoke1006_0004_11(mContext, params,new ActionResponseHandler(this,"getAccountInfo"));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// One-shot flag: it is cleared before the query is sent, so only one re-query runs each
		// time the flag is set.
		if(FlagCache.enabled){
			FlagCache.enabled = false;
			sendAuthenticationRequest("authenticationQuery");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling requests tagged with this activity stops late replies from reaching a
		// destroyed screen.
		OkHttp3Utils.getInstance().cancelTag(this);
		ActivityStack.removeActivity(WalletBalanceAgreementActivity.class.getSimpleName());
		super.onDestroy();
	}
}
