/*
 * Lists chat contacts in a ListView that mixes letter headers with person rows, and supports fast
 * scrolling through SectionIndexer. Items with code 1 are headers that show their value text.
 * Every other item is a person row that shows its label and hint. The section methods work on the
 * first character of each item's value, so the list is expected to be grouped in that order.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model.OptionItem;

import java.util.List;
import java.util.Locale;

/**
 * Title: ContactAdapter
 * description: 选择聊天人适配器 
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer{

	private List<OptionItem> contacts = null;
	private Context context;

	public ContactAdapter(Context context, List<OptionItem> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	/**
	 * Swaps the backing list and calls notifyDataSetChanged so the ListView asks for a new count
	 * and rebinds its visible rows.
	 */
	public void setContacts(List<OptionItem> contacts) {
		this.contacts = contacts;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public int getPositionForSection(int section) {
		// Scans the list in order for the first item whose value, uppercased in the default
		// locale, starts with the section char. For example, section 66 ('B') matches a value
		// "bob". It returns -1 when nothing matches. An empty value would make charAt(0) throw.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getValue();
			char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(
					0);
			if (firstChar == section) {
				return i;

			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String sortStr = contacts.get(position).getValue();
		// Returns the char code of the value's first character as stored; for example, "Bob" gives
		// 66.
		return sortStr.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder contactViewHolder;
		if (convertView == null) {
			contactViewHolder = new ContactViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.item_contact_person, null);

			contactViewHolder.tagText = (TextView) convertView
					.findViewById(R.id.tv_contact_tag);
			contactViewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			contactViewHolder.logoImage = (ImageView) convertView
					.findViewById(R.id.iv_account_logo);
			contactViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_account_name);
			contactViewHolder.infoText = (TextView) convertView
					.findViewById(R.id.tv_account_info);

			convertView.setTag(contactViewHolder);
		} else {
			contactViewHolder = (ContactViewHolder) convertView.getTag();
		}

		OptionItem item = contacts.get(position);
		// Code 1 marks a letter header: only the tag text shows, and the whole person layout is
		// hidden.
		if (1 == item.getCode()) {
			contactViewHolder.tagText.setVisibility(View.VISIBLE);
			contactViewHolder.itemLayout.setVisibility(View.GONE);
			contactViewHolder.tagText.setText(item.getValue());
		} else {
			contactViewHolder.tagText.setVisibility(View.GONE);
			contactViewHolder.itemLayout.setVisibility(View.VISIBLE);
			// When the label equals the hint, one line is enough, so the hint goes into the name
			// and the info line is hidden. Otherwise the label and the hint each get their own
			// line. Calling equals requires a non-null label.
			if (item.getLabel().equals(item.getHint())) {
				contactViewHolder.infoText.setVisibility(View.GONE);
				contactViewHolder.nameText.setText(item.getHint());
			} else {
				contactViewHolder.infoText.setVisibility(View.VISIBLE);
				contactViewHolder.nameText.setText(item.getLabel());
				contactViewHolder.infoText.setText(item.getHint());
			}
		}
		return convertView;
	}

	static final class ContactViewHolder {
		TextView tagText;
		RelativeLayout itemLayout;
		ImageView logoImage;
		TextView nameText;
		TextView infoText;
	}

}
