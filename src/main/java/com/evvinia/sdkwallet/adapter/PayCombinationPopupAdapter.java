/*
 * Builds a coupon list for a payment-combination popup from AccountsInfoVo items. Each item is
 * either a group header (vType 1) or a coupon card (any other vType). getView reuses inflated
 * popu_item_pay_combination views through a PopupViewHolder stored as the view's tag. Headers are
 * coloured by isAvailableState, and coupon cards are coloured by isSelected. Coupon type "01"
 * shows a fixed value with an optional minimum spend, and "02" shows a discount rate with its
 * spend condition and optional cap.
 */
package com.evvinia.sdkwallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.List;

/**
 * 支付组合弹窗中的优惠券列表
 */
public class PayCombinationPopupAdapter extends BaseAdapter {
	/**
	 * Read live by getCount, getItem and getView; it must be non-null when the list first asks for
	 * its count.
	 */
	private List<AccountsInfoVo> accounts;
	private Context context;

	public PayCombinationPopupAdapter(Context context,
			List<AccountsInfoVo> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupViewHolder popupHolder;
		// Views are inflated and looked up only for a new row; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			popupHolder = new PopupViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.popu_item_pay_combination, null);
			popupHolder.groupLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_group);
			popupHolder.leftLine = convertView.findViewById(R.id.v_left_line);
			popupHolder.rightLine = convertView.findViewById(R.id.v_right_line);
			popupHolder.groupNameText = (TextView) convertView
					.findViewById(R.id.tv_group_name);

			// 优惠券信息
			popupHolder.couponInfoLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_coupon_info);

			popupHolder.valueText = (TextView) convertView
					.findViewById(R.id.tv_value);
			popupHolder.conditionText = (TextView) convertView
					.findViewById(R.id.tv_condition);
			popupHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			popupHolder.infoText = (TextView) convertView
					.findViewById(R.id.tv_info);

			popupHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			popupHolder.verticalLineImage = (ImageView) convertView
					.findViewById(R.id.iv_line_vertical);
			popupHolder.statusImage = (ImageView) convertView
					.findViewById(R.id.iv_status);
			convertView.setTag(popupHolder);
		} else {
			popupHolder = (PopupViewHolder) convertView.getTag();
		}

		AccountsInfoVo info = accounts.get(position);
		// Header row: the coupon card is hidden and the group name sits between the two line
		// views.
		if (1 == info.getvType()) {// title
			popupHolder.groupLayout.setVisibility(View.VISIBLE);
			
			popupHolder.couponInfoLayout.setVisibility(View.GONE);

			popupHolder.groupNameText.setText(info.getLable());
			// Unavailable groups use ime_text_color for both lines and the name, and available
			// groups use ime_text_color0.
			if (!info.isAvailableState()) {
				popupHolder.leftLine.setBackgroundResource(R.color.ime_text_color);
				popupHolder.rightLine.setBackgroundResource(R.color.ime_text_color);
				popupHolder.groupNameText.setTextColor(context.getResources()
						.getColor(R.color.ime_text_color));
			} else {
				popupHolder.leftLine.setBackgroundResource(R.color.ime_text_color0);
				popupHolder.rightLine.setBackgroundResource(R.color.ime_text_color0);
				popupHolder.groupNameText.setTextColor(context.getResources()
						.getColor(R.color.ime_text_color0));
			}
		} else {// detail
			popupHolder.groupLayout.setVisibility(View.GONE);
			
			popupHolder.couponInfoLayout.setVisibility(View.VISIBLE);
			// Each optional text is hidden when its field is empty, so a recycled card does not
			// keep the previous coupon's text.
			if(!StringUtils2.isEmpty(info.getYHBT())){
				popupHolder.nameText.setVisibility(View.VISIBLE);
				popupHolder.nameText.setText(info.getYHBT());
			}else{
				popupHolder.nameText.setVisibility(View.GONE);
			}
			if(!StringUtils2.isEmpty(info.getYHFB())){
				popupHolder.infoText.setVisibility(View.VISIBLE);
				popupHolder.infoText.setText(info.getYHFB());
			}else{
				popupHolder.infoText.setVisibility(View.GONE);
			}
			if(!StringUtils2.isEmpty(info.getGJSJ())){
				popupHolder.timeText.setVisibility(View.VISIBLE);
				// The expiry value is passed through DateUtils.reformatDate with DATE_FORMAT_DASH
				// before the prefix is added.
				popupHolder.timeText.setText("有效期至："+DateUtils.reformatDate(DateUtils.DATE_FORMAT_DASH, info.getGJSJ()));
			}else{
				popupHolder.timeText.setVisibility(View.GONE);
			}

			// 01:抵用券，02:折扣券
			if("01".equals(info.getYHLX())){
				// Coupon type "01" shows ZDED through formatYuan with the flag false, followed by
				// 元.
				popupHolder.valueText.setText(
						AmountFormat.formatYuan(info.getZDED()+"", false)+"元");
				long xfje = info.getZDXF();
				// A ZDXF of 0 means no minimum spend, so the condition line is hidden.
				if(0 == xfje){
					popupHolder.conditionText.setVisibility(View.GONE);
				}else {
					popupHolder.conditionText.setVisibility(View.VISIBLE);
					popupHolder.conditionText.setText(
						"满"+AmountFormat.centsToYuan(info.getZDXF()+"")+"元可用");
				}
			}else if("02".equals(info.getYHLX())){
				// Coupon type "02" passes ZDED times 100 to formatYuan with the flag true, so ZDED
				// 85 is passed as "8500".
				popupHolder.valueText.setText(
						AmountFormat.formatYuan((info.getZDED()*100)+"", true)+"折");
				// A trailing zero is dropped for the condition text, so ZDED 80 becomes 8 while
				// ZDED 85 stays 85.
				long valueResidue = info.getZDED()%10;
				long value = info.getZDED();
				// 末位为0时去掉末位
				if(valueResidue == 0){
					value = value/10;
				}
				popupHolder.conditionText.setVisibility(View.VISIBLE);
				// With ZDYH at 0 the condition reads the minimum spend and the rate. Otherwise it
				// reads the minimum spend and, on a second line, ZDYH as the cap.
				if(0 == info.getZDYH()){
					popupHolder.conditionText.setText("满"+
							AmountFormat.centsToYuan(info.getZDXF()+"")+"元打"+value+"折");
				}else{
					popupHolder.conditionText.setText("满"+AmountFormat.centsToYuan(info.getZDXF()
							+"")+"元可用\n"+AmountFormat.centsToYuan(info.getZDYH()+"")+"元封顶");
				}
			}
			// The status icon shows only for available coupons; its image is set below from the
			// selection state.
			if(info.isAvailableState()){
				popupHolder.statusImage.setVisibility(View.VISIBLE);				
			}else{
				popupHolder.statusImage.setVisibility(View.GONE);
			}
			// 此处根据选中状态更改背景
			if (!info.isSelected()) {
				// Unselected cards use the grey block, the normal icon and ime_text_color on every
				// text, including texts that are currently hidden.
				popupHolder.couponInfoLayout
						.setBackgroundResource(R.drawable.gray_block);
				popupHolder.statusImage.setImageResource(R.drawable.compay_icon_nor);
				popupHolder.valueText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
				popupHolder.conditionText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
				popupHolder.nameText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
				popupHolder.infoText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
				popupHolder.timeText.setTextColor(context.getResources().getColor(R.color.ime_text_color));
			} else {
				// Selected cards use the blue block, the success icon and ime_text_color0, so
				// every text is reset on each bind.
				popupHolder.couponInfoLayout
						.setBackgroundResource(R.drawable.blue_block);
				popupHolder.statusImage.setImageResource(R.drawable.com_icon_succ);
				popupHolder.valueText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
				popupHolder.conditionText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
				popupHolder.nameText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
				popupHolder.infoText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
				popupHolder.timeText.setTextColor(context.getResources().getColor(R.color.ime_text_color0));
			}
		}

		return convertView;
	}

	/**
	 * Holds one row's views, filled once in getView's inflate branch.
	 */
	class PopupViewHolder {
		// title
		LinearLayout groupLayout;
		View leftLine;
		View rightLine;
		TextView groupNameText;

		// detail
		ImageView verticalLineImage;
		ImageView statusImage;

		// 优惠券信息
		LinearLayout couponInfoLayout;
		TextView valueText;
		TextView conditionText;
		TextView nameText;
		TextView infoText;
		TextView timeText;
	}
}
