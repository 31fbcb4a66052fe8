/*
 * Binds a list of MerchantCityVo entries to rows holding two text views and shows exactly one of
 * them per row: the city name when vType is 2, otherwise the getType text. Row views are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.vo.MerchantCityVo;

import java.util.List;

/**
 * 城市列表适配器
 *
 */
public class CityListAdapter extends BaseAdapter{
	
	private Context context;
	/** 城市列表 */
	private List<MerchantCityVo> cities;
	
	public CityListAdapter(Context _context,List<MerchantCityVo> _cities){
		this.context = _context;
		this.cities = _cities;
	}
	
	@Override
	public int getCount() {
		// The caller's list is read directly, so it must be non-null, and its changes appear after
		// notifyDataSetChanged.
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_paycode_merchant_city, null);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_city_tag);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		MerchantCityVo city = this.cities.get(position);
		// Both views get explicit visibility every time because a recycled row may previously have
		// shown the other kind of entry.
		if(city.getvType() == 2){
			holder.tagView.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(city.getCityName());
		}else{
			holder.nameView.setVisibility(View.GONE);
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText(city.getType());
		}
		return convertView;
	}
	
	/**
	 * Caches the two lookups so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		TextView tagView;
		TextView nameView;
	}
}
