/*
 * Home screen for a wealth product. Every onResume requests asset info; the reply's CPDM entry
 * with LCBK "B" becomes personalAssets. When that entry is activated, the screen shows its
 * balances and enables transfer-out only for a non-zero balance. The asset reply then chains a
 * product-info request, which supplies the rules page link and the latest rate. Clicks open
 * transfer screens or web pages, and several are gated on personalAssets being non-null and
 * activated.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;

import java.math.RoundingMode;

/**
 * 理财首页
 */
public class XLBHomeActivityAip extends BaseActivity2 implements
		OnClickListener, ActionCallback {
	@SuppressWarnings("unused")
	private static final String TAG = XLBHomeActivityAip.class.getSimpleName();

	private TextView yesterdayInText;
	private TextView addedInText;
	private TextView totalText;
	private TextView qrRateText;
	private LinearLayout totalFundLayout;
	private LinearLayout qrsyLayout;
	private RelativeLayout salaryAutoInLayout;
	private RelativeLayout inoutRuleLayout;
	private RelativeLayout eAccountLayout;
	private RelativeLayout commonFaqLayout;
	private Button outButton;
	private Button inButton;

	/**
	 * Null until an asset reply contains an LCBK "B" entry. It is checked together with isSFJH
	 * before any transfer-in or salary action.
	 */
	private PersonalAssetsVo personalAssets = null;
	/**
	 * Null until the product reply arrives, so the rules page opens with null before then.
	 */
	private String productUrl ;
	private JsonArray regularList;
	private String productInfo = "";

	//占位
	private void refreshPlaceholder(){

	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity,
				XLBHomeActivityAip.class);
		activity.startActivity(intent);
	}

	/**
	 * 获取福利通资产信息
	 */
	private void requestAssetsInfo() {
		RequestParams params = new RequestParams();
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1007_0001_30(mActivity, params, new ActionResponseHandler(
				this, "xzbAssetsInfo"));
	}

	/**
	 * 获取产品信息
	 */
	private void requestProductInfo() {
		RequestParams params = new RequestParams();
		// CXRQ is yesterday's date (offset -1) in DateUtils.DATE_COMPACT format, with fixed
		// product type, code and name.
		params.put("CXRQ", DateUtils.formatDaysFromNow(DateUtils.DATE_COMPACT, -1));//前一天日期
		params.put("CPLX", "01");
		params.put("CPDM", "000359");
		params.put("CPMC", "易理财货币基金");
		params.put("YHBH", SessionCache.accountUserId);
		WalletApi.invoke1007_0002_04(mActivity, params, new ActionResponseHandler(
				this, "xzbProductInfo"));
	}

	private void requestXlbTransfer(){
		RequestParams params4 = new RequestParams();
		params4.put("YHBH",SessionCache.userId);
		params4.put("DSLX","0");
		params4.put("FLAG","1");
		params4.put("ZFMM","");
		WalletApi.invokeWithKey1007_0001_31(mActivity, "", params4,
				new ActionResponseHandler(this,
						"doXLBTransferRegular"));
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("示例理财");
		yesterdayInText = (TextView) findViewById(R.id.tv_yesterday_in);
		yesterdayInText.setOnClickListener(this);
		addedInText = (TextView) findViewById(R.id.tv_added_in);
		addedInText.setOnClickListener(this);
		totalText = (TextView) findViewById(R.id.tv_total);
		qrRateText = (TextView) findViewById(R.id.tv_qr);
		totalFundLayout = (LinearLayout) findViewById(R.id.ll_total_fund);
		totalFundLayout.setOnClickListener(this);
		qrsyLayout = (LinearLayout) findViewById(R.id.ll_qrsy);
		qrsyLayout.setOnClickListener(this);
		salaryAutoInLayout = (RelativeLayout) findViewById(R.id.rl_salary_auto_in);
		salaryAutoInLayout.setOnClickListener(this);
		inoutRuleLayout = (RelativeLayout) findViewById(R.id.rl_inout_rule);
		inoutRuleLayout.setOnClickListener(this);
		eAccountLayout = (RelativeLayout) findViewById(R.id.rl_e_account);
		eAccountLayout.setOnClickListener(this);
		commonFaqLayout = (RelativeLayout) findViewById(R.id.rl_common_faq);
		commonFaqLayout.setOnClickListener(this);
		outButton = (Button) findViewById(R.id.btn_out);
		outButton.setOnClickListener(this);
		inButton = (Button) findViewById(R.id.btn_in);
		inButton.setOnClickListener(this);
	}


	@Override
	public void onActionCompleted(RequestParams data, String actionName) {

		if ("xzbAssetsInfo".equals(actionName)) {// 福利通-资产信息查询
			JsonArray cpdmAry = data.getArray("CPDM");
			// A missing or empty CPDM list shows a toast and closes the screen without querying
			// the product.
			if(StringUtils2.isEmpty(cpdmAry) || cpdmAry.length() <=0){
				showLongToast("获取福利通信息为空");
				finish();
				return;
			}
			RequestParams  item2;
			// Each matching "B" entry overwrites the previous one, so the last match in the list
			// wins.
			for (int i=0;i<cpdmAry.length();i++){
				item2 = cpdmAry.getObject(i);
				if(item2 != null && "B".equals(item2.getString("LCBK")) ){
					personalAssets = new PersonalAssetsVo(2,item2,true);
				}
			}
			if(personalAssets != null && personalAssets.isSFJH()){//是否激活
				// Amounts are turned into strings by appending "" and then passed through
				// AmountFormat.centsToYuan.
				totalText.setText(AmountFormat.centsToYuan(personalAssets.getKYYE() + ""));
				yesterdayInText.setText(AmountFormat.centsToYuan(personalAssets.getZRSY() + ""));
				addedInText.setText(AmountFormat.centsToYuan(personalAssets.getZSY() + ""));

				// Transfer-out is disabled when the available balance KYYE is exactly zero.
				if(personalAssets.getKYYE() == 0){
					outButton.setEnabled(false);
				}else{
					outButton.setEnabled(true);
				}
			}
			// The product query runs only after a successful asset reply; an asset failure shows
			// the message and stops the chain.
			requestProductInfo();
			return;
		}

		if ("xzbProductInfo".equals(actionName)) {// 产品查询
			productUrl = data.getString("LJDZ");
			productInfo = data.toString();
			JsonArray quryList = data.getArray("QTSYL");
			if(!StringUtils2.isEmpty(quryList) && quryList.length() >0){
				// Uses the last QTSYL entry. SYL is multiplied by 100 and formatted to three
				// decimals with HALF_UP, so SYL 0.0215 displays "2.150%" and a missing SYL
				// displays "0.000%".
				RequestParams dataItem = quryList.getObject(quryList.length()-1);
				if(!StringUtils2.isEmpty(dataItem)){
					qrRateText.setText(NumberFormatUtils.formatNumber(dataItem.optDouble("SYL", 0D)*100,"0.000", 3, RoundingMode.HALF_UP)+"%");
				}
			}
			return;
		}

		if("doXLBTransferRegular".equals(actionName)){

			regularList =data.getArray("DSLB");
			if(regularList != null){
				regularList.length();
			}
		}


	}

	@Override
	public void onActionFailed(RequestParams data, String actionName) {
		DialogHelper.showMessage(mActivity, data.getString("message"));
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if(id == R.id.btn_out)
		{//转出
			// true opens the transfer screen for transfer-out, while transfer-in passes false and
			// requires an activated account.
			XLBTransferInOutActivityAip.start(mActivity,true);
			return;
		}
		if(id == R.id.btn_in)
		{//转入
			if(personalAssets != null && personalAssets.isSFJH()){
				XLBTransferInOutActivityAip.start(mActivity,false);
			}else{
				refreshPlaceholder();
			}
			return;
		}

		if(id == R.id.rl_salary_auto_in)
		{
			if(personalAssets != null && personalAssets.isSFJH()){
				requestXlbTransfer();
				return;
			}else{
				refreshPlaceholder();
				return;
			}
		}

		if(id == R.id.rl_inout_rule)
		{
			// Passes productUrl, which is null until the product reply has arrived.
			AgreementH5Activity.startWithUrl(mContext, 10010, productUrl);
			return;
		}

		if(id == R.id.rl_e_account)
		{
			if(personalAssets != null && personalAssets.isSFJH()){
				return;
			}else{
				refreshPlaceholder();
				return;
			}
		}

		if(id == R.id.rl_common_faq)
		{//常见问题
			AgreementH5Activity.start(mContext, 10018);
			return;
		}

		if (id == R.id.tv_yesterday_in || id ==  R.id.tv_added_in)
		{//昨日收益  累计收益
			if(personalAssets != null){
				if(personalAssets.isSFJH())
				{
				}
			}
			return;
		}

		if (id == R.id.ll_total_fund)
		{// 总额

			if(personalAssets != null){
				if(personalAssets.isSFJH())
				{
				}
			}
			return;
		}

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
	public void setLayout() {
		setContentView(R.layout.activity_xlb_home, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the amounts after returning from a transfer screen,
		// and it also re-runs the chained product query.
		requestAssetsInfo();
	}

}
