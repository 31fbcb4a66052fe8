/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package com.evvinia.sdkwallet.model;

public class Placeholder {
}
