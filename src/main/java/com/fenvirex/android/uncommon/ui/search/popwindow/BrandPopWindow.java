/*
 * Shows a popup list of country entries in which the user picks exactly one; the chosen entry is
 * highlighted in red and its index is reported. The constructor connects the list widget to an
 * inner adapter that renders the public trandList. setTrandList later refills that same list and
 * caps the list height when it is long. A tap clears every checked flag, sets the tapped one,
 * redraws the list and then calls the OnClickListener with the row position, while clicks on the
 * bound view_trand area go to the View.OnClickListener given at construction.
 */
package com.fenvirex.android.uncommon.ui.search.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BasePopWindow;
import com.fenvirex.android.uncommon.ui.search.bean.CountryListResultBean;
import com.fenvirex.android.uncommon.utils.RecyclerUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class BrandPopWindow extends BasePopWindow implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_trand)
    View viewBrand;


    /**
     * This is the same list instance passed to the adapter in the constructor. setTrandList keeps
     * this instance and only replaces its contents, so the adapter keeps drawing the current rows.
     */
    public List<CountryListResultBean> trandList = new ArrayList<>();
    private MyAdapter sortAdapter;

    private OnClickListener listener;
    private Context context;

    /**
     * The bound view fields are used right after super, so they must already be set when the base
     * constructor returns. The adapter starts over the empty trandList, and rows appear only once
     * setTrandList runs.
     */
    public BrandPopWindow(Context context, OnClickListener listener, View.OnClickListener onTouchListener) {
        super(context, R.layout.popwindow_search_trand);
        this.context = context;
        this.listener = listener;
        setWidth(getWidth());
        update();

        viewBrand.setOnClickListener(onTouchListener);

        sortAdapter = new MyAdapter();
        RecyclerUtils.AddVDecoration(context, recyclerView, R.drawable.shape_recycler_space1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(this);

        sortAdapter.setNewData(trandList);
    }

    public void setTrandList(List<CountryListResultBean> trandList) {
        // A null argument leaves the current rows and height untouched.
        if (trandList != null) {
            // Above six entries the list gets a fixed height of 252 dp, so it scrolls instead of
            // growing. For example, 7 entries get the capped height, while 6 leave the layout
            // params as they are.
            if (trandList.size() > 6) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWidth(), DensityUtil.dp2px(252));
                recyclerView.setLayoutParams(layoutParams);

            }

            this.trandList.clear();
            this.trandList.addAll(trandList);
            sortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This keeps a single selection: every checked flag is cleared before the tapped row is
        // set, so tapping row 2 after row 0 leaves only row 2 red. The listener receives only the
        // position, so the caller must index into the same ordering it passed to setTrandList.
        for (CountryListResultBean bean : trandList) {
            bean.setChecked(false);
        }
        trandList.get(position).setChecked(true);
        sortAdapter.notifyDataSetChanged();
        listener.onSort(position);
    }

    public interface OnClickListener {
        void onSort(int pos);
    }

    private class MyAdapter extends BaseQuickAdapter<CountryListResultBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_popwindow_search_filter);
        }

        @Override
        protected void convert(BaseViewHolder helper, CountryListResultBean bean) {
            helper.setText(R.id.tv_sort, bean.getName());

            // Both branches set a colour because rows are recycled and could otherwise keep a
            // previous row's highlight.
            if (bean.isChecked()) {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.colorFE1F32));
            } else {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.color333));
            }
        }
    }

}
