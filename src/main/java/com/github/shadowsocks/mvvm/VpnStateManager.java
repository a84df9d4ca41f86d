/*
 * Process-wide fan-out hub: one lazily created instance keeps the registered VpnStateListener
 * objects. Each notify method forwards its arguments to every listener present when its loop
 * starts, on the calling thread and in registration order.
 */
package com.github.shadowsocks.mvvm;

import androidx.annotation.NonNull;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateManager {

    private VpnStateManager() {
    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy, thread-safe creation
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final VpnStateManager INSTANCE = new VpnStateManager();
    }

    public static VpnStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Copy-on-write list: each notify loop walks a snapshot, so a listener may register or
     * unregister during a callback without a ConcurrentModificationException.
     */
    private List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * There is no duplicate check, so a listener registered twice receives each event twice, and
     * one unregister call removes only one copy.
     */
    public void register(@NonNull VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregister(@NonNull VpnStateListener listener) {
        listeners.remove(listener);
    }

    public void notifyBinderDied() {
        for (VpnStateListener listener : listeners) {
            listener.onBinderDied();
        }
    }

    public void notifyServiceDisconnected() {
        for (VpnStateListener listener : listeners) {
            listener.onServiceDisconnected();
        }
    }

    public void notifyTrafficPersisted(Long l) {
        for (VpnStateListener listener : listeners) {
            listener.onTrafficPersisted(l);
        }
    }

    public void notifyTrafficUpdated(Long profileId, TrafficStats stats) {
        for (VpnStateListener listener : listeners) {
            listener.onTrafficUpdated(profileId, stats);
        }
    }

    public void notifyStateChanged(BaseService.State state, String profileName, String msg) {
        for (VpnStateListener listener : listeners) {
            listener.onStateChanged(state, profileName, msg);
        }
    }

    public void notifyServiceConnected(IShadowsocksService binder) {
        for (VpnStateListener listener : listeners) {
            listener.onServiceConnected(binder);
        }
    }
}
