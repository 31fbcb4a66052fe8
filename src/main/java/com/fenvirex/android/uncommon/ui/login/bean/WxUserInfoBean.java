/*
 * Declares no fields or methods, so it carries no data.
 */
package com.fenvirex.android.uncommon.ui.login.bean;

public class WxUserInfoBean {
}
