/*
 * Defines the three events the service pushes to clients, with hand-written binder glue for them.
 * Stub is the client's receiving side: onTransact unpacks a parcel and calls the method chosen by
 * the code. Proxy is the service's sending side: it writes the interface token and the arguments
 * and sends a one-way transaction, so the service never waits for a client. Both sides must agree
 * on the codes and on the field order.
 */
package com.github.shadowsocks.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events the VPN service sends to a bound client (one-way binder calls).
 */
public interface IServiceCallback extends IInterface {
    String DESCRIPTOR = "com.github.shadowsocks.aidl.IServiceCallback";

    void stateChanged(int state, String profileName, String msg) throws RemoteException;

    void trafficUpdated(long profileId, TrafficStats stats) throws RemoteException;

    void trafficPersisted(long profileId) throws RemoteException;

    abstract class Stub extends Binder implements IServiceCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process, queryLocalInterface returns the Stub itself, so calls go straight
         * to it; otherwise a Proxy sends them through the binder.
         */
        public static IServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceCallback ? (IServiceCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the three codes of this interface fall back to Binder's default
            // handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token that Proxy.start wrote first; a parcel for another interface throws
            // here.
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                stateChanged(data.readInt(), data.readString(), data.readString());
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                long id = data.readLong();
                // A leading int tells whether stats follow: 0 means null, anything else means a
                // TrafficStats parcel follows.
                trafficUpdated(id, data.readInt() != 0 ? TrafficStats.CREATOR.createFromParcel(data) : null);
            } else {
                trafficPersisted(data.readLong());
            }
            // No reply is written, since every call arrives one-way.
            return true;
        }

        static class Proxy implements IServiceCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    // FLAG_ONEWAY returns without waiting for the client and takes no reply; data
                    // is recycled in finally even when transact throws.
                    remote.transact(code, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void stateChanged(int state, String profileName, String msg) throws RemoteException {
                Parcel data = start();
                data.writeInt(state);
                data.writeString(profileName);
                data.writeString(msg);
                send(FIRST_CALL_TRANSACTION, data);
            }

            @Override
            public void trafficUpdated(long profileId, TrafficStats stats) throws RemoteException {
                Parcel data = start();
                data.writeLong(profileId);
                data.writeInt(stats != null ? 1 : 0);
                if (stats != null) {
                    stats.writeToParcel(data, 0);
                }
                send(FIRST_CALL_TRANSACTION + 1, data);
            }

            @Override
            public void trafficPersisted(long profileId) throws RemoteException {
                Parcel data = start();
                data.writeLong(profileId);
                send(FIRST_CALL_TRANSACTION + 2, data);
            }
        }
    }
}
