/*
 * Reports whether the device has a usable network connection, using the check that fits the system
 * version.
 */
package com.seldato.task.peilianteacher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetUtils {

    /**
     * 判断当前网络是否连接
     */
    public static boolean isConnected(Context context) {
        // 得到连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23, the active network must carry VALIDATED, meaning the system confirmed it
        // reaches the internet; a network that is connected but not validated gives false. Older
        // systems only check NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities nwc = connectivityManager.getNetworkCapabilities(network);
            if (nwc != null) {
                return nwc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        // Reached when there is no active network info or no capabilities, which both count as
        // offline.
        return false;
    }
}
