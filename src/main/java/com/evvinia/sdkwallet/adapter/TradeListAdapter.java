/*
 * Shows one flat list that mixes month headers and transactions, choosing the row kind from
 * AccountItem.count. A count of 1 makes a disabled header using the month layout and showing note.
 * Any other count makes a transaction row whose time is assembled from two fields: code holds the
 * compact date and remark the compact time. extra is the signed amount and value the balance.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.AccountItem;
import com.evvinia.sdkwallet.util.DateUtils;

import java.util.List;

/**
 * 收支明细列表。count 为 1 的项是月份标题（note），其余是一笔交易：名称、日期时间、金额；
 * count 为 0 的交易还显示交易后的余额（value）。
 */
public class TradeListAdapter extends BaseAdapter {
    private List<AccountItem> items;
    private LayoutInflater inflater;

    public TradeListAdapter(Context context, List<AccountItem> items) {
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
    public int getViewTypeCount() {
        // Two view types let ListView recycle headers and transaction rows separately, so getView
        // can reuse convertView without checking its layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a month header, type 1 a transaction.
        return items.get(position).getCount() == 1 ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are not clickable; only transaction rows are.
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItem item = items.get(position);
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_trade_list_month, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_trade_month)).setText(item.getNote());
            // Headers only set the month text and skip all transaction fields.
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trade_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_trade_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_trade_time)).setText(
                DateUtils.reformatDateFrom(DateUtils.DATE_COMPACT, DateUtils.DATE_FORMAT_DASH, item.getCode()) + " "
                        + DateUtils.reformatDateFrom(DateUtils.TIME_COMPACT, DateUtils.TIME_FORMAT, item.getRemark()));
        ((TextView) convertView.findViewById(R.id.tv_trade_amount)).setText(AmountFormat.signedCentsToYuan(item.getExtra()));
        TextView balanceView = (TextView) convertView.findViewById(R.id.tv_trade_balance);
        // Only count 0 shows the balance; the text is set either way so a recycled row is never
        // stale when shown.
        balanceView.setVisibility(item.getCount() == 0 ? View.VISIBLE : View.GONE);
        balanceView.setText("余额 " + AmountFormat.centsToYuan(item.getValue()));
        return convertView;
    }
}
