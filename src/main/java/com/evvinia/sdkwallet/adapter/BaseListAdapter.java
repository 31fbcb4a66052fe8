/*
 * Base ListView adapter over a caller-supplied list. getView asks AdapterViewHolder for a holder,
 * which inflates layoutId for a new row or reuses the tag of a recycled one. It then passes the
 * holder, item and position to the subclass's bindViewHolder and returns the holder's root view.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @ClassName: BaseListAdapter
 * @Description: ListView适配器基类
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static final String TAG = BaseListAdapter.class.getSimpleName();

    public interface ItemClickListener {
    }

    public ItemClickListener listener = null;

    public LayoutInflater inflater;
    public List<T> items;
    public Context context;
    public int layoutId;

    public BaseListAdapter(Context context, List<T> objects, int layoutId) {
        inflater = LayoutInflater.from(context);
        this.items = objects;
        this.context = context;
        this.layoutId = layoutId;
    }

    //绑定数据
    public abstract void bindViewHolder(AdapterViewHolder holder, T item, int position);

    private AdapterViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return AdapterViewHolder.get(convertView, parent, layoutId, position);
    }

    @Override
    public int getCount() {
        // items is kept as given, not copied, so the row count follows whatever the caller's list
        // holds; a null list fails here.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder viewHolder = createViewHolder(position, convertView, parent);
        bindViewHolder(viewHolder, getItem(position), position);
        return viewHolder.getRootView();
    }
}
