/*
 * Reads the active network from ConnectivityManager and reduces it to a small code.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 1 no network, 2 mobile data, 3 Wi-Fi.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Any connected type other than Wi-Fi, not only mobile data, yields 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 2;
    }
}
