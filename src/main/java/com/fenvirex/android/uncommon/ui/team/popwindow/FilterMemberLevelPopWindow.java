/*
 * A drop-down that lists member levels by name, tints the checked level, and turns a tap into a
 * single selection before passing the position on. The checked flags are set on the caller's own
 * MemberLevelBean objects, so the caller sees the selection and the same index works in both
 * places. Tapping the area outside the list dismisses the popup.
 */
package com.fenvirex.android.uncommon.ui.team.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BasePopWindow;
import com.fenvirex.android.uncommon.ui.team.MemberLevelBean;
import com.fenvirex.android.uncommon.utils.RecyclerUtils;

import java.util.List;

import butterknife.BindView;

/**
 * Popup listing member levels with one shown as checked; the tapped position goes to the
 * listener. The caller's list is shown itself, so levels added to it later appear too.
 */
public class FilterMemberLevelPopWindow extends BasePopWindow implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private List<MemberLevelBean> levelBeans;
    private MemberLevelAdapter adapter;
    private FilterMemberLevelPopWindowListener listener;

    public interface FilterMemberLevelPopWindowListener {
        void onItemClick(int position);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_other)
    View otherView;

    public FilterMemberLevelPopWindow(Context context, List<MemberLevelBean> levelBeans, FilterMemberLevelPopWindowListener listener) {
        super(context, R.layout.popwindow_filter_member_level);
        this.context = context;
        this.levelBeans = levelBeans;
        this.listener = listener;
        // otherView is used right after super, so the base constructor must already have bound the
        // @BindView fields.
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new MemberLevelAdapter();
        RecyclerUtils.AddVDecoration(context, recyclerView, R.drawable.shape_recycler_space1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // An empty list shows no rows; nothing here guards against it.
        adapter.setNewData(levelBeans);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The list may have been refilled since the popup was built.
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every flag before setting the tapped one, so exactly one level is checked.
        // position indexes levelBeans because that is the list the adapter was given.
        for (MemberLevelBean bean : levelBeans) {
            bean.setChecked(false);
        }
        levelBeans.get(position).setChecked(true);
        adapter.notifyDataSetChanged();
        // The listener is called after the redraw and must be non-null.
        listener.onItemClick(position);
    }

    private class MemberLevelAdapter extends BaseQuickAdapter<MemberLevelBean, BaseViewHolder> {
        MemberLevelAdapter() {
            super(R.layout.item_popwindow_search_filter);
        }

        @Override
        protected void convert(BaseViewHolder holder, MemberLevelBean item) {
            holder.setText(R.id.tv_sort, item.getName());
            // Checked rows are drawn in colorFE1F32 and all others in color333, so a redraw after
            // any flag change updates the tint.
            holder.setTextColor(R.id.tv_sort, context.getResources().getColor(item.isChecked() ? R.color.colorFE1F32 : R.color.color333));
        }
    }
}
