/*
 * Answers network questions: whether a connection is active, what kind it is (none, Wi-Fi or a
 * mobile generation) and whether a tunnel interface is up. It also parses numeric IP addresses and
 * shows a toast when the network is lost. getNetworkType and isNetworkConnected share
 * getActiveNetworkInfo2, which turns a null context or a failed lookup into null.
 * getNetworkTypeFromInfo then splits on the connection type and hands mobile subtypes to
 * mapSubtypeToNetworkType. Failed lookups map to NETWORK_NONE, false or null rather than throwing.
 */
package com.github.shadowsocks.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.shadowsocks.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import me.drakeet.support.toast.ToastCompat;

@SuppressWarnings("ALL")
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    /**
     * The codes start at 1, so "no network" is 1, not 0; callers must compare against these
     * constants.
     */
    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_2G = 3;
    public static final int NETWORK_3G = 4;
    public static final int NETWORK_4G = 5;

    public NetworkUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        if (context == null) {
            return null;
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                return cm.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        } else {
            NetworkInfo networkInfo = getActiveNetworkInfo2(context);
            if (networkInfo == null) {
                return NETWORK_NONE;
            } else {
                // A network that exists but is not yet connected counts as NETWORK_NONE.
                return !networkInfo.isConnected() ? NETWORK_NONE : getNetworkTypeFromInfo(networkInfo);
            }
        }
    }

    private static int getNetworkTypeFromInfo(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return NETWORK_NONE;
        } else {
            int type = networkInfo.getType();
            int networkType;
            switch (type) {
                // Type 0 is ConnectivityManager.TYPE_MOBILE, whose subtype gives the generation,
                // and type 1 is TYPE_WIFI; any other type falls to NETWORK_NONE.
                case 0:
                    networkType = mapSubtypeToNetworkType(networkInfo.getSubtype());
                    break;
                case 1:
                    networkType = NETWORK_WIFI;
                    break;
                default:
                    networkType = NETWORK_NONE;
            }

            return networkType;
        }
    }


    public static boolean isVpnConnected() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no address are skipped, so an idle tun0
                    // with no address does not count.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    // Only the exact names tun0 and ppp0 match, so a tunnel named tun1 gives
                    // false.
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable while listing interfaces is reported as no VPN.
            return false;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        } else {
            NetworkInfo networkInfo = getActiveNetworkInfo2(context);
            if (networkInfo == null) {
                return false;
            } else {
                boolean isConnected = false;
                if (networkInfo.isConnected()) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }

                return isConnected;
            }
        }
    }

    public static InetAddress parseIpAddress(String ipOrHost) {
        try {
            // The method is found by reflection and invoked with a null receiver because it is
            // static.
            Method method = InetAddress.class.getMethod("parseNumericAddress", String.class);
            return (InetAddress) method.invoke(null, ipOrHost);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            DebugLog.e(TAG, "InetAddress class has no parseNumericAddress method", e);
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            DebugLog.e(TAG, "InetAddress class has no parseNumericAddress method", e);
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            DebugLog.e(TAG, "InetAddress class has no parseNumericAddress method", e);
            return null;
        }
    }

    public static void showNetworkUnavailableToast(Context context) {

        // Duration 1 is Toast.LENGTH_LONG.
        ToastCompat.makeText(context, "Network unavailable, please open the network!", 1).show();
    }


    /**
     * Groups mobile subtype codes into 2G, 3G and 4G buckets, e.g. 13 gives NETWORK_4G; an
     * unlisted code such as 0 gives NETWORK_NONE even though the mobile link is connected.
     */
    private static int mapSubtypeToNetworkType(int subtype) {
        switch (subtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NETWORK_2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NETWORK_3G;
            case 13:
            case 18:
            case 19:
            case 20:
                return NETWORK_4G;
            default:
                return NETWORK_NONE;
        }
    }
}
