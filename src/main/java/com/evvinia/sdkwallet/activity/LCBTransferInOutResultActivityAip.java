/*
 * Shows the same transfer result screen as LCBTransferInOutResultActivity, with extra wiring
 * around it. init first sends a broadcast whose action is the simple class name of
 * LCBFinanceInfoActivityAip, then binds views and extras the same way. start is the entry point
 * that packs the arguments under the extra keys init reads. Leaving by back marks SessionCache
 * dirty and opens XLBMyFinanceActivityAip with its refresh flag set. The done button can bypass
 * that path depending on MerchantWebActivity.sdkFlag or finishOnClick.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;

public class LCBTransferInOutResultActivityAip extends BaseActivity2 implements View.OnClickListener {

	private String productName = "";
	private String tradeOrder = "";
	private String amount = "";
	private String applyTime = "";
	private String time2 = "";
	private String time3 = "";
	private String status = "";

	private TextView stateText;
	private TextView fundNameText;
	private TextView amountText;
	private TextView orderText;
	private TextView timeText;
	private TextView stage01Text;
	private TextView stage01Time;
	private TextView stage02Text;
	private TextView stage02Time;
	private TextView stage03Text;
	private TextView stage03Time;
	private TextView subtimeTagText;
	private ImageView iconImage;
	private RelativeLayout subtimeLayout;
	private LinearLayout flowLayout;

	private boolean isFast;

	private boolean applyFund;

	private static String STATUS_SUCCESS = "S";
	private static String STATUS_FAIL = "F";
	private static String STATUS_PENDING = "P";

	/**
	 * Static and shared across instances. onClick clears it after one use, and when it was set the
	 * click finishes without opening the finance screen.
	 */
	public static boolean finishOnClick;

	@Override
	public void init() {
		// The broadcast is sent before the extras check, so receivers of this action get it even
		// when the screen then closes for missing extras.
		Intent intent = new Intent();
		intent.setAction(LCBFinanceInfoActivityAip.class.getSimpleName());
		sendBroadcast(intent);
		
		stateText = (TextView) findViewById(R.id.tv_transfer_state);
		fundNameText = (TextView) findViewById(R.id.tv_fund_name);
		amountText = (TextView) findViewById(R.id.tv_transfer_amount);
		orderText = (TextView) findViewById(R.id.tv_transfer_order);
		timeText = (TextView) findViewById(R.id.tv_transfer_time);
		stage01Text = (TextView) findViewById(R.id.tv_stage_01_text);
		stage01Time = (TextView) findViewById(R.id.tv_stage_01_time);
		stage02Text = (TextView) findViewById(R.id.tv_stage_02_text);
		stage02Time = (TextView) findViewById(R.id.tv_stage_02_time);
		stage03Text = (TextView) findViewById(R.id.tv_stage_03_text);
		stage03Time = (TextView) findViewById(R.id.tv_stage_03_time);
		iconImage = (ImageView) findViewById(R.id.iv_transfer_icon);
		subtimeTagText = (TextView) findViewById(R.id.tv_subtime_tag);
		subtimeLayout = (RelativeLayout) findViewById(R.id.rl_transfer_subtime);
		flowLayout = (LinearLayout) findViewById(R.id.ll_result_flow);

		getTitlebarView().getLeftBtn().setVisibility(View.GONE);
		Button rightBtn = getTitlebarView().getRightBtn();
		// The cast requires the right button's parent to be a RelativeLayout. Otherwise it throws
		// ClassCastException.
		RelativeLayout.LayoutParams rightBtnParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
		rightBtnParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		rightBtnParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rightBtn.setLayoutParams(rightBtnParams);
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		// Without extras, the screen closes after a toast, and the return skips bindResult on the
		// empty defaults.
		if (getIntent().getExtras() == null) {
			showShortToast("查询信息有误！");
			finish();
			return;
		}
		applyFund = getIntent().getBooleanExtra("isApplyFund", true);
		isFast = getIntent().getBooleanExtra("isFast", false);
		productName = getIntent().getStringExtra("CPMC");
		tradeOrder = getIntent().getStringExtra("TLDD");
		amount = getIntent().getStringExtra("SLJE");
		applyTime = getIntent().getStringExtra("SLSJ");
		time2 = getIntent().getStringExtra("time2");
		time3 = getIntent().getStringExtra("time3");
		
		status = getIntent().getStringExtra("status");
		
		bindResult();
	}

	private void bindResult() {
		// Any status other than F or P, in either case, is shown as success. The later direction
		// block can hide flowLayout again for fast outgoing transfers.
		if (status.equalsIgnoreCase(STATUS_FAIL)) {
			iconImage.setImageResource(R.drawable.hlc_icon_fail);
			stateText.setText("转入提交失败");
			subtimeLayout.setVisibility(View.GONE);
			flowLayout.setVisibility(View.GONE);
		} else if (status.equalsIgnoreCase(STATUS_PENDING)) {
			iconImage.setImageResource(R.drawable.hlc_icon_zrpending);
			stateText.setText("交易已受理，银行处理中");
			subtimeLayout.setVisibility(View.GONE);
			flowLayout.setVisibility(View.GONE);
		} else {
			iconImage.setImageResource(R.drawable.hlc_icon_succ);
			stateText.setText(applyFund ? "转入提交成功" : "转出提交成功");
			subtimeLayout.setVisibility(View.VISIBLE);
			flowLayout.setVisibility(View.VISIBLE);
		}
		if (applyFund) {
			getTitlebarView().setTitle("转入结果");
			stage01Text.setText("转入成功");
			stage02Text.setText("开始计算收益");
			stage03Text.setText("收益到账");
			subtimeTagText.setText("转入提交时间");
		} else {
			getTitlebarView().setTitle("转出结果");
			stage01Text.setText("转出提交成功");
			stage02Text.setText("转出确认");
			stage03Text.setText("资金到账");
			subtimeTagText.setText("转出提交时间");
			if(isFast) flowLayout.setVisibility(View.GONE);
		}
		fundNameText.setText("理财宝");
		amountText.setText(AmountFormat.centsToYuan(amount) + "元");
		orderText.setText(tradeOrder);
		// applyTime must be in DATETIME_COMPACT form. It is reformatted both as the full submit
		// time and as HH:mm:ss behind the fixed 今天 prefix.
		timeText.setText(DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, DateUtils.DATETIME_FORMAT, applyTime));
		stage01Text.setTextColor(getResources().getColor(R.color.pay_combination));
		stage01Time.setText("今天" + DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, "HH:mm:ss", applyTime));
		stage01Time.setTextColor(getResources().getColor(R.color.pay_combination));
		stage02Time.setText(time2);
		stage03Time.setText(time3);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_lcb_transfer_inout_result, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onBackPressed() {
		// Both flags are set before launch, so XLBMyFinanceActivityAip sees them when it starts.
		// finish then removes this screen from the stack.
		SessionCache.dirty=true;
        XLBMyFinanceActivityAip.needRefresh = true;
        XLBMyFinanceActivityAip.launch(mActivity);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The done button has three paths. With sdkFlag set, it marks MerchantWebActivity as
		// exiting and only finishes. With finishOnClick set, it clears the flag and only finishes.
		// Otherwise it goes through onBackPressed, and the return there avoids calling finish a
		// second time.
		if (MerchantWebActivity.sdkFlag) {
			MerchantWebActivity.isExiting = true;
		} else {
			if (finishOnClick) {
				finishOnClick = false;
			} else {
				onBackPressed();
				return;
			}
		}
		finish();
	}
	
	/**
	 * The extra keys must match those read in init. Passing isFast true with applyFund true has no
	 * effect, since bindResult checks isFast only for outgoing transfers.
	 */
	public static void start(Activity context,boolean applyFund,boolean isFast,String productName,
		    String tradeOrder,String amount,String applyTime,String time2,String time3,String status){
	     Intent intent = new Intent(context, LCBTransferInOutResultActivityAip.class);
	     intent.putExtra("isApplyFund", applyFund);
	     intent.putExtra("isFast", isFast);
	     intent.putExtra("CPMC", productName);
	     intent.putExtra("TLDD", tradeOrder);
	     intent.putExtra("SLJE", amount);
	     intent.putExtra("SLSJ", applyTime);
	     intent.putExtra("time2", time2);
	     intent.putExtra("time3", time3);
	     intent.putExtra("status", status);
	     context.startActivity(intent);
	  }
}
