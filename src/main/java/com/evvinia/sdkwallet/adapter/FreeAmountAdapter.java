/*
 * Shows a list of FreeAmountItem entries as single-line rows, each with its title and a check icon
 * that is visible only when the item is selected. Rows are reused through a FreeAmountViewHolder
 * tag, and the first and last positions get their own background drawables.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.util.FontUtil;

import java.util.List;

public class FreeAmountAdapter extends BaseAdapter {

	private Context				context	= null;

	private List<FreeAmountItem>	items	= null;

	public FreeAmountAdapter(Context context, List<FreeAmountItem> items) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		FreeAmountViewHolder h;
		if (convertView == null) {
			h = new FreeAmountViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_free_amount_list_line, null);
			FontUtil.applyFont(context, view, "font/scyahei.ttf");
			h.lineText = (TextView) view.findViewById(R.id.item_line_tv);
			h.lineIcon = (ImageView) view.findViewById(R.id.item_line_iv);
			view.setTag(h);// 给View添加一个格外的数据
		} else {
			view = convertView;
			h = (FreeAmountViewHolder) view.getTag();
		}

		FreeAmountItem xitem = items.get(position);

		// Position 0 is tested first, so in a one-item list that row gets ime_bg_02; rows between
		// the first and the last are given no background here.
		if (position == 0) {
			view.setBackgroundResource(R.drawable.ime_bg_02);
		} else if (position == this.getCount() - 1) {
			view.setBackgroundResource(R.drawable.ime_bg_03);
		}

		h.lineText.setText(xitem.getTitle());// 金额

		// Selection is held in each FreeAmountItem, so several rows show the icon at once if
		// several items are selected.
		if (xitem.isSelected()) {// 选中
			h.lineIcon.setVisibility(View.VISIBLE);
		} else {
			h.lineIcon.setVisibility(View.GONE);
		}

		return view;

	}

	// 缓存列表项中的控件
	class FreeAmountViewHolder {

		ImageView lineIcon;
		TextView lineText;
	}
}
