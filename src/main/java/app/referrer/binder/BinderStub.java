/*
 * Base for the service side of the same interface. The constructor registers this object under the
 * descriptor so that local lookups find it, and onTransact checks the caller's token before
 * passing the call to dispatchTransact.
 */
package app.referrer.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base binder that checks the interface token and hands calls to {@link #dispatchTransact}.
 */
@SuppressWarnings({"unused", "SameParameterValue"})
public class BinderStub extends Binder implements IInterface {

    protected BinderStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xffffff are Binder's reserved system transactions and go to
        // super.onTransact; if it declines, the call still reaches dispatchTransact without a
        // token check. Lower codes must carry the matching token, or enforceInterface throws.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }

        return dispatchTransact(code, data, reply);
    }

    // Subclasses that handle transactions override this.
    protected boolean dispatchTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

}
