/*
 * Shows a full-width dialog at the bottom of the screen, built on dialog_refund_reason, where the
 * user picks one reason from a checkbox list; the choice comes back through its own
 * onSureClickListener. Its steps match CancelOrderDialog, and rows reuse the
 * item_cancel_order_reason layout. Selection state lives in the caller's beans, which the adapter
 * shares. Confirming with no checked bean shows a toast and leaves the dialog open.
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

/*
 * 退货理由
 *
 * */
public class RefundReasonDialog extends BaseDialog implements BaseQuickAdapter.OnItemChildClickListener {

    private Context context;
    RecyclerView recyclerView;
    private CancelOrderAdapter mAdapter;
    /**
     * Never the list actually used, because the constructor always overwrites it with the caller's
     * list.
     */
    private List<CancelOrderReasonAdapterBean> reasonList = new ArrayList<>();
    private onSureClickListener listener;

    public RefundReasonDialog(Context context, List<CancelOrderReasonAdapterBean> reasonList, onSureClickListener guanbiOnSureClickListener) {
        super(context, R.layout.dialog_refund_reason);
        this.context = context;
        this.listener = guanbiOnSureClickListener;
        this.reasonList = reasonList;
        setWidth(1);
        getWindow().setGravity(Gravity.BOTTOM);
        mAdapter = new CancelOrderAdapter(reasonList);
        // Relies on RefundReasonDialog_ViewBinding having assigned recyclerView before super
        // returns, since it is used right away here.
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
                // 100 means no choice was made; the loop overwrites index at each checked bean, so
                // the highest checked position is kept, for example 3 when beans 1 and 3 are both
                // checked.
                int index = 100;
                for (int i = 0; i < reasonList.size(); i++) {
                    if (reasonList.get(i).isChecked()) {
                        index = i;
                    }
                }
                if (index != 100) {
                    // Only reached with a real position, so reasonList.get(index) reads a checked
                    // bean.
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
        // Safe to cast because convert only registers R.id.checkBox for child clicks.
        CheckBox checkBox = (CheckBox) view;
        // The box toggles before its listener fires, so isChecked already gives the new state to
        // store.
        reasonList.get(position).setChecked(checkBox.isChecked());
        // Unchecking needs no change to other beans, so the method stops before the loop and the
        // refresh.
        if (!checkBox.isChecked())
            return;
        for (int i = 0; i < reasonList.size(); i++) {
            if (position != i) {
                reasonList.get(i).setChecked(false);
            }
        }
        // notifyDataSetChanged redraws all rows so any boxes cleared in the loop show as
        // unchecked.
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each bean's checked flag and reason onto one CheckBox and sends its clicks to
     * onItemChildClick.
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
     * Called with the chosen bean's reason text, and only when confirming finds a checked bean.
     */
    public interface onSureClickListener {
        void onSure(String reason);
    }
}
