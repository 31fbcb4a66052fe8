/*
 * Binds a list of PaymentLimitInfo records to card rows in a list widget, reusing inflated rows
 * through a holder stored in each row's tag. Each row shows the usage name, a card-type name from
 * AppConfig, the last four digits of the card number, and a background and icon pair. That pair is
 * looked up from BankCardAdapter's style table by the item's user id. The constructor runs
 * BankCardAdapter.initStyleMap before any row is bound, so every lookup in getView happens after
 * that initialization.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;

import java.util.ArrayList;
import java.util.List;

public class BankCardListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty initial list is replaced by the constructor's argument, and the adapter keeps the
     * caller's list by reference, so later edits to it appear after notifyDataSetChanged.
     */
    private List<PaymentLimitInfo> items = new ArrayList<PaymentLimitInfo>();

    public BankCardListAdapter(Context context, List<PaymentLimitInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = items;
        // Runs at construction, before any getView call reaches BankCardAdapter.getBankStyle
        // below.
        BankCardAdapter.initStyleMap();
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
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank_card_list, null);
            holder = new BankCardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder)convertView.getTag();
        }

        // Both are hidden on every bind whatever the item, so a recycled row never shows them.
        holder.bankStatusIcon.setVisibility(View.GONE);
        holder.showButtons.setVisibility(View.GONE);

        PaymentLimitInfo item = items.get(position);

        holder.bankName.setText(item.getUsageName());

        // The style is chosen from the item's user id; its background goes on the whole row and
        // its icon on the bank image.
        BankCardAdapter.BankStyle style = BankCardAdapter.getBankStyle(item.getUserId());
        convertView.setBackgroundResource(style.backgroundRes);
        holder.bankIcon.setImageResource(style.iconRes);

        holder.bankType.setText(AppConfig.getCardTypeName(item.getCardType()));
        holder.cardNo.setText(CardNumberFormat.lastFourDigits(item.getCardNo()));

        return convertView;
    }

    class BankCardViewHolder {
        ImageView bankIcon;
        ImageView bankStatusIcon;
        TextView bankName;
        TextView bankType;
        TextView cardNo;

        LinearLayout showButtons;
        Button limitInfoButton;
        Button deleteButton;

        public BankCardViewHolder(View root) {
            bankIcon = (ImageView) root.findViewById(R.id.iv_bank_icon);
            bankStatusIcon = (ImageView) root.findViewById(R.id.iv_xyzz_icon);

            bankName = (TextView) root.findViewById(R.id.tv_bank_name);
            bankType = (TextView) root.findViewById(R.id.tv_bank_type);
            cardNo = (TextView) root.findViewById(R.id.tv_bank_no);

            showButtons = (LinearLayout) root.findViewById(R.id.ll_show_btns);
            limitInfoButton = (Button) root.findViewById(R.id.btn_limit_info);
            deleteButton = (Button) root.findViewById(R.id.btn_delete_card);
        }
    }
}
