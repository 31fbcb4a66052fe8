package com.fenvirex.android.uncommon.ui.search.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;

/**
 * 满减优惠：商品的店铺名和它参加的满减活动
 */
public class ShowFullReductionDialog extends BaseDialog {

    public ShowFullReductionDialog(Context context, String shopName, String actives) {
        super(context, R.layout.dialog_show_discount);
        setWidth(1f);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText("满减优惠");
        ((TextView) findViewById(R.id.tv_name)).setText(shopName);
        ((TextView) findViewById(R.id.tv_content)).setText(actives);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
