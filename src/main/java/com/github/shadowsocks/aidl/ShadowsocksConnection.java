/*
 * Binds to CoreVpnService with ACTION_BIND and keeps the IShadowsocksService it gets back. Once
 * connected, it registers its own IServiceCallback stub and, if a bandwidth timeout was set, asks
 * for traffic events. Events arrive on binder threads and are posted again to the handler. connect
 * and disconnect must pair, since connectionActive blocks a second bind until disconnect clears
 * it.
 */
package com.github.shadowsocks.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.CoreVpnService;
import com.github.shadowsocks.mvvm.VpnStateListener;
import com.github.shadowsocks.mvvm.VpnStateManager;

/**
 * A client's connection to the VPN service. Every event of the service (connected, disconnected,
 * binder died, state, traffic) goes to VpnStateManager on the handler's thread, and to the
 * optional listener given to bind.
 */
public class ShadowsocksConnection implements ServiceConnection, IBinder.DeathRecipient {
    private final Handler handler;
    private final boolean listenForDeath;
    private boolean connectionActive;
    /**
     * True while serviceCallback is registered with the current service, so that it is registered
     * only once per connection.
     */
    private boolean callbackRegistered;
    /**
     * Kept across reconnects so onServiceConnected can ask for traffic events again.
     */
    private long bandwidthTimeout;
    private IBinder binder;
    private IShadowsocksService service;
    private VpnStateListener listener;

    private final IServiceCallback.Stub serviceCallback = new IServiceCallback.Stub() {
        @Override
        public void stateChanged(int state, String profileName, String msg) {
            // The int is the enum ordinal the service sent, mapped back with values(); both sides
            // use the same State enum.
            BaseService.State s = BaseService.State.values()[state];
            // Called on a binder thread; posting moves the notifications to the handler's thread.
            handler.post(() -> {
                VpnStateManager.getInstance().notifyStateChanged(s, profileName, msg);
                if (listener != null) listener.onStateChanged(s, profileName, msg);
            });
        }

        @Override
        public void trafficUpdated(long profileId, TrafficStats stats) {
            handler.post(() -> {
                VpnStateManager.getInstance().notifyTrafficUpdated(profileId, stats);
                if (listener != null) listener.onTrafficUpdated(profileId, stats);
            });
        }

        @Override
        public void trafficPersisted(long profileId) {
            handler.post(() -> {
                VpnStateManager.getInstance().notifyTrafficPersisted(profileId);
                if (listener != null) listener.onTrafficPersisted(profileId);
            });
        }
    };

    public ShadowsocksConnection(Handler handler, boolean listenForDeath) {
        this.handler = handler;
        this.listenForDeath = listenForDeath;
    }

    /** Binds to the VPN service; listener may be null. */
    public void connect(Context context, VpnStateListener listener) {
        // A second connect before disconnect is ignored and keeps the first listener.
        if (connectionActive) {
            return;
        }
        connectionActive = true;
        this.listener = listener;
        Intent intent = new Intent(context, CoreVpnService.class).setAction(CoreVpnService.ACTION_BIND);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /** Unbinds from the VPN service. */
    public void disconnect(Context context) {
        // Unregisters while service is still set, before the lines below clear it.
        unregisterCallback();
        if (connectionActive) {
            try {
                context.unbindService(this);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
        connectionActive = false;
        // Linked in onServiceConnected only when listenForDeath is true, so it is unlinked only
        // then.
        if (listenForDeath && binder != null) {
            binder.unlinkToDeath(this, 0);
        }
        binder = null;
        service = null;
        listener = null;
    }

    /** Traffic events every timeout ms while bound; 0 stops them. */
    public void setBandwidthTimeout(long timeout) {
        try {
            if (service != null) {
                if (timeout > 0) {
                    service.startListeningForBandwidth(serviceCallback, timeout);
                } else {
                    service.stopListeningForBandwidth(serviceCallback);
                }
            }
        } catch (RemoteException ignored) {
            // the service is gone; binderDied follows
        }
        // Stored even when not bound, so the next onServiceConnected applies it; a positive value
        // asks for events, while 0 or less stops them.
        bandwidthTimeout = timeout;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.binder = binder;
        IShadowsocksService service = IShadowsocksService.Stub.asInterface(binder);
        this.service = service;
        try {
            if (listenForDeath) {
                // linkToDeath makes binderDied run if the service's process dies.
                binder.linkToDeath(this, 0);
            }
            if (!callbackRegistered) {
                service.registerCallback(serviceCallback);
                callbackRegistered = true;
            }
            if (bandwidthTimeout > 0) {
                service.startListeningForBandwidth(serviceCallback, bandwidthTimeout);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs even if a remote call failed, with the service object already set.
        VpnStateManager.getInstance().notifyServiceConnected(service);
        if (listener != null) listener.onServiceConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called on loss of the service; connectionActive stays true, so the binding remains and
        // the system may call onServiceConnected again.
        unregisterCallback();
        service = null;
        binder = null;
        VpnStateManager.getInstance().notifyServiceDisconnected();
        if (listener != null) listener.onServiceDisconnected();
    }

    @Override
    public void binderDied() {
        service = null;
        // Reset so the callback is registered again on the next onServiceConnected; the dead
        // binder gets no unregister call.
        callbackRegistered = false;
        handler.post(() -> {
            VpnStateManager.getInstance().notifyBinderDied();
            if (listener != null) listener.onBinderDied();
        });
    }

    private void unregisterCallback() {
        IShadowsocksService service = this.service;
        if (service != null && callbackRegistered) {
            try {
                service.unregisterCallback(serviceCallback);
            } catch (RemoteException ignored) {
                // the service is gone
            }
        }
        // Cleared even when the remote call fails or no service is set.
        callbackRegistered = false;
    }
}
