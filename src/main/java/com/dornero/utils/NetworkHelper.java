/*
 * Reads the active network from ConnectivityManager to answer two questions: whether the device is
 * online, and whether the active network is Wi-Fi. A null context, or no active network, gives
 * false in both.
 */
package com.dornero.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description:判断网络是否连接
 */

public class NetworkHelper {

    /**
     * 检测WIFI状态
     */
    public static boolean isWifiConnected(Context context) {

        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mWiFiNetworkInfo != null) {
                // Only the network type is checked here, not isConnected(), unlike
                // isNetworkConnected.
                if (mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true; // 表示已经连接上网络
                }
            }
        }
        return false; // 断开
    }

    /**
     * 检测网络状态
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            // Both a non-null active network and isConnected() are required.
            return (mNetworkInfo != null && mNetworkInfo.isConnected());//返回网络
        }
        return false; // 断开
    }
}
