/*
 * Draws a horizontal bar chart in list rows, one BillCountDataBarVo per row, showing its name,
 * formatted money and a coloured bar. Callers set the bar colour and maxValue; getView reads both
 * at bind time and scales each bar to money divided by maxValue. It also adjusts the margins of
 * each row's line view so that the first and last rows get extra top or bottom space.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DensityUtil3;
import com.evvinia.sdkwallet.vo.BillCountDataBarVo;
import com.evvinia.sdkwallet.util.DensityUtil2;

import java.util.List;

/**
 * 账单统计图表适配器
 */
public class BillBarAdapter extends BaseAdapter {
	private Context context;
	private List<BillCountDataBarVo> items;
	private LayoutInflater inflater;

	public BillBarAdapter(Context context, List<BillCountDataBarVo> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Defaults to 0, which ColorDrawable draws as fully transparent, so bars stay invisible until
	 * setColor is called.
	 */
	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Stored as a float so that the division in getView is done in floating point. A value of 0
	 * means there is no scale, and every bar is drawn empty.
	 */
	private float maxValue = 0f;

	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BillBarViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BillBarViewHolder();
			convertView = inflater.inflate(R.layout.item_bill_bar, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			viewHolder.barView = (ImageView) convertView.findViewById(R.id.pb_value);
			viewHolder.lineView = convertView.findViewById(R.id.iv_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BillBarViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) viewHolder.lineView.getLayoutParams();
		// Margins are given in dp and converted to px. A lone row gets 3 dp on the sides and 3.5
		// dp at top and bottom; the first of several rows gets only the top 3.5 dp, and the last
		// only the bottom. Middle rows keep the params they already have.
		if (getCount() == 1) {
			tempParams.setMargins(DensityUtil2.dip2px(context, 3f), DensityUtil2.dip2px(context, 3.5f), DensityUtil2.dip2px(context, 3f), DensityUtil2.dip2px(context, 3.5f));
		} else {
			if (position == 0) {
				tempParams.setMargins(DensityUtil2.dip2px(context, 3f), DensityUtil2.dip2px(context, 3.5f), DensityUtil2.dip2px(context, 3f), 0);
			} else if (position == getCount() - 1) {
				tempParams.setMargins(DensityUtil2.dip2px(context, 3f), 0, DensityUtil2.dip2px(context, 3f), DensityUtil2.dip2px(context, 3.5f));
			}
		}
		// Writing the params back makes the view lay out again with the changed margins.
		viewHolder.lineView.setLayoutParams(tempParams);
		BillCountDataBarVo vo = items.get(position);
		viewHolder.nameView.setText(vo.getName());
		// The money value is turned into a string before AmountFormat.centsToYuan formats it.
		viewHolder.moneyView.setText(AmountFormat.centsToYuan(vo.getMoney()+""));
		// A new ClipDrawable on each bind shows only the left part of a solid colour, and its
		// level, from 0 to 10000, sets how much of the width is visible.
		ColorDrawable colorDrawable = new ColorDrawable(color);
		ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		viewHolder.barView.setImageDrawable(clipDrawable);

		if (maxValue != 0) {
			// For example, money 2500 with maxValue 10000 gives level 2500, a quarter-width bar,
			// while money equal to maxValue gives a full bar. The zero check keeps the float
			// division from producing an unusable level.
			clipDrawable.setLevel((int) ((vo.getMoney() / maxValue) * 10000));
		} else {
			clipDrawable.setLevel(0);
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, kept as that row's tag.
	 */
	class BillBarViewHolder {
		TextView nameView;
		TextView moneyView;
		ImageView barView;
		View lineView;
	}
}
