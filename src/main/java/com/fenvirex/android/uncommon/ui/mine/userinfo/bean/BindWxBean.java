/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo.bean;

public class BindWxBean {
}
