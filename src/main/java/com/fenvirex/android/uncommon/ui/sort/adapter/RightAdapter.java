/*
 * Binds each second-level group as a titled section that holds its own three-column grid of leaf
 * items, each with an icon loaded through FrescoUtil. A tap on a leaf goes to the OnClickListener
 * passed at construction. It reports the group's adapter position and the leaf's index inside that
 * group, so the receiver can index back into the data.
 */
package com.fenvirex.android.uncommon.ui.sort.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.sort.bean.SortResultBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class RightAdapter extends BaseQuickAdapter<SortResultBean.ReDataBean.ChildsBeanX, BaseViewHolder> {

    private OnClickListener listener;
    private Context context;

    public RightAdapter(Context context, OnClickListener listener) {
        super(R.layout.item_sort_right);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SortResultBean.ReDataBean.ChildsBeanX item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new inner adapter, click handler and grid manager are built on every bind, so a
        // recycled row never keeps the previous group's leaves.
        ChildAdapter adapter = new ChildAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer position is read when the tap happens, not when the row is bound, so
                // it follows the row if items above it moved.
                listener.onTagClick(helper.getAdapterPosition(), position);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        // A group whose child list is null leaves the grid empty, because setNewData is skipped.
        if (item.getChilds() != null) {
            adapter.setNewData(item.getChilds());
        }

    }

    private class ChildAdapter extends BaseQuickAdapter<SortResultBean.ReDataBean.ChildsBeanX.ChildsBean, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_sort_flowlayout);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortResultBean.ReDataBean.ChildsBeanX.ChildsBean item) {
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView),item.getApp_icon());
            helper.setText(R.id.tv_sort_name, item.getName());
        }
    }

    public interface OnClickListener {
        /**
         * parent is the outer adapter position and positon is the index in that group's child
         * list. With no header views, tapping the third icon in the second section gives (1, 2).
         */
        void onTagClick(int parent, int positon);
    }
}
