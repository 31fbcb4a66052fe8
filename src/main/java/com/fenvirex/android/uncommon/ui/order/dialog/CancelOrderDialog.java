/*
 * Shows a full-width dialog at the bottom of the screen that lists cancellation reasons as
 * checkboxes and reports the chosen one. The caller's reason list is shared with the adapter, so
 * onItemChildClick changes the beans directly, and checking a box clears every other bean. Tapping
 * tv_sure scans that list for a checked bean and passes its reason to onSureClickListener before
 * dismissing; with nothing checked it shows a toast instead. Tapping img_close dismisses without
 * any callback.
 */
package com.fenvirex.android.uncommon.ui.order.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.ui.order.bean.CancelOrderReasonAdapterBean;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialog extends BaseDialog implements BaseQuickAdapter.OnItemChildClickListener {

    private Context context;
    RecyclerView recyclerView;
    private CancelOrderAdapter mAdapter;
    /**
     * The empty list is always replaced by the constructor argument, so it is never the one in
     * use.
     */
    private List<CancelOrderReasonAdapterBean> reasonList = new ArrayList<>();
    private onSureClickListener listener;

    public CancelOrderDialog(Context context, List<CancelOrderReasonAdapterBean> reasonList, onSureClickListener guanbiOnSureClickListener) {
        super(context, R.layout.dialog_cancel_order);
        this.context = context;
        this.listener = guanbiOnSureClickListener;
        this.reasonList = reasonList;
        setWidth(1);
        getWindow().setGravity(Gravity.BOTTOM);
        mAdapter = new CancelOrderAdapter(reasonList);
        // recyclerView is used right after super returns, so it must already be bound by then;
        // CancelOrderDialog_ViewBinding assigns it from R.id.recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_sure:
                // 100 marks "nothing selected", and the loop keeps the last checked position it
                // finds; for example, with beans 0 and 2 checked, index ends as 2.
                int index = 100;
                for (int i = 0; i < reasonList.size(); i++) {
                    if (reasonList.get(i).isChecked()) {
                        index = i;
                    }
                }
                if (index != 100) {
                    listener.onSure(reasonList.get(index).getReason());
                    dismiss();
                } else {
                    ToastUtils.show("请选择原因");
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because convert registers child clicks only for R.id.checkBox, so view is
        // always that CheckBox.
        CheckBox checkBox = (CheckBox) view;
        // The CheckBox has already toggled itself before its click listener runs, so its new state
        // is copied into the bean.
        reasonList.get(position).setChecked(checkBox.isChecked());
        // Unchecking leaves the other rows untouched, so the method returns without a refresh.
        if (!checkBox.isChecked())
            return;
        for (int i = 0; i < reasonList.size(); i++) {
            if (position != i) {
                reasonList.get(i).setChecked(false);
            }
        }
        // Rebinds every row so the cleared boxes show their new state; for example, checking row 1
        // while row 0 was checked sets row 0 to false and redraws both rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each row puts the bean's checked state and reason text on the same CheckBox and sends its
     * clicks to onItemChildClick.
     */
    private class CancelOrderAdapter extends BaseQuickAdapter<CancelOrderReasonAdapterBean, BaseViewHolder> {
        public CancelOrderAdapter(List<CancelOrderReasonAdapterBean> list) {

            super(R.layout.item_cancel_order_reason, list);

        }

        @Override
        protected void convert(BaseViewHolder helper, CancelOrderReasonAdapterBean item) {
            helper.setChecked(R.id.checkBox, item.isChecked());
            helper.setText(R.id.checkBox, item.getReason());
            helper.addOnClickListener(R.id.checkBox);

        }
    }

    /**
     * Receives the reason string of the selected bean; it is called only from the tv_sure branch
     * when some bean is checked.
     */
    public interface onSureClickListener {
        void onSure(String reason);
    }
}
