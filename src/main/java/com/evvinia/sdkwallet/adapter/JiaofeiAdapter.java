/*
 * Fills a grid of utility payment entries. Each cell shows a name, an icon chosen by the item
 * type, and an unavailable marker driven by the item's status. Cells are recycled through
 * JiaofeiViewHolder, which is stored as the view's tag. The icon mapping is the same whether or
 * not an item is available, so only the marker tells the two cases apart.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.image.core.DisplayOptions;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.vo.JiaofeiAvailableItem;

import java.util.List;

/**
 * Title: JiaofeiAdapter
 * description: 便民业务列表适配器 
 */
public class JiaofeiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JiaofeiAvailableItem> items;
	/**
	 * Image options for this adapter: a loading drawable, a fallback for an empty URI, memory and
	 * disk caching, exact stretched scaling and RGB_565 bitmaps.
	 */
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
    .showImageOnLoading(R.drawable.anima_mer_icon_loading)
    .showImageForEmptyUri(R.drawable.huilife_icon_localedition_04)
    .cacheInMemory(true)
    .imageScaleType(ImageScaleType2.EXACTLY_STRETCHED)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .cacheOnDisk(true)
    .build();

	public JiaofeiAdapter(Context context, List<JiaofeiAvailableItem> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JiaofeiViewHolder holder;
		if (convertView == null) {
			holder = new JiaofeiViewHolder();
			convertView = inflater.inflate(R.layout.item_utility_jiaofei_grid, null);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_jiaofei);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_jiaofei);
			holder.unavailableText = (TextView) convertView.findViewById(R.id.tv_jiaofei_useless);
			convertView.setTag(holder);
		} else {
			holder = (JiaofeiViewHolder) convertView.getTag();
		}

		// The name is set on every bind, so a recycled cell never keeps its previous label.
		JiaofeiAvailableItem item = items.get(position);
		holder.nameText.setText(item.getName());
		ImageLoader.getInstance();
		
		// A true status means the entry is usable, so its marker is hidden.
		if (item.getStatus()) {
			holder.unavailableText.setVisibility(View.GONE);
			// The item type is boxed, so a null type throws here. Type 1 gets the water icon, type
			// 2 electricity and type 3 gas. Any other type leaves the icon as the layout or an
			// earlier bind left it.
			switch (item.getItemType().intValue()) {
			case 1:
				holder.iconImage.setImageResource(R.drawable.sdm_index_water);
				break;
			case 2:
				holder.iconImage.setImageResource(R.drawable.sdm_index_electricity);
				break;
			case 3:
				holder.iconImage.setImageResource(R.drawable.sdm_index_gas);
				break;
			default:
				break;
			}
		} else {
			// This branch shows the unavailable marker; available items hide it.
			holder.unavailableText.setVisibility(View.VISIBLE);
			// This uses the same type-to-icon mapping as the available branch, so the marker alone
			// signals unavailability.
			switch (item.getItemType().intValue()) {
			case 1:
				holder.iconImage.setImageResource(R.drawable.sdm_index_water);
				break;
			case 2:
				holder.iconImage.setImageResource(R.drawable.sdm_index_electricity);
				break;
			case 3:
				holder.iconImage.setImageResource(R.drawable.sdm_index_gas);
				break;
			default:
				break;
			}
		}

		return convertView;
	}

	class JiaofeiViewHolder {
		ImageView iconImage;
		TextView nameText;
		TextView unavailableText;
	}

}
