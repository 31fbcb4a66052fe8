/*
 * Binds BeginData items into rows for group buys that have not begun: image, name, group size,
 * group price and a struck-through sell price. Both the remind button and the whole row forward to
 * one OnViewClickCallback, which the host sets with setClickCallback; until then taps do nothing.
 * The remind button's label and enabled state come from the item's reminder flag.
 */
package com.fenvirex.android.uncommon.ui.group_booking.adaper;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.BeginData;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

/**
 * Lists group buys that have not begun; the remind button asks for a reminder once, and a tap on
 * the row opens the goods.
 */
public class WillBookingAdapter extends BaseQuickAdapter<BeginData, BaseViewHolder> {

    /**
     * Null until setClickCallback runs; both listeners read it at tap time, so a callback set
     * after binding still takes effect.
     */
    private OnViewClickCallback clickCallback;

    public WillBookingAdapter() {
        super(R.layout.item_will_booking);
    }

    public void setClickCallback(OnViewClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    protected void convert(BaseViewHolder holder, BeginData item) {
        FrescoUtil.loadImage((SimpleDraweeView) holder.getView(R.id.goods_iv), item.getThumb());
        holder.setText(R.id.goods_name_tv, item.getName());
        // The group size gets the suffix 人团, e.g. a group_num of 3 shows "3人团".
        holder.setText(R.id.group_scale_tv, item.getGroup_num() + "人团");
        holder.setText(R.id.goods_price_tv, "¥" + item.getGroup_price());
        TextView originalPrice = holder.getView(R.id.original_price_tv);
        // Strike-through marks the sell price as the original price shown beside the group price.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.setText("¥" + item.getSell_price());

        TextView remind = holder.getView(R.id.tv_remind);
        // Only the exact string "1" counts as reminded; null or any other value leaves the button
        // active and labelled 开团提醒.
        boolean reminded = "1".equals(item.getAlready_add_remind());
        remind.setText(reminded ? "已设置提醒" : "开团提醒");
        // A disabled view gets no click, so once the reminder flag is "1" the remind request
        // cannot be sent again from this row.
        remind.setEnabled(!reminded);
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    // getAdapterPosition is read at tap time, so the position reflects inserts or
                    // removals made after the bind.
                    clickCallback.clickCallback(item, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.itemOnClick(item);
                }
            }
        });
    }

    public interface OnViewClickCallback {
        /**
         * 开团提醒
         */
        void clickCallback(BeginData beginData, int itemPosition);

        void itemOnClick(BeginData beginData);
    }
}
