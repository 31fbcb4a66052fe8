/*
 * Callback that BaseFragment2 invokes first, once its activity is created, to set up views.
 */
package com.evvinia.sdkwallet.function;

public abstract interface FragmentViewInitializer {
	public abstract void initView();
}
