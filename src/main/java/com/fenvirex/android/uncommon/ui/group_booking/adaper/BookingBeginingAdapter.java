/*
 * Binds each BeginData row of the group-buy list: picture, name, group size, an overlapping row of
 * joined users' avatars, the group price split into whole and decimal parts, the sold count, a
 * free-shipping label and the struck-through original price. A tap anywhere on the row hands the
 * item to the registered callback.
 */
package com.fenvirex.android.uncommon.ui.group_booking.adaper;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.BeginData;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class BookingBeginingAdapter extends BaseQuickAdapter<BeginData, BaseViewHolder> {

    /**
     * Must be set before any row is tapped, because the row listener calls it without a null
     * check.
     */
    private OnViewClickCallback clickCallback;

    public BookingBeginingAdapter() {
        super(R.layout.item_booking_begining);
    }

    public void setClickCallback(OnViewClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    protected void convert(BaseViewHolder holder, BeginData item) {

        SimpleDraweeView image_iv = holder.getView(R.id.goods_iv);
        FrescoUtil.loadImage(image_iv, item.getThumb());

        TextView goods_name_tv = holder.getView(R.id.goods_name_tv);
        goods_name_tv.setText(item.getName());

        TextView group_scale_tv = holder.getView(R.id.group_scale_tv);
        group_scale_tv.setText(item.getGroup_num() + "人团");

        RecyclerView people_head_rv = holder.getView(R.id.people_head_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        people_head_rv.setLayoutManager(layoutManager);
        // Each bind gives the nested avatar list a new adapter, so a reused row shows this item's
        // users rather than the previous ones.
        PeopleHeadListAdapter headListAdapter = new PeopleHeadListAdapter(item.getGroup_join_user_list());
        people_head_rv.setAdapter(headListAdapter);
        // Recycled rows keep their decorations, and RecyclerView adds up the offsets of all
        // decorations. Without this check each rebind would stack another -15 and the avatars
        // would overlap more and more.
        if (people_head_rv.getItemDecorationCount() == 0) {
            people_head_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildPosition(view);
                    // Every avatar after the first is pulled 15 px left so that it overlaps the
                    // one before it.
                    if (position != 0) {
                        outRect.left = -15;
                    }
                }
            });
        }
        TextView goods_classify_tv = holder.getView(R.id.goods_price_tv);

        TextView goods_price_uni = holder.getView(R.id.tv_goods_price_uni);//价格

        String group_price = item.getGroup_price();

        // The last three characters are treated as the decimal part. For example, "128.50" becomes
        // "128" in the main view and ".50" in the smaller one. Strings of three characters or
        // fewer, or with no dot, leave both views unchanged.
        if (!TextUtils.isEmpty(group_price) && group_price.contains(".") && group_price.length() > 3) {
            String en_pice = group_price.substring(0, group_price.length() - 3);

            String price = group_price.substring(group_price.length() - 3);

            goods_classify_tv.setText(en_pice);

            goods_price_uni.setText(price);
        }

        TextView total_people_tv = holder.getView(R.id.total_people_tv);
        total_people_tv.setText(item.getBuy_num_show() + "人已拼");

        TextView exemption_postage_tv = holder.getView(R.id.exemption_postage_tv);
        // The free-shipping label shows only when postage parses to 0 or less, for example "0.00".
        // A null or non-numeric postage throws here.
        if (Float.parseFloat(item.getPostage()) > 0) {
            exemption_postage_tv.setVisibility(View.GONE);
        } else {
            exemption_postage_tv.setVisibility(View.VISIBLE);
        }

        TextView original_price_tv = holder.getView(R.id.original_price_tv);
        // The strike-through marks the price as the old price beside the group price.
        original_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        original_price_tv.setText("¥" + item.getSell_price());

        TextView go_group_tv = holder.getView(R.id.go_group_tv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickCallback(item);
            }
        });
    }

    public interface OnViewClickCallback {
        /**
         * 去拼团
         */
        void clickCallback(BeginData beginData);
    }
}
