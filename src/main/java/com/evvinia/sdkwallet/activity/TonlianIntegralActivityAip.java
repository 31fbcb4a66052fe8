/*
 * Shows the user's available points. The value normally arrives through the "Amount" extra that
 * start puts into the intent. When the activity is opened without extras, it queries the account
 * instead and shows total minus frozen points once the response arrives. The title-bar button and
 * the account row open a detail screen, another row opens the red-bonus screen, and one row only
 * shows a not-yet-open toast.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

/**
 * 通联积分
 */
public class TonlianIntegralActivityAip extends BaseActivity2 implements
		View.OnClickListener, ActionCallback {
	private Button 				detailButton 		= null;
	private RelativeLayout 		integralLayout 		= null;
	private RelativeLayout 		accountLayout 		= null;
	private TextView 			integralText	 	= null;
	private RelativeLayout 		bonusLayout 		= null;
	/**
	 * Points shown on screen, taken either from the extra or from the account query.
	 */
	private Long 				amount 				= 0L;
	private void queryAccountInfo(){
		RequestParams ps = new RequestParams();
		ps.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1006_0004_11(mActivity, ps, new ActionResponseHandler(this, "getAccountInfo"));
	}
	
	/**
	 * The key "Amount" written here must match the key read in init.
	 */
	public static void start(Activity activity,long amount) {
		Intent intent = new Intent(activity, TonlianIntegralActivityAip.class);
		Bundle bundle = new Bundle();
		bundle.putLong("Amount", amount);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	@Override
	public void setLayout() {
		setContentView(R.layout.activity_tonglian_integral, FLAG_TITLE_LINEARLAYOUT);
    }

	@Override
	public void init() {
		// Registered in ActivityStack under the class's simple name.
		ActivityStack.getInstance().addActivity(TonlianIntegralActivityAip.class.getSimpleName(), this);
		getTitlebarView().setTitleResId(R.string.tonglian_integral_title);
		detailButton = getTitlebarView().getRightBtn();
		// The right title button is given wrap-content width and full height so the "明细" text
		// fits.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailButton.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		detailButton.setText("明细");
		detailButton.setTextColor(getResources().getColor(R.color.ime_text_color0));
		detailButton.setVisibility(View.VISIBLE);
		detailButton.setOnClickListener(this);
		
		integralLayout = (RelativeLayout) findViewById(R.id.integral_001);
		integralLayout.setOnClickListener(this);
		
		accountLayout = (RelativeLayout) findViewById(R.id.rl_ime_integral_account);
		accountLayout.setOnClickListener(this);
		
		integralText = (TextView) findViewById(R.id.tv_ime_integral_account);
		
		bonusLayout = (RelativeLayout) findViewById(R.id.rl_get_red_bonus);
		bonusLayout.setOnClickListener(this);
		// Bundle.getLong returns 0 when the key is missing, so extras without "Amount" display
		// "0点" and skip the query.
		if(getIntent()!=null && getIntent().getExtras()!=null){
			amount = getIntent().getExtras().getLong("Amount");
			integralText.setText(amount+"点");
		}else{
			queryAccountInfo();
			integralText.setText("---点");
		}
		
	}

	@Override
	public void onClick(View v) {
		// The title-bar right button is matched by R.id.btn_right; it and the account row both
		// open BudgetDetailActivity with type "2".
		if(v.getId()==R.id.btn_right || v.getId()==R.id.rl_ime_integral_account){//明细
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");
			toActivity(BudgetDetailActivity.class, bundle,false);
		}else if(v.getId()==R.id.integral_001){
			Toast.makeText(mActivity, "亲，还未开放哦！", Toast.LENGTH_SHORT).show();
		}else if(v.getId()==R.id.rl_get_red_bonus){//领红包
			GetRedBonusActivity.start(mActivity, false);
		}
	}

	@Override
	public void onStartReq() {
		// The loading dialog is shown for every request, since this is the only request source
		// here.
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	@Override
	public void onActionCompleted(RequestParams response, String action) {
		// Only the getAccountInfo request is sent from this screen, so the action is not checked.
		// If BONUS is absent, the placeholder text stays. Example: an amount of 500 with 120
		// frozen shows "380点".
		RequestParams root = response.getJsonObject("ZHXX");
		RequestParams bonus = root.getJsonObject("BONUS");
		if(bonus!=null){
			AccountsInfoVo accountsInfo = new AccountsInfoVo(0, "通联积分");
			accountsInfo.setBonus(bonus);
			amount = accountsInfo.getAmount()-accountsInfo.getFreezeAmount();//可用积分
			integralText.setText(amount+"点");
		}
	}

	@Override
	public void onActionFailed(RequestParams response, String action) {
		String message = response.getString("message");
		DialogHelper.showMessage(mActivity, message);
	}

}
