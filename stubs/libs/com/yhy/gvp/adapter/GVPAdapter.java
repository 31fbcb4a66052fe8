// Stand-in for yhy GridViewPager's GVPAdapter (not served): the item layout, the items and how each is bound.
package com.yhy.gvp.adapter;

import android.view.View;

import com.yhy.gvp.listener.OnItemClickListener;

import java.util.List;

public abstract class GVPAdapter<T> {
    private final int layoutId;
    private final List<T> data;
    private OnItemClickListener<T> onItemClickListener;

    public GVPAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void bind(View itemView, int position, T data);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }
}
