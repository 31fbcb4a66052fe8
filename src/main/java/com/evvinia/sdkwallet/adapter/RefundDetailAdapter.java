/*
 * Lists refund channels; each row shows a channel name, the refunded amount, a refund status name
 * and an update time. Each item is a RequestParams read by the keys name, tradeMoney, refundStatus
 * and updateDate. getView reuses recycled rows through a holder in the view tag, fills the four
 * texts, and then logs the same four values.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.json.RequestParams;

import java.util.List;

public class RefundDetailAdapter extends BaseAdapter {
    private static final String TAG = RefundDetailAdapter.class.getSimpleName();
    private Context context;
    private List<RequestParams> refundList;

    public RefundDetailAdapter(Context context, List<RequestParams> refundList) {
        this.context = context;
        this.refundList = refundList;
    }

    @Override
    public int getCount() {
        return refundList.size();
    }

    @Override
    public Object getItem(int position) {
        return refundList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RefundDetailHolder h;
        if (null == convertView) {
            h = new RefundDetailHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_refund_detail_info, null);
            h.channelNameText = (TextView) view.findViewById(R.id.tv_refund_channel_name);
            h.channelAmountText = (TextView) view.findViewById(R.id.tv_refund_channel_amount);
            h.channelStateText = (TextView) view.findViewById(R.id.tv_refund_channel_state);
            h.channelTimeText = (TextView) view.findViewById(R.id.tv_refund_channel_time);
            view.setTag(h);
        } else {
            view = convertView;
            h = (RefundDetailHolder) view.getTag();
        }

        RequestParams refund = refundList.get(position);
        h.channelNameText.setText(refund.getString("name"));
        // The amount always carries a leading plus sign; tradeMoney is turned into a string and
        // then goes through centsToYuan.
        h.channelAmountText.setText("+" + AmountFormat.centsToYuan("" + refund.getLong("tradeMoney")));
        // The key passed to the status name table is a Long built from refundStatus, so the map's
        // keys must be Long values too: a Long never equals an Integer of the same number.
        h.channelStateText.setText(AppConfig.refundStatusNames.get(Long.valueOf(refund.getLong("refundStatus"))));
        h.channelTimeText.setText(refund.getString("updateDate"));

        // These logs run on every bind, including when a recycled row scrolls back into view.
        Log.i(TAG, "name:" + refund.getString("name"));
        Log.i(TAG, "tradeMoney:" + refund.getLong("tradeMoney"));
        Log.i(TAG, "refundStatus:" + refund.getLong("refundStatus"));
        Log.i(TAG, "updateDate:" + refund.getString("updateDate"));

        return view;
    }

    class RefundDetailHolder {
        TextView channelNameText, channelAmountText, channelStateText, channelTimeText;
    }

}
