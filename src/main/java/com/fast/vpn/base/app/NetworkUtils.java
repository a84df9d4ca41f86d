/*
 * Forwards each call unchanged to the VPN core's NetworkUtil. It adds no logic of its own, so
 * behaviour on odd input is NetworkUtil's.
 */
package com.fast.vpn.base.app;

import android.content.Context;

import com.github.shadowsocks.util.NetworkUtil;

/**
 * The app's names for the network helpers of NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isVpnUsed() {
        return NetworkUtil.isVpnConnected();
    }

    public static int getNetType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    public static void handleNoNetwork(Context context) {
        NetworkUtil.showNetworkUnavailableToast(context);
    }
}
