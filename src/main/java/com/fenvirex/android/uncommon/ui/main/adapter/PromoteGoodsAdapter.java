/*
 * Shows membership goods in item_promote_goods rows: a picture, the name, the price, a sold-count
 * label and a button whose text depends on a shopkeeper flag. The flag lives on the adapter and
 * convert reads it each time a row is bound. Set it before the list is shown, or refresh the
 * adapter afterwards, so that rows already on screen update.
 */
package com.fenvirex.android.uncommon.ui.main.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.MemberShipGoods;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class PromoteGoodsAdapter extends BaseQuickAdapter<MemberShipGoods, BaseViewHolder> {
        private SimpleDraweeView ivPic;
        private TextView tvGoodsName;
        private TextView tvGoodsPrice;
        private TextView tvNum;
        private TextView tvBtn;
        private TextView tvPreviewBtn;
        /**
         * Defaults to false, so rows show the buy-now text until setIsShoper(true) is called.
         */
        private boolean isShoper;

    public PromoteGoodsAdapter() {
        super(R.layout.item_promote_goods);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberShipGoods bean) {
        ivPic = baseViewHolder.getView(R.id.iv_promote_goods_pic);
        FrescoUtil.loadImage(ivPic, bean.getCarousel_last());
        baseViewHolder.setText(R.id.tv_promote_goods_name, bean.getName());
        baseViewHolder.setText(R.id.tv_promote_goods_price, bean.getSell_price());
        // The count is placed between the fixed prefix and suffix, so a sell_num of 12 shows as
        // 已售12件.
        baseViewHolder.setText(R.id.tv_promote_goods_num, "已售"+bean.getSell_num()+"件");
        tvBtn = baseViewHolder.getView(R.id.tv_promote_goods_preview);
        if (isShoper){
            tvBtn.setText("查看分享");
        }else {
            tvBtn.setText("立即购买");
        }
    }

    public void setIsShoper(boolean isShoper) {
        this.isShoper = isShoper;
    }
}
