/*
 * Defines a one-method interface that takes and returns a Bundle across processes. Stub serves
 * calls on the service side and Proxy makes them on the client side. Both use transaction code 1,
 * the same value BinderProxy sends, and write the argument and the result as parcelables through
 * ParcelHelper.
 */
package app.referrer.service.aidl;

import app.referrer.binder.BinderProxy;
import app.referrer.binder.BinderStub;
import app.libs.google.binder.ParcelHelper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings({"SameParameterValue", "unused"})
public interface ReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle data) throws RemoteException;

    abstract class Stub extends BinderStub implements ReferrerService {

        public static ReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // A binder living in this process returns the local object, which is then used
            // directly; otherwise calls go through a new Proxy that transacts over the binder.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");

            if (iInterface instanceof ReferrerService) {
                return (ReferrerService) iInterface;
            }

            return new Proxy(binder);
        }

        @Override
        protected final boolean dispatchTransact(int code, Parcel data, Parcel reply) throws RemoteException {
             if (code == 1) {
                Bundle _result = this.getInstallReferrer(ParcelHelper.createParcelable(data, Bundle.CREATOR));

                // The status header must come before the result, because the proxy's readException
                // reads it first.
                reply.writeNoException();

                ParcelHelper.writeReturnParcelable(reply, _result);

                return true;
            }

            return false;
        }

        public static class Proxy extends BinderProxy implements ReferrerService {

            Proxy(IBinder binder) {
                super(binder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle data) throws RemoteException {
                Parcel _data = newParcelWithToken();
                Parcel _reply;

                Bundle _result;

                ParcelHelper.writeParcelable(_data, data);

                _reply = transactForReply(_data);

                _result = ParcelHelper.createParcelable(_reply, Bundle.CREATOR);

                _reply.recycle();

                return _result;
            }

        }
    }

}
