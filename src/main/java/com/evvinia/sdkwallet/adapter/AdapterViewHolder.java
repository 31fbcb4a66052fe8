/*
 * Caches the views of one inflated list row. The constructor inflates the layout and stores itself
 * as the root view's tag, so get can hand back the same holder when the list recycles that row.
 * findView remembers each child it looks up by id.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName: AdapterViewHolder
 * @Description: listAdapter通用ViewHolder
 */

public class AdapterViewHolder {
    private Context context;
    private View rootView;
    private final SparseArray<View> views;

    private AdapterViewHolder(Context context, ViewGroup parent, int layoutId,
                              int position) {
        this.context = context;
        this.views = new SparseArray<View>();
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // row; the list attaches the row itself.
        rootView = LayoutInflater.from(parent.getContext()).inflate(layoutId,
                parent, false);
        rootView.setTag(this);
    }

    public static AdapterViewHolder get(View convertView, ViewGroup parent,
                                        int layoutId, int position) {
        if (convertView == null) {
            return new AdapterViewHolder(parent.getContext(), parent, layoutId,
                    position);
        }
        // A recycled view is assumed to have been made here; any other tag type makes this cast
        // fail.
        return (AdapterViewHolder) convertView.getTag();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 查找View，并放至SparseArray中
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
