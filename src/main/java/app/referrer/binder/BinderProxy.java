/*
 * Wraps a remote IBinder so calls go out with one fixed transaction code and one fixed interface
 * descriptor. A subclass first calls newParcelWithToken and writes its arguments. It then passes
 * the parcel to transactForReply, which sends it and returns the reply for the subclass to read
 * and recycle.
 */
package app.referrer.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that sends transactions to a remote install referrer service.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection", "SameParameterValue"})
public class BinderProxy implements IInterface {

    protected final Parcel newParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);

        return data;
    }

    protected final Parcel transactForReply(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            // Flags 0 makes this a blocking two-way call. readException rethrows as a
            // RuntimeException any exception the remote side wrote; the reply is then recycled
            // before the rethrow, while the request parcel is recycled on every path.
            remote.transact(TRANSACT_CODE, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();

            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote) {
        this.remote = remote;
        this.descriptor = DESCRIPTOR;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    private static final String DESCRIPTOR =  "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    private static final int TRANSACT_CODE = 1;

}
