/*
 * Shows the outcome of a transfer into or out of a finance product. init finds the views, turns
 * the title bar's right button into a done button, reads the transfer details from the launching
 * Intent's extras and then calls bindResult to fill the screen. The status code picks the icon and
 * headline and whether the submit-time row and the three-stage flow are shown, while applyFund
 * picks the title and stage labels. Both the back key and the done button close the screen.
 */
package com.evvinia.sdkwallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;

public class LCBTransferInOutResultActivity extends BaseActivity2 implements View.OnClickListener {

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

	/**
	 * Read only for outgoing transfers, where true hides the stage flow even after a success.
	 */
	private boolean isFast;

	/**
	 * True for an incoming transfer. init defaults it to true when the extra is absent.
	 */
	private boolean applyFund;

	/**
	 * Status codes are compared case-insensitively in bindResult. Any value other than F or P
	 * takes the success branch, so "s" or "X" both show success.
	 */
	private static String STATUS_SUCCESS = "S";
	private static String STATUS_FAIL = "F";
	private static String STATUS_PENDING = "P";

	/**
	 * Public and static, so other code can set it before this screen opens. onClick clears it on
	 * first use. In this class both branches of onClick close the screen.
	 */
	public static boolean finishOnClick;

	@Override
	public void init() {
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

		// With the left button hidden, the screen can be left only through the done button or the
		// back key.
		getTitlebarView().getLeftBtn().setVisibility(View.GONE);
		Button rightBtn = getTitlebarView().getRightBtn();
		// The cast requires the right button to sit in a RelativeLayout. Otherwise it throws
		// ClassCastException.
		RelativeLayout.LayoutParams rightBtnParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
		rightBtnParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		rightBtnParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rightBtn.setLayoutParams(rightBtnParams);
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);

		// Without extras, the screen closes after a toast. The return keeps bindResult from
		// running on the empty default fields.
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
		// The status block runs before the direction block. For a fast outgoing success,
		// flowLayout is first made visible and then hidden again at the end of bindResult.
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
			iconImage.setImageResource(R.drawable.com_icon_succ);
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
		// applyTime must match DATETIME_COMPACT. The same value is reformatted twice, once as the
		// full submit time and once as HH:mm:ss for stage one.
		timeText.setText(DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, DateUtils.DATETIME_FORMAT, applyTime));
		// Only stage one gets the pay_combination colour, so it alone stands out. Stages two and
		// three keep the colours set in the layout.
		stage01Text.setTextColor(getResources().getColor(R.color.pay_combination));
		// The 今天 prefix is fixed text and does not depend on the date inside applyTime.
		stage01Time.setText("今天" + DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, "HH:mm:ss", applyTime));
		stage01Time.setTextColor(getResources().getColor(R.color.pay_combination));
		// time2 and time3 are shown exactly as passed, with no date reformatting.
		stage02Time.setText(time2);
		stage03Time.setText(time3);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_lcb_transfer_inout_result, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void onBackPressed() {
		// Skips the default back handling and only finishes, which onClick relies on in its else
		// branch.
		finish();
	}

	@Override
	public void onClick(View v) {
		if (finishOnClick) {
			finishOnClick = false;
			finish();
		} else
			onBackPressed();
	}
}
