package com.evvinia.sdkwallet.activity.newpay;

/**
 * Extends the raw type, so onResult receives a plain Object and callers must cast.
 */
public interface ResultCallback extends ValueCallback2 {}
