/*
 * Extends ValueCallback2 under another name, adding no methods.
 */
package com.evvinia.sdkwallet.activity.newpay;

public interface ResultCallback<T> extends ValueCallback2<T> {}
