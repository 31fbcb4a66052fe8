/*
 * Backs a list-style popup menu whose rows are an optional title, the menu entries, an optional
 * special entry and an optional cancel entry, in that order. The constructor builds one string
 * list and a parallel itemTypes array whose codes (0 entry, 1 title, 2 special, 3 cancel) pick the
 * row layout in getView, and isEnabled keeps the title row from being clicked.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;

import java.util.ArrayList;
import java.util.List;

class PopupMenuAdapter extends BaseAdapter {

	private List<String> items;

	private Context context;

	/**
	 * Row type per position; it is sized items + 3 so the title, special and cancel rows always
	 * fit, and slots never set stay 0.
	 */
	private int[] itemTypes;

	private boolean hasTitle = false;

	static class ViewHolder {
		TextView textView;
		int itemType;
	}

	public PopupMenuAdapter(Context context, String title,
                            String[] menuList, String specialItem, String cancelItem) {
		if (null == menuList || menuList.length == 0) {
			items = new ArrayList<String>();//不能用空指针
		} else {
			items = new ArrayList<String>();
			for (String name : menuList) {
				items.add(name);
			}
		}
		// Example: menu A, B with title T and cancel C gives an array of length 5; the title sets
		// slot 0 and shifts the entries to 1 and 2, and cancel lands in slot 3, giving types 1, 0,
		// 0, 3 for rows T, A, B, C.
		itemTypes = new int[items.size() + 3];
		this.context = context;
		if (title != null && !title.equals("")) {
			itemTypes[0] = 1;
			hasTitle = true;
			items.add(0, title);
		}
		if (specialItem != null && !specialItem.equals("")) {
			// items.size() before the add is the index the new row will get, so its type is stored
			// at that slot.
			itemTypes[items.size()] = 2;
			items.add(specialItem);
		}
		if (cancelItem != null && !cancelItem.equals("")) {
			itemTypes[items.size()] = 3;
			items.add(cancelItem);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		String item = (String) getItem(index);
		final int itemType = itemTypes[index];
		ViewHolder holder;
		// getViewTypeCount is not overridden, so a recycled view can come from a row of another
		// type; its holder's itemType is compared, and a new view is inflated when it differs.
		if (view == null
                || ((ViewHolder) view.getTag()).itemType != itemType) {
			holder = new ViewHolder();
			if (itemType == 3) {
				view = View
						.inflate(
								context,
								R.layout.alert_dialog_menu_list_layout_cancel,
								null);
			} else if (itemType == 0) {
				view = View.inflate(context,
						R.layout.alert_dialog_menu_list_layout, null);
			} else if (itemType == 1) {
				view = View
						.inflate(
								context,
								R.layout.alert_dialog_menu_list_layout_title,
								null);
			} else if (itemType == 2) {
				view = View
						.inflate(
								context,
								R.layout.alert_dialog_menu_list_layout_special,
								null);
			}
			holder.textView = (TextView) view.findViewById(R.id.popup_text);
			holder.itemType = itemType;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.textView.setText(item);
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// The title row at position 0 is shown but reports itself disabled, so it cannot be
		// tapped.
		if (position == 0 && hasTitle) {
			return false;
		}
		return super.isEnabled(position);
	}
}
