/*
 * Feeds a ListView with transaction records, drawing each record as either a month header or a
 * single transaction row from one shared layout. getView inflates the layout only when no recycled
 * view is passed in, caches the child views in a CloudDetailViewHolder stored as the view's tag,
 * and then picks a branch by the record's sequence value. A sequence of 1 shows the month summary
 * block, and a sequence of 2 shows the type, state, time and signed amount. The adapter keeps the
 * caller's list by reference rather than copying it.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.TransactionRecord;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.FontUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: CloudDetailAdapter
 * description: 云支付交易记录适配器 
 */
public class CloudDetailAdapter extends BaseAdapter {
	
	private Context context = null;
	private List<TransactionRecord> items = null;
	/**
	 * Maps the trade status codes "0" to "5" to their display labels; it is filled once in the
	 * constructor. A code outside that range gets null from get.
	 */
	private Map<String, String> statusTexts = new HashMap<String, String>(); 
	
	public CloudDetailAdapter(Context mContext,List<TransactionRecord> data){
		context = mContext;
		items = data;
		statusTexts.put("0", "挂起");
		statusTexts.put("1", "交易失败");
		statusTexts.put("2", "交易成功");
		statusTexts.put("3", "已冲正");
		statusTexts.put("4", "已取消");
		statusTexts.put("5", "退货");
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder saves repeated findViewById calls: it is built once when a view is inflated
		// and is read back from the tag when ListView passes in a recycled view.
		CloudDetailViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new CloudDetailViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_list_line_cloud_detail, null);
			FontUtil.applyFont(context, convertView, "font/scyahei.ttf");
			
			mHolder.firstRow = (LinearLayout)convertView.findViewById(R.id.ime_cloud_detail_001);
			mHolder.secondRow = (LinearLayout)convertView.findViewById(R.id.ime_cloud_detail_002);
			mHolder.fourthRow = (LinearLayout) convertView.findViewById(R.id.ime_cloud_detail_004);
			mHolder.monthLayout = (RelativeLayout)convertView.findViewById(R.id.ime_cloud_detail_003);
			
			mHolder.monthText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_month);
			mHolder.incomeText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_income);
			mHolder.expensesText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_expenses);
			
			mHolder.typeText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_type);
			mHolder.stateText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_state);
			mHolder.valueText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_value);
			mHolder.amountText = (TextView)convertView.findViewById(R.id.ime_cloud_detail_amount);
			
			// Storing the holder as the tag is what lets the else branch cast getTag() back to
			// CloudDetailViewHolder, so every view this adapter returns must carry one.
			convertView.setTag(mHolder);
		}else{
			mHolder = (CloudDetailViewHolder)convertView.getTag();
		}
		TransactionRecord item = items.get(position);
		
		// Header and transaction rows share one layout, so each branch sets the visibility of
		// every block. Without this, a recycled header view would keep its month block showing
		// when it is reused as a transaction row.
		if(item.getSequence() == 2){
			mHolder.monthLayout.setVisibility(View.GONE);
			mHolder.firstRow.setVisibility(View.VISIBLE);
			mHolder.secondRow.setVisibility(View.GONE);
			mHolder.fourthRow.setVisibility(View.VISIBLE);
			mHolder.typeText.setText(item.getTradeName());
			
			String tradeStatus = statusTexts.get(item.getTradeStatus());
			
			// For status "2" with trade type "B0071", a fixed label replaces the one looked up
			// from the map.
			if("2".equals(item.getTradeStatus()) && "B0071".equals(item.getTradeType()))
				tradeStatus = "退款成功";
			
			mHolder.stateText.setText(tradeStatus);
			// The trade time is parsed with the compact pattern and rewritten in the display
			// pattern by DateUtils.
			String dateStr = DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT,
					DateUtils.DATETIME_FORMAT, item.getTradeTime());
			mHolder.valueText.setText(dateStr);
			// The success flag decides only the sign and colour: true gives a "-" prefix with
			// ime_text_color0, and false gives "+" with ime_text_color_y. The numeric amount is
			// concatenated with an empty string to make the String argument that centsToYuan
			// takes.
			if(item.isSuccessFlag()){
				mHolder.amountText.setText("-"+AmountFormat.centsToYuan(item.getAmount()+"")+"元");
				mHolder.amountText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
			}else{
				mHolder.amountText.setText("+"+AmountFormat.centsToYuan(item.getAmount()+"")+"元");
				mHolder.amountText.setTextColor(context.getResources().getColor(R.color.ime_text_color_y));
			}
		}else if(item.getSequence() == 1){
			mHolder.monthLayout.setVisibility(View.VISIBLE);
			mHolder.firstRow.setVisibility(View.GONE);
			mHolder.secondRow.setVisibility(View.GONE);
			mHolder.fourthRow.setVisibility(View.GONE);
			
			// Header records carry their month, income and expenses texts in the requestId,
			// requestTag and responseTag fields.
			mHolder.monthText.setText(item.getRequestId());
			mHolder.incomeText.setText(item.getRequestTag());
			mHolder.expensesText.setText(item.getResponseTag());
		}
		
		return convertView;
	}

	class CloudDetailViewHolder{
		RelativeLayout monthLayout = null;
		TextView monthText = null;
		TextView incomeText = null;
		TextView expensesText = null;
		
		TextView typeText = null;
		TextView stateText = null;
		TextView valueText = null;
		TextView amountText = null;
		
		LinearLayout firstRow = null;
		LinearLayout secondRow = null;
		LinearLayout fourthRow = null;
	}

}
