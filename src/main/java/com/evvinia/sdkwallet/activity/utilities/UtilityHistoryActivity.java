/*
 * Shows the user's saved utility-bill tags as an expandable list, where each tag is a group and
 * its bill items are the children, and reloads them from the server on every resume. Each request
 * goes through ExternalAppRequests with an ActionResponseHandler carrying a mark string, and
 * onActionCompleted branches on that mark; a successful rename or delete triggers a fresh reload.
 * mLable and mUtilityTypes are parallel lists shared by reference with the adapter and list view,
 * so they are refilled in place, and group index i in one must match index i in the other. Tapping
 * a child either opens the entry detail screen directly or first fetches extension fields and then
 * opens the bill query screen, using the label and item remembered at tap time. A bottom popup
 * offers electric, water and gas entries.
 */
package com.evvinia.sdkwallet.activity.utilities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.BillCountActivityAip;
import com.evvinia.sdkwallet.adapter.UtilityHistoryAdapter;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.api.request.ExternalAppRequests;
import com.evvinia.sdkwallet.ui.CustomExpandableListView;
import com.evvinia.sdkwallet.ui.SlideLinearLayout;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;
import com.evvinia.sdkwallet.vo.UtilityLableVo;
import com.evvinia.sdkwallet.vo.UtilityTypeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费记录
 *
 */
public class UtilityHistoryActivity extends BaseActivity2 implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, UtilityHistoryAdapter.ItemBtnClickListener, ActionCallback,
		SlideLinearLayout.OnSlideStateChangedListener {
	private CustomExpandableListView expandableList;
	private Button moreButton;
	private PopupWindow morePopup;
	private SlideLinearLayout slidingLayout;
	/**
	 * Set in onChildClick and read again when the doQueryItemExts response arrives, so that
	 * response always acts on the most recently tapped child.
	 */
	private UtilityLableVo currentLabel;
	private UtilityTypeVo currentType;

	private UtilityHistoryAdapter adapter;
	/**
	 * The adapter and list view hold these same instances, so they are cleared and refilled rather
	 * than reassigned, and both lists must keep equal length.
	 */
	private List<UtilityLableVo> mLable = new ArrayList<UtilityLableVo>();
	private List<ArrayList<UtilityTypeVo>> mUtilityTypes = new ArrayList<ArrayList<UtilityTypeVo>>();

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_utility_history, FLAG_TITLE_LINEARLAYOUT);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("生活缴费");
		expandableList = (CustomExpandableListView) findViewById(R.id.elv_utility_list);
		moreButton = (Button) findViewById(R.id.btn_more_utility);
		moreButton.setOnClickListener(this);
		expandableList.setOnChildClickListener(this);
		
		Button rightBtn = getTitlebarView().getRightBtn();
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
		rl.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		rightBtn.setText("缴费记录");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		adapter = new UtilityHistoryAdapter(this, mLable, mUtilityTypes);
		adapter.setItemBtnClickListener(this);
		expandableList.setAdapter(adapter);
		expandableList.setmUtilityTypes(mUtilityTypes);
		// The popup is built once here; onResume calls morePopup.isShowing(), so it must exist
		// before the first resume.
		showMorePopup();
	}

	private void loadTags() {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("userId", SessionCache.userId);
		ExternalAppRequests.getTagsById(mActivity, req,
				new ActionResponseHandler(this, "doGetTagsById"));
	}

	/**
	 * groupPosition indexes mLable, so it must be a valid group index when the request is built.
	 */
	private void updateTag(int groupPosition, String tagName) {

		Map<String, Object> req = new HashMap<String, Object>();
		req.put("userId", SessionCache.userId);
		req.put("tagId", mLable.get(groupPosition)
				.getTagId());
		req.put("tagName", tagName);
		ExternalAppRequests.updateTag(mActivity, req,
				new ActionResponseHandler(this, "doUpdateTag"));
	}

	private void deleteTagItem(long id) {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("userId", SessionCache.userId);
		req.put("itemId", id);
		ExternalAppRequests.deleteTagItem(mActivity, req,
				new ActionResponseHandler(this, "doDeleteTagItem"));
	}

	private void showMorePopup() {
		// 半透明黑色背景
		ColorDrawable dw1 = new ColorDrawable(0x7F000000);
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_utility_more, null);
		// The MATCH_PARENT size plus the translucent background lets the popup dim the whole
		// screen behind its menu.
		morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		morePopup.setOutsideTouchable(true);
		morePopup.setBackgroundDrawable(dw1);
		morePopup.setFocusable(true);
		morePopup.update();

		LinearLayout electricLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_electric);
		LinearLayout waterLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_water);
		LinearLayout gasLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_gas);
		// 菜单取消
		Button cancelButton = (Button) contentView
				.findViewById(R.id.btn_popup_cancal);

		electricLayout.setOnClickListener(this);
		waterLayout.setOnClickListener(this);
		gasLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onStartReq() {
		showLoadingDialog();
	}

	@Override
	public void onFinishReq() {
		dismissLoadingDialog();
		// Runs after every request, including failed ones, so the list always redraws from the
		// current contents of the shared lists.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActionCompleted(RequestParams result, String mark) {

		if ("doGetTagsById".equals(mark)) {
			// Both lists are cleared before the emptiness check, so a missing or empty "historys"
			// array leaves an empty list on screen instead of stale groups.
			mLable.clear();
			mUtilityTypes.clear();
			JsonArray jsonArray = result.getJsonArray("historys");
			if(StringUtils2.isEmpty(jsonArray)||jsonArray.length()<=0){
				return;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				RequestParams historyParams = jsonArray.getObject(i);
				UtilityLableVo groups = new UtilityLableVo(historyParams);
				mLable.add(groups);

				JsonArray tagItems = historyParams.getJsonArray("tagItems");
				if(StringUtils2.isEmpty(tagItems)||tagItems.length()<=0){
					// A group with no items still gets an empty child list, which keeps child
					// index i aligned with label index i.
					mUtilityTypes.add(new ArrayList<UtilityTypeVo>());
					continue;
				}
				ArrayList<UtilityTypeVo> children = new ArrayList<UtilityTypeVo>();

				for (int j = 0; j < tagItems.length(); j++) {

					RequestParams tagParams = tagItems.getObject(j);
					UtilityTypeVo item = new UtilityTypeVo(tagParams);
					children.add(item);
				}
				mUtilityTypes.add(children);
				// Only groups that have items are expanded; empty groups are added but not
				// expanded here.
				expandableList.expandGroup(i);
			}

		} else if ("doUpdateTag".equals(mark)) {
			showShortToast("修改成功");
			loadTags();
		} else if ("doDeleteTagItem".equals(mark)) {
			showShortToast("删除成功");
			loadTags();
		} else if ("doQueryItemExts".equals(mark)) {
			JsonArray jsonArray = result.getJsonArray("queryExts");
			// Any of the four fields missing from the response stays "". For example, if only
			// field1 and field3 come back, field2 and field4 are passed on as empty strings.
			String field1="";
			String field2="";
			String field3="";
			String field4="";
			if (!StringUtils2.isEmpty(jsonArray)&&jsonArray.length()>0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					RequestParams params = jsonArray.getObject(i);
					if (params.getString("queryExtName").equals("field1")) {
						field1 = params.getString("queryExtValue");
					} else if (params.getString("queryExtName")
							.equals("field2")) {
						field2 = params.getString("queryExtValue");
					} else if (params.getString("queryExtName")
							.equals("field3")) {
						field3 = params.getString("queryExtValue");
					} else if (params.getString("queryExtName")
							.equals("field4")) {
						field4 = params.getString("queryExtValue");
					}

				}
			}
			// currentType comes from the last child tap; an empty item type stops the navigation
			// with a toast instead of reaching Long.parseLong.
			if (StringUtils2.isEmpty(currentType.getItemType())) {
				showShortToast("水电煤类型不能为空");
			} else {
				// The item type string is parsed to a long, so an item type of "1" is passed as
				// 1L, alongside the tapped item's bill key, company and label data.
				UtilityQueryBillsActivity.start(mActivity,currentType.getBillKey(), currentType.getCompanyId(),
						currentLabel.getTagId(), currentLabel
						.getTagName(), "2", Long.parseLong(currentType.getItemType()),
						field1, field2, field3, field4, currentType.getCompanyName(), false, "");
			}


		}
	}

	@Override
	public void onActionFailed(RequestParams result, String mark) {
		// Every failed request, whatever its mark, shows the server's "message" in a dialog.
		DialogHelper.showMessage(mActivity, result.getString("message"));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		currentLabel = mLable.get(groupPosition);
		// Both lists are indexed by the same groupPosition, which relies on the alignment kept
		// when the tags are loaded.
		currentType = mUtilityTypes.get(groupPosition).get(
				childPosition);

		// Items flagged with extra info need their extension fields fetched first; the bill query
		// screen is then opened from the response handler.
		if (currentType.isAddInfo()) {
			queryItemExts(currentType.getId());
		} else {
			if (StringUtils2.isEmpty(currentType.getItemType())) {
				showShortToast("水电煤类型不能为空");
			} else {
				UtilityEntranceDetailActivity.launch(mActivity, Long.parseLong(currentType.getItemType()), "", "", currentType.getTagId(), "", 0L, "", currentType.getCompanyId());
			}
		}

		// Returning false leaves the click unconsumed by this handler.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_more_utility) {
			// The full-screen popup is shown with bottom gravity over the activity.
			morePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.ll_electric) {
			// The three popup rows differ only in the first argument: electric passes 2L, water 1L
			// and gas 3L, with every other argument left blank or zero.
			UtilityEntranceDetailActivity.launch(mActivity, 2L, "", "", 0L, "", 0L, "", "");
		} else if (id == R.id.ll_water) {
			UtilityEntranceDetailActivity.launch(mActivity, 1L, "", "", 0L, "", 0L, "", "");
		} else if (id == R.id.ll_gas) {
			UtilityEntranceDetailActivity.launch(mActivity, 3L, "", "", 0L, "", 0L, "", "");
		} else if (id == R.id.btn_popup_cancal) {
			morePopup.dismiss();
		} else if (id == R.id.btn_right) {
			Intent intent = new Intent(this, BillCountActivityAip.class);
			intent.putExtra("filter",
					new BillSelectInfoVo(5, "缴费记录", "#2979d2"));
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading on each resume picks up tags or items changed in screens launched from here.
		loadTags();
		
		// Closes the popup if it was left open when another screen was launched from it.
		if (morePopup.isShowing()) {
			morePopup.dismiss();
		}
	}

	@Override
	public void onItemBtnClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_modify) {
			// A null editingText means no tag name is being edited, so no rename is sent.
			if (adapter.editingText == null) {
				return;
			}
			updateTag(adapter.modifyGroupPosition, adapter.editingText.getText().toString());
		} else if (id == R.id.tv_modify_type) {
			// The adapter records which row's button was pressed; those positions index both
			// shared lists.
			UtilityLableVo label = mLable.get(adapter.clickedGroupPosition);
			UtilityTypeVo type = mUtilityTypes.get(adapter.clickedGroupPosition).get(
					adapter.clickedChildPosition);
			if (StringUtils2.isEmpty(type.getItemType())) {
				showShortToast("水电煤类型不能为空");
			} else {
				// Both branches pass "1", but only items with extra info also send company name,
				// bill key, item id, area and company; the others send only the type and tag.
				if (type.isAddInfo()) {
					UtilityEntranceDetailActivity.launch(mActivity, Long.parseLong(type.getItemType()), type.getCompanyName(), type.getBillKey(), type.getTagId(), "1", type.getId(), type.getAreaId(), type.getCompanyId());
				} else {
					UtilityEntranceDetailActivity.launch(mActivity, Long.parseLong(type.getItemType()), "", "", type.getTagId(), "1", 0L, "", "");
				}
			}
		} else if (id == R.id.tv_delete_type) {
			// Deletes by the server id of the clicked child; the list refreshes once
			// doDeleteTagItem reports success.
			deleteTagItem(mUtilityTypes.get(adapter.clickedGroupPosition).get(adapter.clickedChildPosition).getId());
		}
	}

	// 查询缴费类型扩展
	private void queryItemExts(long itemId) {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("userId", SessionCache.userId);
		req.put("itemId", itemId);
		ExternalAppRequests.selectQueryExt(mActivity, req,
				new ActionResponseHandler(this, "doQueryItemExts"));
	}

	@Override
	public void onSlideStateChanged(View v, int state) {
        // 收起之前展开的条目
        if (slidingLayout != null && slidingLayout != v) {
            slidingLayout.close();
        }
        // Only a state of 2 makes this row the tracked one; other states leave slidingLayout
        // unchanged.
        if (state == 2) {
            slidingLayout = (SlideLinearLayout) v;
        }
    }
}
