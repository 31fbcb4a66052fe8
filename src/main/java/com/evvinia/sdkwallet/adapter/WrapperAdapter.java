/*
 * Wraps another RecyclerView.Adapter and places header rows before its items and footer rows after
 * them. Positions run headers first, then the wrapped items shifted by the header count, then
 * footers. View types, holder creation, binding and attach callbacks are all routed by that split.
 * Each header is kept under a synthetic view type from 1000000 up, with a one-entry map from a
 * resource id to its data, which bindHeader receives. On grid and staggered-grid layouts, header
 * and footer rows are made to span the full width.
 */
package com.evvinia.sdkwallet.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class WrapperAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The outer key is the header's view type; the inner map holds one entry, the resource id that
     * bindHeader gets as resId, mapped to that header's data object.
     */
    private SparseArrayCompat<SparseArrayCompat> headerViews = new SparseArrayCompat();

    /**
     * Footer Views are keyed by view type and handed whole to a CommonViewHolder when created.
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    protected RecyclerView.Adapter wrappedAdapter;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    private int getWrappedItemCount() {
        return wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void replaceHeader(int pos, int viewType, Object data) {
        // A position below the current header count replaces that header's resource id and data
        // but keeps its view-type key; any larger position appends a new header at the end
        // instead.
        if (headerViews.size() > pos) {
            SparseArrayCompat header = new SparseArrayCompat();
            header.put(viewType, data);
            headerViews.setValueAt(pos, header);
        } else {
            int headerViewsCount = headerViews.size();
            addHeader(viewType, data);
        }
    }

    /**
     * Keys grow with the header count, so the first header is 1000000 and the second 1000001, and
     * keyAt order therefore matches insertion order.
     */
    public void addHeader(int viewType, Object data) {
        SparseArrayCompat header = new SparseArrayCompat();
        header.put(viewType, data);
        // 头部的 viewType 从 1000000 起编号
        headerViews.put(headerViews.size() + 1000000, header);
    }

    protected abstract void bindHeader(CommonViewHolder viewHolder, int position, int resId, Object o);

    public boolean isHeaderPosition(int position) {
        // Headers take positions 0 through getHeaderCount() - 1.
        return getHeaderCount() > position;
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public boolean isFooterPosition(int position) {
        // Every position from the header count plus the wrapped count onward is a footer; with 2
        // headers and 5 items, positions 7 and up are footers.
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    @Override
    public int getItemCount() {
        return getWrappedItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header position n maps to the n-th smallest key, which is 1000000 + n.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount()
                    - getWrappedItemCount());
        }
        // The wrapped adapter's view type is returned here.
        int viewType = wrappedAdapter.getItemViewType(position - getHeaderCount());
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The wrapped adapter is told first; then, on a grid, the span lookup is replaced by one
        // that wraps the previous lookup.
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A view type that is a header or footer key takes all spans; other rows defer
                    // to the lookup that was installed before, or take one span when there was
                    // none.
                    int viewType = getItemViewType(position);
                    if (headerViews.get(viewType) != null
                            || footerViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The inner map's single key is the header's resource id; bindHeader gets it with the
            // unshifted adapter position and the stored data.
            int viewType = headerViews.get(getItemViewType(position)).keyAt(0);
            bindHeader((CommonViewHolder) holder, position, viewType,headerViews.get(getItemViewType(position)).get(viewType));
            return;
        }
        if (isFooterPosition(position)) {
            // Footer rows carry their own View and get no binding here.
            return;
        }
        // Wrapped items are bound at their position minus the header count, so the wrapped adapter
        // sees its own indices.
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header holders are built from the stored resource id, footer holders wrap the stored
        // View, and any other type is created by the wrapped adapter.
        if (headerViews.get(viewType) != null) {
            return CommonViewHolder.obtain(parent.getContext(), null, parent, headerViews.get(viewType).keyAt(0), -1);
        }
        if (footerViews.get(viewType) != null) {
            return new CommonViewHolder(parent.getContext(),
                    footerViews.get(viewType));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
        // The layout position decides whether the row is a header or a footer; for such a row,
        // staggered-grid layout params are set to full span.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
