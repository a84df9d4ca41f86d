/*
 * Callback contract for VPN service events: connection and disconnection, binder death, state
 * changes with profile name and message, and traffic updates or persistence.
 */
package com.github.shadowsocks.mvvm;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

public interface VpnStateListener {
    void onServiceDisconnected();

    void onBinderDied();

    void onStateChanged(BaseService.State state, String profileName, String msg);

    void onServiceConnected(IShadowsocksService binder);

    void onTrafficPersisted(Long l);

    void onTrafficUpdated(Long profileId, TrafficStats stats);
}
