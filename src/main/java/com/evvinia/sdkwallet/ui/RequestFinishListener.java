/*
 * Single-method callback that receives any number of untyped arguments through invoke.
 */
package com.evvinia.sdkwallet.ui;

public interface RequestFinishListener {
    void invoke(Object... param);
}
