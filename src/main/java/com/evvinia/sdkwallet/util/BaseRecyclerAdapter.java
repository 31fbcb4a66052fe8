/*
 * Generic single-layout RecyclerView adapter over a list of T. RecyclerView calls
 * onCreateViewHolder, which builds a CommonViewHolder from layoutId and remembers the first parent
 * it sees. It then calls onBindViewHolder, which stores the position, attaches click and
 * long-click handlers, and hands the item to the subclass's convert. The remembered parent is what
 * the item listener receives on every click.
 */
package com.evvinia.sdkwallet.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvinia.sdkwallet.adapter.CommonViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int layoutId;
    protected ViewGroup parent;
    /**
     * While this is null, clicks do nothing, because both handlers check it before calling out.
     */
    private ItemListener listener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // The list is stored as given. Callers that change it must notify the adapter themselves.
        this.items = items;
    }

    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = CommonViewHolder.obtain(this.context, null, parent, this.layoutId, -1);
        // Only the first parent is kept; later calls with another parent leave it unchanged.
        if (this.parent == null) {
            this.parent = parent;
        }
        return holder;
    }

    protected void bindClickListeners(final int position, final CommonViewHolder viewHolder) {
        // Handlers are set again on every bind. This replaces the ones left from the holder's
        // previous item when views are recycled.
        if (isClickableViewType(getItemViewType(position))) {
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bound
                    // position, so a click after inserts or removals still maps to the current
                    // item. NO_POSITION (-1), for example while an update is pending, is skipped.
                    int adapterPosition = BaseRecyclerAdapter.this.getHolderPosition(viewHolder);
                    if (BaseRecyclerAdapter.this.listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        BaseRecyclerAdapter.this.listener.onItemClick(BaseRecyclerAdapter.this.parent, v, BaseRecyclerAdapter.this.items.get(adapterPosition), adapterPosition);
                    }
                }
            });
            viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (BaseRecyclerAdapter.this.listener != null) {
                        // Returns the listener's result, so the listener decides whether the long
                        // press is consumed. Without a listener, false lets the default handling
                        // run.
                        int adapterPosition = BaseRecyclerAdapter.this.getHolderPosition(viewHolder);
                        return BaseRecyclerAdapter.this.listener.onItemLongClick(BaseRecyclerAdapter.this.parent, v, BaseRecyclerAdapter.this.items.get(adapterPosition), adapterPosition);
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    public void bindItem(CommonViewHolder holder, int position) {
        holder.setPosition(position);
        bindClickListeners(position, holder);
        // convert runs only after the position and listeners are set, so subclasses always receive
        // a fully prepared holder.
        convert(holder, this.items.get(position));
    }

    public abstract void convert(CommonViewHolder holder, T data);

    /**
     * Hook for subclasses: returning false for a view type leaves its rows without handlers. The
     * default accepts every type.
     */
    protected boolean isClickableViewType(int viewType) {
        return true;
    }

    public int getItemCount() {
        // A null list counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a CommonViewHolder.
        bindItem((CommonViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
