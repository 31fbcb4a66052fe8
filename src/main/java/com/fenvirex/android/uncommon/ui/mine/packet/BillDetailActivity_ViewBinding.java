/*
 * Binds BillDetailActivity's eleven view fields to views found by id under a root view, and sets
 * them back to null in unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class fails during binding rather than later in fillData.
 */
package com.fenvirex.android.uncommon.ui.mine.packet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
    private BillDetailActivity target;

    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        // Delegates with the window's decor view as root, which reaches the views only after the
        // activity's content is set.
        this(target, target.getWindow().getDecorView());
    }

    public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
        this.target = target;

        // The field order here differs from the declaration order in the activity; each lookup
        // stands alone, so the order doesn't change the result.
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vipLevel, "field 'tvVipLevel'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvJiaoyiNo = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyiNo, "field 'tvJiaoyiNo'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRecommender = Utils.findRequiredViewAsType(source, R.id.tv_recommender, "field 'tvRecommender'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_orderMoney, "field 'tvOrderMoney'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finishTime, "field 'tvFinishTime'", TextView.class);
        target.tvActualPay = Utils.findRequiredViewAsType(source, R.id.tv_actualPay, "field 'tvActualPay'", TextView.class);
    }

    @Override
    public void unbind() {
        BillDetailActivity target = this.target;
        // Guards against a double unbind: target is cleared next, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the activity's references to the views; all eleven fields
        // bound above are cleared here.
        target.tvVipLevel = null;
        target.tvMoney = null;
        target.tvJiaoyiNo = null;
        target.tvTime = null;
        target.tvRecommender = null;
        target.tvOrderMoney = null;
        target.tvOrderNo = null;
        target.recyclerView = null;
        target.tvOrderTime = null;
        target.tvFinishTime = null;
        target.tvActualPay = null;
    }
}
