/*
 * Binds each gift goods to a card with its picture, name and price, plus a sold count that only
 * the non-home variant shows.
 */
package com.fenvirex.android.uncommon.ui.member;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.MemberShipGoods;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

/**
 * Gift goods of the member centre: picture, name and price; the full gift list also shows how
 * many were sold, the few shown on the member home leave it out.
 */
public class MemberShipHomeAdapter extends BaseQuickAdapter<MemberShipGoods, BaseViewHolder> {
    /**
     * Fixed at construction. It is true for the member home, where the sold count is hidden.
     */
    private boolean isHome;

    public MemberShipHomeAdapter(boolean isHome) {
        super(R.layout.item_member_ship_goods);
        this.isHome = isHome;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberShipGoods item) {
        FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.iv_member_goods_pic), item.getCarousel_last());
        helper.setText(R.id.tv_member_goods_name, item.getName());
        // A sell price of 199, for example, reads ￥199.
        helper.setText(R.id.tv_member_goods_price, "￥" + item.getSell_price());
        helper.setText(R.id.tv_member_goods_num, "已售" + item.getSell_num() + "件");
        // setGone takes a visibility flag, so the count is visible when isHome is false and gone
        // when it is true.
        helper.setGone(R.id.tv_member_goods_num, !isHome);
    }
}
