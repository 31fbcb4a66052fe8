/*
 * Binds one recommended goods item to each row, using item_recommend_goods. The adapter is created
 * empty and gets its data later. convert fills in a struck-through market price, the title, the
 * image, the sell price and the sales count. The title gets a store-name label overlaid when there
 * is one. A discount strip is built from a header style title and up to two labels.
 */
package com.fenvirex.android.uncommon.ui.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.home.bean.RecommendGoodsData;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import org.apache.commons.collections.CollectionUtils;

public class RecommendGoodsAdapter extends BaseQuickAdapter<RecommendGoodsData.RecommendGoods, BaseViewHolder> {

    public RecommendGoodsAdapter() {
        super(R.layout.item_recommend_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodsData.RecommendGoods item) {
        TextView mTvMaketPrice = helper.getView(R.id.tv_item_recommend_goods_market_price);
        // The market price gets a yen sign and is drawn struck through.
        mTvMaketPrice.setText("¥" + item.getMarket_price());
        mTvMaketPrice.getPaint().setAntiAlias(true);
        mTvMaketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView mStoreName = helper.getView(R.id.tv_store_name);
        boolean noStoreName = TextUtils.isEmpty(item.getStore_name());
        // Without a store name the label is hidden and the title is set unpadded through the
        // helper.
        if (noStoreName) {
            mStoreName.setVisibility(View.GONE);
            helper.setText(R.id.tv_title, item.getName());
        } else {
            mStoreName.setVisibility(View.VISIBLE);
            String storeName = item.getStore_name();
            String title = item.getName();
            mStoreName.setText(storeName);
            // Pad the title so it starts after the store name label overlaid on it
            StringBuilder sb = new StringBuilder();
            // Two spaces per store-name character plus four more, so a three-character store name
            // gives ten leading spaces before the title.
            for (int i = 0; i < storeName.length(); i++) {
                sb.append("  ");
            }
            sb.append("    ").append(title);
            tvTitle.setText(sb.toString());

        }
        FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.sdv_item_recommend_goods), item.getThumb());
        helper.setText(R.id.tv_item_recommend_goods_price, item.getSell_price());
        helper.setText(R.id.tv_item_recommend_hot, "热销" + item.getSell_num() + "件");
        LinearLayout mLayout = helper.getView(R.id.ll_discount_layout);
        TextView mTvTypeTag = helper.getView(R.id.tv_discount_type_tag);
        TextView mTvNumTag1 = helper.getView(R.id.tv_discount_num_tag1);
        TextView mTvNumTag2 = helper.getView(R.id.tv_discount_num_tag2);
        // The whole discount strip is hidden only when the header style title and the label list
        // are both empty. Otherwise each part is shown or hidden on its own, so a recycled row
        // never keeps an old tag.
        if (TextUtils.isEmpty(item.getHeader_style_title()) && CollectionUtils.isEmpty(item.getLabels())) {
            mLayout.setVisibility(View.GONE);
        } else {
            mLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getHeader_style_title())) {
                mTvTypeTag.setVisibility(View.GONE);
            } else {
                mTvTypeTag.setVisibility(View.VISIBLE);
                mTvTypeTag.setText(item.getHeader_style_title());
            }
            // Null or empty labels hide both label views.
            if (CollectionUtils.isEmpty(item.getLabels())) {
                mTvNumTag1.setVisibility(View.GONE);
                mTvNumTag2.setVisibility(View.GONE);
            } else {
                // At most two labels are shown: a list of four shows labels 0 and 1 and drops the
                // rest.
                if (item.getLabels().size() >= 2) {
                    mTvNumTag1.setVisibility(View.VISIBLE);
                    mTvNumTag2.setVisibility(View.VISIBLE);
                    mTvNumTag1.setText(item.getLabels().get(0));
                    mTvNumTag2.setText(item.getLabels().get(1));
                } else {
                    // A single label fills the first view and hides the second, so a recycled row
                    // does not keep an old second label.
                    mTvNumTag1.setVisibility(View.VISIBLE);
                    mTvNumTag2.setVisibility(View.GONE);
                    mTvNumTag1.setText(item.getLabels().get(0));
                }

            }
        }

    }

}
