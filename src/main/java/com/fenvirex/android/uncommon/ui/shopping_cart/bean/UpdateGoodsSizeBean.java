/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

public class UpdateGoodsSizeBean {
}
