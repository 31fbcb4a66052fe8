/*
 * Fills each item_shop_vip_menu row with one ShopKeeperCustomArea icon-menu entry. The icon is
 * loaded from its picture URL through FrescoUtil's Glide-based loader into a SimpleDraweeView, and
 * the entry's title is set on the row's text view.
 */
package com.fenvirex.android.uncommon.ui.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.ShopKeeperCustomArea;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class ShopVipMenuAdapter extends BaseQuickAdapter<ShopKeeperCustomArea.IconMenuBean, BaseViewHolder> {
    public ShopVipMenuAdapter() {
        super(R.layout.item_shop_vip_menu);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopKeeperCustomArea.IconMenuBean bean) {
        SimpleDraweeView icon = baseViewHolder.getView(R.id.sdv_menu_image);
        FrescoUtil.loadImageOnGlide(mContext,icon,bean.getPic_url());
        TextView menuTxt = baseViewHolder.getView(R.id.tv_menu_text);
        menuTxt.setText(bean.getTitle());
    }
}
