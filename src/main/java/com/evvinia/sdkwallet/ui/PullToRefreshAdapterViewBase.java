/*
 * Pull-to-refresh container for an AbsListView. It decides from the list's first and last visible
 * rows when a pull may start, places an empty view over the list, and acts as the list's own
 * scroll listener, forwarding events to one listener set through setOnScrollListener.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * 内容是列表（AbsListView）的下拉刷新视图
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener onScrollListener;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // Registers this container as the list's scroll listener, so outside listeners must go
        // through setOnScrollListener here; setting one on the list directly would replace this
        // one.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        refreshableView.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only stored; the list keeps this object as its listener, and events are forwarded below.
        onScrollListener = listener;
    }

    /** 空视图放在列表所在的区域里，列表没有数据时显示 */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // The previous empty view is removed first, so only one sits in the wrapper.
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // Made clickable so that touches on it are consumed there instead of reaching the list
            // beneath.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached before being added.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Lists implementing EmptyViewAware receive the view through setEmptyViewInternal; others
        // get AdapterView.setEmptyView, which toggles visibility by adapter emptiness. Passing
        // null clears it.
        if (refreshableView instanceof EmptyViewAware) {
            ((EmptyViewAware) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        // An empty or missing adapter counts as ready, so an empty list can still be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        // At the top only when row 0 is visible and its top is not above the top padding.
        return refreshableView.getFirstVisiblePosition() == 0 && first != null
                && first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastIndex = refreshableView.getCount() - 1;
        int lastVisible = refreshableView.getLastVisiblePosition();
        // Only the last two positions qualify: with 10 rows, last visible 8 or 9 passes, and then
        // that row's bottom must be within the list height.
        if (lastVisible >= lastIndex - 1) {
            View last = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= refreshableView.getHeight();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
