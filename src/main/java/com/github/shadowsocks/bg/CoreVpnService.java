/*
 * Runs a VPN tunnel to one chosen server and reports its state and traffic to bound clients over a
 * binder interface. A start command builds the interface and starts a Tunnel on a worker thread,
 * then posts the outcome to the main thread. There onConnected installs the tunnel, and a
 * self-rescheduling poll samples its byte counters. Every state change goes through changeState,
 * which writes the shared BaseService state and broadcasts it. Each stop path (close broadcast,
 * revoke, time limit, destroy, failed start) ends in stopRunner, which ends a connected session
 * through endSession so its traffic is persisted and its usage reported.
 */
package com.github.shadowsocks.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.IServiceCallback;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.analytics.events.ConnectionStatus;
import com.github.shadowsocks.analytics.events.UsageReporter;
import com.github.shadowsocks.analytics.events.UsageReporter2;
import com.github.shadowsocks.analytics.events.UsageSummary;
import com.github.shadowsocks.bg.service.notification.DisconnectNotification;
import com.github.shadowsocks.bg.service.notification.IdleNotification;
import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The VPN service: connects to the selected server through the tunnel, tells its clients the state
 * and the traffic, and stops by request, on revoke, or when the allowed time is over.
 */
public class CoreVpnService extends android.net.VpnService {
    public static final String ACTION_CLOSE = "com.github.shadowsocks.CLOSE";
    public static final String ACTION_BIND = "com.github.shadowsocks.SERVICE";
    public static final String EXTRA_PROFILE = "profile";
    /**
     * Upper bound of the poll period in ms; a bandwidth listener asking for a shorter timeout
     * shortens it.
     */
    private static final long POLL_MS = 1000;

    /**
     * All posted work (the poll and both start outcomes) runs on the main thread, which is also
     * the only thread broadcast may run on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tracks client binders and drops a callback whose process has died.
     */
    private final RemoteCallbackList<IServiceCallback> callbacks = new RemoteCallbackList<>();
    /**
     * Maps a client's binder to the poll interval in ms it asked for. Binder threads write it
     * while the poll reads it on the main thread, hence the concurrent map.
     */
    private final Map<IBinder, Long> bandwidthListeners = new ConcurrentHashMap<>();
    private Profile profile;
    private String serverType;
    private Tunnel tunnel;
    private long lastTx;
    private long lastRx;
    /**
     * lastTx, lastRx and lastPoll hold the previous sample, from which pollTraffic derives the
     * rates; connectedAt is the elapsedRealtime of the connection.
     */
    private long lastPoll;
    private long connectedAt;
    /**
     * Makes the one-minute usage report fire once per session.
     */
    private boolean usageReported;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A close with nothing running is ignored by stopRunner's state guard.
            stopRunner(null, false);
        }
    };

    /**
     * Kept as one Runnable so removeCallbacks(poll) matches the queued instance; a fresh method
     * reference would be a different object and cancel nothing.
     */
    private final Runnable poll = this::pollTraffic;

    private final IShadowsocksService.Stub binder = new IShadowsocksService.Stub() {
        /**
         * A client binding after a session has ended finds the service idle: the stop went to the
         * clients bound at the time.
         */
        @Override
        public int getState() {
            BaseService.State state = BaseService.INSTANCE.getState();
            // The ordinal crosses the binder, so clients must share the enum's order.
            return (state == BaseService.State.Stopped ? BaseService.State.Idle : state).ordinal();
        }

        @Override
        public String getProfileName() {
            return profile == null ? "Idle" : profile.getName();
        }

        @Override
        public void registerCallback(IServiceCallback cb) {
            callbacks.register(cb);
        }

        @Override
        public void unregisterCallback(IServiceCallback cb) {
            // Dropping the bandwidth entry too keeps the poll from serving or timing for a client
            // that has left.
            bandwidthListeners.remove(cb.asBinder());
            callbacks.unregister(cb);
        }

        @Override
        public void startListeningForBandwidth(IServiceCallback cb, long timeout) {
            // Takes effect at the next reschedule, since pollInterval is read each time the poll
            // is posted.
            bandwidthListeners.put(cb.asBinder(), timeout);
        }

        @Override
        public void stopListeningForBandwidth(IServiceCallback cb) {
            bandwidthListeners.remove(cb.asBinder());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // A start by the system can reach this service before the app has initialised Core.
        if (Core.app == null) {
            Core.init(getApplication());
        }
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        // From API 33 the receiver is registered as not exported; older versions instead require
        // senders to hold the app's close permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter, getPackageName() + ".permission.CLOSE", null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE and must get VpnService's own binder; any other
        // bind gets the app's control interface.
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Profile extra = intent == null ? null : intent.getParcelableExtra(EXTRA_PROFILE);
        Profile selected = extra != null ? extra : storedProfile();
        // A non-null tunnel means a connected session; it is assigned only in onConnected.
        if (tunnel != null) {
            // a new start while running ends the running session and switches to the new server
            handler.removeCallbacks(poll);
            endSession();
        }
        profile = selected;
        serverType = MMKVStore.INSTANCE.getSelectServerType();
        if (MMKVStore.INSTANCE.getForceVpnDisconnectTime() <= System.currentTimeMillis()) {
            // a limit already past ended an earlier session; the app grants this one's once connected
            MMKVStore.INSTANCE.setForceVpnDisconnectTime(0);
        }
        MMKVStore.INSTANCE.setShouldShowDisconnectNotify(false);
        IdleNotification.INSTANCE.showIdleNotification(this);
        changeState(BaseService.State.Connecting, null);
        // Held locally until onConnected accepts it, so a stop during Connecting finds tunnel null
        // and treats the start as never connected.
        Tunnel starting = new Tunnel(this);
        // Starting and building the interface (which resolves addresses) happen off the main
        // thread.
        new Thread(() -> {
            try {
                starting.start(buildInterface(selected), selected);
                handler.post(() -> onConnected(starting, selected));
            } catch (Throwable t) {
                // The partly started tunnel is stopped on the worker thread before the failure is
                // reported.
                starting.stop();
                handler.post(() -> {
                    // Only the start that is still current reports failure. If a second start
                    // replaced profile with server B while server A's start was failing, A's
                    // failure is dropped here.
                    if (profile == selected) {
                        stopRunner(t.getMessage() == null ? t.toString() : t.getMessage(), false);
                    }
                });
            }
        }, "vpn-start").start();
        return START_NOT_STICKY;
    }

    /** The server chosen last, when the start carries no profile (a restart by the system). */
    private Profile storedProfile() {
        // The built profile has no database id, so persistTraffic adds its traffic only to the
        // global totals unless a positive id is set.
        Profile p = new Profile();
        MMKVStore store = MMKVStore.INSTANCE;
        p.setHost(store.getBestServerHost());
        p.setRemotePort(store.getBestServerPort());
        p.setIsoCode(store.getBestServerIsoCode());
        p.setGroupId(store.getBestServerGroupId());
        p.setName(store.getBestServerIsoCode());
        return p;
    }

    private Builder buildInterface(Profile p) throws UnknownHostException {
        Builder builder = new Builder()
                .setSession(p.getName() == null ? "" : p.getName())
                .setMtu(1500)
                .addAddress(InetAddress.getByName("172.19.0.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0);
        if (!TextUtils.isEmpty(p.getRemoteDns())) {
            builder.addDnsServer(InetAddress.getByName(p.getRemoteDns()));
        }
        // per-app proxy: the profile's package list ("\n" separated), proxied or bypassed
        if (p.getProxyApps() && !TextUtils.isEmpty(p.getIndividual())) {
            // Each line is trimmed. With bypass the packages are excluded, otherwise only they are
            // routed. The Builder throws NameNotFoundException for an absent package, which is
            // skipped.
            for (String pkg : p.getIndividual().split("\n")) {
                try {
                    if (p.getBypass()) {
                        builder.addDisallowedApplication(pkg.trim());
                    } else {
                        builder.addAllowedApplication(pkg.trim());
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // not installed
                }
            }
        }
        return builder;
    }

    private void onConnected(Tunnel started, Profile selected) {
        // The outcome is dropped, and the tunnel stopped, if the session was stopped or superseded
        // meanwhile. For example, a close during Connecting sets Idle and clears profile, so
        // either check fails.
        if (BaseService.INSTANCE.getState() != BaseService.State.Connecting || profile != selected) {
            started.stop();
            return;
        }
        tunnel = started;
        // Counters restart at zero for each session, so rates and totals cover this connection
        // only.
        lastTx = 0;
        lastRx = 0;
        lastPoll = SystemClock.elapsedRealtime();
        connectedAt = lastPoll;
        usageReported = false;
        UsageSummary.clearSamples();
        BaseService.INSTANCE.setTotals(0, 0);
        MMKVStore.INSTANCE.setVpnConnectedTimestamp(System.currentTimeMillis());
        changeState(BaseService.State.Connected, null);
        // The first poll comes after at most POLL_MS.
        handler.postDelayed(poll, pollInterval());
    }

    private long pollInterval() {
        // Takes the smallest interval. With listeners asking for 500 and 2000 the result is 500;
        // with none it is 1000.
        long interval = POLL_MS;
        for (long timeout : bandwidthListeners.values()) {
            interval = Math.min(interval, timeout);
        }
        return interval;
    }

    private void pollTraffic() {
        if (tunnel == null) {
            return;
        }
        long force = MMKVStore.INSTANCE.getForceVpnDisconnectTime();
        // A value of 0 means no limit. Once the wall clock passes it, the session ends with the
        // disconnect notice.
        if (force > 0 && System.currentTimeMillis() >= force) {
            MMKVStore.INSTANCE.setShouldShowDisconnectNotify(true);
            stopRunner("time is up", true);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // At least 1 ms, so two polls in the same millisecond cannot divide by zero.
        long dt = Math.max(1, now - lastPoll);
        long tx = tunnel.getTxTotal();
        long rx = tunnel.getRxTotal();
        // Rates are per second. A tx delta of 50,000 over dt 500 gives 50,000 * 1000 / 500 =
        // 100,000.
        TrafficStats stats = new TrafficStats((tx - lastTx) * 1000 / dt, (rx - lastRx) * 1000 / dt, tx, rx);
        lastTx = tx;
        lastRx = rx;
        lastPoll = now;
        BaseService.INSTANCE.setTotals(tx, rx);
        UsageSummary.recordUploadSpeed(stats.txRate);
        UsageSummary.recordDownloadSpeed(stats.rxRate);
        // connectedAt uses the same clock as now, so this fires once after 60 s connected.
        if (!usageReported && now - connectedAt >= 60_000) {
            usageReported = true;
            UsageReporter.reportConnectedUsage(this);
        }
        long id = profile.getId();
        broadcast(cb -> {
            // Only clients that asked for bandwidth receive traffic updates; the rest get state
            // changes only.
            if (bandwidthListeners.containsKey(cb.asBinder())) {
                cb.trafficUpdated(id, stats);
            }
        });
        // The interval is recomputed each round, so listener changes apply from the next sample.
        handler.postDelayed(poll, pollInterval());
    }

    /**
     * Stops the tunnel and ends in Stopped after a connected session, whose traffic it keeps; a
     * start that never connected goes back to Idle.
     */
    private void stopRunner(String msg, boolean timeUp) {
        BaseService.State state = BaseService.INSTANCE.getState();
        // Makes repeated stops no-ops. onDestroy, revoke and the close broadcast can all arrive
        // after a stop.
        if (state == BaseService.State.Stopping || state == BaseService.State.Stopped || state == BaseService.State.Idle) {
            return;
        }
        // Stopping is broadcast before any work and also makes reentrant calls return at the
        // guard.
        changeState(BaseService.State.Stopping, msg);
        // Cancelled before the tunnel is cleared so no poll runs against the ending session.
        handler.removeCallbacks(poll);
        boolean connected = tunnel != null;
        if (connected) {
            endSession();
        }
        // A connected session ends in Stopped; a start that never connected returns to Idle.
        changeState(connected ? BaseService.State.Stopped : BaseService.State.Idle, msg);
        // Cleared after the final broadcast, so that broadcast still carries the name; late start
        // outcomes compare against null and are dropped.
        profile = null;
        stopForeground(true);
        if (timeUp) {
            DisconnectNotification.INSTANCE.showDisconnectNotification(this);
        }
        stopSelf();
    }

    /** Stops the connected tunnel: keeps the session's traffic, reports its summary and its usage. */
    private void endSession() {
        // Stopping first makes the totals read next final. tunnel is cleared only at the end
        // because the steps before read it.
        tunnel.stop();
        persistTraffic(profile, tunnel.getTxTotal(), tunnel.getRxTotal());
        long duration = SystemClock.elapsedRealtime() - connectedAt;
        UsageSummary.reportSummary(this, profile, serverType, duration, tunnel.getRxTotal(), tunnel.getTxTotal());
        UsageReporter2.report(this, profile, serverType, duration, tunnel.getRxTotal(), tunnel.getTxTotal());
        tunnel = null;
    }

    private void persistTraffic(Profile p, long tx, long rx) {
        BaseService.INSTANCE.setTotals(tx, rx);
        MMKVStore store = MMKVStore.INSTANCE;
        // Lifetime totals accumulate across sessions.
        store.setTxTotal(store.getTxTotal() + tx);
        store.setRxTotal(store.getRxTotal() + rx);
        long id = p == null ? 0 : p.getId();
        // A profile without a positive id is not in the database and only adds to the global
        // totals.
        if (id > 0) {
            Profile.ProfileDao dao = PrivateDatabase.getInstance(this).profileDao();
            Profile saved = dao.getById(id);
            if (saved != null) {
                saved.setTx(saved.getTx() + tx);
                saved.setRx(saved.getRx() + rx);
                dao.update(saved);
            }
        }
        broadcast(cb -> cb.trafficPersisted(id));
    }

    private void changeState(BaseService.State state, String msg) {
        BaseService.INSTANCE.setState(state);
        ConnectionStatus.state = state;
        // The name is read at call time, so the broadcast reflects profile before any later
        // clearing.
        String name = profile == null ? null : profile.getName();
        broadcast(cb -> cb.stateChanged(state.ordinal(), name, msg));
    }

    private interface Call {
        void on(IServiceCallback cb) throws RemoteException;
    }

    /** Calls every registered client; runs on the main thread only. */
    private void broadcast(Call call) {
        // beginBroadcast must be paired with finishBroadcast and must not nest, so a Call must not
        // broadcast again.
        int n = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                try {
                    call.on(callbacks.getBroadcastItem(i));
                } catch (RemoteException ignored) {
                    // the client is gone; the list drops it
                }
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }

    @Override
    public void onRevoke() {
        // Called when the system withdraws the VPN permission, for instance when another VPN takes
        // over.
        stopRunner("revoked", false);
    }

    @Override
    public void onDestroy() {
        // Stopping first persists a running session's traffic while the clients are still
        // registered to hear of it.
        stopRunner(null, false);
        unregisterReceiver(closeReceiver);
        callbacks.kill();
        super.onDestroy();
    }
}
