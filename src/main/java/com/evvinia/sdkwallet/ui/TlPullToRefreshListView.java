/*
 * Pull-to-refresh wrapper whose refreshable view is a vertically pulled ListView. When the
 * list-view extras attribute is on, which is the default, it creates its own header and footer
 * loading layouts inside the list. During a refresh, onRefreshing hides the outer loading layout
 * and shows the in-list one at the matching end, adjusting header scroll and list selection;
 * onReset reverses this. The footer layout is built in handleStyledAttributes but reaches the list
 * only when FooterListView.setAdapter runs, and on API 9 and above the list also passes its
 * over-scroll values to OverscrollHelper.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvinia.sdkwallet.R;

public class TlPullToRefreshListView extends PullToRefreshAdapterViewBase {

	private LoadingLayout headerLoadingView;
	private LoadingLayout footerLoadingView;

	/**
	 * Read from the ptrListViewExtrasEnabled attribute; when false, refresh and reset take the
	 * base class path and the in-list loading views are never created.
	 */
	private boolean extrasEnabled;

	/**
	 * Holds footerLoadingView; it is created here but attached by FooterListView.setAdapter, which
	 * adds it as a non-selectable footer before the adapter is set.
	 */
	private FrameLayout footerContainer;

	public TlPullToRefreshListView(Context context) {
		super(context);
	}

	public TlPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TlPullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public TlPullToRefreshListView(Context context, Mode mode,
                                   AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return createListViewWithId(context, attrs);
	}

	@Override
	protected void handleStyledAttributes(TypedArray styledAttrs) {
		super.handleStyledAttributes(styledAttrs);

		// Defaults to true when the attribute is absent.
		extrasEnabled = styledAttrs.getBoolean(
                R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);

		if (extrasEnabled) {
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);
			final FrameLayout frame = new FrameLayout(getContext());
			// Both in-list loading views start GONE and are made visible only while a refresh is
			// shown inside the list.
			headerLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_START, styledAttrs);
			headerLoadingView.setVisibility(View.GONE);
			frame.addView(headerLoadingView, lp);
			((ListView) refreshableView).addHeaderView(frame, null, false);

			footerContainer = new FrameLayout(getContext());
			footerLoadingView = createLoadingLayout(getContext(), Mode.PULL_FROM_END, styledAttrs);
			footerLoadingView.setVisibility(View.GONE);
			footerContainer.addView(footerLoadingView, lp);

			// With extras on, scrolling while refreshing is enabled unless the layout sets that
			// attribute explicitly.
			if (!styledAttrs
					.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	@Override
	protected void onRefreshing(boolean doScroll) {
        /**
         * If we're not showing the Refreshing view, or the list is empty, the
         * the header/footer views won't show so we use the normal method.
         */
		ListAdapter adapter = ((ListView) refreshableView).getAdapter();
		// The null check on adapter comes before isEmpty, so a list without an adapter also takes
		// the base path.
		if (!extrasEnabled || !getShowViewWhileRefreshing() || null == adapter
				|| adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}

		// The base refresh runs without scrolling; any scroll is done below against the in-list
		// view.
		super.onRefreshing(false);

		final LoadingLayout origLoadingView, listViewLoadingView, oppositeListViewLoadingView;
		final int selection, scrollToY;

        // Manual refresh uses the footer side like a pull from the end, and every other mode uses
        // the header side. For the end side the target row is the last one (getCount includes
        // header and footer rows) and the scroll target is reduced by the footer size; for the
        // start side it is row 0 and the header size is added.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                origLoadingView = getFooterLayout();
                listViewLoadingView = footerLoadingView;
                oppositeListViewLoadingView = headerLoadingView;
                selection = ((ListView) refreshableView).getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                origLoadingView = getHeaderLayout();
                listViewLoadingView = headerLoadingView;
                oppositeListViewLoadingView = footerLoadingView;
                selection = 0;
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }


		// The outer loading layout is reset and hidden, so only the in-list copy shows the
		// refreshing state.
		origLoadingView.reset();
		origLoadingView.hideAllViews();


		// The opposite in-list view is hidden in case it stayed visible from an earlier refresh at
		// the other end.
		oppositeListViewLoadingView.setVisibility(View.GONE);
		listViewLoadingView.setVisibility(View.VISIBLE);
		listViewLoadingView.refreshing();

		// When scrolling is requested, the header scroll jumps by the loading layout size, the
		// list jumps to the first or last row, and smoothScrollTo(0) then animates the offset
		// back; for example, scrollY 0 and header size 120 give setHeaderScroll(120) on the start
		// side.
		if (doScroll) {
			disableLoadingLayoutVisibilityChanges();
			setHeaderScroll(scrollToY);
			( (ListView) refreshableView).setSelection(selection);
			smoothScrollTo(0);
		}
	}

	/**
	 * Creates the list, using the over-scroll aware variant from API 9 on.
	 */
	protected ListView createListView(Context context, AttributeSet attrs) {
		final ListView lv;
		// OverscrollListView relies on overScrollBy, which ListView has only from API 9
		// (GINGERBREAD); older devices get the plain FooterListView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverscrollListView(context, attrs);
		} else {
			lv = new FooterListView(context, attrs);
		}
		return lv;
	}

	@Override
	protected LoadingLayoutCollection createLoadingLayouts(
			boolean includeStart, boolean includeEnd) {
		// With extras on, the in-list header and footer are added to the base collection when that
		// end is requested and the current mode shows its loading layout.
		final LoadingLayoutCollection addedLayouts = super
				.createLoadingLayouts(includeStart, includeEnd);
		if (extrasEnabled) {
			final Mode mode = getMode();

			if (includeStart && mode.showHeaderLoadingLayout()) {
				addedLayouts.addLayout(headerLoadingView);
			}
			if (includeEnd && mode.showFooterLoadingLayout()) {
				addedLayouts.addLayout(footerLoadingView);
			}
		}

		return addedLayouts;
	}

	protected ListView createListViewWithId(Context context, AttributeSet attrs) {
		ListView view = createListView(context, attrs);
		view.setId(android.R.id.list);
		return view;
	}

	@Override
	protected void onReset() {

		if (!extrasEnabled) {
			super.onReset();
			return;
		}

		final boolean refreshingHeaderView;

		final int scrollToHeight, selection;

        final LoadingLayout originalLoadingLayout, listViewLoadingLayout;

        // The end is chosen as in onRefreshing; refreshingHeaderView is true when the visible edge
        // of the list is within one row of that end. For example, first visible position 1 against
        // selection 0 gives a distance of 1 (true), while 2 gives false.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLoadingView;
                selection = ((ListView) refreshableView).getCount() - 1;
                scrollToHeight = getFooterSize();
                refreshingHeaderView = Math.abs(((ListView) refreshableView)
                        .getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoadingView;
                scrollToHeight = -getHeaderSize();
                selection = 0;
                refreshingHeaderView = Math.abs(((ListView) refreshableView)
                        .getFirstVisiblePosition() - selection) <= 1;
                break;
        }


		int oldVisibility = listViewLoadingLayout.getVisibility();

		// Only when the in-list view was showing are the outer layout's views shown again and the
		// in-list one hidden.
		if (oldVisibility == View.VISIBLE) {
			originalLoadingLayout.showInvisibleViews();
			listViewLoadingLayout.setVisibility(View.GONE);

			// Near that end and not in a manual refresh, the list jumps to the end row and the
			// header scroll is set to the loading size (negative on the header side) before
			// super.onReset() runs.
			if (refreshingHeaderView
					&& getState() != State.MANUAL_REFRESHING) {

				((ListView) refreshableView).setSelection(selection);
				setHeaderScroll(scrollToHeight);
			}
		}


		super.onReset();
	}

	/**
	 * ListView used on every API level, directly or through OverscrollListView; it attaches the
	 * footer container once and routes empty-view handling through the outer widget.
	 */
	protected class FooterListView extends ListView implements EmptyViewAware {

		private boolean footerAdded = false;

		public FooterListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // An IndexOutOfBoundsException from touch dispatch is printed and the event is
            // reported as unhandled instead of propagating; dispatchDraw below does the same for
            // drawing.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return false;
        }
        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
		public void setAdapter(ListAdapter adapter) {
			// The footer is added once, before the adapter is set; footerContainer is null when
			// extras are off, so no footer is added then.
			if (null != footerContainer && !footerAdded) {
				addFooterView(footerContainer, null, false);
				footerAdded = true;
			}
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Public setEmptyView calls go to the outer TlPullToRefreshListView;
			// setEmptyViewInternal is the path to ListView's own implementation.
			TlPullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}

	final class OverscrollListView extends FooterListView {

		public OverscrollListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

			// The list's own over-scroll result is kept and returned, and OverscrollHelper also
			// receives the deltas and positions together with this widget.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			OverscrollHelper.overScrollBy(
					TlPullToRefreshListView.this, deltaX, scrollX, deltaY,
					scrollY, isTouchEvent);

			return returnValue;
		}
	}
}
