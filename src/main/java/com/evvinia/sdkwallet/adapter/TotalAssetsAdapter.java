/*
 * Builds the rows of a total-assets list from TotalAssetsItemVo entries. getView reads each
 * entry's vType to show one of five sections of a shared row layout: total, section title, a
 * two-cell detail row, a product row or an empty notice. bindCell fills the detail cells according
 * to the runtime class of each data object. Amounts use -1 for loading, shown as a running
 * AnimationDrawable, and -2 for failure, shown as "-.--". Clicks and the show/hide toggle all go
 * to the single CellClickListener set through setCellClickListener.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;
import com.evvinia.sdkwallet.vo.HuiLIfeInfoVo;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;
import com.evvinia.sdkwallet.vo.TotalAssetsItemVo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalAssetsAdapter extends BaseAdapter {

    private List<TotalAssetsItemVo> items = null;
    private Context context = null;

    /**
     * Receives clicks on detail cells, the add-account icon and the product row as the clicked
     * view, plus every change of the eye checkbox through showAmount.
     */
    public interface CellClickListener {
        void onCellClick(View cell);

        //显示/隐藏金额
        void showAmount(boolean isShow);
    }

    /**
     * Maps an account aType to its icon drawable; it is filled once in the constructor and read
     * only by getIconRes.
     */
    private Map<Integer, Integer> iconMap = new HashMap<Integer, Integer>();

    public TotalAssetsAdapter(Context context, List<TotalAssetsItemVo> items) {
        this.context = context;
        this.items = items;

        iconMap.put(1, R.drawable.me_zzc_icon_walletbalance);
        iconMap.put(2, R.drawable.me_zzc_icon_integral);
        iconMap.put(12, R.drawable.me_icon_fljf);
        iconMap.put(3, R.drawable.me_zzc_icon_wscard);
        iconMap.put(7, R.drawable.me_zzc_icon_onescard);
        iconMap.put(5, R.drawable.me_zzc_icon_game);
        iconMap.put(8, R.drawable.me_zzc_icon_healthcard);
        iconMap.put(4, R.drawable.me_zzc_icon_bankcard);
        iconMap.put(9, R.drawable.me_zzc_icon_membership);
        iconMap.put(10, R.drawable.me_icon_coupon);
    }

    /**
     * Falls back to a fixed default drawable when aType is not a key of iconMap, e.g. aType 13 or
     * 6.
     */
    private int getIconRes(int aType) {
        Integer res = iconMap.get(aType);
        if (res == null) {
            res = R.drawable.qcertification_icon_cmblogo_unidentification;
        }
        return res;
    }

    /**
     * 绑定明细单元格
     *
     * @param cell
     * @param data
     * @param isShowAmount
     */
    private void bindCell(View cell, Object data, boolean isShowAmount) {
        // Empty data makes the cell INVISIBLE rather than GONE, so it keeps its space in the row;
        // each non-empty bind sets VISIBLE again, which undoes this on a recycled cell.
        if (StringUtils2.isEmpty(data)) {
            cell.setVisibility(View.INVISIBLE);
            return;
        } else {
            cell.setVisibility(View.VISIBLE);
        }

        ImageView ivIcon = (ImageView) cell.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) cell.findViewById(R.id.tv_name);
        TextView tvInfo = (TextView) cell.findViewById(R.id.tv_info);
        ImageView ivLoading = (ImageView) cell.findViewById(R.id.iv_amount_loading);
        ImageView ivTransSign = (ImageView) cell.findViewById(R.id.iv_trans_sign);
        ImageView ivStatusSign = (ImageView) cell.findViewById(R.id.iv_status_sign);

        // The data becomes the cell's tag so the listener can tell which account was clicked from
        // the view alone; a new click listener is attached on every bind.
        cell.setTag(data);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCellClick(v);
                }
            }
        });

        AccountsInfoVo item = null;

        String amountInfo = "";
        // A list groups several accounts into one cell: the first entry supplies icon, label and
        // sign, and the amounts of all entries are combined below.
        if (data instanceof List) {
            List<AccountsInfoVo> dataList = (List<AccountsInfoVo>) data;
            if (dataList == null || dataList.isEmpty()) {
                tvInfo.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);

                ivIcon.setImageResource(R.color.white);
                tvName.setText("");
                tvInfo.setText("");
                return;
            }

            AccountsInfoVo accountsInfoVo = dataList.get(0);
            ivIcon.setImageResource(getIconRes(accountsInfoVo.getaType()));
            tvName.setText(accountsInfoVo.getLable());
            if (accountsInfoVo.isShowSign()) {
                ivTransSign.setVisibility(View.VISIBLE);
            } else {
                ivTransSign.setVisibility(View.GONE);
            }

            // Combines amounts so that loading beats failure and failure beats a sum: [100, 200]
            // gives 300, [100, -2, 50] gives -2 because later amounts are skipped once -2 is set,
            // and [100, -2, -1] gives -1 because -1 breaks out at once.
            int amount = 0;
            for (AccountsInfoVo item2 : dataList) {
                if (-1 == item2.getAmount()) {//加载中
                    amount = -1;
                    break;
                } else if (-2 == item2.getAmount()) {//加载失败
                    amount = -2;
                    continue;
                }

                if (-2 == amount) {
                    continue;
                }

                amount += item2.getAmount();
            }

            // While loading, the text is hidden and the spinner runs; returning here leaves the
            // animation running until a later bind of this cell stops it.
            if (-1 == amount) {
                tvInfo.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).start();

                return;
            }

            tvInfo.setVisibility(View.VISIBLE);
            if (-2 == amount) {
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);

                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                tvInfo.setText("-.--");
                return;
            } else {
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);

                // When amounts are hidden, the masked text is shown before aType is checked, so
                // card counts are masked as well as money.
                if (!isShowAmount) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    tvInfo.setText("****");
                    return;
                }

                // aType 4, 9 and any unlisted type show the entry count with 张, e.g. three
                // accounts give "3 张". aType 3, 7 and 8 pass the summed amount as a string to
                // AmountFormat.centsToYuan and append 元.
                if (4 == accountsInfoVo.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = dataList.size() + " 张";
                } else if (3 == accountsInfoVo.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = AmountFormat.centsToYuan(amount + "") + " 元";
                } else if (7 == accountsInfoVo.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = AmountFormat.centsToYuan(amount + "") + " 元";
                } else if (9 == accountsInfoVo.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = dataList.size() + " 张";
                } else if (8 == accountsInfoVo.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = AmountFormat.centsToYuan(amount + "") + " 元";
                } else {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = dataList.size() + " 张";
                }
            }

            tvInfo.setText(amountInfo);

            return;
        } else if (data instanceof AccountsInfoVo) {
            item = (AccountsInfoVo) data;
            ivIcon.setImageResource(getIconRes(item.getaType()));
            tvName.setText(item.getLable());

            if (item.isShowSign()) {
                ivTransSign.setVisibility(View.VISIBLE);
            } else {
                ivTransSign.setVisibility(View.GONE);
            }

            if (-1 == item.getAmount()) {//加载中
                tvInfo.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).start();

                return;
            } else if (-2 == item.getAmount()) {//加载失败
                tvInfo.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);

                // On failure, only aType 13 shows an orange refresh prompt; every other type shows
                // "-.--".
                if (13 == item.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
                    tvInfo.setText("查询失败，请刷新");
                } else {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    tvInfo.setText("-.--");
                }
                return;
            } else {
                tvInfo.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);
            }

            // aType 1 shows an orange open prompt when the account does not exist. Otherwise it
            // shows the amount minus the frozen amount; e.g. 10000 and 2500 pass "7500" to
            // centsToYuan. aType 3 always shows an orange add prompt, whatever isShowAmount is.
            if (1 == item.getaType()) {
                if (!item.isExits()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
                    amountInfo = "立即开通";
                } else {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    if (!isShowAmount) {
                        tvInfo.setText("****");
                        return;
                    }

                    amountInfo = AmountFormat.centsToYuan((item.getAmount() - item.getFreezeAmount()) + "") + " 元";
                }
            } else if (3 == item.getaType()) {
                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
                amountInfo = "立即添加";
            } else {
                // All remaining types are masked when amounts are hidden. Otherwise aType 2, 12
                // and 5 show points, 10 shows the coupon count, 13 shows yuan, and any other type
                // shows the raw number.
                if (!isShowAmount) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    tvInfo.setText("****");
                    return;
                }

                if (2 == item.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = item.getAmount() + " 点";
                } else if (12 == item.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = item.getAmount() + " 点";
                } else if (5 == item.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = item.getAmount() + " 点";
                } else if (10 == item.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = item.getCouponNum() + " 张";
                } else if (13 == item.getaType()) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = AmountFormat.centsToYuan(item.getAmount() + "") + " 元";
                } else {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = item.getAmount() + "";
                }
            }

            tvInfo.setText(amountInfo);
            return;
        } else if (data instanceof HuiLIfeInfoVo) {
            ivLoading.setVisibility(View.GONE);
            ivTransSign.setVisibility(View.GONE);
            // Date takes the year as an offset from 1900
            Date date = new Date(2017 - 1900, 3, 1, 0, 0, 0);
            // The status badge is shown only while the current time is before the date built
            // above.
            if (date.after(new Date())) {
                ivStatusSign.setVisibility(View.VISIBLE);
            }

            ivIcon.setImageResource(R.drawable.me_iconsxj);
            tvName.setText("随薪借");
            tvInfo.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
            amountInfo = "“随”享品质生活";
            tvInfo.setText(amountInfo);
            return;
        } else if (data instanceof PersonalAssetsVo) {
            PersonalAssetsVo item2 = (PersonalAssetsVo) data;

            ivIcon.setImageResource(FinanceProduct.getTypeIcon(item2.getLCBK()));
            tvName.setText(FinanceProduct.getTypeName(item2.getLCBK()));
            ivTransSign.setVisibility(View.GONE);

            if (-1 == item2.getKYYE()) {//加载中
                tvInfo.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).start();

                return;
            } else if (-2 == item2.getKYYE()) {//加载失败
                tvInfo.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);

                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                tvInfo.setText("-.--");
                return;
            } else {
                tvInfo.setVisibility(View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                ivLoading.setVisibility(View.GONE);
            }

            // CXJG decides the text. "0" shows KYYE as yuan, masked when hidden. "1" shows an
            // orange open prompt for LCBK "B" and "0.00" for any other LCBK. "2" shows an orange
            // refresh prompt, and any other value shows "-.--".
            if ("0".equals(item2.getCXJG())) {
                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                if (!isShowAmount) {
                    tvInfo.setText("****");
                    return;
                }

                amountInfo = AmountFormat.centsToYuan(item2.getKYYE() + "") + "元";
            } else if ("1".equals(item2.getCXJG())) {
                if ("B".equals(item2.getLCBK())) {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
                    amountInfo = "去开户";
                } else {
                    tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                    amountInfo = "0.00";
                }
            } else if ("2".equals(item2.getCXJG())) {
                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
                amountInfo = "查询失败，请刷新";
            } else {
                tvInfo.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));
                amountInfo = "-.--";
            }

            tvInfo.setText(amountInfo);
            return;
        }

        // Any data class not matched above blanks the cell but keeps it visible, and stops a
        // spinner that an earlier bind may have left running.
        tvInfo.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivLoading.getDrawable()).stop();
        ivLoading.setVisibility(View.GONE);

        ivIcon.setImageResource(R.color.white);
        tvName.setText("");
        tvInfo.setText("");
    }

    /**
     * Holds one listener only: a later setCellClickListener replaces it, and while it is null,
     * clicks and eye toggles do nothing.
     */
    private CellClickListener listener = null;

    public void setCellClickListener(CellClickListener l) {
        listener = l;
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

        TotalAssetsViewHolder holder = null;
        View viewContainer = null;

        // A new row's sub-views are looked up once and kept in the holder, which is stored as the
        // row's tag so a recycled row skips the lookups.
        if (convertView == null) {
            holder = new TotalAssetsViewHolder();
            viewContainer = LayoutInflater.from(context).inflate(R.layout.item_total_assets, null);

            holder.totalAssetsLayout = (LinearLayout) viewContainer.findViewById(R.id.ll_total_assets);
            holder.eyeCheckBox = (CheckBox) viewContainer.findViewById(R.id.iv_eye);
            holder.totalAssetView = (TextView) viewContainer.findViewById(R.id.tv_total_asset);
            holder.zrBonusView = (TextView) viewContainer.findViewById(R.id.tv_total_zr_bonus);
            holder.totalLoading = (ImageView) viewContainer.findViewById(R.id.iv_total_loading);
            holder.emptyView = viewContainer.findViewById(R.id.v_empty);
            holder.titleInfoLayout = (RelativeLayout) viewContainer.findViewById(R.id.rl_title_info);
            holder.titleNameView = (TextView) viewContainer.findViewById(R.id.tv_title_name);
            holder.addAccountView = (ImageView) viewContainer.findViewById(R.id.iv_add_account);
            holder.amountInfoLayout = (LinearLayout) viewContainer.findViewById(R.id.ll_amount_info);
            holder.leftLayout = viewContainer.findViewById(R.id.layout_left);
            holder.rightLayout = viewContainer.findViewById(R.id.layout_right);

            holder.lcbInfoLayout = (LinearLayout) viewContainer.findViewById(R.id.ll_lcb_info);
            holder.lcbMoneyView = (TextView) viewContainer.findViewById(R.id.tv_lcb_money);
            holder.lcbLoadingView = (ImageView) viewContainer.findViewById(R.id.iv_lcb_loading);

            holder.emptyAmountView = (TextView) viewContainer.findViewById(R.id.tv_empty_amount);

            viewContainer.setTag(holder);
        } else {
            viewContainer = convertView;
            holder = (TotalAssetsViewHolder) viewContainer.getTag();
        }
        // All vTypes share one layout, so every section is hidden first and only the one for this
        // vType is shown again; without this, a recycled row would keep its previous item's
        // section.
        holder.totalAssetsLayout.setVisibility(View.GONE);
        holder.emptyView.setVisibility(View.GONE);
        holder.titleInfoLayout.setVisibility(View.GONE);
        holder.lcbInfoLayout.setVisibility(View.GONE);
        holder.amountInfoLayout.setVisibility(View.GONE);
        holder.emptyAmountView.setVisibility(View.GONE);

        final TotalAssetsItemVo item = items.get(position);

        // vType 1 is the total row: isShow sets both the eye checkbox and whether the amounts are
        // masked.
        if (0x1 == item.vType) {
            holder.totalAssetsLayout.setVisibility(View.VISIBLE);
            holder.eyeCheckBox.setChecked(item.isShow);
            // The toggle only reports the new state; the adapter leaves isShow unchanged, so the
            // masked text changes only when the data changes and the list is redrawn.
            holder.eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (null != listener) listener.showAmount(isChecked);
                }
            });

            // -1 starts the spinner and returns early, skipping the stop call at the end of this
            // branch; -2 shows "-.--" and, like a normal amount, falls through to stop it.
            if (item.totalAssets == -1) {
                holder.totalLoading.setVisibility(View.VISIBLE);
                holder.totalAssetView.setText("");
                ((AnimationDrawable) holder.totalLoading.getDrawable()).start();
                return viewContainer;
            } else if (item.totalAssets == -2) {
                holder.totalLoading.setVisibility(View.GONE);
                holder.totalAssetView.setText("-.--");
            } else {
                holder.totalLoading.setVisibility(View.GONE);
                // Both the total and yesterday's income are passed as cent strings to centsToYuan,
                // or masked together when isShow is false.
                if (item.isShow) {
                    holder.totalAssetView.setText(AmountFormat.centsToYuan(item.totalAssets + ""));
                    holder.zrBonusView.setText("昨日收益" + AmountFormat.centsToYuan(item.totalBonus + "") + "元");
                } else {
                    holder.totalAssetView.setText("****");
                    holder.zrBonusView.setText("昨日收益****元");
                }
            }
            ((AnimationDrawable) holder.totalLoading.getDrawable()).stop();
        } else if (0x2 == item.vType) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.titleInfoLayout.setVisibility(View.VISIBLE);
            holder.titleNameView.setText(item.title);
            if (item.isShow) {
                holder.addAccountView.setVisibility(View.VISIBLE);
                holder.addAccountView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCellClick(v);
                        }
                    }
                });
            } else {
                holder.addAccountView.setVisibility(View.GONE);
            }
        } else if (0x3 == item.vType) {
            // vType 3 is a detail row of two cells, each bound by bindCell from item.left and
            // item.right with the row's isShow.
            holder.amountInfoLayout.setVisibility(View.VISIBLE);

            bindCell(holder.leftLayout, item.left, item.isShow);
            bindCell(holder.rightLayout, item.right, item.isShow);
        } else if (0x4 == item.vType) {
            // vType 4 needs a PersonalAssetsVo in item.left; anything else leaves the row with
            // every section hidden.
            if (!(item.left instanceof PersonalAssetsVo)) {
                return viewContainer;
            }

            holder.emptyView.setVisibility(View.VISIBLE);
            holder.lcbInfoLayout.setVisibility(View.VISIBLE);

            PersonalAssetsVo vo = (PersonalAssetsVo) item.left;

            holder.lcbInfoLayout.setTag(vo);
            holder.lcbInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onCellClick(v);
                    }
                }
            });

            // The colour is reset on every bind because the "2" case below turns it orange and
            // this view may be recycled.
            holder.lcbMoneyView.setTextColor(ContextCompat.getColor(context, R.color.ime_text_color));

            // KYYE -1 starts the spinner and returns before the stop call. For other values, CXJG
            // "0" shows the amount (masked unless isShow), "1" an open prompt, "2" an orange
            // refresh prompt, both in smaller text, and anything else "-.--".
            if (vo.getKYYE() == -1) {
                holder.lcbLoadingView.setVisibility(View.VISIBLE);
                holder.lcbMoneyView.setTextSize(20);
                holder.lcbMoneyView.setText("");
                ((AnimationDrawable) holder.lcbLoadingView.getDrawable()).start();
                return viewContainer;
            } else if (vo.getKYYE() == -2) {
                holder.lcbLoadingView.setVisibility(View.GONE);
                holder.lcbMoneyView.setTextSize(20);
                holder.lcbMoneyView.setText("-.--");
            } else {
                holder.lcbLoadingView.setVisibility(View.GONE);

                if ("0".equals(vo.getCXJG())) {
                    holder.lcbMoneyView.setTextSize(20);
                    if (item.isShow) {
                        holder.lcbMoneyView.setText(AmountFormat.centsToYuan(vo.getKYYE() + ""));
                    } else {
                        holder.lcbMoneyView.setText("****");
                    }
                } else if ("1".equals(vo.getCXJG())) {
                    holder.lcbMoneyView.setTextSize(12);
                    holder.lcbMoneyView.setText("去开通");
                } else if ("2".equals(vo.getCXJG())) {
                    holder.lcbMoneyView.setTextSize(12);
                    holder.lcbMoneyView.setTextColor(ContextCompat.getColor(context, R.color.account_orage_text));
                    holder.lcbMoneyView.setText("查询失败，请刷新");
                } else {
                    holder.lcbMoneyView.setTextSize(20);
                    holder.lcbMoneyView.setText("-.--");
                }
            }
            ((AnimationDrawable) holder.lcbLoadingView.getDrawable()).stop();
        } else if (0x5 == item.vType) {
            // vType 5 shows only the empty-amount notice; any other vType leaves the row with
            // every section hidden.
            holder.emptyAmountView.setVisibility(View.VISIBLE);
        }

        return viewContainer;
    }

    /**
     * Holds the sub-views of item_total_assets, looked up once per inflated row and reused through
     * the row's tag; they are grouped by the section each belongs to.
     */
    class TotalAssetsViewHolder {
        LinearLayout totalAssetsLayout;
        CheckBox eyeCheckBox;
        TextView totalAssetView;
        TextView zrBonusView;
        ImageView totalLoading;

        View emptyView;
        RelativeLayout titleInfoLayout;
        TextView titleNameView;
        ImageView addAccountView;

        LinearLayout amountInfoLayout;
        View leftLayout;
        View rightLayout;

        LinearLayout lcbInfoLayout;
        TextView lcbMoneyView;
        ImageView lcbLoadingView;

        TextView emptyAmountView;
    }
}
