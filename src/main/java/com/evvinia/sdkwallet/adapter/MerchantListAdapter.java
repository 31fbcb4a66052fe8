/*
 * Binds MerchantInfoVo entries to merchant rows showing a picture, name, category and distance,
 * reusing row views through a ViewHolder kept in each view's tag. The picture path is turned into
 * a thumbnail address and handed to the shared ImageLoader with the displayOptions defined below.
 * Missing names, categories and images fall back to built-in defaults. The distance in meters is
 * formatted into a short label on each getView call.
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
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.MerchantInfoVo;

import java.util.List;

/**
 * 商户列表适配器
 *
 */
public class MerchantListAdapter extends BaseAdapter{
	
	private final String tag = MerchantListAdapter.class.getSimpleName();
	
	private Context context;
	private List<MerchantInfoVo> merchants;
	
	public MerchantListAdapter(Context _context,List<MerchantInfoVo> _merchants){
		this.context = _context;
		this.merchants = _merchants;
	}
	
	@Override
	public int getCount() {
		return this.merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return this.merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Scratch values overwritten for every row inside getView before being shown; they carry no
	 * state between rows.
	 */
	private int distance;
	private String distanceText;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_merchant_list, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_merchant_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_merchant_name);
			holder.categoryView = (TextView) convertView.findViewById(R.id.tv_merchant_category);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_merchant_distance);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		MerchantInfoVo merchant = this.merchants.get(position);
		if(!StringUtils2.isEmpty(merchant.getImageUrl())){
			String url = merchant.getImageUrl();
			// The "_150x150" suffix goes before the last dot, so "a/b.jpg" becomes
			// "a/b_150x150.jpg". A URL with no dot is used as it is.
			int index = url.lastIndexOf(".");
			if(index >= 0){
				url = url.substring(0, index) + "_150x150" + url.substring(index, url.length());
			}
			// The suffix is inserted into the stored path before AppConfig.IMAGE_URL_PREFIX is
			// prepended, so a dot inside the prefix can never be the one lastIndexOf picks.
			url = AppConfig.IMAGE_URL_PREFIX + url;
			Logger.debug(tag, "图片加载地址--->" + url);
			ImageLoader.getInstance().displayImage(url, holder.picView, displayOptions);
		}else{
			// Setting the default explicitly clears a picture left over from a recycled row.
			holder.picView.setImageResource(R.drawable.restau_default);
		}
		// An empty name or category is replaced with a fixed placeholder text rather than leaving
		// the view blank.
		holder.nameView.setText(StringUtils2.isEmpty(merchant.getName())?"示例商户(演示网点)":merchant.getName());
		holder.categoryView.setText(StringUtils2.isEmpty(merchant.getFirsttypename())?"餐饮":merchant.getFirsttypename());
		this.distance = merchant.getDistance();
		if(!StringUtils2.isEmpty(this.distance)){
			// The value is rounded to one decimal place: 1234 gives 1.234 * 10 = 12.34, which
			// rounds to 12, and 12 / 10.0 gives "1.2km"; 1000 gives "1.0km", 999 gives "999m", and
			// 0 or negative values give an empty label.
			if(this.distance >= 1000){
				this.distanceText = (Math.round(this.distance/1000.0f * 10.0f)/10.0) +"km";
			}else if(this.distance <= 0){
				this.distanceText = "";
			}else{
				this.distanceText = this.distance + "m";
			}
		}else{
			this.distanceText = "";
		}
		holder.distanceView.setText(this.distanceText);
		return convertView;
	}
	
	/**
	 * Uses the same drawable while loading and on failure, caches in memory and on disk, and
	 * decodes as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder().
			showImageOnLoading(R.drawable.restau_default).showImageOnFail(R.drawable.restau_default).cacheInMemory(true).
			imageScaleType(ImageScaleType2.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
	
	/**
	 * Holds the four row views so that a recycled row is rebound without any new lookups.
	 */
	class ViewHolder{
		ImageView picView;
		TextView nameView;
		TextView categoryView;
		TextView distanceView;
	}
}
