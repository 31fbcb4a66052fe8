/*
 * Lists exchange records built from OrderInfo entries; each row shows the exchange time, a type
 * name and an amount with its unit. The type name comes from the AppConfig name tables, and the
 * order's trade remark is used when no name is found. The format and unit of the amount depend on
 * the sub trade type. getBonus gives typed access to an entry, and getItem returns the same
 * object.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model.OrderInfo;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.List;

public class RedBonusRecordAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfo> bonusList;

    public RedBonusRecordAdapter(Context context, List<OrderInfo> bonusList) {
        this.context = context;
        this.bonusList = bonusList;
    }

    public OrderInfo getBonus(int position) {
        return bonusList.get(position);
    }

    @Override
    public int getCount() {
        return bonusList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBonus(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RedBonusHolder h;
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.item_red_bonus_record, null);
            h = new RedBonusHolder();
            h.timeText = (TextView) view.findViewById(R.id.tv_get_bonus_time);
            h.typeText = (TextView) view.findViewById(R.id.tv_bonus_type);
            h.amountUnitText = (TextView) view.findViewById(R.id.tv_bonus_amount_unit);
            h.amountText = (TextView) view.findViewById(R.id.tv_bonus_amount);
            view.setTag(h);
        } else {
            view = convertView;
            h = (RedBonusHolder) view.getTag();
        }

        OrderInfo order = bonusList.get(position);
        // The time text is shown as the order gives it, after a fixed prefix.
        h.timeText.setText("兑换时间：" + order.getCreateTime());
        String type;
        String tradeType;
        // trade type 2 is named by its sub type, the others by the trade type itself
        if (order.getTradeType() == 2) {
            type = AppConfig.subTradeTypeNames.get(order.getSubTradeType());
        } else {
            type = AppConfig.tradeTypeNames.get(order.getTradeType());
        }
        // When the looked-up name is empty by StringUtils2.isEmpty, the order's own trade remark
        // is shown instead.
        if (StringUtils2.isEmpty(type)) {
            tradeType = order.getTradeRemark();
        } else {
            tradeType = type;
        }
        h.typeText.setText(tradeType);

        String amountUnit;
        String orderAmount;
        // Sub type 16 shows the amount converted with centsToYuan and the unit 元. Sub type 17
        // shows the raw amount with the unit 点, and any other sub type shows the raw amount with
        // no unit. Example: an order of sub type 17 with amount 50 shows 50 and 点.
        if (16 == order.getSubTradeType()) {
            amountUnit = "元";
            orderAmount = AmountFormat.centsToYuan("" + order.getOrderAmount());
        } else {
            if (17 == order.getSubTradeType()) {
                amountUnit = "点";
            } else {
                amountUnit = "";
            }
            orderAmount = "" + order.getOrderAmount();
        }
        h.amountUnitText.setText(amountUnit);
        h.amountText.setText(orderAmount);

        return view;

    }

    class RedBonusHolder {
        TextView timeText;
        TextView typeText;
        TextView amountUnitText;
        TextView amountText;
    }
}
