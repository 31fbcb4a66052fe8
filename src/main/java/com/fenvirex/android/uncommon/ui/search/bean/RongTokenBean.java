/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

public class RongTokenBean {
}
