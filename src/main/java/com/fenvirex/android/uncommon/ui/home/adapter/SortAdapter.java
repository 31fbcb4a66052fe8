/*
 * Shows the home category list. Each row holds a category name, an icon and a nested three-column
 * grid with up to three of that category's goods. convert builds a fresh child adapter for each
 * row and makes its item clicks open GoodsDetailActivity for the tapped goods. Clicks on the more
 * button and the category icon are registered as child clicks, for whatever child-click listener
 * is set on this adapter.
 */
package com.fenvirex.android.uncommon.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.home.bean.SortGoodsListBean;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseQuickAdapter<SortGoodsListBean.ReDataBean, BaseViewHolder> {

    private Context context;

    public SortAdapter(Context context, List<SortGoodsListBean.ReDataBean> list) {
        super(R.layout.item_home_sort, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SortGoodsListBean.ReDataBean item) {
        helper.setText(R.id.tv_sort_name, item.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.sdv_home_sort_cate);
        // Uses the base adapter's mContext here, while the grid and the click intent use the
        // context from the constructor.
        FrescoUtil.loadImageGif(mContext, imageView, item.getApp_large_icon(), 5, true, true, false, false);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        // A new child adapter and layout manager are attached on every bind, so a recycled row
        // never shows another category's goods.
        final ChildAdapter adapter = new ChildAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        helper.addOnClickListener(R.id.ll_more);
        helper.addOnClickListener(R.id.sdv_home_sort_cate);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id goes out as a string, both as goodId and inside the detail URL built by
                // HttpClient.
                String id = "" + item.getGoods_list().get(position).getId();
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodId", id);
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(id));
                context.startActivity(intent);
            }
        });
        // When the goods list is null the new child adapter stays empty.
        if (item.getGoods_list() != null) {
            // Show at most the first three goods of the category
            if (item.getGoods_list().size() > 3) {
                List<SortGoodsListBean.ReDataBean.GoodsListBean> list = new ArrayList<>();
                // With five goods this adds indexes 0, 1 and 2, then stops.
                for (int i = 0; i < item.getGoods_list().size(); i++) {
                    list.add(item.getGoods_list().get(i));
                    if (list.size() == 3) {
                        break;
                    }
                }
                adapter.setNewData(list);
            } else {
                adapter.setNewData(item.getGoods_list());
            }
        }
    }

    /**
     * Binds one goods cell in a category's grid: the thumbnail, the name, and the minimum sell
     * price after a yen sign.
     */
    private class ChildAdapter extends BaseQuickAdapter<SortGoodsListBean.ReDataBean.GoodsListBean, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_home_sort_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortGoodsListBean.ReDataBean.GoodsListBean item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getThumb());
            helper.setText(R.id.tv_title, item.getName());
            helper.setText(R.id.tv_price, "￥" + item.getMin_sell_price());
        }
    }
}
