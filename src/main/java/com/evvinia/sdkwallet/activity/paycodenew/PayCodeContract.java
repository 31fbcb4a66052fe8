/*
 * Declares the two-way contract for the pay-code screen. PayCodeView holds the display operations
 * a screen exposes, from QR code bitmaps with their sequence to account lists, payment orders and
 * messages. PayCodeListener holds the user and payment events sent back to whatever drives the
 * screen. PayCodeView also extends ValueCallback2 typed with PayCodeListener, which ties each view
 * to this listener type. In the shown code, PayReverseSweepReceiver drives a PayCodeView only
 * through notifyState.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.graphics.Bitmap;

import com.evvinia.sdkwallet.activity.conbinationpayorder.PayOrderItem;
import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

public class PayCodeContract {
    public interface PayCodeView extends ValueCallback2<PayCodeListener>{
        public void showQrCode(Bitmap[] codes, String payCodeSequence);

        public void clearView();

        public void setCardNo(String value);

        public void setAccountNo(String cardNo);

        public void refreshAccounts();

        public void showAccountList(String title, List<AccountsInfoVo> accounts);

        public void showPayOrders(List<PayOrderItem> items, DeviceInfo info, boolean showAmount, boolean showPayPassword);

        public void dismissView();

        public void handleError(RequestParams params);

        public void handleResult(RequestParams params);

        public void updateAccounts(List<AccountsInfoVo> accounts);

        public void showTitle(String titleMsg);

        /**
         * PayReverseSweepReceiver passes the notice's ct or nt code first and its to value second
         * (null for RS3), then the notice's own values, such as mb and seq, an amount, a RiskInfo
         * or a message.
         */
        void notifyState(String mb, String to, Object... args);

        public void showMessage(String message);

        public void showToast2(String message);
    }

    public interface PayCodeListener{

        public void onRefresh();

        public void onPayStart();

        public void onAccountSelected(final AccountsInfoVo account);

        public void onAccountRemoved(AccountsInfoVo account);

        public void onAccountItemClick(AccountsInfoVo accountsInfoVo, int position);

        public void onErrorMessage(String message);

        public void onPayCancel();

        public void onBankCardSelected(String cardNumber);

        public void onPasswordRequired();

        public void onPaymentResult(String resultType, String orderNo, String amount, String customerId);

        public void onDismiss();
    }
}
