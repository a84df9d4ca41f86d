/*
 * Holds the Application given to init and, through one instance, starts and stops CoreVpnService
 * and records how long the connection may last. startService writes the chosen server to MMKVStore
 * before starting the service. stopService sends a broadcast that the running service listens for,
 * and getState reads the shared BaseService state.
 */
package com.github.shadowsocks;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.CoreVpnService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;

/**
 * Entry of the VPN core for the app: start and stop the VPN service, its state, and the time the
 * user may still stay connected.
 */
public final class Core {
    public static Application app;

    public static final Core INSTANCE = new Core();

    private Core() {
    }

    public static void init(Application application) {
        app = application;
    }

    /** Current state of the VPN service. */
    public BaseService.State getState() {
        return BaseService.INSTANCE.getState();
    }

    /** Stores the selected server for the service and the reporters, then starts the service. */
    public void startService(Context context, Profile profile) {
        MMKVStore store = MMKVStore.INSTANCE;
        // Null fields are stored as empty strings; the service reads host, port, iso code and
        // group id back when it is started without a profile.
        store.setBestServerHost(profile.getHost() == null ? "" : profile.getHost());
        store.setBestServerPort(profile.getRemotePort());
        store.setBestServerIsoCode(profile.getIsoCode() == null ? "" : profile.getIsoCode());
        store.setBestServerGroupId(profile.getGroupId() == null ? "" : profile.getGroupId());
        store.setBestServerGip(profile.getGip() == null ? "" : profile.getGip());
        Intent intent = new Intent(context, CoreVpnService.class).putExtra(CoreVpnService.EXTRA_PROFILE, profile);
        ContextCompat.startForegroundService(context, intent);
    }

    /** Stops the VPN. */
    public void stopService() {
        // app must have been set by init first; setPackage keeps the close broadcast inside this
        // app.
        app.sendBroadcast(new Intent(CoreVpnService.ACTION_CLOSE).setPackage(app.getPackageName()));
    }

    /**
     * The user may stay connected remainSeconds from now (earned or VIP time, each told by its own
     * caller). The service stops the VPN at the latest of these limits: a shorter one never cuts
     * another (VIP time 0 for a user with earned time left).
     */
    public void OooOo0O(long remainSeconds) {
        MMKVStore store = MMKVStore.INSTANCE;
        // Example: with a stored limit of now + 600 s, remainSeconds 0 gives max(now + 600 s,
        // now), so the limit stays; remainSeconds 3600 moves it to now + 3600 s.
        store.setForceVpnDisconnectTime(Math.max(store.getForceVpnDisconnectTime(),
                System.currentTimeMillis() + remainSeconds * 1000L));
    }
}
