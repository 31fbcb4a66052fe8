/*
 * Declares an empty interface with no methods to implement.
 */
package com.evvinia.sdkwallet.function;

public interface NavigationCallback {
}
