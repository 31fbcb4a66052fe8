/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvirex.android.uncommon.ui.mine.address.bean;

public class AddAddressBean {
}
