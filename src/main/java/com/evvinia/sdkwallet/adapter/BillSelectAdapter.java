package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.ui.ChooseOrderFilterTextView;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.util.List;

/**
 * 账单筛选条件的网格，每格是一个带边框的筛选名。
 */
public class BillSelectAdapter extends BaseAdapter {
    private List<BillSelectInfoVo> items;
    private LayoutInflater inflater;

    public BillSelectAdapter(Context context, List<BillSelectInfoVo> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tl_popupwindow_item__for_choose_order_filter, null);
        }
        ((ChooseOrderFilterTextView) convertView.findViewById(R.id.tv_choose_filter)).setItemParam(items.get(position));
        return convertView;
    }
}
