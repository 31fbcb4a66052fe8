/*
 * Binds one shop icon menu entry to each cell of a paged grid view, using item_shop_vip_menu for
 * the cell. The entry's picture URL is loaded into the icon and its title goes into the text under
 * it.
 */
package com.fenvirex.android.uncommon.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.ShopKeeperCustomArea;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class ShopMenuAdapter extends GVPAdapter<ShopKeeperCustomArea.IconMenuBean> {
    private Context mContext;

    public ShopMenuAdapter(Context context, List<ShopKeeperCustomArea.IconMenuBean> list) {
        super(R.layout.item_shop_vip_menu, list);
        this.mContext = context;
    }

    @Override
    public void bind(View itemView, int position, ShopKeeperCustomArea.IconMenuBean bean) {
        // Views are looked up on each bind, and the context from the constructor is handed to the
        // image loader.
        SimpleDraweeView icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_menu_image);
        FrescoUtil.loadImageOnGlide(mContext, icon, bean.getPic_url());
        TextView text = itemView.findViewById(R.id.tv_menu_text);
        text.setText(bean.getTitle());
    }
}
