/*
 * Pairs a presenter, which the view drives for loading, selecting, paying and listing coupons,
 * with a view the presenter calls back. The view callbacks update amounts, messages and lists and
 * reach the host screen. ConfirmFragment implements the view, and the presenter type parameter of
 * ValueCallback2 links each view to its presenter. Amounts passed either way are in cents.
 */
package com.evvinia.sdkwallet.activity.newpay.accounts;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ValueCallback2;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

/**
 * 组合支付的 presenter 与 view 约定<br>
 */
public interface PaymentContract {

    ///////////////////////////////////////////////////////////////////////////
    // presenter
    ///////////////////////////////////////////////////////////////////////////
    interface PaymentPresenter extends Action2 {
        /**
         * 选择项目
         */
        void selectItem(int position);

        /**
         * 选择账户
         */
        void selectAccount(AccountsInfoVo accountsInfoVo);

        /**
         * 要支付的余额<br>
         * 除以100转换为元
         */
        long getAmount();

        /**
         * 支付
         */
        void pay();

        /**
         * 获取优惠券
         */
        List<AccountsInfoVo> getCoupons();
    }

    ///////////////////////////////////////////////////////////////////////////
    // view
    ///////////////////////////////////////////////////////////////////////////
    interface PaymentView extends ValueCallback2<PaymentPresenter> {
        /**
         * 让进度条滚到进度
         */
        void animateProgress(int amount);

        /**
         * 设置需要支付的总共金额<br>
         * 需要转元
         */
        void setTotalAmount(long amount);

        /**
         * 设置支付的方式
         */
        void setPaymentMethod(RequestParams requestParams, long fee);

        /**
         * 显示消息
         */
        void showMessage(String msg);

        /**
         * 完成交易
         */
        void showResult(String key, String msg);

        /**
         * 显示优惠券数据
         */
        void showCouponList(List<AccountsInfoVo> list);

        /**
         * 设置按钮是否可用
         */
        void setConfirmEnabled(boolean b);

        /**
         * 获取支付参数
         */
        RequestParams showStartButton();

        /**
         * 显示剩余支付金额
         */
        void showRemainingAmount(int i);

        /**
         * 显示支付密码
         */
        void openPayDetail(long reminingAmount);

        /**
         * 显示错误
         */
        void showErrorMessage(String errorMsg);

        /**
         * In ConfirmFragment this replaces the list adapter's whole content.
         */
        void refreshCoupons(List<AccountsInfoVo> coupons);

        /**
         * 总共支付的金额
         */
        long getTotalAmount();

        /**
         * 设置优惠券
         */
        void setCouponText(String s);

        /**
         * In ConfirmFragment this asks the host to reload the pay amount.
         */
        void submitOrder();

        void refreshList();

        /**
         * In ConfirmFragment this returns the host's business type.
         */
        String getOrderNo();

        /**
         * In ConfirmFragment this returns the host's business class.
         */
        String getOrderType();

        void showRealNameDialog();

        void openCardSelection();

        /**
         * Redraws the order amount from getTotalAmount.
         */
        void updateOrderMoney();

        /**
         * In ConfirmFragment this restarts payment on the host.
         */
        void loadAccounts();
    }

}
