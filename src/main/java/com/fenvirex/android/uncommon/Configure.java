/*
 * Server addresses and colours, with the strings read from resources through
 * BaseApplication.getApp(). The static finals are evaluated once, when the class first loads. That
 * must happen after BaseApplication.onCreate has set the app, or getApp() is still null and class
 * loading fails.
 */
package com.fenvirex.android.uncommon;

import android.support.v4.content.ContextCompat;

/**
 * Addresses of the shop's server and the app's colours. The server address is the string
 * resource shop_base_url (with a trailing "/"); the pages the app opens lie under it.
 */
public class Configure {

    /**
     * Read once, so changing the resource needs a restart.
     */
    public static final String BASE_URL = BaseApplication.getApp().getString(R.string.shop_base_url);

    /**
     * Image paths that the server sends without a host are relative to this.
     */
    public static final String BASE_URL_IMG = BASE_URL;

    /**
     * Plain concatenation: with BASE_URL ending in "/", this gives BASE_URL followed by
     * "h5/goods".
     */
    public static final String GOODS_DETAIL_URL = BASE_URL + "h5/goods";

    public static final String PUBLIC_SHOPPING_URL = BASE_URL + "h5/share";

    /**
     * Shows the PDF whose address follows it.
     */
    public static final String UPGRADE_LEVEL_URL = BASE_URL + "h5/pdf?file=";

    /**
     * The customer service phone.
     */
    public static final String PHONE_NO = BaseApplication.getApp().getString(R.string.shop_phone_no);

    public static int getThemeColor() {
        // Read on every call rather than cached, so it follows the current resources.
        return ContextCompat.getColor(BaseApplication.getApp(), R.color.colorPrimary);
    }

    public static int getTopBarColor() {
        return ContextCompat.getColor(BaseApplication.getApp(), R.color.white);
    }

    public static int getBottomBarColor() {
        return ContextCompat.getColor(BaseApplication.getApp(), R.color.white);
    }
}
