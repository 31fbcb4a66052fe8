package com.evvinia.sdkwallet.activity.newpay;

/**
 * Generic one-shot callback that delivers a single result value of type T.
 */
public interface ValueCallback2<T> {
	void onResult(T value);
}
