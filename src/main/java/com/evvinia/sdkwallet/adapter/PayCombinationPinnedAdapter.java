/*
 * Builds the rows of a payment-combination list from AccountsInfoVo items. Each item is either a
 * section title (vType 1) or a detail row (vType 0), and a detail row's layout is chosen by its
 * aType code. getView inflates item_pay_combination_pinned only when no recycled view is given and
 * caches its child views in a PinnedViewHolder kept as the view's tag. It then resets the
 * animation, fee block and limit hint before filling the row from the item. The constructor's list
 * is read live by getCount, getItem and getView. A click on the limit-detail text of the title
 * labelled 快捷支付 goes to the OnSubItemClickListener registered through setOnSubItemClickListener.
 */
package com.evvinia.sdkwallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

public class PayCombinationPinnedAdapter extends BaseAdapter {
    /**
     * Backing list for every row, title and detail alike; it is not null-checked, so it must be
     * non-null before the list view first calls getCount.
     */
    private List<AccountsInfoVo> accounts = null;
    private Context context = null;
    /**
     * Only used by the click handler on the 快捷支付 title's limit-detail text, so it must be set
     * before that text can be tapped.
     */
    private OnSubItemClickListener listener;

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both references are stored as given; the context is later used for inflation and for
     * resolving colours.
     */
    public PayCombinationPinnedAdapter(Context mContext, List<AccountsInfoVo> accounts) {
        this.context = mContext;
        this.accounts = accounts;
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
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinnedViewHolder pinnedHolder;
        // A null convertView means the list has no row to recycle, so the views are inflated and
        // looked up once here and reused afterwards.
        if (convertView == null) {
            pinnedHolder = new PinnedViewHolder();
            // Inflating with a null parent drops the root's layout params from the XML, which is
            // the lint warning that InflateParams suppresses.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_combination_pinned,
                    null);
            // title
            pinnedHolder.titleLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_pay_combination_title);
            pinnedHolder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_pay_combination_title);
            // 快捷支付说明按钮
            pinnedHolder.limitDetailText = (TextView) convertView.findViewById(R.id.tv_limit_detail);
            // detail
            pinnedHolder.detailLayout = (LinearLayout) convertView
                    .findViewById(R.id.rl_pay_combination_detail002);
            pinnedHolder.detailNameText = (TextView) convertView
                    .findViewById(R.id.tv_pay_combination_detail002_name);
            pinnedHolder.detailFormText = (TextView) convertView
                    .findViewById(R.id.tv_pay_combination_detail002_form);
            pinnedHolder.detailNumText = (TextView) convertView
                    .findViewById(R.id.tv_pay_combination_detail002_num);
            pinnedHolder.payLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_pay_combination_detail002_pay);
            pinnedHolder.payAmountText = (TextView) convertView
                    .findViewById(R.id.tv_pay_combination_detail002_pay_amount);
            pinnedHolder.payText = (TextView) convertView
                    .findViewById(R.id.tv_pay_combination_detail002_pay);
            pinnedHolder.feeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_fee_info);
            pinnedHolder.feeRateText = (TextView) convertView
                    .findViewById(R.id.tv_fee_rate);
            pinnedHolder.feeInfoText = (TextView) convertView
                    .findViewById(R.id.tv_fee_info);
            pinnedHolder.stateText = (TextView) convertView
                    .findViewById(R.id.tv_account_state);
            pinnedHolder.amountAnimView = (ImageView) convertView
                    .findViewById(R.id.iv_get_amout_animotion);

            pinnedHolder.limitHintText = (TextView) convertView.findViewById(R.id.tv_acc_limit_hint);
            // Storing the holder as the tag lets the else branch skip every findViewById call on
            // recycled rows.
            convertView.setTag(pinnedHolder);
        } else {
            pinnedHolder = (PinnedViewHolder) convertView.getTag();
        }

        final AccountsInfoVo info = accounts.get(position);

        // 动画
        pinnedHolder.amountAnimView.setVisibility(View.GONE);
        // 手续费
        pinnedHolder.feeLayout.setVisibility(View.GONE);
        // Recycled rows keep whatever the previous item left visible, so these three parts are
        // hidden first and only the branches that need them turn them back on.
        pinnedHolder.limitHintText.setVisibility(View.GONE);
        // 动画还原到默认帧
        ((AnimationDrawable) pinnedHolder.amountAnimView.getDrawable()).stop();
        // Title row: the detail block is hidden and the label becomes the section heading.
        if (info.getvType() == 1) {
            pinnedHolder.titleLayout.setVisibility(View.VISIBLE);
            pinnedHolder.detailLayout.setVisibility(View.GONE);

            pinnedHolder.titleText.setText(info.getLable());

            // Only a title whose label equals 快捷支付 shows the limit-detail text and gets a click
            // handler; other titles leave that view as it already is.
            if ("快捷支付".equals(info.getLable())) {
                pinnedHolder.limitDetailText.setVisibility(View.VISIBLE);
                pinnedHolder.limitDetailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped limit-detail view itself is passed on, not the row position.
                        listener.OnSubItemClicked(v);
                    }
                });
            }
        } else if (info.getvType() == 0) {
            // Detail row: the title block is hidden, and aType picks one of the groups below,
            // which are (1, 2, 5, 6, 12), (3, 4, 7, 8) and 10.
            pinnedHolder.titleLayout.setVisibility(View.GONE);
            // In this group the row shows a balance, a lock state, a selected pay amount, an
            // optional fee and an optional daily-limit hint.
            if (1 == info.getaType() || 2 == info.getaType() || 5 == info.getaType()
                    || 6 == info.getaType() || 12 == info.getaType()) {
                // detail
                pinnedHolder.detailLayout.setVisibility(View.VISIBLE);
                pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                pinnedHolder.detailNameText.setText(info.getLable());

                // A non-negative amount is displayed, -1 starts the loading animation in place of
                // the number, and any other negative value shows dashes.
                if (info.getAmount() >= 0) {
                    // For aTypes 1, 2, 6 and 12 the frozen amount is subtracted first, so amount
                    // 5000 and freeze 1200 pass "4800" to centsToYuan; aType 5 shows the raw
                    // amount.
                    if (1 == info.getaType() || 2 == info.getaType()
                            || 6 == info.getaType() || 12 == info.getaType()) {
                        pinnedHolder.detailNumText
                                .setText("余额"
                                        + AmountFormat
                                        .centsToYuan(info.getAmount() - info.getFreezeAmount() + "")
                                        + "元");
                    } else {
                        pinnedHolder.detailNumText
                                .setText("余额"
                                        + AmountFormat
                                        .centsToYuan(info.getAmount() + "") + "元");
                    }
                } else {
                    // -1 hides the number and runs the frame animation that was stopped during the
                    // reset above.
                    if (info.getAmount() == -1) {
                        pinnedHolder.detailNumText.setVisibility(View.GONE);
                        pinnedHolder.amountAnimView.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) pinnedHolder.amountAnimView.getDrawable()).start();
                    } else {
                        pinnedHolder.detailNumText.setText("余额 ---");
                    }
                }
                // This group never shows the form text, so any value left from a recycled row is
                // hidden.
                pinnedHolder.detailFormText.setVisibility(View.GONE);
                // 不可用
                if (info.isLock()) {
                    // A locked row hides the pay and fee blocks, greys its text and shows a state
                    // message in place of a selection.
                    pinnedHolder.payLayout.setVisibility(View.GONE);
                    pinnedHolder.feeLayout.setVisibility(View.GONE);
                    pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                    pinnedHolder.detailNameText.setTextColor(context.getResources().getColor(
                            R.color.hint_gray));
                    pinnedHolder.detailNumText.setTextColor(context.getResources().getColor(
                            R.color.hint_gray));
                    pinnedHolder.stateText.setVisibility(View.VISIBLE);
                    // The state text is chosen in order. Zero available balance (amount 3000 minus
                    // freeze 3000) gives 余额不足, an availableLimit of exactly 0 on aType 1 gives
                    // 超出支付限额, and anything else gives 不可用.
                    if (info.getAmount() - info.getFreezeAmount() == 0) {
                        pinnedHolder.stateText.setText("余额不足");
                    } else {
                        // availableLimit is a boxed value, so it is null-checked before it is
                        // unboxed for the comparison with 0.
                        if (info.getAvailableLimit() != null && info.getAvailableLimit() == 0
                                && 1 == info.getaType()) {
                            pinnedHolder.stateText.setText("超出支付限额");
                        } else {
                            pinnedHolder.stateText.setText("不可用");
                        }
                    }

                } else {
                    // Unlocked rows restore the normal colours because a recycled view may still
                    // carry the grey of a locked row.
                    pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                    pinnedHolder.detailNameText.setTextColor(context.getResources().getColor(
                            R.color.ime_text_color));
                    pinnedHolder.detailNumText.setTextColor(context.getResources().getColor(
                            R.color.text_color_hint));
                    pinnedHolder.stateText.setVisibility(View.GONE);
                    // isSelected
                    if (info.isSelected()) {
                        // A selected row gets the highlighted background and shows the amount
                        // chosen for this account.
                        pinnedHolder.detailLayout
                                .setBackgroundResource(R.drawable.pay_selectbg_clicked);
                        pinnedHolder.payLayout.setVisibility(View.VISIBLE);
                        pinnedHolder.payAmountText.setText(AmountFormat.centsToYuan(info.getSelectAmount() + ""));
                        //手续费
                        if (info.getFee() != null && info.getFee() > 0) {
                            // The fee block appears only for a non-null fee above 0, with the
                            // handling rate formatted as a percent and the fee converted from
                            // cents.
                            pinnedHolder.feeLayout.setVisibility(View.VISIBLE);
                            pinnedHolder.feeRateText.setText("手续费比例" + AmountFormat.formatPercent(info.getHandlingRate()));
                            pinnedHolder.feeInfoText.setText("手续费" + AmountFormat.centsToYuan(info.getFee() + "") + "元");
                        } else {
                            pinnedHolder.feeLayout.setVisibility(View.GONE);
                        }
                        //每日限额提示
                        if (info.getDayLimit() != 0 && info.getAvailableLimit() != null && info.getSelectAmount().equals(info.getAvailableLimit())) {
                            // The hint appears when dayLimit is non-zero and the selected amount
                            // equals the remaining availableLimit. For example, dayLimit 500000,
                            // availableLimit 20000 and selectAmount 20000 show both limits in the
                            // text.
                            pinnedHolder.limitHintText.setVisibility(View.VISIBLE);
                            pinnedHolder.limitHintText.setText(
                                    "单日交易限额" + AmountFormat.centsToYuan(info.getDayLimit() + "") + "元，"
                                            + "本日还可支付" + AmountFormat.centsToYuan(info.getAvailableLimit() + "") + "元");
                        }

                    } else {
                        // Unselected rows drop the highlight and hide the pay and fee blocks.
                        pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                        pinnedHolder.payLayout.setVisibility(View.GONE);
                        pinnedHolder.feeLayout.setVisibility(View.GONE);
                    }
                }
            } else if (4 == info.getaType() || 3 == info.getaType() || 7 == info.getaType() || 8 == info.getaType()) {
                // This group uses the form text to show the account's last four digits, and each
                // aType decides whether a balance also appears.
                pinnedHolder.detailLayout.setVisibility(View.VISIBLE);
                pinnedHolder.detailNameText.setText(info.getLable());

                pinnedHolder.detailFormText.setVisibility(View.VISIBLE);
                if (4 == info.getaType()) {
                    pinnedHolder.detailNumText.setVisibility(View.GONE);
                    // aType 4 hides the balance and shows the card-type name from AppConfig
                    // followed by the last four digits of the account number.
                    pinnedHolder.detailFormText.setText(AppConfig.getCardTypeName(info.getCardType()) + " (" + CardNumberFormat.lastFourDigits(info.getAccountNo()) + ")");
                } else if (3 == info.getaType()) {
                    // 0或正数显示金额 -1获取中 其他是获取失败
                    if (info.getAmount() >= 0) {
                        pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                        pinnedHolder.detailNumText.setText("余额"
                                + AmountFormat
                                .centsToYuan((info.getAmount() - info.getFreezeAmount()) + "")
                                + "元");
                    } else {
                        if (info.getAmount() == -1) {
                            pinnedHolder.detailNumText.setVisibility(View.GONE);
                            pinnedHolder.amountAnimView.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) pinnedHolder.amountAnimView.getDrawable()).start();
                        } else {
                            pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                            pinnedHolder.detailNumText.setText("余额 ---");
                        }
                    }
                    // Unlike aTypes 7 and 8, aType 3 subtracts the frozen amount from the balance
                    // it shows.
                    pinnedHolder.detailFormText
                            .setText("(" + CardNumberFormat.lastFourDigits(info.getAccountNo()) + ")");
                } else if (7 == info.getaType()) {
                    if (info.getAmount() >= 0) {
                        pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                        pinnedHolder.detailNumText.setText("余额"
                                + AmountFormat.centsToYuan(info.getAmount() + "")
                                + "元");
                    } else {
                        if (info.getAmount() == -1) {
                            pinnedHolder.detailNumText.setVisibility(View.GONE);
                            pinnedHolder.amountAnimView.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) pinnedHolder.amountAnimView.getDrawable()).start();
                        } else {
                            pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                            pinnedHolder.detailNumText.setText("余额 ---");
                        }
                    }
                    // aType 7 shows the raw amount with no freeze deduction.
                    pinnedHolder.detailFormText
                            .setText("(" + CardNumberFormat.lastFourDigits(info.getAccountNo()) + ")");
                } else if (8 == info.getaType()) {
                    if (info.getAmount() >= 0) {
                        pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                        pinnedHolder.detailNumText.setText("余额"
                                + AmountFormat.centsToYuan(info.getAmount() + "")
                                + "元");
                    } else {
                        if (info.getAmount() == -1) {
                            pinnedHolder.detailNumText.setVisibility(View.GONE);
                            pinnedHolder.amountAnimView.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) pinnedHolder.amountAnimView.getDrawable()).start();
                        } else {
                            pinnedHolder.detailNumText.setVisibility(View.VISIBLE);
                            pinnedHolder.detailNumText.setText("余额 ---");
                        }
                    }
                    // aType 8 follows the same balance rules as aType 7.
                    pinnedHolder.detailFormText
                            .setText("(" + CardNumberFormat.lastFourDigits(info.getAccountNo()) + ")");
                }

                // 不可用
                if (info.isLock()) {
                    // Locked rows in this group grey the form text as well, because it carries the
                    // account digits here.
                    pinnedHolder.payLayout.setVisibility(View.GONE);
                    pinnedHolder.feeLayout.setVisibility(View.GONE);
                    pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                    pinnedHolder.detailNameText.setTextColor(context.getResources().getColor(
                            R.color.hint_gray));
                    pinnedHolder.detailFormText.setTextColor(context.getResources().getColor(
                            R.color.hint_gray));
                    pinnedHolder.stateText.setVisibility(View.VISIBLE);
                    // Here 余额不足 needs the raw amount to be exactly 0 with no freeze deduction, and
                    // aType 4 always reads 不可用.
                    if (info.getAmount() == 0 && info.getaType() != 4) {
                        pinnedHolder.stateText.setText("余额不足");
                    } else {
                        pinnedHolder.stateText.setText("不可用");
                    }
                } else {
                    // Both name and form text go back to the normal colour so that grey from a
                    // recycled locked row does not remain.
                    pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                    pinnedHolder.detailNameText.setTextColor(context.getResources().getColor(
                            R.color.ime_text_color));
                    pinnedHolder.detailFormText.setTextColor(context.getResources().getColor(
                            R.color.ime_text_color));
                    pinnedHolder.stateText.setVisibility(View.GONE);
                    // isSelected
                    if (info.isSelected()) {
                        // Selection here shows only the pay amount; the fee block and limit hint
                        // stay hidden from the reset at the top.
                        pinnedHolder.detailLayout
                                .setBackgroundResource(R.drawable.pay_selectbg_clicked);
                        pinnedHolder.payLayout.setVisibility(View.VISIBLE);
                        pinnedHolder.payAmountText.setText(AmountFormat.centsToYuan(info.getSelectAmount() + ""));
                    } else {
                        pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                        pinnedHolder.payLayout.setVisibility(View.GONE);
                        pinnedHolder.feeLayout.setVisibility(View.GONE);
                    }
                }
            } else if (10 == info.getaType()) {
                // aType 10 hides the balance, form text, pay label, animation and fee block. Its
                // state depends only on whether getXLH is empty.
                pinnedHolder.detailLayout.setVisibility(View.VISIBLE);
                pinnedHolder.detailFormText.setVisibility(View.GONE);
                pinnedHolder.detailNumText.setVisibility(View.GONE);
                pinnedHolder.payText.setVisibility(View.GONE);
                pinnedHolder.amountAnimView.setVisibility(View.GONE);
                pinnedHolder.feeLayout.setVisibility(View.GONE);

                pinnedHolder.limitHintText.setVisibility(View.GONE);
                pinnedHolder.detailNameText.setText(info.getLable());
                // An empty XLH shows the row unselected, with YHBT as the state text. A non-empty
                // XLH shows it selected, with YHJE converted from cents as the pay amount.
                if (StringUtils2.isEmpty(info.getXLH())) {
                    pinnedHolder.detailLayout.setBackgroundResource(R.drawable.pay_selectbg_nor);
                    pinnedHolder.payLayout.setVisibility(View.GONE);
                    pinnedHolder.stateText.setVisibility(View.VISIBLE);
                    pinnedHolder.stateText.setText(info.getYHBT());
                } else {
                    pinnedHolder.detailLayout
                            .setBackgroundResource(R.drawable.pay_selectbg_clicked);
                    pinnedHolder.payLayout.setVisibility(View.VISIBLE);
                    pinnedHolder.stateText.setVisibility(View.GONE);
                    pinnedHolder.payAmountText
                            .setText(AmountFormat.centsToYuan(info.getYHJE() + ""));
                }

            }
        }
        // Items whose vType or aType match no branch keep only the resets applied above and return
        // the rest of the recycled view unchanged.
        return convertView;

    }

    /**
     * Callback for the 快捷支付 limit-detail text.
     */
    public interface OnSubItemClickListener {
        void OnSubItemClicked(View view);
    }

    /**
     * Caches the views of one inflated row so recycling skips repeated lookups. Each field is
     * filled once in getView's inflate branch.
     */
    class PinnedViewHolder {
        // 快捷支付--支付限额详情
        TextView limitDetailText;
        // title
        LinearLayout titleLayout = null;

        TextView titleText = null;

        // detail
        LinearLayout detailLayout = null;
        TextView detailNameText = null;
        TextView detailFormText = null;
        TextView detailNumText = null;
        RelativeLayout payLayout = null;
        TextView payAmountText = null;
        /**
         * Only the aType 10 branch touches this view, and it hides it.
         */
        TextView payText = null;
        // 手续费
        RelativeLayout feeLayout = null;
        TextView feeRateText = null;    //手续费比例
        TextView feeInfoText = null;    //手续费信息

        // 状态
        TextView stateText = null;

        // 动画
        ImageView amountAnimView;

        // 单日交易限额提示
        TextView limitHintText;
    }

}
