/*
 * Binds a two-level shopping cart list: each outer row is a group with a parent checkbox and a
 * nested RecyclerView whose ChildAdapter shows the group's items. Clicks on child views and
 * checkbox changes go to two listeners set by the caller, along with the position of the parent
 * row. Tapping the parent checkbox writes its state into every child bean and then rebinds the
 * row, so a fresh ChildAdapter redraws the children from those beans.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseAdapter;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.ShoppingCarListBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.ShoppingCarListParentBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter<ShoppingCarListParentBean, BaseViewHolder> {
    /**
     * Receives the tapped child view, the child's position within its group and the group's
     * position in this adapter.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int position, int parentPosition);
    }

    public interface OnChildCheckChangedListener {
        void onChildClick(boolean isChecked, int position, int parentPosition);

        /**
         * Fired after the parent checkbox has already written its state into every child bean of
         * the group.
         */
        void onParentCheckChanged(boolean isChecked, int parentPosition);
    }


    private OnChildClickListener clickListener;

    private Context context;

    private OnChildCheckChangedListener checkChangedListener;

    public ShoppingCarAdapter(Context context) {
        super(R.layout.item_shopping_car);
        this.context = context;
    }

    public void setClickListener(OnChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckChangedListener(OnChildCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCarListParentBean item) {
        // A group with no data list gets an empty one, so both the child adapter and the loop in
        // the parent click handler work on a non-null list.
        List<ShoppingCarListBean> list = item.getData();
        if (null == list)
            list = new ArrayList<>();
        final CheckBox cbParent = helper.getView(R.id.cb_shopping_car_parent);
        cbParent.setText(item.getName());
        cbParent.setChecked(item.getAllIsChecked());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new ChildAdapter is built on every bind, and it keeps the parent position as it is at
        // this moment.
        ChildAdapter childAdapter = new ChildAdapter(list, helper.getAdapterPosition());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A zero change duration makes child rebinds show at once, without a crossfade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parent position is read at click time here, while the checkbox callback uses
                // the position stored when the child adapter was built. The click listener must be
                // set before any child view is tapped.
                clickListener.onChildClick(view, position, helper.getAdapterPosition());
            }
        });

        // list is reassigned above, so the anonymous listener cannot capture it; this final copy
        // can be captured.
        final List<ShoppingCarListBean> finalList = list;
        cbParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked() gives
                // the new state. For example, tapping an unchecked parent sets every child bean to
                // true.
                for (ShoppingCarListBean bean : finalList) {
                    bean.setChecked(cbParent.isChecked());
                }
                if (null != checkChangedListener) {
                    checkChangedListener.onParentCheckChanged(cbParent.isChecked(), helper.getAdapterPosition());
                }
                // Rebinding runs convert again, which builds a new ChildAdapter over the updated
                // beans so the child checkboxes match the parent.
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }

    private class ChildAdapter extends BaseQuickAdapter<ShoppingCarListBean, BaseViewHolder> {
        private int position;

        public ChildAdapter(List<ShoppingCarListBean> list, int position) {
            super(R.layout.item_shopping_car_child, list);
            this.position = position;
        }

        @Override
        protected void convert(final BaseViewHolder helper, ShoppingCarListBean item) {
            helper.setChecked(R.id.checkBox, item.isChecked());
            FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.draweeView), item.getImg());
            helper.setText(R.id.tv_title, item.getGoods_name());
            helper.setText(R.id.tv_size, item.getProduct_name());
            helper.setText(R.id.tv_price, "￥" + item.getSell_price());
            helper.setText(R.id.tv_num, String.valueOf(item.getNum()));

            // Clicks on these registered ids go to the OnItemChildClickListener set in the outer
            // convert.
            helper.addOnClickListener(R.id.ll_content);
            helper.addOnClickListener(R.id.tv_size);
            helper.addOnClickListener(R.id.img_sub);
            helper.addOnClickListener(R.id.img_add);
            helper.addOnClickListener(R.id.tv_num);
            helper.setOnCheckedChangeListener(R.id.checkBox, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checked-change listener must be set before any child checkbox changes.
                    // position here is the parent position captured at construction.
                    checkChangedListener.onChildClick(isChecked, helper.getAdapterPosition(), position);
                }
            });
        }
    }
}
