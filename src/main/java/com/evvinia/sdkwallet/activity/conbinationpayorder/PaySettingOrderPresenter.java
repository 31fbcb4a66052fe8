/*
 * Loads and saves the combination-pay order for the current account user. queryOrders fetches the
 * on/off state and account list, and the reply updates the view and the cached flag, with accounts
 * sorted by numeric KKXH. saveOrders either disables the feature for a null or empty list, or
 * enables it with the accounts in the given order and renumbers each one. A successful save or
 * disable updates the cached flag. The failure and request start/finish callbacks do nothing.
 */
package com.evvinia.sdkwallet.activity.conbinationpayorder;

import android.content.Context;

import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.util.PrefUtil;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaySettingOrderPresenter implements PaySettingOrderContract.PaySettingPresenter, ActionCallback {
    private PaySettingOrderContract.PaySettingView view;
    private Context context;


    public PaySettingOrderPresenter(PaySettingOrderContract.PaySettingView view) {
        this.view = view;
        // The view must also be a Context, such as the activity, or this cast throws.
        this.context = (Context) view;
        view.setPresenter(this);
    }

    @Override
    public void queryOrders() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0001_36(context, params, new ActionResponseHandler(this, "queryPayOrder"));
    }

    @Override
    public void saveOrders(List<PayOrderItem> orders) {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        ActionResponseHandler handler;
        // A null or empty list sends operation type 2 and no account list.
        if (StringUtils2.isEmpty(orders)) {//不打开
            params.putInt("CZLX", 2);//操作类型 1 启用，2禁用
            handler = new ActionResponseHandler(this, "closePayOrder");
        } else {
            params.putInt("CZLX", 1);//操作类型 1 启用，2禁用
            params.putInt("ZHZS", orders.size());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orders.size(); i++) {
                PayOrderItem orderItem = orders.get(i);
                // Changes the passed-in items, so each item's list position becomes its KKXH.
                orderItem.setSortIndex(i);
                if (i == 0) {
                    // Example with two items: [{"ID":"a","KKXH":"0"},{"ID":"b","KKXH":"1"}]. The
                    // opening bracket is added only when i is 0, and the last item gets the
                    // closing one.
                    builder.append("[");
                }
                builder.append(orderItem.toString());
                String str = i == orders.size() - 1 ? "]" : ",";
                builder.append(str);
            }
            JsonArray array = null;
            try {
                array = new JsonArray(builder.toString());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }

            RequestParams param1 = new RequestParams();
            param1.put("ZHLB", array);
            // The array is nested as ZHLB_LST.ZHLB in the request.
            params.put("ZHLB_LST", param1);

            handler = new ActionResponseHandler(this, "savePayOrderSetting");
        }
        WalletApi.invoke1007_0004_35(context, params, handler);
    }

    @Override
    public void onActionCompleted(RequestParams response, String action) {
        if ("queryPayOrder".equals(action)) {

            // Only "1" counts as on; any other value, or a missing one, means off. The result is
            // cached for the screen's next start.
            boolean isOpen = "1".equals(response.getString("SFKQ"));
            view.showOpenState(isOpen);
            PrefUtil.putBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", isOpen);
            JsonArray array = response.getJsonArray("ZHLB");
            // An empty account list still reaches the view, as null, and leaves the screen's list
            // empty.
            if (StringUtils2.isEmpty(array)) {
                view.showOrders(null);
                return;
            }

            List<PayOrderItem> orderItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                RequestParams params1 = array.getObject(i);
                PayOrderItem item = new PayOrderItem(params1);
                orderItems.add(item);
            }
            // Sorts by numeric KKXH, so the positions saved earlier set the display order.
            Collections.sort(orderItems);
            view.showOrders(orderItems);
        } else if ("savePayOrderSetting".equals(action)) {
            // The cached flag changes only when the server reports success.
            PrefUtil.putBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", true);
        } else if ("closePayOrder".equals(action)) {
            PrefUtil.putBoolean("IS_OPEN_WALLET_PAY_STHLE_ORDER", false);
        }
    }

    @Override
    public void onActionFailed(RequestParams response, String action) {

    }

    @Override
    public void onStartReq() {

    }

    @Override
    public void onFinishReq() {

    }
}
