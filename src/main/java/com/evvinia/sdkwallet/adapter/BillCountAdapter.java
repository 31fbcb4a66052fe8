/*
 * Backs an expandable list with one group per month. The group count comes from incomeList alone.
 * expenseList and orderLists are matched to it by index and may be shorter: a missing expense
 * shows as 0 and a missing order list gives the month no children. The adapter keeps the caller's
 * lists rather than copies, so changes to them must be followed by the usual notify call. One
 * filter, selectInfo, labels every group header at once.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.DateUtils;
import com.evvinia.sdkwallet.util.StringUtils2;
import com.evvinia.sdkwallet.vo.BillCountDataVo;
import com.evvinia.sdkwallet.vo.BillListDataVo;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.util.List;

/**
 * 月账单列表：每个分组是一个月（incomeList 与 expenseList 同一位置是同一个月的收入和支出合计），
 * 子项是该月的订单（orderLists 同一位置）。第一个月的分组带"云账单"入口，点击交给 context
 * （它是 View.OnClickListener 时）。
 */
public class BillCountAdapter extends BaseExpandableListAdapter {
    /**
     * Also used as the click listener for the first month's cloud-bill entry when it implements
     * View.OnClickListener.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<BillCountDataVo> incomeList;
    private List<BillCountDataVo> expenseList;
    /**
     * Outer index is the group position; each inner list is that month's rows.
     */
    private List<List<BillListDataVo>> orderLists;
    /**
     * Null means no filter label is shown.
     */
    private BillSelectInfoVo selectInfo;

    public BillCountAdapter(Context context, List<BillCountDataVo> incomeList, List<BillCountDataVo> expenseList,
                            List<List<BillListDataVo>> orderLists) {
        this.context = context;
        this.incomeList = incomeList;
        this.expenseList = expenseList;
        this.orderLists = orderLists;
        inflater = LayoutInflater.from(context);
    }

    /** 当前的筛选条件：不是"全部"时分组标题旁显示它的名字和颜色。 */
    public void setSelectInfo(BillSelectInfoVo selectInfo) {
        this.selectInfo = selectInfo;
    }

    @Override
    public int getGroupCount() {
        return incomeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The bounds check keeps a shorter orderLists from throwing; getChild and getChildView are
        // only called for children counted here.
        return groupPosition < orderLists.size() ? orderLists.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return incomeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orderLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled headers are reused as is; every field below is rewritten so nothing carries
            // over from another month.
            convertView = inflater.inflate(R.layout.item_bill_count_group, null);
        }
        // The first four characters become the year and the next two the month, and anything after
        // the sixth is dropped; null or shorter values are shown unchanged.
        String month = incomeList.get(groupPosition).getDate();
        ((TextView) convertView.findViewById(R.id.tv_bill_month)).setText(
                month != null && month.length() >= 6 ? month.substring(0, 4) + "年" + month.substring(4, 6) + "月" : month);
        // A month without a matching expense entry shows an expense of 0.
        long expense = groupPosition < expenseList.size() ? expenseList.get(groupPosition).getOutpay() : 0;
        ((TextView) convertView.findViewById(R.id.tv_bill_income)).setText("收入 " + AmountFormat.centsToYuan(incomeList.get(groupPosition).getIncome() + ""));
        ((TextView) convertView.findViewById(R.id.tv_bill_expense)).setText("支出 " + AmountFormat.centsToYuan(expense + ""));
        TextView filterView = (TextView) convertView.findViewById(R.id.tv_bill_filter);
        // A filterCode of -1 hides the label; colorCode must be in a form Color.parseColor
        // accepts, such as #RRGGBB.
        if (selectInfo != null && selectInfo.getFilterCode() != -1) {
            filterView.setVisibility(View.VISIBLE);
            filterView.setText(selectInfo.getFilterName());
            if (!StringUtils2.isEmpty(selectInfo.getColorCode())) {
                filterView.setTextColor(Color.parseColor(selectInfo.getColorCode()));
            }
        } else {
            filterView.setVisibility(View.GONE);
        }
        View cloudBill = convertView.findViewById(R.id.rl_first_month_info);
        // The cloud-bill entry appears only on the first group, but the listener is set on every
        // header because recycled views move between positions.
        cloudBill.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
        // When context is not a listener, the entry still shows but clicks do nothing.
        if (context instanceof View.OnClickListener) {
            cloudBill.setOnClickListener((View.OnClickListener) context);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_count_child, null);
        }
        BillListDataVo vo = orderLists.get(groupPosition).get(childPosition);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_bill_name);
        TextView timeView = (TextView) convertView.findViewById(R.id.tv_bill_time);
        TextView moneyView = (TextView) convertView.findViewById(R.id.tv_bill_money);
        View colorView = convertView.findViewById(R.id.v_bill_color);
        // A non-ITEM entry is the placeholder for a month with no transactions. INVISIBLE keeps
        // the color bar's space so the text stays aligned.
        if (vo.getType() != BillListDataVo.ITEM) {
            nameView.setText("本月暂无交易记录");
            timeView.setVisibility(View.GONE);
            moneyView.setVisibility(View.GONE);
            colorView.setVisibility(View.INVISIBLE);
            return convertView;
        }
        // The order's display name is preferred and falls back to the counterparty member name.
        nameView.setText(StringUtils2.isEmpty(vo.getOrderShowName()) ? vo.getTargetMemberName() : vo.getOrderShowName());
        timeView.setVisibility(View.VISIBLE);
        // createTime is parsed with DATETIME_COMPACT and shown as month-day hour:minute.
        timeView.setText(DateUtils.reformatDateFrom(DateUtils.DATETIME_COMPACT, "MM-dd HH:mm", vo.getCreateTime()));
        moneyView.setVisibility(View.VISIBLE);
        moneyView.setText(AmountFormat.signedCentsToYuan(vo.getOrderMoney() + ""));
        colorView.setVisibility(View.VISIBLE);
        // Rows without a color get a light gray bar.
        colorView.setBackgroundColor(StringUtils2.isEmpty(vo.getColor()) ? Color.LTGRAY : Color.parseColor(vo.getColor()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, including the empty-month placeholder, reports itself selectable.
        return true;
    }
}
