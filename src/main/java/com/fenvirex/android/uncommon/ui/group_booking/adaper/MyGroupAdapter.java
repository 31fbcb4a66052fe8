package com.fenvirex.android.uncommon.ui.group_booking.adaper;

import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders one group-buy order per row. It shows the order number, a nested product list and the
 * total, then uses `group_order_status` to pick the status text and colour, the amount label, and
 * which avatar row and action buttons are visible. Each button forwards its order to the matching
 * `OrderItemClickCallback` method, so the callback must be set before rows become clickable. Most
 * statuses first hide every action button with `refreshView` and then reveal only their own.
 */
public class MyGroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    /**
     * Only the nested product tap checks this for null; every other listener calls it directly.
     */
    private OrderItemClickCallback itemClickCallback;

    public MyGroupAdapter(List<GroupEntity> data) {
        super(R.layout.item_my_group, data);
    }

    public void setClickCallback(OrderItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupEntity item) {

        // Collects the action buttons so `refreshView` can hide them all in one pass before a
        // status shows the ones it needs.
        ArrayList<View> views = new ArrayList<>();

        // Keeps this holder out of the recycled pool, so buttons made visible for one order are
        // not carried into another order's row.
        holder.setIsRecyclable(false);
        TextView order_number_tv = holder.getView(R.id.order_number_tv);
        order_number_tv.setText("订单号：" + item.getOrder_no());

        TextView order_status_tv = holder.getView(R.id.order_status_tv);
        // Grey is the default status colour; most statuses below replace it with the primary
        // colour.
        order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_787878));

        RecyclerView group_goods_rv = holder.getView(R.id.group_goods_rv);
        group_goods_rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        MyGroupGoodsListAdapter goodsListAdapter = new MyGroupGoodsListAdapter(item.getProducts());
        // Tapping any product in the nested list acts like tapping the whole order.
        goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickCallback != null) {
                    itemClickCallback.itemOnClick(item);
                }
            }
        });
        group_goods_rv.setAdapter(goodsListAdapter);

        TextView tv_item_group_invite = holder.getView(R.id.tv_item_group_invite);

        // The invite button starts hidden on every bind; only status "2" shows it again.
        tv_item_group_invite.setVisibility(View.GONE);


        TextView cost = holder.getView(R.id.cost);
        TextView cost_price_tv = holder.getView(R.id.cost_price_tv);
        // Prefixes the yuan sign to the order total; the label in front of it is set per status
        // below.
        cost_price_tv.setText("¥" + item.getTotal_price());


        // 拼团头像
        RecyclerView people_head_rv = holder.getView(R.id.people_head_rv);
        LinearLayout people_head_ll = holder.getView(R.id.people_head_ll);
        // 底部按钮
        LinearLayout button_ll = holder.getView(R.id.button_ll);

        TextView estimate_tv = holder.getView(R.id.estimate_tv);
        estimate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.estimateOrder(item);
            }
        });

        TextView delete_tv = holder.getView(R.id.delete_tv);
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.deleteOrder(item);
            }
        });

        TextView cancel_tv = holder.getView(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.cancelOrder(item);
            }
        });

        TextView pay_bt = holder.getView(R.id.pay_bt);

        pay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.pay(item);
            }
        });

        TextView check_logistics_tv = holder.getView(R.id.check_logistics_tv);
        check_logistics_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.checkLogistics(item);
            }
        });

        TextView confirm_receipt_tv = holder.getView(R.id.confirm_receipt_tv);

        confirm_receipt_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.confirmReceipt(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.itemOnClick(item);
            }
        });


        tv_item_group_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickCallback.inviteBookingGroup(item);
            }
        });


        TextView refund_status_tv = holder.getView(R.id.refund_status_tv);


        // The invite button is not in this list; it is hidden separately above.
        views.add(estimate_tv);
        views.add(delete_tv);
        views.add(cancel_tv);
        views.add(pay_bt);
        views.add(check_logistics_tv);
        views.add(confirm_receipt_tv);
        views.add(refund_status_tv);

        // An unknown status code matches no case, so the status text is left blank and the
        // visibility of the buttons stays as the layout left it.
        String statusText = "";
        switch (item.getGroup_order_status()) {
            // Awaiting payment: the label reads amount due, and only cancel and pay are shown.
            case "1":
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                statusText = "等待付款";
                cost.setText("应付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                cancel_tv.setVisibility(View.VISIBLE);
                pay_bt.setVisibility(View.VISIBLE);
                break;
            // Group in progress: instead of hiding single buttons it hides the whole button bar,
            // shows the avatars of the joined users and the invite button.
            case "2":
                statusText = "拼团中";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                cost.setText("实付金额：");

                people_head_ll.setVisibility(View.VISIBLE);
                button_ll.setVisibility(View.GONE);
                tv_item_group_invite.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                people_head_rv.setLayoutManager(layoutManager);
                PeopleHeadMyGroupAdapter headListAdapter = new PeopleHeadMyGroupAdapter(item.getGroup_join_user_list());
                people_head_rv.setAdapter(headListAdapter);
                // The decoration is added once, for the same reason as in the begin-list adapter:
                // RecyclerView adds up stacked decorations, so every rebind would pull the avatars
                // 15 px further left.
                if (people_head_rv.getItemDecorationCount() == 0) {
                    people_head_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildPosition(view);
                            if (position != 0) {
                                outRect.left = -15;
                            }
                        }
                    });
                }
                break;
            // Awaiting shipment: no action is offered, so both the button bar and the avatar row
            // are hidden without calling `refreshView`.
            case "3":
                statusText = "等待发货";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                cost.setText("实付金额：");
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.GONE);
                break;
            // Awaiting receipt: shows view-logistics and confirm-receipt.
            case "4":
                statusText = "等待收货";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                cost.setText("实付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                check_logistics_tv.setVisibility(View.VISIBLE);
                confirm_receipt_tv.setVisibility(View.VISIBLE);
                break;
            // Statuses "5" and "6" share the group-failed text and differ only in the refund
            // label: "5" shows refund in progress, "6" says the refund goes back by the original
            // payment route.
            case "5":
                statusText = "拼团失败";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                cost.setText("实付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                refund_status_tv.setVisibility(View.VISIBLE);
                refund_status_tv.setText("退款中");
                break;
            case "6":
                statusText = "拼团失败";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                cost.setText("实付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                refund_status_tv.setVisibility(View.VISIBLE);
                refund_status_tv.setText("拼团失败退款原路返回");
                break;
            // Statuses "7" and "8" both read as transaction complete. "7" uses the primary colour
            // and shows evaluate and delete; "8" is grey and shows only delete.
            case "7":
                statusText = "交易完成";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                cost.setText("实付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                estimate_tv.setVisibility(View.VISIBLE);
                delete_tv.setVisibility(View.VISIBLE);
                break;
            case "8":
                statusText = "交易完成";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_787878));
                cost.setText("实付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                delete_tv.setVisibility(View.VISIBLE);
                break;
            // Closed order: grey text, the amount-due label, and only delete.
            case "-1":
                statusText = "交易关闭";
                order_status_tv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_787878));
                cost.setText("应付金额：");
                refreshView(views);
                people_head_ll.setVisibility(View.GONE);
                button_ll.setVisibility(View.VISIBLE);
                delete_tv.setVisibility(View.VISIBLE);
                break;
        }
        order_status_tv.setText(statusText);
    }

    /**
     * Sets every given view to GONE; each case then reveals only its own buttons, so no button of
     * an earlier status stays visible.
     */
    private void refreshView(ArrayList<View> views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * One method per action in an order row; the adapter calls each with the row's GroupEntity.
     */
    public interface OrderItemClickCallback {

        void estimateOrder(GroupEntity orderBean);

        void deleteOrder(GroupEntity orderBean);

        void cancelOrder(GroupEntity orderBean);

        void pay(GroupEntity orderBean);

        void checkLogistics(GroupEntity orderBean);

        void confirmReceipt(GroupEntity orderBean);

        void itemOnClick(GroupEntity orderBean);

        void inviteBookingGroup(GroupEntity orderBean);
    }
}
