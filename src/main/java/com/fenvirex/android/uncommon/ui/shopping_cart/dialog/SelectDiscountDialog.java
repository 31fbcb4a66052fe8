/*
 * Lets the user pick at most one discount from a bottom list, or an appended no-discount row, and
 * reports the choice through OnSelectListener. The constructor copies the caller's discounts into
 * list, adds a blank bean at the end and checks the row for the incoming position. Taps toggle the
 * checked flags, and sure scans them for the result. Position 200 stands for no discount both as
 * input and as output.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.SettleResultBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDiscountDialog extends BaseDialog {

    RecyclerView recyclerView;
    private DiscountAdapter adapter;
    /**
     * Holds the caller's bean objects themselves, since addAll adds references, so the checked
     * flags set here also change the caller's beans. The last entry is the added no-discount bean.
     */
    private List<SettleResultBean.EnableDiscountsBean> list = new ArrayList<>();

    public interface OnSelectListener {
        void onSelect(int pos);
    }

    private OnSelectListener listener;

    public SelectDiscountDialog(Context context, List<SettleResultBean.EnableDiscountsBean> discount, int pos, OnSelectListener listener) {
        super(context, R.layout.dialog_select_discount);
        setWidth(1);
        getWindow().setGravity(Gravity.BOTTOM);
        list.addAll(discount);
        SettleResultBean.EnableDiscountsBean bean = new SettleResultBean.EnableDiscountsBean();
        bean.setChecked(false);

        list.add(bean);
        this.listener = listener;

        for (SettleResultBean.EnableDiscountsBean enableDiscountsBean : list) {
            enableDiscountsBean.setChecked(false);
        }
        // Example: with three discounts the list has four rows. pos 1 checks row 1, and pos 200
        // checks row 3, the no-discount row.
        if (pos != 200) {
            for (SettleResultBean.EnableDiscountsBean enableDiscountsBean : list) {
                enableDiscountsBean.setChecked(false);
            }
            list.get(pos).setChecked(true);
        } else {
            list.get(list.size() - 1).setChecked(true);
        }

        adapter = new DiscountAdapter();
        // recyclerView is read here, so it must already be bound when the super constructor
        // returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                notifyChanged(position);
            }
        });

    }

    private void notifyChanged(int pos) {

        // Tapping a checked row clears it. Tapping any other row first clears every row, so at
        // most one row is ever checked.
        if (list.get(pos).isChecked()) {
            list.get(pos).setChecked(false);
        } else {
            for (SettleResultBean.EnableDiscountsBean bean : list) {
                bean.setChecked(false);
            }
            list.get(pos).setChecked(true);
            adapter.notifyDataSetChanged();

        }


    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();

                break;
            case R.id.tv_sure:
                int pos = 200;
                // Finds the first checked row. If none is checked, pos stays 200, which shows a
                // toast and keeps the dialog open.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        pos = i;
                        break;
                    }
                }
                if (pos != 200) {
                    // The last row maps back to 200, so the caller receives either an index into
                    // its own discount list or 200.
                    if (pos == list.size() - 1) {
                        listener.onSelect(200);
                    } else {
                        listener.onSelect(pos);
                    }
                    dismiss();

                } else {
                    ToastUtils.show("请选择优惠券");
                }
                break;
        }
    }

    private class DiscountAdapter extends BaseQuickAdapter<SettleResultBean.EnableDiscountsBean, BaseViewHolder> {


        public DiscountAdapter() {
            super(R.layout.item_cancel_order_reason);
        }


        @Override
        protected void convert(BaseViewHolder helper, SettleResultBean.EnableDiscountsBean item) {
            helper.addOnClickListener(R.id.checkBox);
            helper.setChecked(R.id.checkBox, item.isChecked());
            // The last adapter position is the no-discount row and gets fixed text. Every other
            // row builds its label from the bean's max and cut values.
            if (helper.getAdapterPosition() == list.size() - 1) {
                helper.setText(R.id.checkBox, "不使用满减券");
            } else {
                helper.setText(R.id.checkBox, "满" + item.getMax() + "减" + item.getCut());

            }

        }
    }
}
