/*
 * Shows a list of account types the user can add and sends them to the matching add-card screen.
 * init reads the optional extras passed in by the caller and makes this activity the click
 * listener for all four option rows. onClick picks a target activity and fills a bundle for it.
 * The bank-card row forwards the payment and recharge values and a screen to return to. The second
 * row first checks a stored flag, then opens AddShitongCardActivity with bind type "11".
 * Navigation goes through BaseActivity2's toActivity.
 */
package com.evvinia.sdkwallet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.StringUtils2;

public class AddAccountActivity extends BaseActivity2 implements OnClickListener
{
	
	// 本页面布局
	private RelativeLayout				bankCardLayout			= null;				// 添加银行卡布局
	private RelativeLayout				shiTongCardLayout		= null;				// 添加通联卡布局
	private RelativeLayout				thirdOptionLayout		= null;				// 添加第三个选项布局
	private RelativeLayout				fourthOptionLayout		= null;				// 添加第四个选项布局
	
	// 页面参数
	private String						toBackActivity			= null;				// 添加完银行卡需要返回的上一级页面
	private String						payMoney				= null;				// 支付金额
	private String						rechargeMoney			= null;				// 充值金额
	private String						rechargePhone			= null;				// 充值电话号码
	
	private boolean						checkEnabled			= false;
	
	
	@Override
	public void init()
	{
		getTitlebarView().setTitle("\u6dfb\u52a0\u8d26\u6237\u6216\u94f6\u884c\u5361");
		
		// 方法间传值
		Bundle bundle = getIntent().getExtras();
		// Extras are optional. Without them the four fields stay null and onClick forwards those
		// nulls.
		if (bundle != null)
		{
			toBackActivity = bundle.getString("toBackActivity");
			payMoney = bundle.getString("payMoney");
			rechargeMoney = bundle.getString("rechargeMoney");
			rechargePhone = bundle.getString("rechargePhone");
		}
		
		bankCardLayout = (RelativeLayout) findViewById(R.id.add_account_001); // 银行卡
		bankCardLayout.setOnClickListener(this);
		
		shiTongCardLayout = (RelativeLayout) findViewById(R.id.add_account_002); // 通联卡
		shiTongCardLayout.setOnClickListener(this);
		
		thirdOptionLayout = (RelativeLayout) findViewById(R.id.add_account_003); // 第三个选项
		thirdOptionLayout.setOnClickListener(this);
		
		fourthOptionLayout = (RelativeLayout) findViewById(R.id.add_account_004); // 第四个选项
		fourthOptionLayout.setOnClickListener(this);
	}
	
	@Override
	public void setLayout()
	{
		setContentView(R.layout.activity_add_account, FLAG_TITLE_LINEARLAYOUT);
	}
	
	
	@Override
	public void onClick(View button)
	{
		// c and bool keep these defaults unless a branch sets them; every branch that does not
		// return sets c, so toActivity always gets a target.
		Class<?> c = null;
		boolean bool = false;
		Bundle bundle = new Bundle();
		int id = button.getId();
		// 银行卡
		if (id == R.id.add_account_001)
		{
			bool = true;
			c = AddCardActivity.class;
			bundle.putString("account", SessionCache.loginName);
			// If no return target was passed in, or it is empty, this screen's simple name
			// "AddAccountActivity" is forwarded instead.
			bundle.putString("toBackActivity", StringUtils2.isEmpty(toBackActivity) ? AddAccountActivity.class.getSimpleName() : toBackActivity);
			// 添加银行卡，传递支付金额
			bundle.putString("payMoney", payMoney);
			bundle.putString("rechargeMoney", rechargeMoney);
			bundle.putString("rechargePhone", rechargePhone);
			
			bundle.putBoolean("isFaceCheck", true);
		}
		// 通联卡
		else if (id == R.id.add_account_002)
		{
			// When the boolean stored under "aipCardNumMaxim" is true, a message dialog is shown
			// and this click opens nothing.
			if (DensityUtil3.loadBoolean(mActivity, "aipCardNumMaxim"))
			{
				DialogHelper.showMessage(mActivity, "\u6700\u591a\u652f\u63015\u5f20\u901a\u8054\u5361\u540c\u65f6\u7ed1\u5b9a\uff0c\u5df2\u8d85\u51fa\u9650\u5236\uff0c\u8bf7\u5148\u89e3\u7ed1\u3002");
				return;
			}
			c = AddShitongCardActivity.class;
			// The key constant is shared with AddShitongCardActivity, which checks for "11" to
			// switch its hints and title.
			bundle.putString(AddShitongCardActivity.bindCardTypeKey, "11");
		}
		// 第三个选项
		else if (id == R.id.add_account_003)
		{
			return;
		}
		// 第四个选项
		else if (id == R.id.add_account_004)
		{
			return;
		}
		else
		{
			return;
		}
		// 跳转页面
		toActivity(c, bundle, bool);
	}
}
