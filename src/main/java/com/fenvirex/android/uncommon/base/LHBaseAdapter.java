/*
 * ListView/GridView adapter using the view-holder pattern. getView creates a row and its holder
 * once, keeps the holder in the row's tag, and on reuse only rebinds data. Subclasses supply the
 * row view, the holder and the binding.
 */
package com.fenvirex.android.uncommon.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Adapter for ListView and GridView rows: a row view is made once and keeps its view holder,
 * whose views ButterKnife binds.
 */
public abstract class LHBaseAdapter<VH extends LHBaseAdapter.BaseViewHolder, T> extends android.widget.BaseAdapter {

    protected Context context;
    protected List<T> dataList;

    public LHBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract View createItemView(Context context, int viewType);

    public abstract VH createViewHolder(View view);

    public abstract void bindItemView(int position, VH holder, T data);

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            // The type comes from getItemViewType, which returns 0 unless a subclass overrides it.
            convertView = createItemView(context, getItemViewType(position));
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag was set by the branch above, so this cast holds for rows that this adapter
            // made.
            holder = (VH) convertView.getTag();
        }
        // Runs for new and reused rows alike, so bindItemView must set every view it uses.
        bindItemView(position, holder, getItem(position));
        return convertView;
    }

    public static class BaseViewHolder {
        protected View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            // Binds the subclass's annotated fields within itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
