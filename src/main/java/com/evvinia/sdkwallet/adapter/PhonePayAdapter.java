/*
 * Fills a list of recharge options, each showing an amount, a unit and a sale price. getView
 * reuses a recycled row by taking its PhonePayHolder from the view tag, or inflates a new row and
 * stores a holder in its tag. It then picks one of three visual styles from the item's shelf flag
 * and selection. Last, it fills the texts by the item's aType: phone credit, data flow, the two
 * oil card types, or a zero fallback.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.vo.PhonePayVo;

import java.util.List;

public class PhonePayAdapter extends BaseAdapter {

    private Context context;
    private List<PhonePayVo> phonePayList;
    private LayoutInflater inflater;


    public PhonePayAdapter(Context context, List<PhonePayVo> phonePayList) {
        this.context = context;
        this.phonePayList = phonePayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return phonePayList.size();
    }

    @Override
    public Object getItem(int position) {
        return phonePayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PhonePayHolder h;
        // Only a newly inflated row gets a new holder; a recycled row carries one in its tag, as
        // every row made here does.
        if (null == convertView) {
            h = new PhonePayHolder();
            view = inflater.inflate(R.layout.item_phone_recharge, null);
            h.container = (RelativeLayout) view.findViewById(R.id.rl_up_bg);
            h.moneyText = (TextView) view.findViewById(R.id.tv_money);
            h.unitText = (TextView) view.findViewById(R.id.tv_unit);
            h.payMoneyText = (TextView) view.findViewById(R.id.tv_pay_money);
            view.setTag(h);
        } else {
            view = convertView;
            h = (PhonePayHolder) convertView.getTag();
        }
        PhonePayVo phonePayVo = phonePayList.get(position);
        // An item that is off the shelf takes the disabled style even if it is selected, so only
        // shelved items can show as selected. Each branch sets all five properties, so a recycled
        // row keeps nothing of its last style.
        if (!phonePayVo.isShelfFlag()) {
            h.container.setBackgroundResource(R.drawable.recharge_up_no);
            h.payMoneyText.setBackgroundResource(R.drawable.recharge_down_no);
            h.moneyText.setTextColor(context.getResources().getColor(R.color.recharge_item_no));
            h.unitText.setTextColor(context.getResources().getColor(R.color.recharge_item_no));
            h.payMoneyText.setTextColor(context.getResources().getColor(R.color.recharge_item_no));
        } else if (phonePayVo.isSelected()) {
            h.container.setBackgroundResource(R.drawable.recharge_up_click);
            h.payMoneyText.setBackgroundResource(R.drawable.recharge_down_click);
            h.moneyText.setTextColor(context.getResources().getColor(R.color.recharge_item_clicked));
            h.unitText.setTextColor(context.getResources().getColor(R.color.recharge_item_clicked));
            h.payMoneyText.setTextColor(context.getResources().getColor(R.color.recharge_item_clicked));
        } else {
            h.container.setBackgroundResource(R.drawable.recharge_up_nor);
            h.payMoneyText.setBackgroundResource(R.drawable.recharge_down_nor);
            h.moneyText.setTextColor(context.getResources().getColor(R.color.recharge_item_nor));
            h.unitText.setTextColor(context.getResources().getColor(R.color.recharge_item_nor));
            h.payMoneyText.setTextColor(context.getResources().getColor(R.color.recharge_item_nor));
        }


        if (phonePayVo.getaType() == PhonePayVo.PHONE_PAY) {
            // The recharge amount goes through yuanIntegerPart and the price through centsToYuan;
            // both numbers are first turned into strings by joining them to an empty string.
            h.moneyText.setText(AmountFormat.yuanIntegerPart("" + phonePayVo.getRechargeMoney()));
            h.unitText.setText("元");
            h.payMoneyText.setText("售价:" + AmountFormat.centsToYuan("" + phonePayVo.getPayMoney()) + "元");
        } else if (phonePayVo.getaType() == PhonePayVo.FLOW_PAY) {
            // Data flow shows the raw getV text with its own unit and takes the price from inprice
            // instead of payMoney.
            h.moneyText.setText(phonePayVo.getV());
            h.unitText.setText("兆");
            h.payMoneyText.setText("售价:" + AmountFormat.centsToYuan("" + phonePayVo.getInprice()) + "元");
        } else if (phonePayVo.getaType() == PhonePayVo.SHIYOU_OIL_PAY || phonePayVo.getaType() == PhonePayVo.SHIHUA_OIL_PAY) {
            // Oil cards show the recharge amount as it is, without the formatting used for phone
            // credit.
            h.moneyText.setText("" + phonePayVo.getRechargeMoney());
            h.unitText.setText("元");
            h.payMoneyText.setText("售价:" + AmountFormat.centsToYuan("" + phonePayVo.getPayMoney()) + "元");
        } else {
            // Any other aType shows fixed zero texts, so a recycled row never keeps an old value.
            h.moneyText.setText("0.00");
            h.unitText.setText("元");
            h.payMoneyText.setText("售价:0.00元");
        }

        return view;
    }

    /**
     * Holds the row's views so that getView does not look them up again when a row is reused.
     */
    class PhonePayHolder {
        RelativeLayout container;
        TextView moneyText, unitText, payMoneyText;
    }
}
