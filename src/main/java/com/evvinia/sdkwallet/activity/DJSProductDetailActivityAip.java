/*
 * Shows one fixed-term wealth product's details and checks the user's risk assessment before a
 * purchase. init reads the product keys from the launching Intent (see launch), binds the views
 * and sends the detail request. Every network reply comes back through onActionCompleted, keyed by
 * the action name given to ActionResponseHandler, which either fills the screen or runs the
 * purchase checks. Tapping purchase sends the risk exam query, whose reply either blocks with a
 * dialog, sends the user to retake the exam, or opens the confirm screen with the loaded
 * productDetail. The static needRefresh flag is set before leaving for the exam page, so onResume
 * reloads the details on return.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.DJSProductDetailVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.math.RoundingMode;
import java.util.Date;

//定期详情页面（定期通）
public class DJSProductDetailActivityAip extends BaseActivity2 implements View.OnClickListener,ActionCallback {
	private final static String TAG = DJSProductDetailActivityAip.class.getSimpleName();
	private TextView tvProductName,tvProductRate,tvStartMoney,tvProductPeriod,tvCollectStart,tvCollectEnd,
					tvValueStart,tvValueEnd,tvInvestMax,tvCapitalDate,tvInterestDate,tvBeginHint, tvPurchase;

	private RelativeLayout rlProjectIntroduce,rlSupportBank,rlRiskIntroduce,rlInvestorPromise,rlProductPoints,rlFaq;
	private ImageView ivRiskIcon,ivStarI,ivStarII,ivStarIII,ivStarIV,ivStarV;
	private Button btnPurchase, rightButton;
	/**
	 * Product keys copied from the launching Intent extras in init; they are sent with each detail
	 * request and passed on to the list, card and confirm screens.
	 */
	private String productName;
	private String productCode;
	private String productType;
	/**
	 * Product risk level taken from CPFXDJ, or "5" when that is empty; it drives both the star row
	 * and the integer comparison with the user's assessed level.
	 */
	private String riskLevel;
	/**
	 * Static, so it is shared by every instance; the exam dialogs set it to true so that the next
	 * onResume of this screen reloads the details once.
	 */
	public static boolean needRefresh = false;
	/**
	 * Parsed detail reply: null until the first doQueryDJSProductDetail reply arrives, and then
	 * handed unchanged to the confirm screen.
	 */
	private DJSProductDetailVo productDetail;
	private String orgId;
	private String merchantNo;

	@Override
	public void init() {
		// Without extras there are no product keys to query, so the title bar, views and request
		// are all skipped.
		if (getIntent().getExtras() == null) return;;
		productName = getIntent().getStringExtra("CPMC");
		productCode = getIntent().getStringExtra("CPDM");
		productType = getIntent().getStringExtra("CPLX");
		orgId = getIntent().getStringExtra("JGID");
		merchantNo = getIntent().getStringExtra("SHBH");

		getTitlebarView().setTitle("定期理财");
		rightButton = getTitlebarView().getRightBtn();
		// Resizes the title bar's right button to a 24dp square, converted to pixels for this
		// screen's density, before giving it the share icon.
		RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)rightButton.getLayoutParams();
		rightParams.width = DensityUtil2.dip2px(mActivity, 24.0F);
		rightParams.height = DensityUtil2.dip2px(mActivity, 24.0F);
		rightButton.setBackgroundResource(R.drawable.ios_hxf_share);
		rightButton.setOnClickListener(this);

		// Views must be bound before the request goes out, because the reply handler writes
		// straight into them.
		findViews();
		loadProductDetail();
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_djs_product_detail, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	protected void onResume() {
		// The flag is cleared before reloading, so a later resume without a new exam visit does
		// not query again.
		if(needRefresh){
			needRefresh = false;
			loadProductDetail();
		}
		super.onResume();
	}
	
	/**
	 * Binds the views and registers this activity as click listener on the tappable ones; onClick
	 * tells them apart by view id.
	 */
	private void findViews(){
		tvProductName = (TextView) findViewById(R.id.tv_product_name);
		tvProductRate = (TextView) findViewById(R.id.tv_product_rate);
		tvStartMoney = (TextView) findViewById(R.id.tv_start_money);
		tvProductPeriod = (TextView) findViewById(R.id.tv_product_period);
		ivRiskIcon = (ImageView) findViewById(R.id.iv_risk_icon);
		ivRiskIcon.setOnClickListener(this);
		ivStarI = (ImageView) findViewById(R.id.iv_start_I);
		ivStarII = (ImageView) findViewById(R.id.iv_start_II);
		ivStarIII = (ImageView) findViewById(R.id.iv_start_III);
		ivStarIV = (ImageView) findViewById(R.id.iv_start_IV);
		ivStarV = (ImageView) findViewById(R.id.iv_start_V);
		tvCollectStart = (TextView) findViewById(R.id.tv_collect_start);
		tvCollectEnd = (TextView) findViewById(R.id.tv_collect_end);
		tvValueStart = (TextView) findViewById(R.id.tv_value_start);
		tvValueEnd = (TextView) findViewById(R.id.tv_value_end);
		tvInvestMax = (TextView) findViewById(R.id.tv_invest_max);
		tvCapitalDate = (TextView) findViewById(R.id.tv_capital_date);
		tvInterestDate = (TextView) findViewById(R.id.tv_interest_date);
		tvBeginHint = (TextView) findViewById(R.id.tv_begin_hint);
		tvPurchase = (TextView) findViewById(R.id.tv_purchase);
		rlProjectIntroduce = (RelativeLayout) findViewById(R.id.rl_project_introduce);
		btnPurchase = (Button) findViewById(R.id.btn_purchase);
		btnPurchase.setOnClickListener(this);
		rlProjectIntroduce.setOnClickListener(this);
		rlSupportBank = (RelativeLayout) findViewById(R.id.rl_support_bank);
		rlSupportBank.setOnClickListener(this);
		rlRiskIntroduce = (RelativeLayout) findViewById(R.id.rl_risk_introduce);
		rlRiskIntroduce.setOnClickListener(this);
		rlInvestorPromise = (RelativeLayout) findViewById(R.id.rl_investor_promise);
		rlInvestorPromise.setOnClickListener(this);
		rlProductPoints = (RelativeLayout) findViewById(R.id.rl_product_points);
		rlProductPoints.setOnClickListener(this);
		rlFaq = (RelativeLayout) findViewById(R.id.rl_faq);
		rlFaq.setOnClickListener(this);

	}

	/**
	 * 请求产品详情
	 */
	private void loadProductDetail(){
		// Builds the detail request from the session user and the product keys; the reply arrives
		// in onActionCompleted under "doQueryDJSProductDetail".
		RequestParams req = new RequestParams();
		req.put("YHBH", SessionCache.userId);//用户编号
		req.put("CPDM", productCode);//产品代码
		req.put("CPLX", productType);//产品类型
		// Query date is built with the compact date format and a -1 day offset from now.
		req.put("CXRQ", DateUtils.formatDaysFromNow(DateUtils.DATE_COMPACT, -1));//查询日期
		req.put("JGID", orgId);//机构ID
		req.put("SHBH", merchantNo);//商户编号
		req.put("CPMC", productName);//产品名称
		WalletApi.invoke1007_0001_60(mActivity, req, new ActionResponseHandler(this, "doQueryDJSProductDetail"));
	}

	/**
	 * Puts the five keys under the same extra names that init reads back, so the names must stay
	 * in step on both sides.
	 */
	public static void launch(Activity activity, String productName, String productCode, String productType, String orgId, String merchantNo) {
		Intent intent = new Intent(activity, DJSProductDetailActivityAip.class);
		intent.putExtra("CPMC", productName);
		intent.putExtra("CPDM", productCode);
		intent.putExtra("CPLX", productType);
		intent.putExtra("JGID", orgId);
		intent.putExtra("SHBH", merchantNo);
		activity.startActivity(intent);
	}

	/**
	 * Asks for the user's risk assessment result; the reply is handled in the
	 * "doQueryLCFXExamResult" branch, which decides whether the purchase may go on.
	 */
	private void queryRiskExamResult(){
		RequestParams req = new RequestParams();
		req.put("YHBH", SessionCache.userId);//用户编号
		req.put("SHJ", SessionCache.loginName);
		WalletApi.invoke1007_0001_49(mActivity, req, new ActionResponseHandler(this, "doQueryLCFXExamResult"));
	}
	
	@Override
	public void onActionCompleted(RequestParams res,String actionName) {
		if ("doQueryDJSProductDetail".equals(actionName)){
			//处理产品详情信息
			productDetail = new DJSProductDetailVo(res);
			// The share button appears only when the product's SFFX flag is set.
			if(productDetail.isSFFX()){
				rightButton.setVisibility(View.VISIBLE);
			}else{
				rightButton.setVisibility(View.GONE);
			}
			String level = productDetail.getCPFXDJ();
			// Example: an empty CPFXDJ gives "5", which shows a single full star and counts as
			// level 5 in the purchase check.
			riskLevel = StringUtils2.isEmpty(level)?"5":level;
			
			tvProductName.setText(productDetail.getCPMC());
			// With no rate the rest of the screen is left untouched: the purchase button, dates
			// and stars keep their layout defaults.
			if(StringUtils2.isEmpty(productDetail.getCPLL())){
				return;
			}
			// CPZT selects the button state: 1 on sale and enabled, 2 upcoming with a start hint,
			// 3 sold out, 4 fundraising ended; any other value leaves the button as it is.
			if(productDetail.getCPZT().equals("1")){
				btnPurchase.setEnabled(true);
				tvPurchase.setText("立即购买");
				tvPurchase.setTextColor(ContextCompat.getColor(mActivity, R.color.general_state_title));
			}else if(productDetail.getCPZT().equals("2")){
				btnPurchase.setEnabled(false);
				tvPurchase.setText("即将开始");
				tvPurchase.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
				String dateFormat = DateUtils.DATE_FORMAT_DASH;
				// A 14-character start value is read with the datetime format, and any other
				// length with the dashed date format.
				if (productDetail.getMJQSR().length() == 14) {
					dateFormat = DateUtils.DATETIME_FORMAT;
				}
				tvBeginHint.setText("预计于" + DateUtils.reformatDate(dateFormat, productDetail.getMJQSR()) + "开始");
				tvBeginHint.setVisibility(View.VISIBLE);
			}else if(productDetail.getCPZT().equals("3")){
				btnPurchase.setEnabled(false);
				tvPurchase.setText("已售罄");
				tvPurchase.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
			}else if(productDetail.getCPZT().equals("4")){
				btnPurchase.setEnabled(false);
				tvPurchase.setText("募集已结束");
				tvPurchase.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
			}
			// The investor promise and product points rows are shown only when the reply has text
			// or a link for them, because onClick opens that content.
			if(!StringUtils2.isEmpty(productDetail.getTZCN())){
				rlInvestorPromise.setVisibility(View.VISIBLE);
			}else{
				rlInvestorPromise.setVisibility(View.GONE);
			}
			if(!StringUtils2.isEmpty(productDetail.getCPYS())){
				rlProductPoints.setVisibility(View.VISIBLE);
			}else{
				rlProductPoints.setVisibility(View.GONE);
			}
			
			
			// The rate string is parsed as a double and shown with two decimals rounded half up,
			// so 4.5 shows as "4.50".
			double d = Double.parseDouble(productDetail.getCPLL());
			tvProductRate.setText(NumberFormatUtils.formatNumber(d, "0.00", 2, RoundingMode.HALF_UP));
			
			tvStartMoney.setText(AmountFormat.centsToYuan(productDetail.getQSJE()) + "元");
			
			tvProductPeriod.setText(productDetail.getZCQX() + "天");
			
			//星星评分
			if("5".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("4.5".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starhalf);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("4".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("3.5".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starhalf);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("3".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starempty);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("2.5".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starhalf);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("2".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starone);
				ivStarV.setImageResource(R.drawable.hlc_icon_starempty);
			}else if("1.5".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starone);
				ivStarV.setImageResource(R.drawable.hlc_icon_starhalf);
			}else if("1".equals(riskLevel)){
				ivStarI.setImageResource(R.drawable.hlc_icon_starone);
				ivStarII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIII.setImageResource(R.drawable.hlc_icon_starone);
				ivStarIV.setImageResource(R.drawable.hlc_icon_starone);
				ivStarV.setImageResource(R.drawable.hlc_icon_starone);
			}
			
			// Each date goes from the compact format to the dashed format under a label and a line
			// break.
			tvCollectStart.setText("募集开始\n"+DateUtils.reformatTruncatedDate(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, productDetail.getMJQSR()));
			tvCollectEnd.setText("募集结束\n"+DateUtils.reformatTruncatedDate(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, productDetail.getMJJZR()));
			tvValueStart.setText("起息日\n"+DateUtils.reformatTruncatedDate(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, productDetail.getQXRQ()));
			tvValueEnd.setText("到期日\n"+DateUtils.reformatTruncatedDate(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, productDetail.getDQRQ()));
			tvInvestMax.setText(productDetail.getTZRSX() + "人");
			// The capital return date is converted from the compact format to the dashed one, and
			// the repayment method text is shown unchanged.
			tvCapitalDate.setText(DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, productDetail.getSYSHRQ()));
			tvInterestDate.setText(productDetail.getHKFS());
		} else if ("doQueryLCFXExamResult".equals(actionName)) {
			// Defaults when fields are missing: 3 remaining exam attempts and assessed level 1.
			String surplusTime = res.getString("SYPCCS");
			if(StringUtils2.isEmpty(surplusTime)){
				surplusTime = "3";
			}
			String endTime = res.getString("PCYXQZ");
			String lcfglx = res.getString("LCFGLX");
			if(StringUtils2.isEmpty(lcfglx)){
				lcfglx = "1";
			}
			// An expiry date earlier than now stops the purchase: the only button opens the exam
			// page, and needRefresh makes the details reload on return.
			if(!StringUtils2.isEmpty(endTime) && DateUtils.parseDate(DateUtils.DATE_COMPACT, endTime).before(new Date())){//风险测评结果过期了
				DialogHelper helper = new DialogHelper(mActivity);
				helper.showOnlyButtonDialog("","","您的风险测评结果已经过期，请重新测评","去测评", new DialogHelper.OkListener() {
					@Override
					public void onOkListener() {
						needRefresh = true;
						AgreementH5Activity.startWithUrl(mActivity, 10010, AppConfig.riskExamUrl + "/" + SessionCache.userId + "/" + SessionCache.loginName);		
					}
				});
				return;
			}

			// The remaining attempts, the user's level and the product's level are all parsed as
			// integers for the comparison below.
			int surplusTimes = Integer.parseInt(surplusTime);
			int riskLvel = Integer.parseInt(lcfglx);
			int productLevel = Integer.parseInt(riskLevel);

			DialogHelper dialogHelper = new DialogHelper(mActivity);
			// A user level below the product level blocks the purchase; for example, user 2 and
			// product 3 give 2 < 3, so a dialog appears instead of the confirm screen.
			if(riskLvel < productLevel){//风险评测结果 小于 产品风险级别
				// With no attempts left, the only choice is to leave for the product list.
				if (surplusTimes == 0) {//次数已经为0
					DialogHelper helper = new DialogHelper(mActivity);
					helper.showOnlyButtonDialog("", "", "该理财产品适合" + AppConfig.riskLevelNames.get(riskLevel) +
								"用户购买，您的风险承受能力测评为" + AppConfig.riskLevelNames.get(lcfglx) + ",请选择其他产品",
								"选择其他产品", new DialogHelper.OkListener() {
							@Override
							public void onOkListener() {
								// Opens the product list, filtered by this merchant and
								// organisation, and closes this screen.
								RequestParams params = new RequestParams();
								params.put("LCSH", merchantNo);
								params.put("LCJG", orgId);
								FinanceProduct financeProduct = new FinanceProduct(2, params);
								DJSFinanceListActivityAip.start(mActivity, financeProduct);
								finish();
							}
						});
					return;
				}

				// With attempts left, the left button opens other products and the right button
				// retakes the exam, with a refresh on return.
				dialogHelper.showDoubleDialogWithTwoTitles("", "",
						"该理财产品适合" + AppConfig.riskLevelNames.get(riskLevel) + "用户购买，" +
								"您的风险承受能力测评为" + AppConfig.riskLevelNames.get(lcfglx) +
								",请重新进行测评或者选择其他产品", "选择其他产品", "重新测评", new DialogHelper.DoubleButtonListener() {
					@Override
					public void onRightBtnListener() {
						needRefresh = true;
						AgreementH5Activity.startWithUrl(mActivity, 10010, AppConfig.riskExamUrl + "/" + SessionCache.userId + "/" + SessionCache.loginName);
					}

					@Override
					public void onLeftBtnListener() {
						RequestParams params = new RequestParams();
						params.put("LCSH", merchantNo);
						params.put("LCJG", orgId);
						FinanceProduct financeProduct = new FinanceProduct(2, params);
						DJSFinanceListActivityAip.start(mActivity, financeProduct);
						finish();
					}
				});
			} else {
				// A user level equal to or above the product level goes straight to confirmation
				// with the loaded details.
				DJSProductConfirmActivityAip.start(this.mActivity, merchantNo, orgId, productDetail);
			}
		} else if("doQueryLatestBindBankCard".equals(actionName)){
			// An empty card number means the user has no usable bound card, so the dialog sends
			// them to add one and gives this screen's simple name as the return target.
			String bankNum = res.getString("YHKH");
			if(StringUtils2.isEmpty(bankNum)){
				DialogHelper helper = new DialogHelper(mActivity);
				helper.showOnlyButtonDialog("", "", "您尚未绑卡或者绑定的卡不支持，请先完成绑卡", "确认", new DialogHelper.OkListener() {
					@Override
					public void onOkListener() {
						Bundle bundle = new Bundle();
						bundle.putString("account", SessionCache.loginName);
						bundle.putString("CJF_SHBH", merchantNo);//对方商户编号
						bundle.putString("toBackActivity", DJSProductDetailActivityAip.class.getSimpleName());
						toActivity(AddCardActivity.class, bundle, false);
					}
				});

			} else {
				DJSProductConfirmActivityAip.start(this.mActivity, merchantNo, orgId, productDetail);
			}
		}
	}

	@Override
	public void onActionFailed(RequestParams res,String actionName) {
		DialogHelper.showMessage(mActivity, res.getString("message"));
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
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		if (id == R.id.iv_risk_icon) {
			AgreementH5Activity.startWithUrl(mActivity, 10010, productDetail.getAQDJ());
		} else if (id == R.id.rl_project_introduce) {
					if (productDetail.getXMJS().trim().endsWith(".pdf")) {
						intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri uri = Uri.parse(productDetail.getXMJS().trim());
						intent.setData(uri);
						startActivity(intent);
					} else {
						if (productDetail.getXMJS().trim().startsWith("http")) {
							AgreementH5Activity.startWithUrl(mActivity, 10010, productDetail.getXMJS());
							return;
						}
						// The static flag switches the text screen into project description mode
						// before it starts.
						ScanningResultActivityAip.isProjectDescMode = true;
						Bundle bundle = new Bundle();
						// The text is prefixed with five spaces to indent its first line.
						bundle.putString("result", "     " + productDetail.getXMJS());
						toActivity(ScanningResultActivityAip.class, bundle, false);
					}	
		} else if (id == R.id.btn_purchase) {
			// The purchase check runs only once the details have loaded, so the confirm screen
			// always gets a product.
			if (!StringUtils2.isNull(productDetail)) {
				queryRiskExamResult();
			}
		} else if (id == R.id.rl_support_bank) {
			SupportBankCardsActivity.start(mActivity, merchantNo, false);
		} else if (id == R.id.rl_risk_introduce) {
					if (productDetail.getFXTS().trim().endsWith(".pdf")) {
						intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri uri = Uri.parse(productDetail.getFXTS().trim());
						intent.setData(uri);
						startActivity(intent);
					} else {
						if (productDetail.getFXTS().trim().startsWith("http")) {
							AgreementH5Activity.startWithUrl(mActivity, 10010, productDetail.getFXTS());
							return;
						}
						ScanningResultActivityAip.isProjectDescMode = true;
						Bundle bundle = new Bundle();
						bundle.putString("result", "     " + productDetail.getFXTS());
						toActivity(ScanningResultActivityAip.class, bundle, false);
					}	
		} else if (id == R.id.rl_product_points) {
					if (productDetail.getCPYS().trim().endsWith(".pdf")) {
						intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri uri = Uri.parse(productDetail.getCPYS().trim());
						intent.setData(uri);
						startActivity(intent);
					} else {
						if (productDetail.getCPYS().trim().startsWith("http")) {
							AgreementH5Activity.startWithUrl(mActivity, 10010, productDetail.getCPYS());
							return;
						}
						ScanningResultActivityAip.isProjectDescMode = true;
						Bundle bundle = new Bundle();
						bundle.putString("result", "     " + productDetail.getCPYS());
						toActivity(ScanningResultActivityAip.class, bundle, false);
					}	
		} else if (id == R.id.rl_investor_promise) {
			if (productDetail.getTZCN().trim().endsWith(".pdf")) {
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(productDetail.getTZCN().trim());
				intent.setData(uri);
				startActivity(intent);
			} else {
				if (productDetail.getTZCN().trim().startsWith("http")) {
					AgreementH5Activity.startWithUrl(mActivity, 10010, productDetail.getTZCN());
					return;
				}
				ScanningResultActivityAip.isProjectDescMode = true;
				Bundle bundle = new Bundle();
				bundle.putString("result", "     " + productDetail.getTZCN());
				toActivity(ScanningResultActivityAip.class, bundle, false);
			}	
		} else if (id == R.id.rl_faq) {
					// FAQ opens a fixed in-app page by its code and does not depend on the loaded
					// details.
					AgreementH5Activity.start(mActivity, 10025);
		} else if (id == R.id.btn_right) {
			showShortToast("fix me");
		}
	}
}
