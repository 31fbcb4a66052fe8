/*
 * Drives an expandable list of labelled groups, each holding utility accounts, and keeps the state
 * an activity needs to rename group labels and act on account rows. Groups and children are
 * parallel lists: children.get(i) holds the rows of group i. Row buttons record the tapped group
 * and child in public fields before calling the single ItemBtnClickListener, which can then read
 * them. Renaming goes from an icon tap to an editable field and then to the done text, with
 * modifyGroupPosition and editingText marking which group and which field. Group 0 never shows
 * edit controls.
 */
package com.evvinia.sdkwallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.utilities.UtilityHistoryActivity;
import com.evvinia.sdkwallet.common.DelayedFocus;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.ui.SlideLinearLayout;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.UtilityLableVo;
import com.evvinia.sdkwallet.vo.UtilityTypeVo;

import java.util.ArrayList;
import java.util.List;

public class UtilityHistoryAdapter extends BaseExpandableListAdapter {
	private static final String TAG = UtilityHistoryAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	private List<UtilityLableVo> groups;
	/**
	 * Indexed like groups; getChildrenCount needs an entry for every group position or it throws
	 * IndexOutOfBoundsException.
	 */
	private List<ArrayList<UtilityTypeVo>> children;
	private UtilityHistoryActivity activity;
	/**
	 * The label field of the group last bound in edit mode; null until some group enters edit
	 * mode.
	 */
	public EditText editingText = null;
	/**
	 * Set when a group's edit icon is tapped and again when a changed label is confirmed; -1 until
	 * then.
	 */
	public int modifyGroupPosition = -1;
	/**
	 * These two hold the indices of the last child row whose modify or delete button was tapped,
	 * and are set before the listener runs.
	 */
	public int clickedGroupPosition = -1;
	public int clickedChildPosition = -1;
	
	public UtilityHistoryAdapter (UtilityHistoryActivity activity, List<UtilityLableVo> groups,List<ArrayList<UtilityTypeVo>> children) {
		this.activity = activity;
		this.groups = groups;
		this.children = children;
		inflater = LayoutInflater.from(activity);
	}
	
	public interface ItemBtnClickListener {
		public void onItemBtnClick(View view);
	}
	
	/**
	 * One listener serves the child modify and delete buttons, the group edit icon and the done
	 * text.
	 */
	private ItemBtnClickListener listener;
	
	public void setItemBtnClickListener (ItemBtnClickListener l) {
		listener = l;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
    public long getChildId(int groupPosition, int childPosition) {
	    return childPosition;
    }

	/**
	 * Shared field overwritten on every child bind; it holds the holder of the most recently bound
	 * row.
	 */
	ChildViewHolder childHolder = null;
	@Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	    
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_utility_history_child, null);
			childHolder = new ChildViewHolder(convertView);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder)convertView.getTag();
		}
		
		// Both buttons share the same handler; the listener tells them apart by the view it
		// receives.
		childHolder.modifyType.setOnClickListener(new OnClickListener() {
			
			@Override
            public void onClick(View v) {
				clickedGroupPosition = groupPosition;
				clickedChildPosition = childPosition;
				if (listener != null) {
					listener.onItemBtnClick(v);
				}
            }
		});
		
		childHolder.deleteType.setOnClickListener(new OnClickListener() {
			
			@Override
            public void onClick(View v) {
				clickedGroupPosition = groupPosition;
				clickedChildPosition = childPosition;
				if (listener != null) {
					listener.onItemBtnClick(v);
				}
            }
		});
		
		// Connector lines: a lone child shows none, the first child hides its upper line, the last
		// hides its lower and bottom lines, and middle rows show all three.
		if (getChildrenCount(groupPosition) == 1) {
			childHolder.upLine.setVisibility(View.INVISIBLE);
			childHolder.downLine.setVisibility(View.INVISIBLE);
			childHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			if (childPosition == 0) {
				childHolder.upLine.setVisibility(View.INVISIBLE);
				childHolder.downLine.setVisibility(View.VISIBLE);
				childHolder.bottomLine.setVisibility(View.VISIBLE);
			} else if (isLastChild) {
				childHolder.upLine.setVisibility(View.VISIBLE);
				childHolder.downLine.setVisibility(View.INVISIBLE);
				childHolder.bottomLine.setVisibility(View.INVISIBLE);
			} else {
				childHolder.upLine.setVisibility(View.VISIBLE);
				childHolder.downLine.setVisibility(View.VISIBLE);
				childHolder.bottomLine.setVisibility(View.VISIBLE);
			}
		}
		
		
		UtilityTypeVo child = children.get(groupPosition).get(childPosition);
		// The recycled slide layout is reset and then handed to the item bound now.
		childHolder.slideContent.reset();
		child.setSlideView(childHolder.slideContent);
		// Types other than "1", "2" and "3" leave the icon as the recycled row had it.
		if("1".equals(child.getItemType())) {
			childHolder.icon.setBackgroundColor(activity.getResources().getColor(R.color.utility_water));
			childHolder.icon.setImageResource(R.drawable.sdm_zdicon_water);
		} else if ("2".equals(child.getItemType())) {
			childHolder.icon.setBackgroundColor(activity.getResources().getColor(R.color.utility_electricity));
			childHolder.icon.setImageResource(R.drawable.sdm_zdicon_electricity);
		} else if ("3".equals(child.getItemType())) {
			childHolder.icon.setBackgroundColor(activity.getResources().getColor(R.color.utility_gas));
			childHolder.icon.setImageResource(R.drawable.sdm_zdicon_gas);
		}
		
		// An empty item type falls back to "2" for the name lookup; a non-numeric type makes
		// Long.parseLong throw NumberFormatException.
		String typeName = "2";
		if (false == StringUtils2.isEmpty(child.getItemType())) {
			typeName = child.getItemType();
		}
		childHolder.utilityName.setText(AppConfig.itemTypeNames.get(Long.parseLong(typeName)));
		
		// Rows with added info show the bill key and the delete button and get a wider slide
		// holder, 100 against 65.
		if (child.isAddInfo()) {
			childHolder.deleteType.setVisibility(View.VISIBLE);
			childHolder.line.setVisibility(View.VISIBLE);
			childHolder.slideContent.setmHolderWidth(100);
			childHolder.utilityNo.setVisibility(View.VISIBLE);
			childHolder.utilityNo.setText(child.getBillKey());
			childHolder.stateHint.setText("查询账单");
		} else {
			childHolder.deleteType.setVisibility(View.INVISIBLE);
			childHolder.line.setVisibility(View.INVISIBLE);
			childHolder.slideContent.setmHolderWidth(65);
			childHolder.utilityNo.setVisibility(View.GONE);
			childHolder.stateHint.setText("去缴费");
		}
	    return convertView;
    }

	@Override
    public int getChildrenCount(int groupPosition) {
	    return children.get(groupPosition).size();
    }

	@Override
    public Object getGroup(int groupPosition) {
	    return groups.get(groupPosition);
    }

	@Override
    public int getGroupCount() {
	    return groups.size();
    }

	@Override
    public long getGroupId(int groupPosition) {
	    return groupPosition;
    }

	/**
	 * Shared like childHolder and overwritten on each group bind.
	 */
	GroupViewHolder groupHolder = null;
	@Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			groupHolder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_utility_history_group, null);
			groupHolder.icon = (ImageView)convertView.findViewById(R.id.iv_modify);
			groupHolder.modifyText = (TextView)convertView.findViewById(R.id.tv_modify);
			groupHolder.groupName = (TextView)convertView.findViewById(R.id.tv_lable_name);
			groupHolder.groupNameEdit = (EditText)convertView.findViewById(R.id.et_lable_name);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder)convertView.getTag();
		}
		
		// Group 0 shows plain text with no edit controls; the edit block below skips it.
		if (groupPosition == 0) {
			groupHolder.icon.setVisibility(View.GONE);
			groupHolder.modifyText.setVisibility(View.GONE);
			groupHolder.groupNameEdit.setVisibility(View.GONE);
			groupHolder.groupName.setVisibility(View.VISIBLE);
		}
		
		groupHolder.icon.setOnClickListener(new OnClickListener() {
			
			@Override
            public void onClick(View v) {
				// Clearing every group first keeps only one group in edit mode through this path,
				// and the refresh rebinds rows so the chosen one shows its editor.
				for (UtilityLableVo vo : groups) {
					vo.setModify(false);
				}
				modifyGroupPosition = groupPosition;
				groups.get(groupPosition).setModify(true);
				notifyDataSetChanged();
				if (listener != null) {
					listener.onItemBtnClick(v);
				}
            }
		});
		//完成按钮
		groupHolder.modifyText.setOnClickListener(new OnClickListener() {
			
			@Override
            public void onClick(View v) {
				// There is nothing to confirm until some group has been bound in edit mode.
				if (null == editingText) {
					return;
				}
				if (StringUtils2.isEmpty(editingText.getText())) {
					activity.showShortToast("标签不能为空");
					return;
				}
				// An unchanged label just leaves edit mode and refreshes; a changed one leaves
				// edit mode and calls the listener with modifyGroupPosition set, without
				// refreshing here.
				if (editingText.getText().toString().equals(groups.get(groupPosition).getTagName())) {
					groups.get(groupPosition).setModify(false);
					groupHolder.groupNameEdit.clearFocus();
					notifyDataSetChanged();
				} else {
					modifyGroupPosition = groupPosition;
					groups.get(groupPosition).setModify(false);
					groupHolder.groupNameEdit.clearFocus();
					if (listener != null) {
						listener.onItemBtnClick(v);
					}
				}
            }
		});
		
		UtilityLableVo group = groups.get(groupPosition);
		if (groupPosition != 0) { //首个分组不可编辑
			if (group.isModify()) {
				groupHolder.modifyText.setVisibility(View.VISIBLE);
				groupHolder.icon.setVisibility(View.GONE);
				groupHolder.groupNameEdit.setVisibility(View.VISIBLE);
				groupHolder.groupName.setVisibility(View.GONE);
				//获取焦点
				groupHolder.groupNameEdit.setText(group.getTagName());
				groupHolder.groupNameEdit.setSelection(groupHolder.groupNameEdit.getText().length());
				// Recorded so the done handler reads the new text from this field.
				editingText = groupHolder.groupNameEdit;
				DelayedFocus.focusDelayed(activity, groupHolder.groupNameEdit);
			} else {
				groupHolder.modifyText.setVisibility(View.GONE);
				groupHolder.icon.setVisibility(View.VISIBLE);
				groupHolder.groupNameEdit.setVisibility(View.GONE);
				groupHolder.groupName.setVisibility(View.VISIBLE);
			}
		}
		// Applied after the edit branch; the editor above takes the label from this group itself.
		groupHolder.groupName.setText(group.getTagName());
		
	    return convertView;
    }

	@Override
    public boolean hasStableIds() {
	    // Ids are positions, so they are not stable across changes.
	    return false;
    }

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
    }

	class GroupViewHolder {
		ImageView icon;
		TextView modifyText;
		TextView groupName;
		EditText groupNameEdit;
	}
	
	class ChildViewHolder {
		View upLine; //上线
		View downLine; //下线;
		ImageView icon;
		ImageView bottomLine;
		TextView utilityName;
		TextView utilityNo;
		SlideLinearLayout slideContent;
		TextView stateHint;
		TextView modifyType;
		TextView deleteType;
		View line;
		
		public ChildViewHolder (View convertView) {
			upLine = convertView.findViewById(R.id.v_up_line);
			downLine = convertView.findViewById(R.id.v_down_line);
			icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			bottomLine = (ImageView)convertView.findViewById(R.id.iv_bottom_line);
			utilityName = (TextView)convertView.findViewById(R.id.tv_utility_name);
			utilityNo = (TextView)convertView.findViewById(R.id.tv_utility_no);
			slideContent = (SlideLinearLayout)convertView.findViewById(R.id.ll_slide_content);
			stateHint = (TextView)convertView.findViewById(R.id.tv_state_hint);
			// Every row reports slide events to the activity passed to the adapter.
			slideContent.setOnSlideListener(activity);
			modifyType = (TextView)convertView.findViewById(R.id.tv_modify_type);
			deleteType = (TextView)convertView.findViewById(R.id.tv_delete_type);
			line = convertView.findViewById(R.id.v_line);
			
		}
	}
}
