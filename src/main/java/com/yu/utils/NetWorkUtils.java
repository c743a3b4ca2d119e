/*
 * Answers connectivity questions from the active NetworkInfo of the ConnectivityManager reached
 * through MyApplication's stored context, so it needs onCreate to have run first. Both checks give
 * false when there is no manager or no active network.
 */
package com.yu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when some network is connected. */
    public static boolean isOpenNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isOpenWifi() {
        NetworkInfo info = activeNetwork();
        // The connected check comes first, so a Wi-Fi network that is still connecting counts as
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
