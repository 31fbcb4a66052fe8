/*
 * Lists payment accounts for the user to choose from. getView reuses recycled rows through a
 * holder in the view tag, then fills the row from the account. The balance account shows its label
 * and available balance; other accounts show the bank name, card type and last four digits of the
 * account number. A lock label and a selection mark are shown or hidden from the account's flags.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

public class SelectPayAccountAdapter extends BaseAdapter {

    private Context context;
    List<AccountsInfoVo> accounts;

    public SelectPayAccountAdapter(Context context, List<AccountsInfoVo> accounts) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SelectPayAccountHolder h;
        if (null == convertView) {
            h = new SelectPayAccountHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_pay_account, null);
            h.infoText = (TextView) view.findViewById(R.id.tv_account_info);
            h.amountText = (TextView) view.findViewById(R.id.tv_account_amount);
            h.stateText = (TextView) view.findViewById(R.id.tv_account_state);
            h.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected_icon);
            view.setTag(h);
        } else {
            view = convertView;
            h = (SelectPayAccountHolder) view.getTag();
        }

        AccountsInfoVo vo = accounts.get(position);

        // type 1 is the wallet balance, everything else is a bank card
        if (1 == vo.getaType()) {
            h.amountText.setVisibility(View.VISIBLE);
            h.infoText.setText(vo.getLable());
            // The available balance is the amount minus the frozen amount, taken before
            // formatting. Example: amount 10000 and freezeAmount 2500 give 7500, which centsToYuan
            // then formats, with 可用余额 before it and 元 after.
            h.amountText.setText("可用余额" + AmountFormat.centsToYuan("" + (vo.getAmount() - vo.getFreezeAmount())) + "元");
        } else {
            // Hides the balance line for other accounts; it is set in both branches because rows
            // are recycled between account types.
            h.amountText.setVisibility(View.GONE);
            h.infoText.setText(vo.getBankName()
                    + AppConfig.getCardTypeName(vo.getCardType())
                    + "(尾号" + CardNumberFormat.lastFourDigits(vo.getAccountNo()) + ")");
        }

        // Lock and selection each set visibility in both branches, so a recycled row drops the
        // state of the item it showed before.
        if (vo.isLock()) {
            h.stateText.setVisibility(View.VISIBLE);
        } else {
            h.stateText.setVisibility(View.GONE);
        }

        if (vo.isSelected()) {
            h.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            h.selectedIcon.setVisibility(View.GONE);
        }

        return view;
    }

    class SelectPayAccountHolder {
        TextView infoText;
        TextView amountText;
        TextView stateText;
        ImageView selectedIcon;
    }
}
