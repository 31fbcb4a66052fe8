/*
 * Binds LCBTransListVo transaction records to rows of item_lcb_trans_list, one row per record.
 * Each row shows the type name resolved from JYLX and the JYJE amount passed through
 * AmountFormat.centsToYuan and colored by its sign. It also shows the JYSJ time reformatted from
 * DateUtils.DATETIME_COMPACT to DateUtils.DATETIME_FORMAT, and an order-state label. The
 * LayoutInflater is created once in the constructor and used for every inflated row.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.LCBTransListVo;

import java.util.List;

public class LcbTransAdapter extends BaseAdapter {

	private List<LCBTransListVo> transList;
	private Context context;
	private LayoutInflater inflater;

	public LcbTransAdapter(Context context,List<LCBTransListVo> transList) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.transList = transList;
	}
	
	@Override
	public int getCount() {

		return transList.size();
	}

	@Override
	public Object getItem(int position) {

		return transList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LcbTransViewHolder holder =null;
		
		if(convertView==null){
			
			holder = new LcbTransViewHolder();
			convertView = inflater.inflate(R.layout.item_lcb_trans_list, null);
			holder.balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.transMoney = (TextView) convertView.findViewById(R.id.tv_trans_money);
			holder.transName = (TextView) convertView.findViewById(R.id.tv_trans_name);
			holder.transTime = (TextView) convertView.findViewById(R.id.tv_trans_time);
			convertView.setTag(holder);
			
		}else{
			
			holder = (LcbTransViewHolder) convertView.getTag();
		}
		
		LCBTransListVo vo = transList.get(position);
		// The VO itself turns its JYLX code into the displayed type name.
		holder.transName.setText(vo.getTransTypeName(vo.getJYLX()));
		holder.transMoney.setText(AmountFormat.centsToYuan(vo.getJYJE()));
		// The sign is read from the raw JYJE text: any "-" in it selects ime_text_color_y,
		// otherwise ime_text_color0 is used.
		if (vo.getJYJE().contains("-")) {
			holder.transMoney.setTextColor(context.getResources().getColor(R.color.ime_text_color_y));
		} else {
			holder.transMoney.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
		}
		holder.transTime.setText(DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, DateUtils.DATETIME_FORMAT, vo.getJYSJ()));
		// The balance view is only written when KYYE is non-empty, so a recycled row may still
		// show the previous row's text. KYYE is checked as text for emptiness.
		if (!StringUtils2.isEmpty(vo.getKYYE())) {
			// The text shown is the order state resolved from DDZT, not the KYYE value that
			// decides whether it is written.
			holder.balance.setText(vo.getOrderState(vo.getDDZT()));
		}
		
		
		
		return convertView;
	}
	
	class LcbTransViewHolder{
		
		TextView transName;
		
		TextView transMoney;
		
		TextView transTime;
		
		TextView balance;
		
	}

}
