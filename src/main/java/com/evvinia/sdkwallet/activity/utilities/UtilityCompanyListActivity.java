/*
 * Fetches the billing companies for an item type and area from the server and returns the one the
 * user taps. `start` passes the area id, item type and current company id. `init` reads these,
 * binds `CompanyAdapter` to the shared `companies` list and calls `loadCompanies`. The request
 * handler calls `onStartReq` and `onFinishReq` around the request, then `onActionCompleted` or
 * `onActionFailed` with the action tag "getJiaofeiCompanysList". On success the list is rebuilt,
 * the company whose id equals `currentId` is flagged and the adapter is notified.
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
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.vo.JiaofeiCompanyVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UtilityCompanyListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, ActionCallback {

	@SuppressWarnings("unused")
	private final String tag = UtilityCompanyListActivity.class.getSimpleName();

	private ListView listView;

	private CompanyAdapter adapter;

	private Long itemType;
	private String areaId;
	private String currentId;
	private List<JiaofeiCompanyVo> companies = new ArrayList<JiaofeiCompanyVo>();

	public static final void start(Activity activity, String areaId, Long itemType, String currentId, int requestCode) {
		Intent intent = new Intent(activity, UtilityCompanyListActivity.class);
		intent.putExtra("areaId", areaId);
		intent.putExtra("itemType", itemType);
		intent.putExtra("currentId", currentId);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void init() {
		listView = (ListView) findViewById(R.id.lv_company_list);
		
		if (getIntent() != null) {
			// A missing item type defaults to 1, and that value is used both as the title key and
			// as a request parameter.
			itemType = getIntent().getLongExtra("itemType", 1);
			areaId = getIntent().getStringExtra("areaId");
			currentId = getIntent().getStringExtra("currentId");
		}

		getTitlebarView().setTitle(AppConfig.itemTypeNames.get(itemType));

		adapter = new CompanyAdapter(mActivity, companies);
		listView.setAdapter(adapter);
		// The click listener is set before the request, so a tap can only reach rows that a
		// completed response has produced.
		listView.setOnItemClickListener(this);
		loadCompanies();
	}
	
	private void loadCompanies() {
		// The request carries the session user id together with the item type and area id read
		// from the launching intent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", SessionCache.uuid);
		params.put("itemType", itemType);
		params.put("areaId", areaId);
		// The action string given to the handler is the tag later compared in `onActionCompleted`,
		// so the two must stay identical.
		ExternalAppRequests.getCompanysList(mActivity, params, new ActionResponseHandler(this, "getJiaofeiCompanysList"));
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_utility_company_list, FLAG_TITLE_LINEARLAYOUT);
	}
	
	@Override
	public void onStartReq() {
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
	}

	@Override
	public void onActionCompleted(RequestParams params, String action) {
		// Only the company-list action is handled; any other tag arriving here is ignored.
		if ("getJiaofeiCompanysList".equals(action)) {
			JsonArray companysArray = params.getJsonArray("companys");
			
			// Clears the list before refilling it, so a repeated response replaces the rows
			// instead of appending duplicates.
			companies.clear();
			for (int i=0;i<companysArray.length();i++){
				JiaofeiCompanyVo company = new JiaofeiCompanyVo(companysArray.getJsonObject(i));
				// Flags the company whose id equals the caller's current id. A null `currentId`
				// makes `equals` false, so no row is flagged.
				if(company.getCompanyId().equals(currentId)){
					company.setIsSelected(true);
				}
				companies.add(company);
			}
			// The adapter reads the same list object, so a notify is all it needs to show the new
			// rows.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActionFailed(RequestParams params, String action) {
		// Shows the server's "message" field for any failed action.
		DialogHelper.showMessage(mActivity, params.getString("message"));
	}
	
	class CompanyAdapter extends BaseAdapter {
		private Context mContext;
		private List<JiaofeiCompanyVo> companyVos;

		public CompanyAdapter(Context context, List<JiaofeiCompanyVo> companies) {
			super();
			mContext = context;
			companyVos = companies;
		}

		@Override
		public int getCount() {
			// Reads the activity's `companies` field directly, which is the same list object
			// passed in as `companyVos`.
			return companies.size();
		}

		@Override
		public Object getItem(int position) {
			return companies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CompanyViewHolder holder;
			if (convertView == null) {
				holder = new CompanyViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_utility_jiaofei_company, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_company_name);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_selected_icon);
				
				convertView.setTag(holder);
			} else {
				holder = (CompanyViewHolder) convertView.getTag();
			}
			holder.nameView.setText(companies.get(position).getCompanyName());
			// A flagged company shows the check icon; the others keep its space but hide it.
			int icon = companies.get(position).getIsSelected()?View.VISIBLE:View.INVISIBLE;
			holder.iconView.setVisibility(icon);
			return convertView;
		}
		
	}
	
	class CompanyViewHolder{
		private TextView nameView;
		private ImageView iconView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent();
		// Returns the whole `JiaofeiCompanyVo` object, not just its id, and always sets
		// "isNewCompany" to true for the caller.
		intent.putExtra("selectCompany", companies.get(position));
		intent.putExtra("isNewCompany", true);
		setResult(RESULT_OK, intent);
		finish();
		
	}
	
	
	
}
