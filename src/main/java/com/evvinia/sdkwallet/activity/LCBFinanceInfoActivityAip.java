/*
 * Shows a user's 理财宝 holdings for one product and routes to its purchase, redeem, transaction,
 * revenue and related product screens. init reads the org, merchant and product codes from the
 * intent extras that launch writes, wires the clickable views to onClick and sets needQuery, so
 * the first onResume sends the detail query. Each response comes back through onActionCompleted,
 * keyed by the method name given to its ActionResponseHandler. The detail response fills
 * userAsset, the figures, the product list and the button states. The bank card response chooses
 * between adding a card and the bind card flow. Several click branches read userAsset, which stays
 * null until the first detail response arrives.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BflcAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BFLCVo;
import com.evvinia.sdkwallet.vo.LCBUserAssetVo;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 理财宝详情页
 */

public class LCBFinanceInfoActivityAip extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    //交易机构（产品级）
    private String orgCode = "";
    //商户编号
    private String merchantCode = "";
    //产品代码
    private String productCode = "";
    //是否重新执行查询理财详情请求
    public static boolean needQuery = true;
    //账户状态码，4表示已注销
    private String statusCode;
    //理财宝详情vo
    private LCBUserAssetVo userAsset;
    private Button redeemButton, applyFundButton;
    //累计收益
    private TextView incomeText;
    //持有总额
    private TextView totalFundText;
    //近七天年化收益
    private TextView rateText;
    //关于理财宝
    private LinearLayout aboutLcbLayout;
    //查看更多收益明细
    private LinearLayout latestRevenueLayout;
    //收益规则
    private RelativeLayout ruleExplainLayout;
    //可用银行
    private RelativeLayout availableBankLayout;
    private ImageView fiveRateIcon;
    //分享图标
    private ImageView shareIcon;
    private Dialog popupDialog;
    private ListView bflcListView;
    /**
     * Row 0 is always a header entry built with null data; product rows follow from index 1. The
     * adapter holds this same list instance, so clearing and refilling it only needs
     * notifyDataSetChanged.
     */
    private List<BFLCVo> bflcList = new ArrayList<BFLCVo>();
    private BflcAdapter adapter;
    //查看基本信息
    private TextView checkUserInfoText;
    //账户注销提示文案
    private TextView logoutStateText;
    private LinearLayout checkUserInfoLayout;
    private String pageTitle = "理财宝详情页";

    /**
     * Shows the loading dialog when a request starts; onFinishReq dismisses it.
     */
    public void onStartReq() {
        showLoadingDialog();
    }

    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_finance_info, FLAG_TITLE_LINEARLAYOUT);
    }

    public void init() {
        // The three codes keep their empty defaults when the intent has no extras, and every later
        // query and launch sends them as they are.
        if (getIntent().getExtras() != null) {
            orgCode = getIntent().getStringExtra("LCJG");
            merchantCode = getIntent().getStringExtra("LCSH");
            productCode = getIntent().getStringExtra("CPDM");
        }
        getTitlebarView().setTitle("理财宝");
        incomeText = (TextView) findViewById(R.id.tv_income);
        totalFundText = (TextView) findViewById(R.id.tv_total_fund);
        rateText = (TextView) findViewById(R.id.tv_qr);
        aboutLcbLayout = (LinearLayout) findViewById(R.id.ll_about_lcb);
        ruleExplainLayout = (RelativeLayout) findViewById(R.id.rl_rule_explain);
        availableBankLayout = (RelativeLayout) findViewById(R.id.rl_vailable_bank);
        latestRevenueLayout = (LinearLayout) findViewById(R.id.ll_latest_revenue);
        latestRevenueLayout.setOnClickListener(this);
        redeemButton = (Button) findViewById(R.id.btn_redeem);
        applyFundButton = (Button) findViewById(R.id.btn_apply_fund);
        shareIcon = (ImageView) findViewById(R.id.iv_lcb_share);
        shareIcon.setOnClickListener(this);
        fiveRateIcon = (ImageView) findViewById(R.id.iv_five_percent);
        bflcListView = (ListView) findViewById(R.id.lv_bflc);
        logoutStateText = (TextView) findViewById(R.id.tv_account_logou_state_desc);
        checkUserInfoText = (TextView) findViewById(R.id.tv_lcb_check_user_info);
        checkUserInfoLayout = (LinearLayout) findViewById(R.id.ll_check_user_info_layout);
        //修改Actionbar右侧按钮样式
        final Button b = getTitlebarView().getRightBtn();
        // The cast needs the title bar's right button to sit in a RelativeLayout; it becomes full
        // height and as wide as its "明细" text.
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) b.getLayoutParams();
        buttonLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        buttonLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        b.setLayoutParams(buttonLayoutParams);
        b.setText("明细");
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(this);
        incomeText.setOnClickListener(this);
        totalFundText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        aboutLcbLayout.setOnClickListener(this);
        ruleExplainLayout.setOnClickListener(this);
        availableBankLayout.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        applyFundButton.setOnClickListener(this);
        adapter = new BflcAdapter(mActivity, bflcList);
        bflcListView.setAdapter(adapter);
        bflcListView.setOnItemClickListener(itemClickListener);
        //查看基本信息
        checkUserInfoText.setOnClickListener(this);
        // Reset on each creation so that this instance queries on its first resume even when an
        // earlier instance left the static flag false.
        needQuery = true;
        setAddReceiverAction(LCBFinanceInfoActivityAip.class.getSimpleName());
    }

    /**
     * Dispatches on the tag passed to ActionResponseHandler: "doQueryLCBDetail" from
     * queryLcbDetail and "doQueryLatestBindBankCard" from queryLatestBindCard; any other tag is
     * ignored.
     */
    public void onActionCompleted(RequestParams resp, String methodName) {
        if ("doQueryLCBDetail".equals(methodName)) {
            userAsset = new LCBUserAssetVo(resp);
            // getZYSY() + "" turns the value into a string before AmountFormat.centsToYuan formats
            // it; the same is done for the holding total below.
            incomeText.setText(AmountFormat.centsToYuan(userAsset.getZYSY() + ""));
            totalFundText.setText(AmountFormat.centsToYuan(userAsset.getCYZC() + ""));
            if (!StringUtils2.isEmpty(userAsset.getQTSYL()) && userAsset.getQTSYL().length() > 0) {
                // Only the last entry of the QTSYL array is shown; its SYL ratio is scaled to a
                // percent with three decimals, half up. For example, SYL 0.025 becomes 2.500%, and
                // a missing SYL shows 0.000%.
                RequestParams rateParams = userAsset.getQTSYL().getObject(userAsset.getQTSYL().length() - 1);
                rateText.setText(NumberFormatUtils.formatNumber(rateParams.optDouble("SYL", 0.0) * 100,
                        "0.000", 3, RoundingMode.HALF_UP) + "%");
            }
            //已开户且持有总额大于零时才可赎回
            if(userAsset.isSFKH()&&userAsset.getCYZC()>0){
                redeemButton.setEnabled(true);
            }else{
                redeemButton.setEnabled(false);
            }

            //理财产品列表
            JsonArray lccp = resp.getJsonArray("LCCP");
            // An empty or missing LCCP array hides the list but leaves the earlier rows in
            // bflcList.
            if (!StringUtils2.isEmpty(lccp) && lccp.length() > 0) {
                bflcList.clear();
                bflcList.add(new BFLCVo(true, null));
                for (int i = 0; i < lccp.length(); i++) {
                    bflcList.add(new BFLCVo(false, lccp.getObject(i)));
                }
                // Height is 30 dp for the header row plus 81.5 dp for each product row, so every
                // row fits without the list scrolling. For example, three products give size 4 and
                // 30 + 81.5 × 3 = 274.5 dp.
                int listViewHeight = DensityUtil2.dip2px(mActivity, 30 + 81.5f * (bflcList.size() - 1));
                ViewGroup.LayoutParams listViewparams = bflcListView.getLayoutParams();
                listViewparams.height = listViewHeight;
                bflcListView.setLayoutParams(listViewparams);
                bflcListView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                bflcListView.setVisibility(View.GONE);
            }
            PrefUtil.put("lcbFirstIn", true);
            statusCode = userAsset.getZHZT();
            // Purchase is re-enabled on every response so that a disabled state left by an earlier
            // "4" status or an earlier info check does not stick; the checks below may disable it
            // again.
            applyFundButton.setEnabled(true);
            applyFundButton.setTextColor(getResources().getColor(R.color.ime_text_color));
            //账户注销提示重新申请账户
            if ("4".equals(statusCode)) {
                logoutStateText.setVisibility(View.VISIBLE);
                applyFundButton.setEnabled(false);
                applyFundButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                logoutStateText.setVisibility(View.GONE);
            }
            // The logout notice's visibility stands in for the status "4" test. With status "4",
            // checkUserInfoLayout keeps whatever visibility it already had.
            if (logoutStateText.getVisibility() != View.VISIBLE) {
                // When both SFKH and SFLR are true, both trade buttons are disabled, which
                // overrides the redeem state set above, and the basic info link is shown.
                if (userAsset.isSFKH() && userAsset.isSFLR()) {
                    checkUserInfoLayout.setVisibility(View.VISIBLE);
                    redeemButton.setEnabled(false);
                    applyFundButton.setEnabled(false);
                    applyFundButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    checkUserInfoLayout.setVisibility(View.GONE);
                }
            }
        } else if ("doQueryLatestBindBankCard".equals(methodName)) {
            // An empty card number means no usable card, so the user must add one. Otherwise the
            // card found is handed to the bind card flow together with the three codes.
            LastBindBankCardInfoVo bankVo = new LastBindBankCardInfoVo(resp);
            if (StringUtils2.isEmpty(bankVo.getYHKH()))//银行卡号为空，提示后跳转至添加银行卡页面
                new DialogHelper(mActivity).showOnlyButtonDialog("", "", "您尚未绑卡或者绑定的卡不支持，请先完成绑卡", "确认", new DialogHelper.OkListener() {
                    @Override
                    public void onOkListener() {
                        // The add card screen gets the login name, the merchant code and this
                        // class's simple name under "toBackActivity".
                        Bundle bundle = new Bundle();
                        bundle.putString("account", SessionCache.loginName);
                        bundle.putString("CJF_SHBH", merchantCode);
                        bundle.putString("merberCode", "LCB");
                        bundle.putString("toBackActivity", LCBFinanceInfoActivityAip.class.getSimpleName());
                        toActivity(AddCardActivity.class, bundle, false);
                    }
                });
            else//跳转至绑卡流程页
                LCBBindCardActivityAip.startBindCard(mActivity, bankVo, orgCode, merchantCode, productCode);
        }
    }

    /**
     * Every failure, from either query, only shows the server's "message" text; the screen keeps
     * its previous state.
     */
    public void onActionFailed(RequestParams resp, String methodName) {
        DialogHelper.showMessage(mActivity, resp.getString("message"));
    }

    public void onClick(View v) {
        int id = v.getId();
        // The title button and the holding total both open the transaction list with an empty
        // product code, so that list's query sends no CPDM.
        if (id == R.id.btn_right || id == R.id.tv_total_fund) {//明细
            LCBTransListActivityAip.launch(mActivity, orgCode, "");
        } else if (id == R.id.tv_qr || id == R.id.ll_latest_revenue) {//点击收益区域，跳转至收益查看页。
            if (userAsset == null)
                return;
            // QTSYL and WFSY travel to the revenue screen as one serialized RequestParams string,
            // and the two totals travel as plain strings.
            RequestParams params = new RequestParams();
            params.put("WFSY", userAsset.getWFSY());
            params.put("QTSYL", userAsset.getQTSYL());
            XLBProductInfoActivityAip.launch(mActivity,
                    LCBFinanceInfoActivityAip.class.getSimpleName(),
                    "理财宝", userAsset.getLJSY() + "", userAsset.getZYSY() + "",
                    params.toString());
        } else if (id == R.id.rl_rule_explain) {//收益规则
            // userAsset is null until the first detail response, so clicks here do nothing before then.
            if (userAsset == null)
                return;
            AgreementH5Activity.startWithUrl(mActivity, 10010, userAsset.getSYGZ());
        } else if (id == R.id.rl_vailable_bank) {//可用银行
            // Needs only merchantCode, so it works before the detail has loaded.
            SupportBankCardsActivity.start(mActivity, merchantCode, false);
        } else if (id == R.id.btn_redeem) {//赎回
            // The boolean is false here and true for purchase; redeem skips the userAsset check
            // because the button's enabled state comes from the detail response.
            LCBTransferInOutActivityAip.start(mActivity, false, orgCode, merchantCode, productCode, false);
        } else if (id == R.id.btn_apply_fund) {//申购
            if (StringUtils2.isEmpty(userAsset)) {
                showShortToast("系统繁忙，请稍后再试");
                return;
            }
            // A user with SFKH set goes straight to purchase. Otherwise purchase waits on the
            // latest bound card query, whose response branch decides the next screen.
            if(userAsset.isSFKH()){
                LCBTransferInOutActivityAip.start(mActivity, true, orgCode, merchantCode, productCode, false);
            }else{
                //查询最近绑定的银行卡
                queryLatestBindCard();
            }
        } else if (id == R.id.iv_close_popu) {//关闭popupwindowdialog
            if (popupDialog != null && popupDialog.isShowing())
                popupDialog.dismiss();
        } else if (id == R.id.tv_lcb_check_user_info) {
            //查看基本信息
            CheckLCBOpenUserInfoFirtstActivityAip.start(this, userAsset.getCSRQ(), userAsset.getXM(), userAsset.getXB(), orgCode, true);
        }
    }

    protected void onResume() {
        super.onResume();
        // Cleared before the query is sent, so later resumes, such as returning from a pushed
        // screen, do not query again unless something sets the flag.
        if (needQuery) {
            needQuery = false;
            queryLcbDetail();
        }
    }

    /**
     * 查询理财宝详情内容
     */
    private void queryLcbDetail() {
        // Sends the session user id with the merchant, org and product codes; the response returns
        // to onActionCompleted under "doQueryLCBDetail".
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("SHBH", merchantCode);
        params.put("JGBH", orgCode);
        params.put("CPDM", productCode);
        WalletApi.invoke1007_0001_27(mActivity, params, new ActionResponseHandler(this, "doQueryLCBDetail"));
    }

    private void queryLatestBindCard() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        params.put("SHBH", merchantCode);
        params.put("BDKZ", "01");
        // Sent only from the purchase click for a user without SFKH; BDKZ is passed as the fixed
        // value "01".
        WalletApi.invoke1007_0001_17(mActivity, params, new ActionResponseHandler(this, "doQueryLatestBindBankCard"));
    }

    /**
     * 方法描述：ListView的Item点击事件OnItemClickListener
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes bflcList directly, so position 0 is the header entry.
            BFLCVo bflc = bflcList.get(position);
            // An entry without SFJR opens its BJRDZ address in the web page instead of a product
            // screen.
            if (!bflc.SFJR) {
                MerchantWebActivity.openWithUrl(mActivity, bflc.BJRDZ);
                return;
            }
            // LCBK chooses the detail screen: "C" and "G" open two different product pages, and
            // "F" opens this screen again with that entry's org, merchant and product codes. Any
            // other value does nothing.
            if ("C".equals(bflc.LCBK)) {
                DJSProductDetailActivityAip.launch(mActivity, bflc.CPMC,
                        bflc.CPDM, bflc.CPLX, bflc.LCJG, bflc.LCSH);
            } else if ("F".equals(bflc.LCBK)) {
                launch(mActivity, bflc.LCJG, bflc.LCSH, bflc.CPDM);
            } else if ("G".equals(bflc.LCBK)) {
                BYBProductDetailActivityAip.launch(mActivity, bflc.CPMC, bflc.CPDM,
                        bflc.CPLX, bflc.LCJG, bflc.LCSH);
            }
        }
    };

    /**
     * Writes the extras under the keys that init reads: LCJG for org, LCSH for merchant and CPDM
     * for product.
     */
    public static void launch(Activity activity, String orgCode, String merCode, String cpdm) {
        Intent intent = new Intent(activity, LCBFinanceInfoActivityAip.class);
        intent.putExtra("LCJG", orgCode);
        intent.putExtra("LCSH", merCode);
        intent.putExtra("CPDM", cpdm);
        activity.startActivity(intent);
    }

}
