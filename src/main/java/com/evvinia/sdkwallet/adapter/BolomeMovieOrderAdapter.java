package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.vo.BolomeMovieOrderVo;

import java.util.List;

/**
 * 影票等周边订单列表：名称、金额、时间和状态。
 */
public class BolomeMovieOrderAdapter extends BaseAdapter {
    private List<BolomeMovieOrderVo> items;
    private LayoutInflater inflater;

    public BolomeMovieOrderAdapter(Context context, List<BolomeMovieOrderVo> items) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bolome_movie_order, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_order_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BolomeMovieOrderVo vo = items.get(position);
        holder.titleView.setText(vo.getTitleName());
        holder.moneyView.setText(AmountFormat.centsToYuan(vo.getMoney() + "") + "元");
        holder.timeView.setText(vo.getOrderTime());
        holder.statusView.setText(vo.getStatusName());
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView moneyView;
        TextView timeView;
        TextView statusView;
    }
}
