/*
 * Renders PersonalAssetsVo items as ListView rows, choosing which of seven child views to show
 * from the item's type and LCBK code. getView recycles convertView through a FinanceViewHolder
 * stored in its tag. It resets every view to a default visibility and then branches on the item.
 * Type is tested before LCBK, so types 1 and 3 get their layouts whatever LCBK holds. LCBK "F",
 * "Z" and all other codes are handled after that.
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
import com.evvinia.sdkwallet.model.FinanceProduct;
import com.evvinia.sdkwallet.vo.PersonalAssetsVo;

import java.util.List;

public class FinanceAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Stored by reference, so changes to the caller's list appear only after notifyDataSetChanged.
     */
    private List<PersonalAssetsVo> items;

    public FinanceAdapter(Context context, List<PersonalAssetsVo> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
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
        // The position doubles as the id, so an id follows the row slot rather than the item.
        return position;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinanceViewHolder finance = null;
        // On first use the row is inflated and its child views are cached in a holder set as the
        // tag; reused rows take the holder back from the tag and skip the lookups.
        if (convertView == null) {
            finance = new FinanceViewHolder();
            convertView = inflater.inflate(R.layout.item_my_finance, null);
            finance.lightIcon = (ImageView) convertView.findViewById(R.id.iv_light_icon);
            finance.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            finance.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            finance.tagText = (TextView) convertView.findViewById(R.id.tv_tag);
            finance.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            finance.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            finance.emptyView = convertView.findViewById(R.id.v_empty);
            convertView.setTag(finance);
        } else {
            finance = (FinanceViewHolder) convertView.getTag();
        }
        // 重置为默认值
        finance.lightIcon.setVisibility(View.VISIBLE);
        // The branches below set only the views they need, so this reset stops a recycled row from
        // keeping views made visible for its earlier item.
        finance.icon.setVisibility(View.GONE);
        finance.nameText.setVisibility(View.GONE);
        finance.tagText.setVisibility(View.GONE);
        finance.moneyText.setVisibility(View.GONE);
        finance.timeText.setVisibility(View.GONE);
        finance.emptyView.setVisibility(View.GONE);

        PersonalAssetsVo assets = items.get(position);
        if (1 == assets.getType()) { // 风险等级评测
            finance.tagText.setVisibility(View.VISIBLE);
            finance.moneyText.setVisibility(View.VISIBLE);
            finance.timeText.setVisibility(View.VISIBLE);
            finance.tagText.setText(assets.getCPMC());
            finance.moneyText.setText(assets.getRiskGrade());
            finance.timeText.setText(assets.getRiskTime());
        } else if (3 == assets.getType()) {
            finance.lightIcon.setVisibility(View.INVISIBLE);
            finance.icon.setVisibility(View.VISIBLE);
            finance.nameText.setVisibility(View.VISIBLE);
            finance.emptyView.setVisibility(View.VISIBLE);
            finance.icon.setImageResource(R.drawable.hjr_icon_proclassification);
            finance.nameText.setText(assets.getCPMC());
        } else if ("F".equals(assets.getLCBK())) {
            finance.nameText.setVisibility(View.VISIBLE);
            finance.tagText.setVisibility(View.VISIBLE);
            finance.moneyText.setVisibility(View.VISIBLE);

            finance.nameText.setText(FinanceProduct.getTypeName(assets.getLCBK()));
            finance.tagText.setText("随存随取 用于部分理财产品支付");
            // When isMoneyHide is set, the amount is masked with asterisks; otherwise KYYE is made
            // into a string by concatenation before formatting, e.g. 12345 becomes "12345".
            finance.moneyText.setText(assets.isMoneyHide() ? "****" : (AmountFormat.centsToYuan("" + assets.getKYYE())));
        } else if ("Z".equals(assets.getLCBK())) {
            finance.lightIcon.setVisibility(View.VISIBLE);
            finance.icon.setVisibility(View.VISIBLE);
            finance.nameText.setVisibility(View.VISIBLE);
            finance.emptyView.setVisibility(View.VISIBLE);
            finance.icon.setImageResource(R.drawable.hjr_icon_proclassification);
            finance.nameText.setText(assets.getCPMC());
        } else if (!"Z".equals(assets.getLCBK())) {
            finance.icon.setVisibility(View.VISIBLE);
            finance.tagText.setVisibility(View.VISIBLE);
            finance.moneyText.setVisibility(View.VISIBLE);
            // Both the icon and the tag text come from FinanceProduct lookups on the LCBK code,
            // while nameText stays hidden.
            finance.icon.setImageResource(FinanceProduct.getTypeIcon(assets.getLCBK()));
            finance.tagText.setText(FinanceProduct.getTypeName(assets.getLCBK()));
            finance.moneyText.setText(assets.isMoneyHide() ? "****" : (AmountFormat.centsToYuan("" + assets.getKYYE())));
        }

        return convertView;
    }

    class FinanceViewHolder {

        ImageView lightIcon;

        ImageView icon;

        TextView nameText;

        TextView tagText;

        TextView moneyText;

        TextView timeText;

        View emptyView;
    }

}
