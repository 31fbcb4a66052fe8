/*
 * Shows a popup with four fixed sort options for search results, of which one is picked at a time.
 * The options are created in the constructor and handed to an inner adapter. A tap clears every
 * checked flag, marks the tapped option, redraws the list and passes its position to the
 * OnClickListener. The caller must map positions 0 to 3 back to the order in which the options are
 * added here. Clicks on the bound view_other area go to the View.OnClickListener given at
 * construction.
 */
package com.fenvirex.android.uncommon.ui.search.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BasePopWindow;
import com.fenvirex.android.uncommon.ui.search.bean.FilterAdapterBean;
import com.fenvirex.android.uncommon.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class FilterPopWindow extends BasePopWindow implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.view_other)
    View viewOther;

    /**
     * Holds the four option beans in display order; the index of each bean is the value reported
     * through onSort.
     */
    private List<FilterAdapterBean> sortList = new ArrayList<>();
    private MyAdapter sortAdapter;

    private OnClickListener listener;
    private Context context;

    public FilterPopWindow(Context context, OnClickListener listener, View.OnClickListener onTouchListener) {
        super(context, R.layout.popwindow_search_filter);
        this.context = context;
        this.listener = listener;
        setWidth(getWidth());
        update();

        viewOther.setOnClickListener(onTouchListener);

        // The order of these add calls fixes the positions the listener receives, so inserting or
        // reordering options changes what each position means to the caller.
        sortList.add(new FilterAdapterBean("价格降序"));
        sortList.add(new FilterAdapterBean("价格升序"));
        sortList.add(new FilterAdapterBean("销量降序"));
        sortList.add(new FilterAdapterBean("销量升序"));

        sortAdapter = new MyAdapter();
        RecyclerUtils.AddVDecoration(context, recyclerView, R.drawable.shape_recycler_space1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(this);

        sortAdapter.setNewData(sortList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (FilterAdapterBean bean : sortList) {
            bean.setChecked(false);
        }
        sortList.get(position).setChecked(true);
        sortAdapter.notifyDataSetChanged();
        listener.onSort(position);
    }

    public interface OnClickListener {
        void onSort(int pos);
    }

    private class MyAdapter extends BaseQuickAdapter<FilterAdapterBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_popwindow_search_filter);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterAdapterBean bean) {
            helper.setText(R.id.tv_sort, bean.getFilterName());

            // Both branches set a colour because rows are recycled and could otherwise keep an
            // earlier highlight.
            if (bean.isChecked()) {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.colorFE1F32));
            } else {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.color333));
            }
        }
    }

}
