/*
 * Turns a selection index into a coupon choice. -1 builds a placeholder AccountsInfoVo and clears
 * every selected flag. A valid index marks only that list entry as selected. Either way, the
 * result goes to view.onCouponChosen.
 */
package com.evvinia.sdkwallet.activity.newpay.coupon;

import android.content.Context;

import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

public class CouponPresenterImpl implements CouponContract.CouponPresenter {

    private Context context;
    private CouponContract.CouponView view;
    private List<AccountsInfoVo> coupons = null;

    public CouponPresenterImpl(Context context, CouponContract.CouponView view, List<AccountsInfoVo> coupons){
        this.context = context;
        this.view = view;
        this.coupons = coupons;
        // Registers with the view so it can call back; the fragment relies on this instead of
        // keeping the constructed object.
        view.setPresenter(this);
    }

    @Override
    public void perform() {
    }

    @Override
    public void selectCoupon(int position) {
        AccountsInfoVo couponModel;
        if (-1 == position) { // Do not use any coupons.
            // The placeholder is marked available, with aType 10 and YHJE -1, so the receiver gets
            // an item shaped like a real coupon.
            couponModel = new AccountsInfoVo(0, "优惠券减免");

            couponModel.setAvailableState(true);
            couponModel.setaType(10);
            couponModel.setYHBT("不使用优惠券");
            couponModel.setYHJE(-1L);

            if (null != coupons && !coupons.isEmpty()) {
                for (AccountsInfoVo couponModel1 : coupons) {
                    couponModel1.setSelected(false);
                }
            }

            view.onCouponChosen(couponModel);
        } else {
            // A null list, an empty list or an index past the end is ignored with no callback; for
            // example, position 3 on a 3-item list does nothing.
            if (null != coupons && !coupons.isEmpty() && coupons.size() > position) {
                // An entry whose available state is false cannot be chosen: the flags stay as they
                // were and no callback fires.
                if(!coupons.get(position).isAvailableState()) {
                    return;
                }

                for (AccountsInfoVo couponModel1 : coupons) {
                    couponModel1.setSelected(false);
                }

                coupons.get(position).setSelected(true);
                // The selection flags are updated and the chosen coupon is passed to the view.
                couponModel = coupons.get(position);
                view.onCouponChosen(couponModel);
            }
        }
    }
}
