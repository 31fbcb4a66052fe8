/*
 * Pull-to-refresh wrapper around a vertical ScrollView with id R.id.scrollview.
 * isReadyForPullStart and isReadyForPullEnd report whether the scroll view sits at its top or has
 * scrolled to the bottom of its first child. On API 9 and above the scroll view is an
 * OverscrollScrollView that also passes its over-scroll values and scroll range to
 * OverscrollHelper.
 */
package com.evvinia.sdkwallet.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.evvinia.sdkwallet.R;

public class TlPullToRefreshScrollView extends PullToRefreshBase {

	public TlPullToRefreshScrollView(Context context) {
		super(context);
	}

	public TlPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TlPullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public TlPullToRefreshScrollView(Context context, Mode mode,
                                     AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		final ScrollView sv;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sv = new OverscrollScrollView(context, attrs);
		} else {
			sv = new ScrollView(context, attrs);
		}
		sv.setId(R.id.scrollview);
		return sv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready at the top only when scrollY is exactly 0.
		return ((ScrollView) refreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = ((ScrollView) refreshableView).getChildAt(0);
		if (null != scrollViewChild) {
			// At the bottom once scrollY reaches the child height minus this view's height; a 1500
			// px child in a 1000 px view is ready from scrollY 500, and without a child it is
			// never ready.
			return ((ScrollView) refreshableView).getScrollY() >= (scrollViewChild
					.getHeight() - getHeight());
		}
		return false;
	}

	final class OverscrollScrollView extends ScrollView {

		public OverscrollScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Largest scroll offset: the child's height minus the height inside vertical padding,
		 * floored at 0. For example, child 1500, height 1000 and padding 20 and 30 give 1500 - 950
		 * = 550; a shorter child or no child gives 0.
		 */
		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				scrollRange = Math.max(0, child.getHeight()
						- (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

			// The scroll view's own over-scroll result is returned unchanged; the helper gets the
			// same values plus the scroll range computed above.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			OverscrollHelper.overScrollBy(
					TlPullToRefreshScrollView.this, deltaX, scrollX, deltaY,
					scrollY, getScrollRange(), isTouchEvent);

			return returnValue;
		}
	}

}
