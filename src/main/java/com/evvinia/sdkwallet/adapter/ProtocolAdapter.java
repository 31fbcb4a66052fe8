/*
 * Lists protocol entries as clickable text showing each entry's getXMMC value, and passes a tap to
 * the listener set with setListener as the row position. getView reuses a recycled row through the
 * holder in its tag, or inflates a new one.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.vo.ProtocolVo;

import java.util.List;

public class ProtocolAdapter extends BaseAdapter {
    private Context context;
    private List<ProtocolVo> protocolList;
    private OnProtocolClickListener listener;

    public ProtocolAdapter(Context context, List<ProtocolVo> protocolList) {
        this.context = context;
        this.protocolList = protocolList;
    }

    public void setListener(OnProtocolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return protocolList.size();
    }

    @Override
    public Object getItem(int position) {
        return protocolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ProtocolHolder h;
        if (null == convertView) {
            h = new ProtocolHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_djs_multiple_protocol, null);
            h.protocolText = (TextView) view.findViewById(R.id.btn_protocol);

            view.setTag(h);
        } else {
            view = convertView;
            h = (ProtocolHolder) view.getTag();
        }

        ProtocolVo protocolVo = protocolList.get(position);
        h.protocolText.setText(protocolVo.getXMMC());
        // A new click listener is set on each getView call, so a recycled row reports the position
        // it now shows and not the one it was made for; the listener field is read at tap time.
        h.protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProtocolClick(position);
            }
        });

        return view;
    }

    class ProtocolHolder {
        TextView protocolText;

    }

    /**
     * Receives only the list position of the tapped entry; callers look up the item themselves,
     * for example with getItem.
     */
    public interface OnProtocolClickListener {
        void onProtocolClick(int position);
    }
}
