package com.evvinia.sdkwallet.ui;

import android.view.View;

/**
 * A view that allows its 'Empty View' to be set from outside.
 */
public interface EmptyViewHost {
	/**
	 * Sets the empty/error view of the hosting view.
	 * @param emptyView The new empty view for the host view.
	 */
	void setEmptyViewInternal(View emptyView);
}
