/*
 * Screen where the user turns combination-pay ordering on or off and drags accounts into the order
 * they are used. init creates the presenter, shows the cached on/off flag and asks for the orders.
 * The presenter then calls showOpenState and showOrders. Dragging swaps entries in orderList.
 * Turning the switch off sends a disable request, and onStop saves the current list while the
 * switch is on.
 */
package com.evvinia.sdkwallet.activity.conbinationpayorder;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaySettingOrderForConbinationPayActivity extends BaseActivity2 implements View.OnClickListener, PaySettingOrderContract.PaySettingView {
    private ImageView openSwitch;
    private RecyclerView orderRecyclerView;
    private LinearLayout openOrderLayout;
    /**
     * Shared with the adapter and changed in place by showOrders and by dragging.
     */
    private List<PayOrderItem> orderList = new ArrayList<>();
    private PayOrderAdapter adapter;
    private OrderDragTouchHelper touchHelper;
    private TextView closeTipView;
    private PaySettingOrderContract.PaySettingPresenter presenter;
    private OrderDragTouchHelper.DragListener dragListener = new OrderDragTouchHelper.DragListener() {

        @Override
        public void onItemSwiped(int pos) {

        }

        @Override
        public boolean onItemMoved(int fromPos, int toPos) {
            // Swapping the list and calling notifyItemMoved keeps the data and the adapter in step
            // as the drag passes each item. Returning true tells ItemTouchHelper the move was
            // accepted.
            if (!orderList.isEmpty()) {
                Collections.swap(orderList, fromPos, toPos);
                adapter.notifyItemMoved(fromPos, toPos);
                return true;
            }
            return false;
        }
    };

    @Override
    public void setPresenter(PaySettingOrderContract.PaySettingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The ImageView's selected flag holds the switch state and is the only thing that decides
     * which part is visible.
     */
    private void updateViewsVisibility() {
        if (openSwitch.isSelected()) {
            openOrderLayout.setVisibility(View.VISIBLE);
            closeTipView.setVisibility(View.GONE);
        } else {
            openOrderLayout.setVisibility(View.GONE);
            closeTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrders(List<PayOrderItem> orders) {
        // When the list is null, no layout manager, adapter or drag helper is attached, and
        // orderList stays empty, so onStop has nothing to save.
        if (orders == null) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.setLayoutManager(manager);
        // Appends to orderList instead of replacing it. Each call also sets a new adapter and adds
        // another divider and touch helper.
        orderList.addAll(orders);
        adapter = new PayOrderAdapter(orderList);
        orderRecyclerView.setAdapter(adapter);
        orderRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        touchHelper = new OrderDragTouchHelper(this, dragListener);
        touchHelper.attachToRecyclerView(orderRecyclerView);
    }

    @Override
    public void showOpenState(boolean isOpen) {
        openSwitch.setSelected(isOpen);
        updateViewsVisibility();
    }

    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.pay_code_setting_title);
        // The presenter's constructor calls setPresenter, so presenter is set before queryOrders
        // runs below.
        new PaySettingOrderPresenter(this);

        openSwitch = (ImageView) findViewById(R.id.img_pay_order_open);
        orderRecyclerView = (RecyclerView) findViewById(R.id.pay_order_recyclerview);
        openOrderLayout = (LinearLayout) findViewById(R.id.open_pay_order_layout);
        closeTipView = (TextView) findViewById(R.id.close_pay_order_tv);
        openSwitch.setOnClickListener(this);
        // The cached flag is shown at once; the server's answer replaces it later through
        // showOpenState.
        if (PrefUtil.getBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false)) {
            openSwitch.setSelected(true);
        } else {
            openSwitch.setSelected(false);
        }
        presenter.queryOrders();
        updateViewsVisibility();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_pay_order_open) {
            // Switching off sends the disable request before the flag flips. Switching on sends
            // nothing here, and the save happens in onStop.
            if (openSwitch.isSelected()) {
                presenter.saveOrders(null);
            }
            openSwitch.setSelected(!openSwitch.isSelected());
            updateViewsVisibility();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop while the switch is on also re-sends an unchanged order. If the
        // list is empty it is not saved, since saveOrders treats an empty list as disable.
        if (openSwitch.isSelected() && !orderList.isEmpty()) {
            presenter.saveOrders(orderList);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_common_activity_for_pay_setting_conbination_pay_order, FLAG_TITLE_LINEARLAYOUT);
    }

    class PayOrderAdapter extends BaseQuickAdapter {

        public PayOrderAdapter(List<PayOrderItem> data) {
            super(R.layout.tl_adapter_item_conbination_pay_order_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (PayOrderItem) item);
        }

        protected void bindItem(BaseViewHolder helper, PayOrderItem item) {
            helper.setText(R.id.tv_account_order_name, item.getAccountName());
            // Type "001" always shows card kind and number, with cardType "01" shown as a savings
            // card and anything else as a credit card. Other types hide the line when the account
            // number is empty.
            if (item.getAccountType().equals("001")) {
                helper.getView(R.id.tv_account_bank_num).setVisibility(View.VISIBLE);
                String cardTypeName = item.getCardType().equals("01") ? "储蓄卡" : "信用卡";
                String accountNo = "(" + item.getAccountNo() + ")";
                helper.setText(R.id.tv_account_bank_num, cardTypeName + accountNo);
            } else {
                if (StringUtils2.isEmpty(item.getAccountNo())) {
                    helper.getView(R.id.tv_account_bank_num).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_account_bank_num).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_account_bank_num, "(" + item.getAccountNo() + ")");
                }
            }

        }
    }


}
