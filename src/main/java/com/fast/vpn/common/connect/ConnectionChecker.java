/*
 * Reads the VPN core's state and returns true only in Connected; connecting and stopping both
 * count as not connected.
 */
package com.fast.vpn.common.connect;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

/**
 * Whether the VPN is connected (no server pings are run then).
 */
public class ConnectionChecker {

    public static boolean canConnect() {
        return Core.INSTANCE.getState() == BaseService.State.Connected;
    }
}
