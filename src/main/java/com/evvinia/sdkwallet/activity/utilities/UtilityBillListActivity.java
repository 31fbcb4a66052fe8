/*
 * Lets the user pick a billing period from the last twelve months or years and returns the chosen
 * label to the caller. `start` opens it for a result with the item type, the period type and the
 * current label. `init` reads those extras, binds `MonthAdapter` to the shared `months` list and
 * fills it through `loadMonths`. `onItemClick` marks the tapped entry and returns its label under
 * "selectMonth". Because the adapter holds the same list object, `loadMonths` refills it in place
 * and then notifies the adapter.
 */
package com.evvinia.sdkwallet.activity.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model2.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UtilityBillListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener{

	@SuppressWarnings("unused")
	private final String tag = UtilityBillListActivity.class.getSimpleName();

	private ListView listView;

	private MonthAdapter adapter;
	private TextView titleView;

	private Long itemType;
	private int type;//账期的类型
	private String selectedMonth;
	
	private List<MonthItem> months = new ArrayList<MonthItem>();

	/**
	 * The extra keys written here must match the ones `init` reads; the result comes back to the
	 * caller's `onActivityResult` under `requestCode`.
	 */
	public static final void start(Activity activity, Long itemType, String month, int requestCode, int type) {
		Intent intent = new Intent(activity, UtilityBillListActivity.class);
		intent.putExtra("itemType", itemType);
		intent.putExtra("type", type);
		intent.putExtra("month", month);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void init() {
		listView = (ListView) findViewById(R.id.lv_company_list);
		titleView = (TextView) findViewById(R.id.tv_select_item_title);
		titleView.setText("选择账单日期");

		if (getIntent() != null) {
			// A missing "itemType" extra defaults to 1, and that value is also the key for the
			// title lookup below.
			itemType = getIntent().getLongExtra("itemType", 1);
			type = getIntent().getIntExtra("type", 0);
			selectedMonth = getIntent().getStringExtra("month");
		}

		getTitlebarView().setTitle(AppConfig.itemTypeNames.get(itemType));

		// The adapter keeps a reference to `months` rather than a copy, so filling `months`
		// afterwards is enough once `notifyDataSetChanged` runs.
		adapter = new MonthAdapter(mActivity, months);
		listView.setAdapter(adapter);
		loadMonths();
		
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * @Title: loadMonths
	 * @Description: 加载账期
	 */
	private void loadMonths() {
		months.clear();
		Calendar ca = Calendar.getInstance();
		// Builds exactly twelve labels, newest first, counting back from today's month or year.
		for(int j = 0; j < 12; j++){
			MonthItem item = null;
			if(type == 1){//以月为单位
				// If the month index minus j is still zero or more, the period stays in the
				// current year. Example: in March (MONTH is 2), j=0 gives "3月" and j=2 gives "1月".
				if(ca.get(Calendar.MONTH) - j >= 0){
					item = new MonthItem(ca.get(Calendar.YEAR)+"年" + (ca.get(Calendar.MONTH) + 1 - j) + "月");
				}else{
					// Stepping back past January wraps into the previous year. Example: in March,
					// j=3 gives 2+13-3 = "12月" of the year before.
					item = new MonthItem((ca.get(Calendar.YEAR)-1)+"年" + (ca.get(Calendar.MONTH) + 13 - j) + "月");
				}
			} else if(type == 2){//以年为单位，列出当前年及之前11年
				if(ca.get(Calendar.YEAR) - j >= 0){
					item = new MonthItem((ca.get(Calendar.YEAR) - j) + "年");
				}
			}
			// A label that equals the passed-in month is preselected. When no "month" extra was
			// given, `equals` with null is false, so nothing is marked.
			if(item.getLabel().equals(selectedMonth)){
				item.setSelected(true);
			}
			months.add(item);
		}

		adapter.notifyDataSetChanged();
	}
	
	/**
	 * One row of the period list, holding the display label and whether it is the current choice.
	 */
	class MonthItem implements Serializable{

		private Boolean selected = false;
		private String label;
		
		public MonthItem(String month) {
			this.label = month;
		}

		public String getLabel(){
			return label;
		}
		
		public void setSelected(Boolean selected) {
			this.selected = selected;
		}
		
		public Boolean isSelected() {
			return selected;
		}
		
		
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_utility_company_list, FLAG_TITLE_LINEARLAYOUT);
	}
	
	class MonthAdapter extends BaseAdapter {
		private Context context;
		private List<MonthItem> months;

		public MonthAdapter(Context context, List<MonthItem> months) {
			super();
			this.context = context;
			this.months = months;
		}

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			MonthViewHolder holder;
			if (convertView == null) {
				holder = new MonthViewHolder();
				// The row is inflated without a parent, and the holder is stored as the tag so
				// recycled views skip the `findViewById` calls.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_utility_jiaofei_company, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_company_name);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_selected_icon);
				
				convertView.setTag(holder);
			} else {
				holder = (MonthViewHolder) convertView.getTag();
			}
			holder.nameView.setText(months.get(position).getLabel());
			// The check icon is hidden with INVISIBLE rather than GONE, so selected and unselected
			// rows keep the same layout width.
			int icon = months.get(position).isSelected()?View.VISIBLE:View.INVISIBLE;
			holder.iconView.setVisibility(icon);
			return convertView;
		}
		
	}
	
	class MonthViewHolder{
		private TextView nameView;
		private ImageView iconView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears every flag first so at most one entry is marked selected before the tapped one is
		// set.
		for(MonthItem month:months){
			month.setSelected(false);
		}
		months.get(position).setSelected(true);
		
		Intent intent = new Intent();
		// Returns the label text, such as "Y年M月" or "Y年", and not a date value, so the caller
		// receives the same string this list displayed.
		intent.putExtra("selectMonth", months.get(position).getLabel());
		setResult(RESULT_OK, intent);
		finish();
	
	}
	
	
	
}
