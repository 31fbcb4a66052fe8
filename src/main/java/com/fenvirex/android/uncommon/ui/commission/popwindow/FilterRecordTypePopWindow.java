/*
 * Shows a popup list of reward types in which tapping a row marks that row alone as checked,
 * recolours the list and reports the tapped position to the caller's listener, while tapping the
 * area outside the list closes the popup. The caller's list is shared: the adapter displays the
 * same list object that onItemClick changes, so the checked flags the adapter reads are the ones
 * the click handler just set.
 */
package com.fenvirex.android.uncommon.ui.commission.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BasePopWindow;
import com.fenvirex.android.uncommon.ui.commission.RewardTypeBean;
import com.fenvirex.android.uncommon.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The list is rebuilt only from typeBeans, and the adapter holds the same list, so the only
 * selection state is the checked flag on each bean.
 */
public class FilterRecordTypePopWindow extends BasePopWindow implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private RewardTypeAdapter rewardTypeAdapter;
    private FilterRewardPopWindowListener filterRewardPopWindowListener;
    private List<RewardTypeBean> typeBeans=new ArrayList<>();

    public interface  FilterRewardPopWindowListener{
        /**
         * Receives the adapter position of the tapped row, which is also its index in the list
         * passed to the constructor.
         */
        void filterItemClick(int pos);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_other)
    View otherView;

    /**
     * The caller's list itself is kept in typeBeans, so a list the caller fills later shows here
     * once the popup lays out again; the checked flags are changed on the caller's objects.
     */
    public FilterRecordTypePopWindow(Context context, List<RewardTypeBean> typeBeans,FilterRewardPopWindowListener filterRewardPopWindowListener) {
        // otherView is used right after this call, so the view binding must already be done by the
        // time the superclass constructor returns.
        super(context, R.layout.popwindow_filter_member_level);
        this.context=context;
        this.filterRewardPopWindowListener=filterRewardPopWindowListener;
        setWidth(getWidth());
        update();
        // The view outside the list closes the popup without calling the listener, so the previous
        // selection is kept.
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null list is treated as empty, so the popup opens with no rows.
        if(typeBeans==null)typeBeans=new ArrayList<>();
        this.typeBeans = typeBeans;
        rewardTypeAdapter=new RewardTypeAdapter();
        RecyclerUtils.AddVDecoration(context,recyclerView,R.drawable.shape_recycler_space1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rewardTypeAdapter);
        rewardTypeAdapter.setOnItemClickListener(this);
        rewardTypeAdapter.setNewData(this.typeBeans);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every flag is cleared before one is set, so after any tap exactly one row is checked.
        // For example, with three rows and a tap on index 2, rows 0 and 1 become unchecked and row
        // 2 becomes checked.
        for (RewardTypeBean typeBean:typeBeans){
            typeBean.setChecked(false);
        }
        typeBeans.get(position).setChecked(true);
        // A full refresh is used because both the old and the new checked rows change colour.
        rewardTypeAdapter.notifyDataSetChanged();
        // The listener is called after the list is redrawn. A null listener from the constructor
        // would throw here, after the selection has already changed.
        filterRewardPopWindowListener.filterItemClick(position);
    }

    private class RewardTypeAdapter extends BaseQuickAdapter<RewardTypeBean, BaseViewHolder> {
        public RewardTypeAdapter() {
            super(R.layout.item_popwindow_search_filter);
        }

        @Override
        protected void convert(BaseViewHolder holder, RewardTypeBean item) {
            holder.setText(R.id.tv_sort, item.getName());
            // Both branches set a colour because rows are recycled. Without the else, an unchecked
            // row reusing the view of a checked row would keep the colorFE1F32 text.
            if(item.isChecked()){
                holder.setTextColor(R.id.tv_sort,context.getResources().getColor(R.color.colorFE1F32));
            }else {
                holder.setTextColor(R.id.tv_sort,context.getResources().getColor(R.color.color333));
            }
        }
    }
}
