package com.evvinia.sdkwallet.activity.newpay.coupon;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ResultCallback;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

/**
 * Contract for the coupon selection page.
 */
public interface CouponContract {
    /**
     * Coupon View interface.
     */
    interface CouponView extends ResultCallback<CouponPresenter> {
        /**
         * Called with the coupon that was chosen.
         * @param couponModel
         */
        void onCouponChosen(AccountsInfoVo couponModel);
    }

    /**
     * Coupon Presenter interface.
     * Used to define coupon-specific operations.
     */
    interface CouponPresenter extends Action2 {
        /**
         * Function to be called when user chooses a coupon.
         * @param position selected position, -1 for using no coupon.
         */
        void selectCoupon(int position);

    }
}
