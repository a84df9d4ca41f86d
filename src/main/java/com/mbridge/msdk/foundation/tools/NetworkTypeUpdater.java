/*
 * Repeats the detection of getNetworkTypeCode on a separate thread, started each time that method
 * answers from a non-zero cache, and stores the result in DeviceInfoTool.networkType for the next
 * caller.
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mbridge.msdk.common.config.PermissionState;
import com.mbridge.msdk.authority.data.AuthorityController;

/**
 * Background refresher that mirrors the detection in getNetworkTypeCode. It writes the result
 * into DeviceInfoTool.networkType mapped to a category.
 */
final class NetworkTypeUpdater implements Runnable {
    private final Context appContext;

    /**
     * Keeps the context that getNetworkTypeCode obtained from SdkContextController.
     */
    NetworkTypeUpdater(Context context) {
        this.appContext = context;
    }

    @Override
    public final void run() {
        try {
            if (!AuthorityController.getInstance().isAuthorityAllowed("authority_general_data")) {
                return;
            }
            final Context context = this.appContext;
            if (context == null) {
                return;
            }
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            // Without the network-state permission flag the cache is left as it was, whereas
            // getNetworkTypeCode resets it to 0.
            if (PermissionState.hasNetworkStatePermission) {
                NetworkInfo activeNetworkInfo =
                        connectivityManager.getActiveNetworkInfo();
                int networkType;
                if (activeNetworkInfo == null) {
                    networkType = 0;
                } else if (activeNetworkInfo.getType() == 1) {
                    networkType = 9;
                } else {
                    TelephonyManager telephonyManager =
                            (TelephonyManager)
                                    context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager == null) {
                        networkType = 0;
                    } else {
                        networkType = DeviceInfoTool.getNetworkCategory(telephonyManager.getNetworkType());
                    }
                }
                // Written once after detection ends, so a concurrent getNetworkTypeCode call may
                // overwrite it either before or after.
                DeviceInfoTool.networkType = networkType;
            }
        } catch (Exception e) {
            DebugLogger.error("SameDiTool", e.getMessage(), e);
            // Any failure resets the cache to 0, which makes the next getNetworkTypeCode call
            // detect synchronously.
            DeviceInfoTool.networkType = 0;
        }
    }
}
