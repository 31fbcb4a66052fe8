/*
 * Shows a mixed list of BFLCVo entries, each of which is either a section title or a product row.
 * getView picks the mode from the entry's isTitle flag, switching between the title view and the
 * detail block, and fills the detail texts only for product rows. The divider under each row is
 * hidden at the last position.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.NumberFormatUtils;
import com.evvinia.sdkwallet.vo.BFLCVo;

import java.math.RoundingMode;
import java.util.List;

/**
 * 理财产品列表适配器
 */
public class BflcAdapter extends BaseAdapter {
    /**
     * Kept so that a LayoutInflater can be built each time a fresh row is inflated.
     */
    private Context context;
    private List<BFLCVo> items;

    public BflcAdapter(Context context, List<BFLCVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BflcViewHolder viewHolder = null;
        // Inflates a row once and keeps its child lookups in a BflcViewHolder stored as the tag,
        // so recycled rows reuse them.
        if (convertView == null) {
            viewHolder = new BflcViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bflc, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.ygdTagView = (TextView) convertView.findViewById(R.id.tv_ygd_tag);
            viewHolder.profitView = (TextView) convertView.findViewById(R.id.tv_body_qrsy);
            viewHolder.profitUnitView = (TextView) convertView.findViewById(R.id.tv_qrsy_per);
            viewHolder.daysView = (TextView) convertView.findViewById(R.id.tv_body_qrts);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_body_name);
            viewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_body_tag);
            viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            viewHolder.lineView = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BflcViewHolder) convertView.getTag();
        }
        BFLCVo bflcVo = items.get(position);
        // Title rows only switch visibility. Nothing here writes titleView's text, so it shows
        // whatever the layout or an earlier bind of that view left there.
        if(bflcVo.isTitle){
        	viewHolder.titleView.setVisibility(View.VISIBLE);
        	viewHolder.detailLayout.setVisibility(View.GONE);
        }else{
        	viewHolder.titleView.setVisibility(View.GONE);
        	viewHolder.detailLayout.setVisibility(View.VISIBLE);
        	
        	// SYLL is passed with the pattern "0.00", scale 2 and HALF_UP rounding. The percent
        	// sign goes in its own view, so the formatted value carries no unit.
        	viewHolder.profitView.setText(NumberFormatUtils.formatNumber(bflcVo.SYLL, "0.00", 2, RoundingMode.HALF_UP));
        	viewHolder.profitUnitView.setText("%");
        	// SYWA and CPWA are shown exactly as given, without formatting.
        	viewHolder.daysView.setText(bflcVo.SYWA);
        	viewHolder.nameView.setText(bflcVo.CPWA);
        	// The two tags are joined by two spaces. Java string concatenation writes a null tag
        	// as the text null.
        	viewHolder.tagView.setText(bflcVo.CPBQ1+"  "+bflcVo.CPBQ2);
        }
        // Checked for title rows and product rows alike. With 5 items, only position 4 hides its
        // line, and the else branch shows the line again when that view is recycled for another
        // position.
        if(position == items.size() -1 ){
        	viewHolder.lineView.setVisibility(View.GONE);
        }else{
        	viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, kept as that row's tag.
     */
    class BflcViewHolder {
    	TextView titleView;
    	TextView ygdTagView;
    	TextView profitView;
    	TextView profitUnitView;
    	TextView daysView;
    	TextView nameView;
    	TextView tagView;
    	LinearLayout detailLayout;
    	View lineView;
    }
}
