/*
 * Binds one product line of an order from a ProductsBean: picture, name, model, price with a yuan
 * sign, and quantity with an "x" prefix.
 */
package com.fenvirex.android.uncommon.ui.group_booking.adaper;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.ProductsBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import java.util.List;

public class MyGroupGoodsListAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    public MyGroupGoodsListAdapter(List<ProductsBean> data) {
        super(R.layout.item_group_goods_adaper, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductsBean item) {
        // Keeps this holder out of the recycled pool, so a null item below cannot show another
        // product's leftover text.
        holder.setIsRecyclable(false);
        SimpleDraweeView goods_pic_iv = holder.getView(R.id.goods_pic_iv);
        // A null item leaves the row as it was inflated; only the picture view is looked up before
        // the check.
        if (item != null) {
            FrescoUtil.loadImage(goods_pic_iv, item.getGoods_img());
            TextView goods_name_tv = holder.getView(R.id.goods_name_tv);
            goods_name_tv.setText(item.getName());
            TextView product_model_tv = holder.getView(R.id.product_model_tv);
            product_model_tv.setText(item.getProduct_name());
            TextView goods_price_tv = holder.getView(R.id.goods_price_tv);
            goods_price_tv.setText("¥" + item.getPrice());
            TextView goods_count_tv = holder.getView(R.id.goods_count_tv);
            goods_count_tv.setText("x" + item.getNum());
        }
    }
}
