/*
 * Shows a list of customer types parsed from a JSON string supplied by the caller, with no network
 * request, and returns the tapped one. `init` reads the extras, parses `custypeJson` into
 * `JiaofeiCustTypeVo` entries, flags the one whose type name equals `curName`, then binds
 * `CustTypeAdapter`. If parsing throws `JsonParseException`, a toast shows its message and the
 * list keeps any entries added before the failure.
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
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.JsonParseException;
import com.evvinia.sdkwallet.vo.JiaofeiCustTypeVo;

import java.util.ArrayList;
import java.util.List;

public class UtilityCustTypeListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener{

	@SuppressWarnings("unused")
	private final String tag = UtilityCustTypeListActivity.class.getSimpleName();

	private ListView listView;

	private CustTypeAdapter adapter;
	private TextView titleView;

	private Long itemType;
	private String custypeJson;//客户类型列表
	private String curName;//当前的客户类型
	private String labelStr;//标题中显示的类型名称
	
	private List<JiaofeiCustTypeVo> custTypes = new ArrayList<JiaofeiCustTypeVo>();

	/**
	 * The parameters are stored under different extra names (for example `custJson` becomes
	 * "custypeJson"), and `init` reads those names back.
	 */
	public static final void start(Activity activity, Long itemType, String custJson, String curCustName, String labelStr, int requestCode) {
		Intent intent = new Intent(activity, UtilityCustTypeListActivity.class);
		intent.putExtra("itemType", itemType);
		intent.putExtra("custypeJson", custJson);
		intent.putExtra("curName", curCustName);
		intent.putExtra("labelStr", labelStr);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void init() {
		listView = (ListView) findViewById(R.id.lv_company_list);
		titleView = (TextView) findViewById(R.id.tv_select_item_title);
		
		if (getIntent() != null) {
			itemType = getIntent().getLongExtra("itemType", 1);
			custypeJson = getIntent().getStringExtra("custypeJson");
			curName = getIntent().getStringExtra("curName");
			labelStr = getIntent().getStringExtra("labelStr");
		}
		// The screen heading is "选择" followed by the caller's label, so a label "X" shows "选择X". A
		// null label is concatenated as text.
		titleView.setText("选择"+labelStr);
		getTitlebarView().setTitle(AppConfig.itemTypeNames.get(itemType));

		try {
			// Parsing happens on the main thread inside `init`, because the JSON string is already
			// in hand.
			JsonArray jsonArray = new JsonArray(custypeJson);
			custTypes.clear();
			for (int i=0; i < jsonArray.length(); i++) {
				JiaofeiCustTypeVo custype = new JiaofeiCustTypeVo(jsonArray.getJsonObject(i));
				// Preselects the entry whose name equals the caller's current name. A null
				// `curName` leaves every entry unselected.
				if(custype.getTypeName().equals(curName)){
					custype.setSelected(true);
				}
				custTypes.add(custype);
			}
		} catch (JsonParseException e) {
			showShortToast(e.getMessage());
		}
		// The adapter is created after parsing has finished, so it shows the filled list without
		// needing `notifyDataSetChanged`.
		adapter = new CustTypeAdapter(mActivity, custTypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_utility_company_list, FLAG_TITLE_LINEARLAYOUT);
	}
	
	class CustTypeAdapter extends BaseAdapter {
		private Context mContext;
		private List<JiaofeiCustTypeVo> custtypes;

		public CustTypeAdapter(Context context, List<JiaofeiCustTypeVo> types) {
			super();
			custtypes = types;
			mContext = context;
		}

		@Override
		public int getCount() {
			return custtypes.size();
		}

		@Override
		public Object getItem(int position) {
			return custtypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CustTypeViewHolder holder;
			if (convertView == null) {
				holder = new CustTypeViewHolder();
				// Inflates through the outer activity's `mActivity` rather than the adapter's
				// stored `mContext`.
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_utility_jiaofei_company, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_company_name);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_selected_icon);
				
				convertView.setTag(holder);
			} else {
				holder = (CustTypeViewHolder) convertView.getTag();
			}
			holder.nameView.setText(custtypes.get(position).getTypeName());
			int icon = custtypes.get(position).isSelected()?View.VISIBLE:View.INVISIBLE;
			holder.iconView.setVisibility(icon);
			return convertView;
		}
		
	}
	
	class CustTypeViewHolder{
		private TextView nameView;
		private ImageView iconView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Resets every entry's flag before marking the tapped one, so at most one is selected.
		for(JiaofeiCustTypeVo month:custTypes){
			month.setSelected(false);
		}
		custTypes.get(position).setSelected(true);
		Intent intent = new Intent();
		// Returns the whole `JiaofeiCustTypeVo` object under "selectType".
		intent.putExtra("selectType", custTypes.get(position));
		setResult(RESULT_OK, intent);
		finish();
	
	}
	
	
	
}
