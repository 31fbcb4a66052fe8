/*
 * Backs a RecyclerView of payment accounts for choosing how to pay. onBindViewHolder builds each
 * row's label, greys out and marks unusable accounts, shows the selection tick, picks an icon by
 * account type, and forwards taps to the listener given to setListener. Selection state is read
 * from each AccountsInfoVo and never changed here, so a new selection shows only after the items
 * are updated and rebound.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class PayStyleAdapter2 extends RecyclerView.Adapter<PayStyleAdapter2.PayStyleViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty initial list is replaced by the constructor argument, which is kept by reference.
     */
    private List<AccountsInfoVo> accounts = new ArrayList<>();
    private boolean enabled = false;
    private OnAccountClickListener listener;


    public PayStyleAdapter2(Context context, List<AccountsInfoVo> accounts){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    @Override
    public PayStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while leaving it to RecyclerView to attach the view itself.
        View view = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_recharge_2, parent, false);
        return new PayStyleViewHolder(view);
    }

    public void setListener(OnAccountClickListener l){
        listener = l;
    }

    @Override
    public void onViewAttachedToWindow(PayStyleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final PayStyleViewHolder holder, final int position) {
        holder.position = position;
        final AccountsInfoVo account = accounts.get(position);

        // Card-style account types 3, 4, 7 and 8 get a label built from the bank name, the card
        // type name from AppConfig and the last four digits in brackets. All other types use the
        // account's own label.
        if(4 == account.getaType() ||3 == account.getaType() || 7 == account.getaType() || 8 == account.getaType()){
            holder.nameText.setText(account.getBankName() + " " + AppConfig.getCardTypeName(account.getCardType()) + " (" + CardNumberFormat.lastFourDigits(account.getAccountNo())+")");
        }else{
            holder.nameText.setText(account.getLable());
        }

        // A row is marked unusable when the account is not available, when it is type 1 and does
        // not exist, or when it is type 4 and needs SMS verification.
        if(!account.isAvailableState() || (1==account.getaType() && !account.isExits()) || (4==account.getaType() && account.isSmsPayVerify())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_hint));
            holder.unusableText.setVisibility(View.VISIBLE);

        }else{
            holder.unusableText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.ime_select_color));
        }

        // This must run after the availability block, because type 103 overrides whatever name
        // colour that block chose.
        if(103 == account.getaType()){
            holder.nameText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
        }

        if(account.isSelected()){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }


        // tl_logo is the fallback. Type 4 takes its icon from BankCardAdapter's style for the bank
        // code, and types 1, 2, 12 and 103 use fixed drawables.
        int iconId = R.drawable.tl_logo;
        if(4 == account.getaType()){
            iconId = BankCardAdapter.getBankStyle(account.getBankCode()).iconRes;
        }else if(1 == account.getaType()){
            iconId = R.drawable.me_zzc_icon_walletbalance;
        }else if(2 == account.getaType()){
            iconId = R.drawable.me_zzc_icon_integral;
        }else if(12 == account.getaType()){
            iconId = R.drawable.me_icon_fljf;
        }else if(103 == account.getaType()){
            iconId = R.drawable.icon_add_card;
        }

        holder.styleIcon.setImageResource(iconId);

        // The listener is read at click time, so it may be set after binding. The reported
        // position is the one captured when this row was bound.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onAccountSelected(account,position);
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(PayStyleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created; binding then only updates
     * them.
     */
    class PayStyleViewHolder extends RecyclerView.ViewHolder {
        int position;
        LinearLayout containerLayout;
        TextView nameText;
        ImageView selectedIcon;
        TextView unusableText;
        ImageView styleIcon;
        public PayStyleViewHolder(View itemView) {
            super(itemView);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.pay_code_style_container);
            nameText = (TextView) itemView.findViewById(R.id.tv_pay_style_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_selected_pay_style);
            unusableText = (TextView) itemView.findViewById(R.id.tv_account_unusable);
            styleIcon = (ImageView) itemView.findViewById(R.id.img_selected_pay_style_icon);
        }
    }

    /**
     * Callback that receives the tapped account together with its adapter position.
     */
    public interface  OnAccountClickListener{
        public void onAccountSelected(AccountsInfoVo account,int position);
    }
}
