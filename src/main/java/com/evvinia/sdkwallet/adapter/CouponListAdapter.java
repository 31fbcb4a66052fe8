/*
 * Renders coupon rows whose look depends on both the coupon type and a static display mode shared
 * by every instance of the adapter. getView fills in title, issuer and expiry, then formats the
 * face value and usage condition by type: "01" as an amount and "02" as a discount. Last, it picks
 * the background, use button and stamp from displayMode. The use button is made visible only in
 * mode 1, for a "01" or "02" coupon that is available and has a function code. Tapping it
 * navigates through FunctionNavigator with the coupon's function and parent function codes.
 */
package com.evvinia.sdkwallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.function.FunctionNavigator;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.model.CouponInfo;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	
	/**
	 * 1我的优惠券，2已使用，3已过期
	 */
	public static int displayMode = 1;
	
	private BaseActivity2 context;
    private List<CouponInfo> coupons;
    
    public CouponListAdapter(BaseActivity2 context, List<CouponInfo> coupons) {
		super();
		this.context = context;
		this.coupons = coupons;
	}

    @Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evvinia_coupon, null);
			holder.conditionText = (TextView) convertView.findViewById(R.id.tv_condition);
			holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.useText = (TextView) convertView.findViewById(R.id.tv_use);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
			holder.unitText = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.divider = convertView.findViewById(R.id.v_horizontal_line);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		
		final CouponInfo coupon = coupons.get(position);
		// Each optional text is hidden when empty and shown again otherwise, since a recycled row
		// may have hidden it for an earlier coupon.
		if (StringUtils2.isEmpty(coupon.getCouponTitle())) {
			holder.nameText.setVisibility(View.GONE);
		} else {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(coupon.getCouponTitle());
		}

		if (StringUtils2.isEmpty(coupon.getCouponIssuer())) {
			holder.infoText.setVisibility(View.GONE);
		} else {
			holder.infoText.setVisibility(View.VISIBLE);
			holder.infoText.setText(coupon.getCouponIssuer());
		}
		
		if (StringUtils2.isEmpty(coupon.getEndTime())) {
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.timeText.setVisibility(View.VISIBLE);
			// The end time is parsed with DateUtils.DATETIME_COMPACT and printed again with
			// DateUtils.DATE_FORMAT_DOT.
			holder.timeText.setText("有效期至："+ DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, DateUtils.DATE_FORMAT_DOT, coupon.getEndTime()));
		}
		
		// Coupons whose type is neither "01" nor "02" skip this block, so value, unit and
		// condition keep the text of the previous coupon shown in that row.
		if("01".equals(coupon.getCouponType())){
			
			holder.valueText.setText(AmountFormat.formatYuan(""+coupon.getMaxAmount(),false));
			
			holder.unitText.setText("元");
			
			// A zero minimum spend means no condition line is shown.
			if(0L == coupon.getMinConsume()){
				holder.conditionText.setVisibility(View.GONE);
			}else{
				holder.conditionText.setVisibility(View.VISIBLE);
				holder.conditionText.setText("满"+AmountFormat.formatYuan(""+coupon.getMinConsume(),false)+"元可用");
			}
			
		}else if("02".equals(coupon.getCouponType())){
			
			holder.valueText.setText(AmountFormat.formatYuan(""+coupon.getMaxAmount()*100,true));
			
			holder.unitText.setText("折");
			
			// Whole tens are reduced to one digit for the condition text: maxAmount 80 gives 8,
			// while 85 stays 85.
			long discount = coupon.getMaxAmount()%10 == 0?coupon.getMaxAmount()/10:coupon.getMaxAmount();
			
			holder.conditionText.setVisibility(View.VISIBLE);
			
			// With no cap the text states the discount; with a cap it states the minimum spend and
			// the cap amount instead, on two lines.
			if(0L == coupon.getMaxDiscount()){
				holder.conditionText.setText("满"+AmountFormat.formatYuan(""+coupon.getMinConsume(),false)+"元打"+discount+"折");
			}else{
				holder.conditionText.setText("满"+AmountFormat.formatYuan(""+coupon.getMinConsume(),false)+"元可用\n" +
						AmountFormat.formatYuan(""+coupon.getMaxDiscount(),false)+"元封顶");
			}
		}
		
		switch (displayMode) {
		case 1:
			if ("01".equals(coupon.getCouponType())) {
				if (!"1".equals(coupon.getAvailableStatus()) 
						|| StringUtils2.isEmpty(coupon.getFunctionCode())) {
					convertView.setBackgroundResource(R.drawable.me_pic_coupon04);
					holder.useText.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				} else {
					convertView.setBackgroundResource(R.drawable.me_pic_coupon02);
					holder.useText.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					
					// The listener is replaced on every bind and captures this position's coupon,
					// so a recycled row navigates for the coupon it now shows.
					holder.useText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							FunctionNavigator navigator=new FunctionNavigator(context);
							navigator.navigateByCodeAndParent(coupon.getFunctionCode(), coupon.getParentFunctionCode());
						}
					});
				}
			} else if ("02".equals(coupon.getCouponType())) {
				// Same availability rule as type "01", but with the discount backgrounds.
				if (!"1".equals(coupon.getAvailableStatus()) 
						|| StringUtils2.isEmpty(coupon.getFunctionCode())) {
					convertView.setBackgroundResource(R.drawable.me_pic_coupon03);
					holder.useText.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				} else {
					convertView.setBackgroundResource(R.drawable.me_pic_coupon01);
					holder.useText.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					
					holder.useText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							FunctionNavigator navigator=new FunctionNavigator(context);
							navigator.navigateByCodeAndParent(coupon.getFunctionCode(), coupon.getParentFunctionCode());
						}
					});
				}
			}
			// The stamp is only for modes 2 and 3; coupons of other types in mode 1 also get it
			// hidden here.
			holder.statusIcon.setVisibility(View.GONE);
			break;
		case 2:						
			// Used and expired modes share the gray background and the hidden use button,
			// differing only in the stamp image.
			convertView.setBackgroundResource(R.drawable.me_pic_coupongray);
			holder.useText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.me_stamp_used);
			break;
		case 3:
			convertView.setBackgroundResource(R.drawable.me_pic_coupongray);
			holder.useText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.me_stamp_expired);
			break;

		default:
			break;
		}

		return convertView;
	}



	class CouponViewHolder {
		TextView valueText;
		TextView unitText;
		TextView conditionText;
		TextView nameText;
		TextView infoText;
		TextView timeText;
		TextView useText;
		View divider;
		ImageView statusIcon;
	}
}
