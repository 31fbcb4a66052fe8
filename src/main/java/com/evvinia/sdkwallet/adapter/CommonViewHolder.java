/*
 * Wraps one inflated item view as a RecyclerView.ViewHolder and also serves the convertView
 * pattern of list adapters through obtain, which recovers a holder from the view's tag. findView
 * caches each looked-up child view in a SparseArray keyed by id, so repeated binds of a recycled
 * row skip the tree search.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View itemView;
    private Context context;
    private int position;
	public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views   = new SparseArray<>();
    }

	public CommonViewHolder(Context context, View inflate, ViewGroup parent, int position) {
		super(inflate);
		this.context = context;
		this.itemView = inflate;
		this.position = position;
		this.views = new SparseArray<>();
		// The tag lets obtain recover this holder when the view comes back as convertView; views
		// built with the two-argument constructor carry no such tag.
		itemView.setTag(this);

	}



	private int layoutRes;
    public static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, final int layoutRes, int position) {
        if (convertView == null) {
            View inflate = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, inflate,parent,position);
            holder.layoutRes      = layoutRes;
            return holder;
        }else{
            // Assumes convertView was created by obtain, since the tag is cast straight to
            // CommonViewHolder.
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }
    public View getItemView() {
        return itemView;
    }
    /**
     * 实际使用 ViewHolder 的地方
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment,
        // not here.
        return (T) view;
    }
    /**
     * 设置TextView的text
     *
     * @param viewId viewId
     * @param text   text
     */
    public CommonViewHolder setText3(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

	public void setPosition(int position) {
		this.position = position;
	}
}
