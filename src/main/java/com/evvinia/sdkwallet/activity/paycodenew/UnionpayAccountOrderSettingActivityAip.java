/*
 * Lets the user reorder their payment methods by dragging rows, then saves the new order. init
 * wires the RecyclerView, its adapter and the drag helper around one shared items list, then
 * requests the stored order. onActionCompleted fills items from the comma-separated ZFSX reply and
 * shows the masked DZZH account. Dragging swaps entries in items in place, so the save request
 * sent on the confirm tap joins the codes in their on-screen order. Both requests use the same
 * WalletApi call and are told apart by FLAG and by the action name given to ActionResponseHandler.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinia.sdkwallet.activity.conbinationpayorder.OrderDragTouchHelper;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnionpayAccountOrderSettingActivityAip extends BaseActivity2 implements ActionCallback {
    private TextView confirmButton,yunAccountView;
    private RecyclerView accountList;

    /**
     * The adapter shares this list by reference, so the screen shows whatever is here after a
     * notify call. Its order is the order that gets saved.
     */
    private List<AccountOrderItem> items=new ArrayList<>();

    private OrderSettingAdapter orderAdapter;
    private OrderDragTouchHelper dragHelper;

    private OrderDragTouchHelper.DragListener dragListener=new OrderDragTouchHelper.DragListener() {
        @Override
        public void onItemSwiped(int adapterPosition) {

        }

        @Override
        public boolean onItemMoved(int fromPosition, int toPosition) {
            // Swaps the two entries, tells the adapter and returns true to accept the move. With
            // no items loaded, the move is refused.
            if(!items.isEmpty()){
                Collections.swap(items, fromPosition, toPosition);
                orderAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }else{
                return false;
            }
        }
    };
    /**
     * Maps a numeric method code to a row. For example, "12" gives code "12" with the label 银行卡,
     * while an unlisted code such as "5" gets the default label. A non-numeric code makes parseInt
     * throw NumberFormatException.
     */
    private AccountOrderItem buildAccountItem(String accountCode){
        AccountOrderItem item=new AccountOrderItem();
        int payWay=Integer.parseInt(accountCode);
        String accountName="";
        item.code=accountCode;
        switch (payWay){
            case 17:accountName="钱包余额";
                break;
            case 96:accountName="通联卡";
                break;
            case 98:accountName="健康卡";
                break;
            case 18:accountName="通联积分";
                break;
            case 94:accountName="福利积分";
                break;
            case 12:accountName="银行卡";
                break;
            case 97:accountName="事通卡";
                break;
            default:accountName="其他支付方式";
                break;
        }
        item.displayName=accountName;
        return item;
    }

    /**
     * FLAG 0 asks for the stored order, and the reply arrives in onActionCompleted under the name
     * "queryAccountOrder".
     */
    private void loadAccountOrders(){
        RequestParams requestParams=new RequestParams();
        requestParams.put("YHBH",SessionCache.accountUserId);
        requestParams.putInt("FLAG",0);
        WalletApi.invoke1006_0002_03(this,requestParams,new ActionResponseHandler(this,"queryAccountOrder"));
    }

    /**
     * FLAG 1 stores the order. ZFSX is the codes joined by commas with no trailing comma, so items
     * 17, 12, 96 give "17,12,96" and an empty list gives an empty string.
     */
    private void saveAccountOrder(){
        RequestParams requestParams=new RequestParams();
        requestParams.put("YHBH",SessionCache.accountUserId);
        requestParams.putInt("FLAG",1);
        StringBuilder accounts=new StringBuilder();
        for(int i=0;i<items.size();i++){
            accounts.append(items.get(i).code);
            if(i!=items.size()-1){
                accounts.append(",");
            }
        }
        requestParams.put("ZFSX",accounts.toString());
        WalletApi.invoke1006_0002_03(this,requestParams,new ActionResponseHandler(this,"savePayStyleOrder"));
    }

    @Override
    public void init() {
        getTitlebarView().setTitle("账户设置");
        accountList=(RecyclerView)findViewById(R.id.pay_account_list);
        confirmButton=(TextView)findViewById(R.id.tv_do_set_order);
        yunAccountView=(TextView)findViewById(R.id.tv_unionpay_yun_account);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accountList.setLayoutManager(layoutManager);
        // The adapter gets the items list itself, so later adds and swaps appear once the adapter
        // is notified.
        orderAdapter=new OrderSettingAdapter(items);
        dragHelper=new OrderDragTouchHelper(this,dragListener);
        dragHelper.attachToRecyclerView(accountList);
        accountList.setAdapter(orderAdapter);
        accountList.addItemDecoration(new DividerItemDecoration(this,1));
        // Runs after the adapter is attached, so the reply fills the same list the adapter already
        // shows.
        loadAccountOrders();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAccountOrder();
            }
        });
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.tl_activity_unionpay_account_order_setting, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onActionFailed(RequestParams requestParams, String actionName) {

    }

    @Override
    public void onActionCompleted(RequestParams requestParams, String actionName) {
        if(("queryAccountOrder".equals(actionName))){
            String account=requestParams.getString("ZFSX");
           // Each comma-separated code becomes one row. Rows are appended, so a second query reply
           // would add duplicate rows.
           if(!StringUtils2.isEmpty(account)){
               String[] accounts=account.split(",");
               for(String item:accounts){
                   items.add(buildAccountItem(item));
               }
           }
            orderAdapter.notifyDataSetChanged();
            String yunAccount=requestParams.getString("DZZH");
            // Keeps only the first and last four characters, so "6222001234567890" shows as
            // "6222**** ****7890".
            String appearText=yunAccount.substring(0,4)+"**** ****"+yunAccount.substring(yunAccount.length()-4);
            yunAccountView.setText(appearText);
        }else if(("savePayStyleOrder".equals(actionName))){
            // Closes the screen once the save request completes.
            finish();
        }
    }

    public static class AccountOrderItem{
        public String displayName, code;
    }

    /**
     * This is a raw BaseQuickAdapter, so convert receives Object and casts it. Only
     * AccountOrderItem rows are ever added, because items is typed that way.
     */
    class OrderSettingAdapter extends BaseQuickAdapter{

        public OrderSettingAdapter(List<AccountOrderItem> accounts){
            super(R.layout.tl_adapter_item_unionpay_account_order_setting,accounts);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            AccountOrderItem accountOrderItem = (AccountOrderItem) item;
            bindItem(holder, accountOrderItem);
        }

        /**
         * Shows only the row's label, since the order changes through drag gestures on the list.
         */
        protected void bindItem(final BaseViewHolder holder, final AccountOrderItem accountOrderItem){
            holder.setText(R.id.tv_account_order_name,accountOrderItem.displayName);
            holder.getView(R.id.img_change_account_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

}
