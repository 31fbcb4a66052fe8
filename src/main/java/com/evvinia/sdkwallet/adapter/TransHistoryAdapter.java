/*
 * Lists earlier transfer recipients. Each row shows a logo, which is loaded from a URL or falls
 * back to a default drawable, name and info lines formatted by account type, a selection mark, and
 * a divider that is hidden under the last row. Views are recycled through TransHistoryViewHolder,
 * so every visibility is set again on each bind.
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
import com.evvinia.sdkwallet.image.BorderDisplayer;
import com.evvinia.sdkwallet.image.core.DisplayOptions;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.model.AccountInfo;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.NameMasker;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.List;

/**
 * Title: TransHistoryAdapter
 * description: 转账历史账户列表适配器 
 */
public class TransHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private List<AccountInfo> items;
	/**
	 * The same drawable serves as the loading, empty and failure image; bitmaps are cached in
	 * memory and on disk.
	 */
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
	.showImageOnLoading(R.drawable.transfer_chatting_icona_useinfo)
	.showImageForEmptyUri(R.drawable.transfer_chatting_icona_useinfo)
	.showImageOnFail(R.drawable.transfer_chatting_icona_useinfo)
	.cacheInMemory(true)
	.imageScaleType(ImageScaleType2.EXACTLY_STRETCHED)				
	.bitmapConfig(Bitmap.Config.RGB_565)
	.cacheOnDisk(true)
	.displayer(new BorderDisplayer(0xFF3380EC,5))
	.build();

	public TransHistoryAdapter(Context context, List<AccountInfo> items) {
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
		TransHistoryViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TransHistoryViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.adapter_trans_history,null);

			viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.iv_account_logo);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_account_name);
			viewHolder.infoText = (TextView) convertView.findViewById(R.id.tv_account_info);
			viewHolder.signImage = (ImageView) convertView.findViewById(R.id.iv_trans_sign);
			viewHolder.divider = convertView.findViewById(R.id.v_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TransHistoryViewHolder) convertView.getTag();
		}
		// The divider must be set on both paths, because a recycled view that was once the last
		// row would otherwise keep it hidden.
		if(position == items.size()-1){
			viewHolder.divider.setVisibility(View.GONE);
		}else{
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		AccountInfo info = items.get(position);
		
		// The transfer address is used as the image URL. When it is empty, the default drawable is
		// set directly so the recycled view's old logo is replaced.
		if (!StringUtils2.isEmpty(info.getTransferAddress())) {
			try {
				
				ImageLoader.getInstance().displayImage(info.getTransferAddress(), viewHolder.logoImage, displayOptions);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			viewHolder.logoImage.setImageResource(R.drawable.transfer_chatting_icona_useinfo);
		}
		
		// Types 1 and 3 are phone-based: the bank name line shows only when one exists, and the
		// info line always shows the phone number with spaces added by DensityUtil3.
		if (info.getAccountType() == 1 || info.getAccountType() == 3) {
			if (StringUtils2.isEmpty(info.getBankName())) {
				viewHolder.nameText.setVisibility(View.GONE);
				viewHolder.infoText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.nameText.setVisibility(View.VISIBLE);
				viewHolder.infoText.setVisibility(View.VISIBLE);
				viewHolder.nameText.setText(info.getBankName());
			}
			viewHolder.infoText.setText(DensityUtil3.formatPhoneWithSpaces(info.getPhone()));
		} else if (info.getAccountType() == 2) {
			viewHolder.nameText.setVisibility(View.VISIBLE);
			viewHolder.infoText.setVisibility(View.VISIBLE);
			viewHolder.nameText.setText(NameMasker.mask(info.getBankName()));
			viewHolder.infoText.setText(info.getUserName() + " 尾号"+
			CardNumberFormat.lastFourDigits(info.getCardNo()));
		}
		// The sign image marks the currently selected account, as flagged on the AccountInfo item.
		if (info.isSelected()) {
			viewHolder.signImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.signImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	class TransHistoryViewHolder {
		ImageView logoImage;
		TextView nameText;
		TextView infoText;
		ImageView signImage;
		View divider;
	}
}
