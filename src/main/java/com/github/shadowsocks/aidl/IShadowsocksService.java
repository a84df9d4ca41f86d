/*
 * Defines the service's client-facing binder interface with a hand-written Stub and Proxy.
 * Proxy.call writes the token and the optional callback binder and timeout, makes a synchronous
 * transaction, and checks the reply for a remote exception. Stub.onTransact reads the arguments in
 * the same order, calls the implementation and writes the reply. getState and getProfileName
 * return a value; the four callback methods only acknowledge.
 */
package com.github.shadowsocks.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The VPN service's binder interface: its state and profile name, and the callbacks for state and
 * traffic events.
 */
public interface IShadowsocksService extends IInterface {
    String DESCRIPTOR = "com.github.shadowsocks.aidl.IShadowsocksService";

    int getState() throws RemoteException;

    String getProfileName() throws RemoteException;

    void registerCallback(IServiceCallback cb) throws RemoteException;

    void unregisterCallback(IServiceCallback cb) throws RemoteException;

    /** Traffic events every timeout ms to this callback. */
    void startListeningForBandwidth(IServiceCallback cb, long timeout) throws RemoteException;

    void stopListeningForBandwidth(IServiceCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IShadowsocksService {
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION; the range check in onTransact relies
         * on that, and both processes must use the same numbering.
         */
        private static final int GET_STATE = FIRST_CALL_TRANSACTION;
        private static final int GET_PROFILE_NAME = FIRST_CALL_TRANSACTION + 1;
        private static final int REGISTER = FIRST_CALL_TRANSACTION + 2;
        private static final int UNREGISTER = FIRST_CALL_TRANSACTION + 3;
        private static final int START_BANDWIDTH = FIRST_CALL_TRANSACTION + 4;
        private static final int STOP_BANDWIDTH = FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IShadowsocksService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IShadowsocksService ? (IShadowsocksService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside GET_STATE..STOP_BANDWIDTH go to Binder's default handling.
            if (code < GET_STATE || code > STOP_BANDWIDTH) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case GET_STATE:
                    int state = getState();
                    // writeNoException comes before the value because Proxy.call reads the
                    // exception header with readException before the caller reads the int.
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case GET_PROFILE_NAME:
                    String name = getProfileName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case REGISTER:
                    // readStrongBinder yields the client's binder; asInterface wraps it in a Proxy
                    // when the client is in another process.
                    registerCallback(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case UNREGISTER:
                    unregisterCallback(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case START_BANDWIDTH:
                    // The binder is read before the long because Proxy.call writes the callback
                    // before the timeout.
                    startListeningForBandwidth(IServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    break;
                // After the range check, the only code left is STOP_BANDWIDTH.
                default:
                    stopListeningForBandwidth(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            // The four callback methods share this empty acknowledgement.
            reply.writeNoException();
            return true;
        }

        static class Proxy implements IShadowsocksService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Returns the reply positioned after the exception header; the caller owns it and must
             * recycle it. A null cb or timeout is simply not written, so the layout is nothing for
             * the getters, the binder for register, unregister and stop, and the binder then a
             * long for start. On failure the reply is recycled here and the exception is rethrown;
             * data is always recycled.
             */
            private Parcel call(int code, IServiceCallback cb, Long timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (cb != null) {
                        data.writeStrongBinder(cb.asBinder());
                    }
                    if (timeout != null) {
                        data.writeLong(timeout);
                    }
                    // Flags 0 makes the call synchronous: it blocks until the service's onTransact
                    // returns.
                    remote.transact(code, data, reply, 0);
                    // Throws if the reply carries an exception header instead of the no-exception
                    // marker.
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel reply = call(GET_STATE, null, null);
                // Reads the value after the header, then recycles the reply, which this caller
                // owns.
                int state = reply.readInt();
                reply.recycle();
                return state;
            }

            @Override
            public String getProfileName() throws RemoteException {
                Parcel reply = call(GET_PROFILE_NAME, null, null);
                String name = reply.readString();
                reply.recycle();
                return name;
            }

            @Override
            public void registerCallback(IServiceCallback cb) throws RemoteException {
                call(REGISTER, cb, null).recycle();
            }

            @Override
            public void unregisterCallback(IServiceCallback cb) throws RemoteException {
                call(UNREGISTER, cb, null).recycle();
            }

            @Override
            public void startListeningForBandwidth(IServiceCallback cb, long timeout) throws RemoteException {
                call(START_BANDWIDTH, cb, timeout).recycle();
            }

            @Override
            public void stopListeningForBandwidth(IServiceCallback cb) throws RemoteException {
                call(STOP_BANDWIDTH, cb, null).recycle();
            }
        }
    }
}
