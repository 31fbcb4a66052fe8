/*
 * Shows transfer history as a chat-style list. Orders paid by the current user appear on the right
 * and all others on the left, each with an amount, remark, status label and avatar. The side is
 * chosen by comparing the user id given at construction with the order's payer bank number. Avatar
 * URLs for the two sides come from setLeftImageUrl and setRightImageUrl and are loaded with
 * ImageLoader using the shared display options. The setters do not notify the list, so new URLs
 * apply only on the next getView.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.image.BorderDisplayer;
import com.evvinia.sdkwallet.image.core.DisplayOptions;
import com.evvinia.sdkwallet.image.core.ImageLoader;
import com.evvinia.sdkwallet.image.core.option.ImageScaleType2;
import com.evvinia.sdkwallet.model.TransferOrder;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.List;

/**
 * 转账流水adapter
 */
public class TransAccountAdapter extends BaseAdapter{
	
	private Context context;
	private List<TransferOrder> items;
	/**
	 * getView calls equals on this value, so the constructor must not be given null.
	 */
	private String userId="";
	private String leftImageUrl;
	private String rightImageUrl;
	/**
	 * The same default avatar is used while loading, for an empty URI and on failure. Bitmaps are
	 * cached in memory and on disk and drawn through a BorderDisplayer.
	 */
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
	.showImageOnLoading(R.drawable.perinf_user)
	.showImageForEmptyUri(R.drawable.perinf_user)
	.showImageOnFail(R.drawable.perinf_user)
	.cacheInMemory(true)
	.imageScaleType(ImageScaleType2.EXACTLY_STRETCHED)				
	.bitmapConfig(Bitmap.Config.RGB_565)
	.cacheOnDisk(true)
	.displayer(new BorderDisplayer(0xFF3380EC,5))
	.build();
	
	public TransAccountAdapter(Context context, String userId,
			List<TransferOrder> items){
		this.context = context;
		this.userId=userId;
		this.items = items;
	}
	/**
	 * Stores the avatar URL used for rows on the left, that is, orders the current user did not
	 * pay.
	 */
	public void setLeftImageUrl(String imageUrl){
		this.leftImageUrl=imageUrl;
	}
	/**
	 * Stores the avatar URL used for rows on the right, that is, orders paid by the current user.
	 */
	public void setRightImageUrl(String imageUrl){
		this.rightImageUrl=imageUrl;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TransAccountViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TransAccountViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_trans_account_history,
					null);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_left_view);
			viewHolder.leftIcon = (ImageView) convertView
					.findViewById(R.id.iv_user_left_icon);
			viewHolder.leftAmount = (TextView) convertView
					.findViewById(R.id.tv_trans_left_amount);
			viewHolder.leftInfo = (TextView) convertView
					.findViewById(R.id.tv_trans_left_info);
			viewHolder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_right_view);
			viewHolder.rightIcon = (ImageView) convertView
					.findViewById(R.id.iv_user_right_icon);
			viewHolder.rightAmount = (TextView) convertView
					.findViewById(R.id.tv_trans_right_amount);
			viewHolder.rightInfo = (TextView) convertView
					.findViewById(R.id.tv_trans_right_info);
			viewHolder.rightState = (TextView)convertView
					.findViewById(R.id.tv_right_state);
			viewHolder.leftState = (TextView)convertView
					.findViewById(R.id.tv_left_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TransAccountViewHolder) convertView.getTag();
		}
		TransferOrder transOrder = items.get(position);
		
		// The date line appears only for confirmed orders; a null transfer time is shown as an
		// empty string.
		if (transOrder.isConfirmed()) {
			viewHolder.dateText.setVisibility(View.VISIBLE);
			viewHolder.dateText.setText(transOrder.getTransferTime() == null ?"":transOrder.getTransferTime());
		} else {
			viewHolder.dateText.setVisibility(View.GONE);
		}

		// A match means the current user is the payer, so the right-hand layout is used and the
		// left one is hidden.
		if (userId.equals(transOrder.getPayerBankNo())) {
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			viewHolder.rightAmount.setText(AmountFormat
					.centsToYuan(transOrder.getTransferAmount()));
			viewHolder.rightInfo.setText(transOrder.getTransferRemark() == null ?"":transOrder.getTransferRemark());
			// The status code is turned into a label through AppConfig.orderStatusNames. When the
			// label is missing or empty, the row shows an empty string.
			String oState = AppConfig.orderStatusNames.get(transOrder.getOrderStatus());
			viewHolder.rightState.setText(!StringUtils2.isEmpty(oState)?oState:"");
			// With no right-hand URL set, the method returns before loading, and the icon keeps
			// whatever image it last held.
			if(StringUtils2.isEmpty(rightImageUrl)){
				return convertView;
			}
			// Any exception from the image load is printed and does not stop the row from being
			// returned.
			try {
				
				ImageLoader.getInstance().displayImage(rightImageUrl,viewHolder.rightIcon, displayOptions);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// This mirrors the right-hand branch for orders paid by someone else, using the left
			// views and leftImageUrl.
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.rightLayout.setVisibility(View.GONE);
			viewHolder.leftAmount.setText(AmountFormat.centsToYuan(transOrder
					.getTransferAmount()));
			viewHolder.leftInfo.setText(transOrder.getTransferRemark() == null ?"":transOrder.getTransferRemark());
			String oState = AppConfig.orderStatusNames.get(transOrder.getOrderStatus());
			viewHolder.leftState.setText(!StringUtils2.isEmpty(oState)?oState:"");
			if(StringUtils2.isEmpty(leftImageUrl)){
				return convertView;
			}
			try {
				
				ImageLoader.getInstance().displayImage(leftImageUrl,viewHolder.leftIcon, displayOptions);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}

	/**
	 * Holds both bubbles' views, because each row shows one side and hides the other.
	 */
	class TransAccountViewHolder {
		TextView dateText;
		RelativeLayout leftLayout;
		ImageView leftIcon;
		TextView leftAmount;
		TextView leftInfo;
		RelativeLayout rightLayout;
		ImageView rightIcon;
		TextView rightAmount;
		TextView rightInfo;
		TextView rightState;
		TextView leftState;
	}
}
