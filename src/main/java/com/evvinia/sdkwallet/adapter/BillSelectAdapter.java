/*
 * Fills the filter grid: BaseListAdapter inflates each cell, and this binds the BillSelectInfoVo
 * at that position to the cell's ChooseOrderFilterTextView, which renders it.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.ui.ChooseOrderFilterTextView;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.util.List;

/**
 * 账单筛选条件的网格，每格是一个带边框的筛选名。
 */
public class BillSelectAdapter extends BaseListAdapter<BillSelectInfoVo> {

    public BillSelectAdapter(Context context, List<BillSelectInfoVo> items) {
        super(context, items, R.layout.tl_popupwindow_item__for_choose_order_filter);
    }

    @Override
    public void bindViewHolder(AdapterViewHolder holder, BillSelectInfoVo item, int position) {
        ((ChooseOrderFilterTextView) holder.findView(R.id.tv_choose_filter)).setItemParam(item);
    }
}
