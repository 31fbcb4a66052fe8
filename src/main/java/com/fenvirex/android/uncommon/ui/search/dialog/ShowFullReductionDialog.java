/*
 * Reuses the discount sheet under its own title, showing the shop name and the text of the
 * full-reduction activities.
 */
package com.fenvirex.android.uncommon.ui.search.dialog;

import android.content.Context;

/**
 * 满减优惠：商品的店铺名和它参加的满减活动，与满折优惠同一个对话框
 */
public class ShowFullReductionDialog extends ShowDiscountDialog {

    public ShowFullReductionDialog(Context context, String shopName, String actives) {
        super(context, "满减优惠", shopName, actives);
    }
}
