/*
 * Lays out a list of JiaofeiTagVo tags in which every entry but the last is drawn as a selectable
 * tag, and the last position is drawn as an add-label button. Views are reused through a
 * JiaofeiTagViewHolder tag, and each call sets the visibility of all three child views for its
 * position.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.vo.JiaofeiTagVo;

import java.util.List;

public class JiaofeiTagAdapter extends BaseAdapter {

	private Context									context;
	private List<JiaofeiTagVo>	tags;

	public JiaofeiTagAdapter(Context context, List<JiaofeiTagVo> tags) {

		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JiaofeiTagViewHolder holder;

		if (convertView == null) {
			holder = new JiaofeiTagViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_utility_jiaofei_tag, null);
			holder.tagText = (TextView) convertView.findViewById(R.id.tv_tag_name);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_icon);
			holder.addLabel = (RelativeLayout) convertView.findViewById(R.id.btn_add_label);

			convertView.setTag(holder);

		} else {
			holder = (JiaofeiTagViewHolder) convertView.getTag();
		}

		// 最后一项显示添加标签按钮
		if (position == tags.size()-1) {

			// The last entry's own tag name is never displayed: with three entries, positions 0
			// and 1 show tags and position 2 shows only the add button.
			holder.addLabel.setVisibility(View.VISIBLE);
			holder.tagText.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.tagText.setText(tags.get(position).getTagName());
			// The delete icon is hidden in both branches, so nothing here ever shows it.
			holder.deleteIcon.setVisibility(View.GONE);
			holder.addLabel.setVisibility(View.GONE);
			holder.tagText.setVisibility(View.VISIBLE);
			// Selected tags get the selected border and blue text, others the plain border and
			// grey text; both branches set both values, so a reused row does not keep the old
			// style.
			if(tags.get(position).getIsSelected()){
				holder.tagText.setBackgroundResource(R.drawable.textview_border_selected);
				holder.tagText.setTextColor(Color.parseColor("#0380d8"));
			}else{
				holder.tagText.setBackgroundResource(R.drawable.textview_border);
				holder.tagText.setTextColor(Color.parseColor("#FF969696"));
			}
			
		}

		return convertView;
	}

	class JiaofeiTagViewHolder {

		private TextView		tagText;
		private ImageView		deleteIcon;
		private RelativeLayout	addLabel;
	}

}
