/*
 * Shows DJSTransInfoVo subscription records as rows of item_djs_trans_list. getView picks the
 * profit label and pay-time visibility from the DQZT status, sets the status text through
 * applyStatus, and fills the name, two amounts and two dates from the record. Rows are reused
 * through a TransInfoViewHolder tag that holds their eight child views.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.vo.DJSTransInfoVo;

import java.util.List;

public class TransInfoAdapter extends BaseAdapter {

	private List<DJSTransInfoVo> transInfos;

	private LayoutInflater inflater;

	public TransInfoAdapter(Context context, List<DJSTransInfoVo> transInfos) {
		// 传入加载的布局
		this.inflater = LayoutInflater.from(context);
		this.transInfos = transInfos;
	}

	/**
	 * 定期宝状态
	 */
	private String applyStatus(View view, String s) {

		// Maps a DQZT code to a label and sets the given view's visibility in the same call: "1",
		// "2" and "3" show it with their labels, while "4", null or any other code hide it and
		// return an empty string. getView passes the status TextView itself, so its text and
		// visibility are set together.
		if ("1".equals(s)) {
			view.setVisibility(View.VISIBLE);
			return "已受理";
		} else if ("2".equals(s)) {
			view.setVisibility(View.VISIBLE);
			return "投资中";
		} else if ("3".equals(s)) {
			view.setVisibility(View.VISIBLE);
			return "申购失败";
		} else if ("4".equals(s)) {
			view.setVisibility(View.GONE);
			return "";
		} else {
			view.setVisibility(View.GONE);
			return "";
		}
	}

	@Override
	public int getCount() {
		return transInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return transInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransInfoViewHolder holder = null;
		if (convertView == null) {
			holder = new TransInfoViewHolder();
			convertView = inflater.inflate(R.layout.item_djs_trans_list, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.bonusView = (TextView) convertView
					.findViewById(R.id.tv_bonus);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.dueDateView = (TextView) convertView
					.findViewById(R.id.tv_due_date);

			holder.profitLabelView = (TextView) convertView.findViewById(R.id.tv_final_invennue);
			holder.payTimeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pay_time);
			convertView.setTag(holder);
		} else {
			holder = (TransInfoViewHolder) convertView.getTag();
		}

		DJSTransInfoVo info = transInfos.get(position);

		// Status "4" switches the row to the actual-profit label and hides the pay-time block;
		// every other status shows the expected-profit label with the block visible, so a reused
		// row is reset either way.
		if ("4".equals(transInfos.get(position).getDQZT())) {
			holder.profitLabelView.setText("实际收益（元）");
			holder.payTimeLayout.setVisibility(View.GONE);
		} else {
			holder.profitLabelView.setText("预期收益（元）");
			holder.payTimeLayout.setVisibility(View.VISIBLE);
		}

		// 产品名称
		holder.nameView.setText(info.getCPMC());
		// 申购状态
		holder.stateView.setText(applyStatus(holder.stateView, info.getDQZT()));

		// 申购金额
		holder.moneyView.setText(AmountFormat.centsToYuan(info.getGMJE() + ""));

		// 预计收益
		holder.bonusView.setText(AmountFormat.centsToYuan(info.getYJSY() + ""));

		// Both dates go through DateUtils.reformatDate into DateUtils.DATE_FORMAT_DASH; the format
		// they are read from is decided inside DateUtils.
		holder.timeView.setText(DateUtils.reformatDate(DateUtils.DATE_FORMAT_DASH,
				info.getGMRQ()));
		holder.dueDateView.setText(DateUtils.reformatDate(DateUtils.DATE_FORMAT_DASH, info.getDQRQ()));

		return convertView;
	}

	class TransInfoViewHolder {
		TextView nameView;
		TextView stateView;
		TextView moneyView;
		TextView bonusView;
		TextView timeView;
		TextView dueDateView;
		TextView profitLabelView;
		RelativeLayout payTimeLayout;
	}
}
