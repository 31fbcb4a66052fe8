/*
 * Pairs the combination-pay order screen with its presenter: the view receives the presenter
 * through setPresenter and shows the list and the on/off state, while the presenter loads and
 * saves the order.
 */
package com.evvinia.sdkwallet.activity.conbinationpayorder;

import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;

import java.util.List;

public class PaySettingOrderContract {
    interface PaySettingView extends ValueCallback2<PaySettingOrderContract.PaySettingPresenter> {
        void showOrders(List<PayOrderItem> orders);

        void showOpenState(boolean isOpen);

    }

    interface PaySettingPresenter {
        void queryOrders();

        /**
         * A null or empty list means disable.
         */
        void saveOrders(List<PayOrderItem> orders);

    }
}
