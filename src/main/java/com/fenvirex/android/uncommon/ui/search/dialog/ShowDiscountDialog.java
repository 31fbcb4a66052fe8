/*
 * A bottom sheet that shows a title, a shop name and an offer text in dialog_show_discount; it
 * closes from its close button or a touch outside.
 */
package com.fenvirex.android.uncommon.ui.search.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * 满折优惠：商品的店铺名和它的折扣说明
 */
public class ShowDiscountDialog extends BaseDialog {

    /**
     * Fixes the title for the discount case; subclasses pass their own title through the protected
     * constructor.
     */
    public ShowDiscountDialog(Context context, String shopName, String discount) {
        this(context, "满折优惠", shopName, discount);
    }

    /**
     * The bottom sheet of dialog_show_discount with its title, the shop's name and the offer's text.
     */
    protected ShowDiscountDialog(Context context, String title, String shopName, String content) {
        super(context, R.layout.dialog_show_discount);
        // The sheet spans the full width and is pinned to the bottom of the window.
        setWidth(1f);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_name)).setText(shopName);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
