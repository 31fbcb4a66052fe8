package com.evvinia.sdkwallet.activity.newpay;

/**
 * Hands a view its presenter of type T.
 */
public interface ValueCallback2<T> {
	void setPresenter(T value);
}
