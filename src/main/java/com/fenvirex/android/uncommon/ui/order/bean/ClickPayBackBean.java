/*
 * Declares an empty class with no fields or methods, so an instance carries only its type.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

public class ClickPayBackBean {
}
