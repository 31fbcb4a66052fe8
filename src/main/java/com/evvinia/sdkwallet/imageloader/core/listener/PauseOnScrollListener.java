/*
 * List scroll listener that pauses Glide requests for the list's context while the user drags or
 * flings, according to the two flags. It resumes them once the list is idle.
 */
package com.evvinia.sdkwallet.imageloader.core.listener;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.evvinia.sdkwallet.image.core.ImageLoader;

/**
 * 列表滑动（或快速滑动）时暂停加载图片，停下后继续
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A state whose flag is off falls to the else-if and, not being idle, leaves requests as
		// they were. For example, a fling with pauseOnFling false keeps a pause from an earlier
		// touch scroll in place until the list goes idle.
		if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll) || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
			Glide.with(view.getContext()).pauseRequests();
		} else if (scrollState == SCROLL_STATE_IDLE) {
			Glide.with(view.getContext()).resumeRequests();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
