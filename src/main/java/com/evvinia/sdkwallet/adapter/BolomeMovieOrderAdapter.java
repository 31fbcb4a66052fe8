/*
 * Binds each order to one row: title, money passed through AmountFormat.centsToYuan with "元"
 * appended, and the order time and status name shown as received. Money is turned into a string by
 * concatenation before conversion, so its formatting rules come from AmountFormat.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.vo.BolomeMovieOrderVo;

import java.util.List;

/**
 * 影票等周边订单列表：名称、金额、时间和状态。
 */
public class BolomeMovieOrderAdapter extends BaseListAdapter<BolomeMovieOrderVo> {

    public BolomeMovieOrderAdapter(Context context, List<BolomeMovieOrderVo> items) {
        super(context, items, R.layout.item_bolome_movie_order);
    }

    @Override
    public void bindViewHolder(AdapterViewHolder holder, BolomeMovieOrderVo vo, int position) {
        ((TextView) holder.findView(R.id.tv_order_title)).setText(vo.getTitleName());
        ((TextView) holder.findView(R.id.tv_order_money)).setText(AmountFormat.centsToYuan(vo.getMoney() + "") + "元");
        ((TextView) holder.findView(R.id.tv_order_time)).setText(vo.getOrderTime());
        ((TextView) holder.findView(R.id.tv_order_status)).setText(vo.getStatusName());
    }
}
