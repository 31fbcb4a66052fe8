/*
 * Binds each HomeCustomDataBean to one item_home_activ_menu row and shows only its picture. The
 * row layout is handed to BaseQuickAdapter once, in the constructor, and convert fills each
 * recycled row.
 */
package com.fenvirex.android.uncommon.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.ImageScaleType;
import com.fenvirex.android.uncommon.ui.home.bean.HomeCustomDataBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class HomeActivMenuAdapter extends BaseQuickAdapter<HomeCustomDataBean, BaseViewHolder> {

    public HomeActivMenuAdapter() {
        super(R.layout.item_home_activ_menu);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeCustomDataBean bean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_item_menu_img);
        // The picture URL goes through FrescoUtil's GIF loader with fitCenter scaling.
        FrescoUtil.loadImageGif(mContext, imageView, bean.getPic_url(), ImageScaleType.fitCenter, 4,true,true,true,true);
    }
}
