/*
 * Defines the two sides of the payment screen. The presenter side takes user input (SMS code, pay
 * password with its key, WeChat choice, reapply) and exposes the result code and amount text. The
 * view side shows loading, messages, trade rules and results, and supplies the order, merchant,
 * business and amount data that the presenter reads when it builds requests.
 */
package com.evvinia.sdkwallet.activity.newpay.logic;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ResultCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;

public interface PayContract {

    interface PayPresenterContract extends Action2 {
        void submitVerifyCode(String verifyCode);
        void submitPayPassword(String payPassword,String payKey);
        void payByWeChat();

        void reapplyPay();
        String getPayResultCode();
        String getPayAmountText();
    }


    interface PayView extends ResultCallback<PayPresenterContract> {
        void showTradeRule(RequestParams req);
        void showLoading(boolean show);
        void showMessage(String code);
        void showPayResult(String orderId , String payAmount);
        void openBindCard(String merchantNum);

        void showPhone(String phone);
        void startScanPay();
        void showResendSms(String phoneNumber);
        long getAmount();
        void showWxError(String error);

        String getOrderId();
        String getProductId();
        String getBusinessType();
        String getBusinessClass();
        String getMerchantNo();
        String getOrderType();
        int getPayMode();
        String getSeid();
        boolean needBankCard();

        RequestParams getPayInfo();
        /**
         * The presenter adds this to getAmount when it decides whether the pay password goes into
         * the pay request.
         */
        long getExtraAmount();
    }
}
