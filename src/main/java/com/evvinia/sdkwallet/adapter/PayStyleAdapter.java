/*
 * Shows a list of payment accounts as cards in a RecyclerView and reports taps on them. Each
 * framework callback hands off to a public method with the same job: onCreateViewHolder to
 * createHolder, onBindViewHolder to bindItem, onViewAttachedToWindow to animateOnAttach, and
 * onViewDetachedFromWindow to detachItem. bindItem stores the row position in the holder, and
 * animateOnAttach later reads it to decide whether the card fades and slides in, and after what
 * delay. The click listener is read when a card is tapped, so setting it after binding still
 * works, and the reverseOrder flag is read each time a card is attached.
 */
package com.evvinia.sdkwallet.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class PayStyleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AccountsInfoVo> accounts = new ArrayList<>();
    /**
     * Read by animateOnAttach to choose which positions animate: false means positions 0 to 5,
     * true means positions 4 and above.
     */
    private boolean reverseOrder = false;
    private OnPayStyleClickListener listener;
    private LayoutInflater inflater;

    public PayStyleAdapter(Context context, List<AccountsInfoVo> accounts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    /**
     * Runs at most once per holder: the animated flag is set here and never cleared, not even by
     * bindItem, so a recycled holder shows its next item without animation.
     */
    private void animateItem(PayStyleHolder holder) {
        if (!holder.animated) {
            holder.animated = true;
            // Hides the card before the delayed start; without it the card would show at full
            // opacity until its delay ran out.
            holder.itemView.setAlpha(0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            // Slides the card down from 40 dp above its place, converted to pixels for this
            // screen, to its resting position.
            ObjectAnimator trasY = ObjectAnimator.ofFloat(holder.itemView, "translationY", -DensityUtil2.dip2px(context, 40), 0.0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(alpha, trasY);
            // Staggers the cards by position: position 0 starts at once and position 3 after 450
            // ms, and each then runs 400 ms together with the fade.
            set.setStartDelay(holder.position * 150);
            set.setDuration(400);
            set.start();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public PayStyleHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_2, parent, false);
        return new PayStyleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnPayStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        animateOnAttach((PayStyleHolder) holder);
    }

    public void animateOnAttach(PayStyleHolder holder) {
        super.onViewAttachedToWindow(holder);
        // only the items visible at first get the slide-in animation
        boolean isChainItem = reverseOrder ? holder.position > 3 : holder.position < 6;
        if (isChainItem) {
            animateItem(holder);
        }
    }

    public void bindItem(PayStyleHolder holder, final int position) {
        holder.position = position;
        final AccountsInfoVo account = accounts.get(position);

        // Types 3, 4, 7 and 8 append the card type name and the last four digits of the account
        // number in parentheses; every other type shows the label alone.
        if (account.getaType() == 4
                || account.getaType() == 3
                || account.getaType() == 7
                || 8 == account.getaType()) {
            holder.nameText.setText(account.getLable() + " " + AppConfig.getCardTypeName(account.getCardType()) + " (" + CardNumberFormat.lastFourDigits(account.getAccountNo()) + ")");
        } else {
            holder.nameText.setText(account.getLable());
        }
        // An account shows as usable only if it is in the available state; in addition, a type 1
        // account must exist and a type 4 account must not need SMS payment verification. Example:
        // an available type 4 account with isSmsPayVerify true gets the hint color and the
        // unusable label.
        if (account.isAvailableState() && (1 != account.getaType() || account.isExits()) && (4 != account.getaType() || !account.isSmsPayVerify())) {
            holder.unusableText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.ime_select_color));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_hint));
            holder.unusableText.setVisibility(View.VISIBLE);
        }
        // Both branches set visibility because holders are recycled; leaving one out would keep
        // the check mark from a previous item.
        if (account.isSelected()) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        int icon;
        // Type 4 takes its icon from the bank style for its bank code, and types 1, 2 and 12 have
        // fixed icons. Any other type uses the add-card icon when vType is 2 and the default logo
        // otherwise.
        if (account.getaType() == 4) {
            icon = BankCardAdapter.getBankStyle(account.getBankCode()).iconRes;
        } else {
            if (account.getaType() == 1) {
                icon = R.drawable.me_zzc_icon_walletbalance;
            } else if (account.getaType() == 2) {
                icon = R.drawable.me_zzc_icon_integral;
            } else if (account.getaType() == 12) {
                icon = R.drawable.me_icon_fljf;
            } else if (account.getvType() == 2) {
                icon = R.drawable.tl_pay_compay_icon_addbankcard;
            } else {
                icon = R.drawable.tl_logo;
            }
        }
        holder.styleIcon.setImageResource(icon);

        // A new listener is made on each bind and captures this account and position; the
        // adapter's listener field is checked at tap time, so taps made before setListener is
        // called do nothing.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(account, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PayStyleHolder) holder, position);
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public void detachItem(PayStyleHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachItem((PayStyleHolder) holder);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * position is written by bindItem and read for the animation delay and range; animated records
     * that the one-time entrance has run.
     */
    class PayStyleHolder extends RecyclerView.ViewHolder {
        int position;
        boolean animated;
        TextView nameText, unusableText;
        CardView container;
        ImageView checkedIcon,styleIcon;

        public PayStyleHolder(View itemView) {
            super(itemView);
            container = (CardView) itemView.findViewById(R.id.pay_code_style_container);
            nameText = (TextView) itemView.findViewById(R.id.tv_pay_style_name);
            checkedIcon = (ImageView) itemView.findViewById(R.id.img_selected_pay_style);
            unusableText = (TextView) itemView.findViewById(R.id.tv_account_unusable);
            styleIcon=(ImageView)itemView.findViewById(R.id.img_selected_pay_style_icon);
        }
    }

    public interface OnPayStyleClickListener {
        void onItemClick(AccountsInfoVo vo, int position);
    }
}
