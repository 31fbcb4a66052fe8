/*
 * Confirms the bank card to be bound when an LCB account is opened. It is launched by
 * startBindCard or startBindCardWithNext, which pass a card value object and the JGBH, SHBH and
 * CPDM codes as extras. init reads these and shows the card's icon, name, last four digits, type
 * and limits. The user may switch cards through a list screen, open three agreements, and must
 * tick the checkbox before the next button is enabled. Confirming the dialog sends the
 * open-account request with the current TLXY. On success, fields from the reply go to
 * CheckLCBOpenUserInfoFirtstActivityAip, with extras chosen by nextActivity, and this screen
 * closes.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LastBindBankCardInfoVo;

public class LCBBindCardActivityAip extends BaseActivity2 implements View.OnClickListener, ActionCallback {

    private RelativeLayout changeBankLayout;
    private ImageView bankIconView;
    private TextView bankNameText;
    private TextView bankLimitText;

    private CheckBox agreeCheckBox;
    private TextView userAgreementText;
    private TextView agreementText;
    private TextView quickTakeAgreementText;
    private Button nextStepButton;

    /**
     * Set from the launch intent; tlxyAgreement starts as its TLXY and is replaced when another
     * card is picked in onActivityResult, and openLcbAccount sends whichever value is current.
     */
    private LastBindBankCardInfoVo cardInfo;
    private String orgCode = "";
    private String merchantCode = "";
    private String productCode = "";

    //other merchant and product
    private String qsProductCode;
    private String qsOrgCode;

    private String tlxyAgreement = "";
    /**
     * Simple class name passed only by startBindCardWithNext; onActionCompleted compares it with
     * class names to choose the extras, and null or empty falls to the default branch.
     */
    private String nextActivity = "";

    private String defaultProductName = "理财宝开通";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_lcb_bind_card, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void init() {

        getTitlebarView().setTitle("理财宝");

        changeBankLayout = (RelativeLayout) findViewById(R.id.rl_change_bank);
        bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankLimitText = (TextView) findViewById(R.id.tv_bank_limit);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        nextStepButton = (Button) findViewById(R.id.btn_next_step);
        userAgreementText = (TextView) findViewById(R.id.tv_agreement_for_user);
        quickTakeAgreementText = (TextView) findViewById(R.id.tv_agreement_quick_take);

        quickTakeAgreementText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        changeBankLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);

        // The screen cannot run without a LastBindBankCardInfoVo under "cardInfo"; missing extras
        // or a value of another type shows a toast and finishes.
        if (getIntent().getExtras() != null) {

            if (getIntent().getSerializableExtra("cardInfo") instanceof LastBindBankCardInfoVo) {
                cardInfo = (LastBindBankCardInfoVo) getIntent().getSerializableExtra("cardInfo");
                tlxyAgreement = cardInfo.getTLXY();

                orgCode = getIntent().getStringExtra("JGBH");
                merchantCode = getIntent().getStringExtra("SHBH");
                productCode = getIntent().getStringExtra("CPDM");

                nextActivity = getIntent().getStringExtra("toNextActivity");

                if (getIntent() != null) {
                    qsProductCode = getIntent().getStringExtra("QSCPDM");
                    qsOrgCode = getIntent().getStringExtra("QSLCJG");
                }

                // The initial card comes from the launch object; later changes arrive through
                // showBankCardInfo from onActivityResult.
                showBankCardInfo(cardInfo.getYHID(),
                        cardInfo.getYHMC(),
                        cardInfo.getYHKH(),
                        cardInfo.getYHLX(),
                        cardInfo.getDBXE(),
                        cardInfo.getDRXE());
            } else {
                showShortToast("card info is null");
                finish();
            }
        } else {
            showShortToast("card info is null");
            finish();
        }
    }


    /**
     * Passes no QS codes and no next-activity name, so a successful open takes the default branch
     * and forwards the merchant and product codes.
     */
    public static void startBindCard(Activity activity, LastBindBankCardInfoVo cardInfo, String orgCode, String merchantCode, String productCode) {
        Intent intent = new Intent(activity, LCBBindCardActivityAip.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("JGBH", orgCode);
        intent.putExtra("SHBH", merchantCode);
        intent.putExtra("CPDM", productCode);
        activity.startActivity(intent);
    }

    /**
     * Adds the QS product and org codes and the name of the activity to continue to; these drive
     * the branch choice in onActionCompleted.
     */
    public static void startBindCardWithNext(Activity activity,
                                             LastBindBankCardInfoVo cardInfo, String orgCode,
                                             String merchantCode, String productCode,
                                             String qsProductCode, String qsOrgCode,
                                             String nextActivity){
        Intent intent = new Intent(activity, LCBBindCardActivityAip.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("JGBH", orgCode);
        intent.putExtra("SHBH", merchantCode);
        intent.putExtra("CPDM", productCode);

        intent.putExtra("QSCPDM", qsProductCode);
        intent.putExtra("QSLCJG", qsOrgCode);

        intent.putExtra("toNextActivity", nextActivity);
        activity.startActivity(intent);
    }

    /**
     * The loading dialog follows the request lifecycle, so onActionCompleted and onActionFailed
     * need not close it.
     */
    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * Only openLcbAccount sends a request from this screen, so the tag is not checked. XB "M" maps
     * to one label, and any other value, including an empty one, maps to the other.
     */
    @Override
    public void onActionCompleted(RequestParams result, String tag) {
        String csrq = result.optString("CSRQ");
        String sex = "M".equals(result.optString("XB")) ? "男" : "女";
        String xm = result.optString("XM");

        Intent intent = new Intent(LCBBindCardActivityAip.this, CheckLCBOpenUserInfoFirtstActivityAip.class);
        intent.putExtra("csrq", csrq);
        intent.putExtra("xb", sex);
        intent.putExtra("xm", xm);
        intent.putExtra("jgbh", orgCode);
        // Tells the next screen not to allow going back.
        intent.putExtra("couldBack", false);
        // With MerchantWebActivity the QS codes are forwarded, with BalanceAccountActivity only
        // fromBalance is set, and anything else, such as the null left by startBindCard, forwards
        // the merchant and product codes.
        if (!StringUtils2.isEmpty(nextActivity)
                &&
                nextActivity.equals(MerchantWebActivity.class.getSimpleName())) {
            intent.putExtra("qscpdm", qsProductCode);
            intent.putExtra("qslcjg", qsOrgCode);
        } else if (!StringUtils2.isEmpty(nextActivity)
                &&
                nextActivity.equals(BalanceAccountActivity.class.getSimpleName())){
            intent.putExtra("fromBalance", true);
        } else {
            intent.putExtra("mshbh", merchantCode);
            intent.putExtra("mcpdm", productCode);
        }

        startActivity(intent);
        // Finishing removes this screen, so back from the next screen does not return to the card
        // confirmation.
        finish();
    }

    @Override
    public void onActionFailed(RequestParams result, String tag) {
        DialogHelper.showMessage(mActivity, result.optString("message"));
    }

    /**
     * The icon is set only when the bankIcons lookup for yhid passes the isEmpty check. The label
     * is the bank name, the last four digits in parentheses and the card type name, for example
     * "6222001234567890" gives "(7890)". The limits are converted from cents to yuan. Any
     * exception, such as a card number shorter than four characters, shows a toast and closes the
     * screen.
     */
    private void showBankCardInfo(String yhid, String yhmc, String yhkh, String yhlx, String dbxe, String drxe) {
        try {
            if (!StringUtils2.isEmpty(AppConfig.bankIcons.get(yhid))) {
                bankIconView.setImageResource(AppConfig.bankIcons.get(yhid).intValue());
            }
            bankNameText.setText(yhmc + "(" + yhkh.substring(yhkh.length() - 4) + ")" + AppConfig.getCardTypeName(yhlx));
            bankLimitText.setText("单笔" + AmountFormat.centsToYuan(dbxe) + "  单日" + AmountFormat.centsToYuan(drxe));
        } catch (Exception e) {
            showShortToast("银行卡信息异常" + e.getMessage());
            finish();
        }
    }

    /**
     * XYLX is fixed to "02", and TLXY is taken from the field, so a card picked later in the list
     * screen is the one sent.
     */
    private void openLcbAccount() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("YHBH", SessionCache.accountUserId);
        requestParams.put("JGBH", orgCode);
        requestParams.put("SHBH", merchantCode);
        requestParams.put("XYLX", "02");
        requestParams.put("TLXY", tlxyAgreement);

        WalletApi.invoke1007_0001_33(mActivity, requestParams, new ActionResponseHandler(this, "doLCBOpenAccount"));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Request code 1 must match the case handled in onActivityResult; the merchant code lets
        // the list screen show cards for this merchant.
        if (id == R.id.rl_change_bank) {
            Intent intent = new Intent(this, DJSBindCardListActivityAip.class);
            intent.putExtra("SHBH", merchantCode);
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_agreement) {
            // Each agreement link opens AgreementH5Activity with its own numeric id.
            AgreementH5Activity.start(mActivity, 10024);
        } else if (id == R.id.tv_agreement_for_user) {
            AgreementH5Activity.start(mActivity, 10036);
        } else if (id == R.id.tv_agreement_quick_take) {
            AgreementH5Activity.start(mActivity, 10035);
        } else if (id == R.id.cb_agree) {
            // The button follows the checkbox only on clicks, so its state before the first click
            // comes from the layout.
            nextStepButton.setEnabled(agreeCheckBox.isChecked());
        } else if (id == R.id.btn_next_step) {

            // The dialog quotes the shown card label; only the right button sends the open-account
            // request, and the left one does nothing.
            new DialogHelper(mActivity).showDoubleDialog("确认将" + bankNameText.getText() + "设为理财宝唯一绑定银行卡？", "再想想", "确认",
                    new DialogHelper.DoubleButtonListener() {
                        @Override
                        public void onLeftBtnListener() {
                        }

                        @Override
                        public void onRightBtnListener() {
                            openLcbAccount();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results leave the current card shown.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    PaymentLimitInfo info = (PaymentLimitInfo) data.getSerializableExtra("item");
                    tlxyAgreement = info.getAgreementName();
                    // The limits are numbers here and are turned into strings with "" + so that
                    // showBankCardInfo can format them in the same way as the launch values.
                    showBankCardInfo(info.getUserId(),
                            info.getUsageName(),
                            info.getCardNo(),
                            info.getCardType(),
                            "" + info.getSingleLimit(),
                            "" + info.getDayLimit());
                    break;
                default:
                    break;
            }
        }
    }
}
