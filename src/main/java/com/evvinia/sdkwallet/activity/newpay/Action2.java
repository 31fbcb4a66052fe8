/*
 * Declares a single callback action that takes and returns nothing.
 */
package com.evvinia.sdkwallet.activity.newpay;

public interface Action2 {
	void perform();
}
